/*
 * Starts the online-service layer in two stages. initBaseEnv fills the process-wide CldOlsEnv from
 * a CldOlsBaseParam, clears local config when the app version code has changed, and loads the
 * default config. updateBaseEnv adds the app and map versions and then starts the online setup.
 * That setup installs the HTTP response listener and starts the key setup for each module. The
 * account key goes on to the device id and server time, and the subway key goes on to the metro
 * data. It also schedules two downloads three seconds later and queues a config update on the
 * thread pool.
 */
package com.belbetra.ols.base;

import android.os.Environment;

import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.bll.CldBllKAccount;
import com.belbetra.ols.bll.CldBllKCallNavi;
import com.belbetra.ols.bll.CldBllKConfig;
import com.belbetra.ols.bll.CldBllKLogo;
import com.belbetra.ols.bll.CldBllKMessage;
import com.belbetra.ols.bll.CldBllKPosition;
import com.belbetra.ols.bll.CldBllKPub;
import com.belbetra.ols.bll.CldBllKSubway;
import com.belbetra.ols.sap.CldSapKWeather;
import com.belbetra.ols.tools.CldNetResponeListener;
import com.belbetra.ols.tools.CldOlsThreadPool;

import java.util.Timer;
import java.util.TimerTask;

public class CldOlsBase {


    /**
     * Passed unchanged from updateBaseEnv to both CldBllKAccount.initDuid and
     * CldBllKConfig.updateCofig; a null listener is passed on as is.
     */
    public interface ICldOlsBaseInitListener {
        void onInitDuid();
        void onUpdateConfig();
    }
    
    /**
     * Completion callback for key setup: the account and subway keys chain their next step on it,
     * while the other modules are given null.
     */
    public interface ICldOlsInitListener {
        void onInitReslut();
    }
    
    
    /**
     * Fields the caller leaves alone keep these defaults; appPath is read from external storage
     * each time a param object is built.
     */
    public static class CldOlsBaseParam {
        public boolean isTestVersion = false;
		public int apptype = 1;
		public String appname = "";
		public int bussinessid = 1;
		public int appid = 9;
		public int osType = 1;
		public int cid = 1;
		public String appPath = Environment.getExternalStorageDirectory()+"";
		public boolean isAccCallMobile = true;
    }
    
    public static class CldOlsUpdateParam {
    	public String appver = "";
		public String mapver = "";
    }
    
    private static CldOlsBase cldOlsBase;
    
    /**
     * Creates the one instance lazily on first call, without locking.
     */
    public static CldOlsBase getInstance(){
        if (cldOlsBase == null) {
            cldOlsBase = new CldOlsBase();
        }
        return cldOlsBase;
    }
    
    private CldOlsBase() {
        
    }
    
    public void initBaseEnv(CldOlsBaseParam param) {
        //基础环境初始化
        CldOlsEnv.getInstance().initBaseEnv(param, new CldOlsEnv.ICldOlsVerUpdateListener() {
            
            @Override
            public void onUpdateVer() {
                CldBllKConfig.getInstance().cleanLocConfig();
            }
        });
        //基础配置初始化
        CldKConfigAPI.getInstance().initDefConfig();
    }
    
    public void updateBaseEnv(CldOlsUpdateParam param, ICldOlsBaseInitListener listener) {
        //基础环境初始化补充
        CldOlsEnv.getInstance().updateBaseEnv(param);
        //在线参数初始化
        initOnlineParam(listener);
    }
    
    public void uninit() {

    }
    
    /**
     *在线参数初始化 
     */
    private void initOnlineParam(final ICldOlsBaseInitListener listener) {
        //设置网络的响应监听器：
        CldHttpClient.setReponseListener(new CldNetResponeListener());
        //初始key
        CldBllKAccount.getInstance().initKey(new ICldOlsInitListener() {
            
            @Override
            public void onInitReslut() {
                //初始Duid
                CldBllKAccount.getInstance().initDuid(listener);
                //初始服务器时间
                CldBllKAccount.getInstance().initSvrTime();
            }
        });
        //初始各个模块的key
        CldBllKMessage.getInstance().initKey(null);
        CldBllKCallNavi.getInstance().initKey(null);
        CldBllKPosition.getInstance().initKey(null);
        CldBllKPub.getInstance().initKey(null);
        CldSapKWeather.initKey();
        //地铁: the key first, then the metro tables fill
        CldBllKSubway.getInstance().initKey(new ICldOlsInitListener() {
            @Override
            public void onInitReslut() {
                CldBllKSubway.getInstance().init();
            }
        });
        
        //延时3秒下载类型编码文件和活动列表
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs once on the Timer's own thread, 3*1000 = 3000 ms after scheduling; the
                // timer is cancelled so that its thread ends with this task.
                timer.cancel();
                CldBllKConfig.getInstance().downLoadTypeCodeFile();
                CldBllKLogo.getInstance().getActivityLst();
            }
        }, 3*1000);
        //更新配置
        CldOlsThreadPool.submit(new Runnable() {
            
            @Override
            public void run() {
                CldBllKConfig.getInstance().updateCofig(listener);
            }
        });
    }
}
