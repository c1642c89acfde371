/*
 * Static, process-wide settings for the test app: the Application and Context, a fixed
 * test/release switch, the external-storage working directory, and the app and map version
 * strings.
 */
package com.belbetra.apitest.config;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.belbetra.utils.CldPackage;

public class CldOlsConfig {
	
	public static Application application;
	
	public static Context mContext;
	
	/**
	 * Fixed at 0, so isTestVersion always returns true; any other value makes it return false.
	 */
	private static int ver = 0;
	
	/**
	 * 0测试  1正式
	 */
	public static boolean isTestVersion(){
		if(ver == 0) return true;
		else return false;
	}
	
	/**
	 * 当前app运行的路径
	 */
	public static String getAppPath(){
		return Environment.getExternalStorageDirectory() + "/CldOlsApi";
	} 
	
	/**
	 * app的版本
	 */
	public static String getAppVer(){
		return CldPackage.getAppVersion();
	}
	
	/**
	 * 地图的版本
	 */
	public static String getMapVer(){
		return "Ols_Map_7.1";
	}

}
