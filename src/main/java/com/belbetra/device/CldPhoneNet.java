/*
 * Reads system services through CldBase's app context; the two address getters run through
 * CldPhoneManager.read and then also turn the placeholder address into null.
 */
package com.belbetra.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.belbetra.base.CldBase;

/**
 * The phone's network state and addresses. An address that can't be had is null.
 */
public class CldPhoneNet {
	/** What Android reports in place of a hidden address. */
	private static final String HIDDEN_MAC = "02:00:00:00:00:00";

	public static boolean isNetConnected() {
		ConnectivityManager cm = (ConnectivityManager) CldBase.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both give false.
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/** The Wi-Fi MAC address. */
	public static String getMacAddress() {
		// A missing Wi-Fi service or connection info throws inside the lambda, which read turns
		// into null.
		String mac = CldPhoneManager.read(() -> ((WifiManager) CldBase.getAppContext()
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
		return HIDDEN_MAC.equals(mac) ? null : mac;
	}

	public static String getBluetoothAddress() {
		// getDefaultAdapter is null on a device without Bluetooth; read catches the resulting
		// exception.
		String mac = CldPhoneManager.read(() -> BluetoothAdapter.getDefaultAdapter().getAddress());
		return HIDDEN_MAC.equals(mac) ? null : mac;
	}
}
