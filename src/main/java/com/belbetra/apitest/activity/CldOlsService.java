/*
 * Runs a background service that, once created, sets up the base and online-service libraries from
 * the shared config and starts a timer that polls for system messages every 30 seconds. On each
 * tick the service checks whether a process named after the app package is running, and it polls
 * less often when none is found. A poll reads the stored position and id from settings and
 * requests messages. It broadcasts a session-invalid intent when the error code calls for it, and
 * it broadcasts the message list within its own package only when the app is running and messages
 * arrived.
 */
package com.belbetra.apitest.activity;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.belbetra.apitest.config.CldOlsConfig;
import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.ols.api.CldKServiceAPI;
import com.belbetra.ols.sap.bean.CldSapKMParm;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CldOlsService extends Service {
	private String TAG = "CldOlsService";
	/**内部binder**/
	private Mybinder mybinder = new Mybinder();	
	private long  regMsg_x;
	private long  regMsg_y;
	private int regMsg_id;
	/**30秒获取一次消息**/ 
	private final static  int CLDNAVI_RUNNING_GETMSG_INTERVAL=30000;
	private Timer getMsgTimer = null;
	private CldRecMsgTimer msgTask;
	/**
	 * Static, so it is shared by all instances. It is set in init and read by the timer task and
	 * isAppRunning, so init must run before either; if it is null there, getPackageName throws.
	 */
	private static Context appContext = null;
	
	/**应用未运行计数**/
	static private int naviNoRunCount = 0;
	/**内部binder**/
	public class Mybinder extends Binder{
		public CldOlsService getService(){
			return CldOlsService.this;
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind!!!");
		return mybinder;
	}
	
	public void init() {
		appContext = CldOlsConfig.mContext; 
		CldBaseParam param = new CldBaseParam();
		param.ctx = appContext;
		CldBase.init(param);
		
		CldKServiceAPI.CldServiceParam parm =new CldKServiceAPI.CldServiceParam();
		parm.appid = 9;
		parm.apptype = 1;
		parm.bussinessid = 1;
		parm.isTestVer = CldOlsConfig.isTestVersion();
		parm.appPath = CldOlsConfig.getAppPath();
		CldKServiceAPI.getInstance().init(parm);	
		initPreferData();
		starGetMsg();//启动获取离线消息的线程		
	}
	
	private void initPreferData(){
		regMsg_x = 0;
		regMsg_y = 0;
		regMsg_id = 0;		
	}
	
	@Override
	public void onCreate() {	
		// init runs before super.onCreate, so the timer is already started when the base class
		// finishes creating the service.
		init();
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		stopGetMsg();  //停止获取离线消息线程
		super.onDestroy();
	}
	
	/**
	 * Returns the pid of the first running process whose name equals the given package name. It
	 * returns 0 when the ActivityManager or the process list is null or no name matches, and
	 * callers treat 0 as not running.
	 */
	private int getAppProcessId(String strPackageName) {  
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
        if( mActivityManager == null ) return 0;  
          
        List< ActivityManager.RunningAppProcessInfo > ral = mActivityManager.getRunningAppProcesses();  
        if( ral == null ) return 0;  
        Iterator< ActivityManager.RunningAppProcessInfo > iter = ral.iterator();  
        if( iter == null ) return 0;  
          
        int processId = 0;  
        while( iter.hasNext() ){  
                ActivityManager.RunningAppProcessInfo rapi = iter.next();  
                if( rapi.processName.equals(strPackageName) == true ){  
                        processId = rapi.pid;  
                        break;  
                }  
        }  
        return processId;  
	}
	
	private class CldRecMsgTimer extends TimerTask {
		@Override
		public void run() {			
			// 判断应用是否正在运行	
			int processId = getAppProcessId(appContext.getPackageName());
			if (processId == 0) {//不运行
				// 未运行时每隔10次才获取一次消息
				if(naviNoRunCount<10){
					naviNoRunCount++;
				}else{
					naviNoRunCount=0;
					recMsg();
				}
			}
			else{//运行
				
				naviNoRunCount=0;
				recMsg();
			}		
		}
	}
	
	private void starGetMsg() {			
		// Cancelling first means the null checks below always build a fresh Timer and task,
		// because a cancelled TimerTask cannot be scheduled again.
		stopGetMsg();
		if (getMsgTimer == null) {
			getMsgTimer = new Timer();
		}	
		if (msgTask == null) {
			msgTask = new CldRecMsgTimer();
		}	
		// With a delay of 0, the first poll runs at once on the timer's own thread, not on the
		// main thread.
		getMsgTimer.schedule(msgTask, 0, CLDNAVI_RUNNING_GETMSG_INTERVAL);
	}
	
	private void stopGetMsg() {
		if (null != getMsgTimer) {
			getMsgTimer.cancel();
			getMsgTimer = null;
		}
		if(msgTask!=null){
			msgTask.cancel();
			msgTask=null;
		}
	}
	
	public boolean isAppRunning(){
		int processId = getAppProcessId(appContext.getPackageName());
		if (processId != 0) {//运行
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Expects CldSetting.init to have been called already, as recMsg does just before calling
	 * this.
	 */
	public void getDataFromPrefer(){
		//获取消息中心消息	
		regMsg_x =  CldSetting.getLong("regmsg_x");
		regMsg_y =  CldSetting.getLong("regmsg_y");
		regMsg_id = CldSetting.getInt("regmsg_id");			
	}

	
	public int recMsg() {			
		boolean naviIsRunning = false;
		// Running state is captured before the network request, so both notice and broadcast
		// choices use the state at the start of the poll.
		naviIsRunning = isAppRunning();
		
		if(!CldPhoneNet.isNetConnected()){//无网络
			// Returns -1 both here and on a server error; otherwise it returns the message count,
			// which may be 0.
			return -1;
		}
		//获取持久化信息
		CldSetting.init(); 
		getDataFromPrefer();
		
		int errCode = -1;
		List<CldSapKMParm.CldSysMessage> lstSysMsgs = new ArrayList<CldSapKMParm.CldSysMessage>();

		errCode = CldKServiceAPI.getInstance().recMessage(lstSysMsgs, CldPackage.getAppVersion(), 
				regMsg_id, regMsg_x, regMsg_y,false);
		// The session is checked before errCode is tested, so an invalid-session broadcast is sent
		// even when the poll fails.
		checkSession(errCode, CldKServiceAPI.getInstance().getSession());			
		if (errCode != 0) {//错误				
			return -1;	
		}
		
		if(!naviIsRunning){
			playNotice(lstSysMsgs);
		}		
		
		Log.d(TAG, "rec msg"+lstSysMsgs.size());	
		if(naviIsRunning && lstSysMsgs.size()>0)
		{//应用已运行并且有消息 
			// The cast holds because the list was created as an ArrayList above, which is
			// Serializable as putSerializable requires.
			sendNewMsgBroadcast((ArrayList<CldSapKMParm.CldSysMessage>) lstSysMsgs);
		
		}
		return lstSysMsgs.size();
	}
	
	private void playNotice(List<CldSapKMParm.CldSysMessage> lstSysMsg){
		
		
	}
	
	private void sendNewMsgBroadcast(ArrayList<CldSapKMParm.CldSysMessage> list){		
		Bundle b = new Bundle();
		b.putSerializable( "lstOfSysMsg", list);
		
		Intent intent = new Intent("com.belbetra.ols.sysmsg");//定义广播
		// Setting the package limits delivery to receivers in this app's own package.
		intent.setPackage(getPackageName());
		intent.putExtras(b);				
		sendBroadcast(intent);
	}
	
	/**
	 * checkSession. 
	 * @param  errCode
	 * @param  session
	 * @return void
	 */
	public void checkSession(int errCode, String session) {
		// Broadcasts only when the library classifies errCode as an invalid session, passing both
		// errCode and the session string as extras.
		boolean bInvalid = CldKServiceAPI.getInstance().isSessionInValid(errCode);
		
		if (bInvalid) {

			Intent intent = new Intent("com.belbetra.ols.session.invalid");
			intent.setPackage(getPackageName());
			
			intent.putExtra("errCode", errCode);
			intent.putExtra("session", session);
			
			sendBroadcast(intent);
		}
	}

}
