/*
 * Exposes start-up logo, tip images and campaign queries through a single instance, forwarding
 * every call unchanged to CldBllKLogo. getLogoUrl answers through ICldLogoPathListener, whose
 * second method reports when newly downloaded tips have been stored.
 */
package com.belbetra.ols.api;

import com.belbetra.ols.bll.CldBllKLogo;

import java.util.List;

/**
 * 启动图(logo)与静态图(tips), 活动: a thin facade over CldBllKLogo.
 */
public class CldKLogoAPI {
	private static CldKLogoAPI cldKLogoAPI;

	private CldKLogoAPI() {
	}

	public static CldKLogoAPI getInstance() {
		// The instance is created on first call and reused afterwards.
		if (cldKLogoAPI == null) {
			cldKLogoAPI = new CldKLogoAPI();
		}
		return cldKLogoAPI;
	}

	public interface ICldLogoPathListener {
		/** logoPath "" when there is none or it has expired; tipsPaths null when the tips have expired */
		void onGetResult(String logoPath, List<String> tipsPaths);

		/** A new set of tips has been stored. */
		void onDownLoadTipesSuccess();
	}

	/**
	 * Answers at once from the local images, then, 5 s later, fetches newer ones from the server.
	 */
	public void getLogoUrl(int length, int width, ICldLogoPathListener listener) {
		CldBllKLogo.getInstance().getLogoUrl(length, width, listener);
	}

	/** The stored campaigns running now. */
	public List<CldBllKLogo.CldWebActivity> getValidActLst() {
		return CldBllKLogo.getInstance().getValidActLst();
	}

	/** Deletes the local images and their records. */
	public void uninit() {
		CldBllKLogo.getInstance().uninit();
	}
}
