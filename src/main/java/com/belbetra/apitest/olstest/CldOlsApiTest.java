/*
 * Entry points for the API test harness. init starts the repeating timers of four test classes.
 * encodeBase64File recreates an empty output file and Base64-encodes the source file into it.
 * startPushService stops and then starts the push service, so a running instance is restarted; it
 * needs CldOlsConfig.application to be set first.
 */
package com.belbetra.apitest.olstest;

import android.content.Intent;

import com.belbetra.apitest.activity.CldOlsService;
import com.belbetra.apitest.config.CldOlsConfig;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.CldSapUtil;

import java.io.File;
import java.io.IOException;

public class CldOlsApiTest {

	public static void init() {
		CldOlsKATest.startTask();
		CldOlsKMTest.startTask();//消息
        CldOlsKpubTest.startTask();
		CldOlsKPosTest.startTask();
	}
	
	/**
	 * 将typecode.ndz文件Base64编码后写入typecode.txt
	 */
	public static void encodeBase64File() {
		String sPath = CldOlsEnv.getInstance().getAppPath()+"/typecode.ndz";
		String dPath = CldOlsEnv.getInstance().getAppPath()+"/typecode.txt";
        File f = new File(dPath);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
        	// An existing output file is deleted and recreated so the encoder starts from an empty
        	// file. Creation failures are only printed, and encoding still runs.
        	f.delete();
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
		CldSapUtil.encodeBase64File(sPath, dPath);
	}
	
	public static void startPushService(){
        Intent pushIntent = new Intent(CldOlsConfig.application, CldOlsService.class);
        CldOlsConfig.application.stopService(pushIntent);
        CldOlsConfig.application.startService(pushIntent);
	}
	
}
