package com.belbetra.ols.api;

import java.util.List;

/**
 * The app's logo, tips and campaigns.
 */
public class CldKLogoAPI {

	public interface ICldLogoPathListener {
		void onGetResult(String logoPath, List<String> tipsPaths);

		void onDownLoadTipesSuccess();
	}
}
