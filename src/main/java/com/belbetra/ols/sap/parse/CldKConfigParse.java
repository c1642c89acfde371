/*
 * Maps the server's config reply: a list of kinds, each holding entries with an id and a text
 * value. Entries of the helmet-colour kind can also carry a list of named colours.
 */
package com.belbetra.ols.sap.parse;

import java.util.List;

/**
 * The server's config reply: items by kind, each a list of (id, value) entries.
 */
public class CldKConfigParse {

	public static class ProtConfig extends CldKBaseParse.ProtBase {
		public List<ProtConfigItem> data;

		/** type: 1 domains, 2 switches, 3 web URLs, 4 rates, 5 whitelist, 6 helmet colours. */
		public static class ProtConfigItem {
			public int type;
			public List<ProtItem> items;

			/** id: the domain/switch/URL/rate type, or the helmet protocol type. */
			public static class ProtItem {
				public int id;
				public String value;
				/**
				 * A list of colours, each a name with a colour string kept as sent; it stays null
				 * in entries whose reply has no colours key.
				 */
				public List<CldBlueToothItem> colors;

				public static class CldBlueToothItem {
					public String name;
					public String color;
				}
			}
		}
	}
}
