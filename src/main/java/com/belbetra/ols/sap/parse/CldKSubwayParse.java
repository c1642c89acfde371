/*
 * Holds the metro file service's answer on the shared reply base: one folder URL and the list of
 * file names under it. Both are set and read through plain accessors.
 */
package com.belbetra.ols.sap.parse;

import java.util.List;

/**
 * 地铁文件服务返回
 */
public class CldKSubwayParse {

	/**
	 * 文件下载地址: the folder url (ending in "/") and the file names under it.
	 */
	public static class ProtSubUrl extends CldKBaseParse.ProtBase {
		private String url;
		private List<String> filename;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public List<String> getFilename() {
			return filename;
		}

		public void setFilename(List<String> filename) {
			this.filename = filename;
		}
	}
}
