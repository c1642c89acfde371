/*
 * Filled by the caller and passed to CldBase.init, which reads only ctx.
 */
package com.belbetra.base;

import android.content.Context;

/**
 * What the base library starts with.
 */
public class CldBaseParam {
	public Context ctx;
}
