/*
 * Declares the callback through which an authorisation check reports its error code.
 */
package com.belbetra.ols.api;

/**
 * Authorisation check.
 */
public class CldKAuthcheckAPI {

	public interface ICldKAuthcheckListener {
		void onAuthCheckResult(int errCode);
	}
}
