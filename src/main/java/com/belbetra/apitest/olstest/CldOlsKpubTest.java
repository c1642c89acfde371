/*
 * Drives periodic calls to the K public and update APIs from timers. startTask starts three
 * separate Timer threads, each waiting 6 seconds and then firing every 30 seconds, and each posts
 * only a message code (1, 2 or 3) to the shared static handler. The handler maps code 1 to
 * fetching user kbeans, code 2 to an upgrade check whose result is logged, and code 3 to reporting
 * a filled-in traffic event. getTestList stands apart from this flow and builds a fixed nested
 * scheme list.
 */
package com.belbetra.apitest.olstest;

import android.os.Handler;
import android.os.Message;

import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKPubAPI;
import com.belbetra.ols.api.CldKUpdateAPI;
import com.belbetra.ols.sap.bean.CldSapKPubParm;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.sap.bean.CldSapKUpdateParm;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CldOlsKpubTest {


	/**
	 * No timer reference is kept, so each call adds three more message streams on top of any
	 * already running.
	 */
	public static void startTask(){
		new Timer().schedule(new TimerTask(){
			public void run() {
				// The timer thread only sends a code; the API work runs in handleMessage on the
				// handler's thread.
				testHandler.sendEmptyMessage(1);
			}
		}, 6000, 30000);
		new Timer().schedule(new TimerTask(){
			public void run() {
				testHandler.sendEmptyMessage(2);
			}
		}, 6000, 30000);
		//测试上报
		new Timer().schedule(new TimerTask(){
			public void run() {
				testHandler.sendEmptyMessage(3);
			}
		}, 6000, 30000);
	}
	
	/*
	 * 生成测试用的路书方案
	 * 
	 * */
	public List<CldSapKRpsParm.CldPtsChangeScheme> getTestList(){
		// Two schemes of the same shape are built, each with two change segments and three walk
		// segments, giving 4 change and 6 walk segments in total.
		List<CldSapKRpsParm.CldPtsChangeScheme> list = new ArrayList<CldSapKRpsParm.CldPtsChangeScheme>();
		for(int i = 0;i < 2;i++){
			CldSapKRpsParm.CldShapeCoords sP=new CldSapKRpsParm.CldShapeCoords(410817200,81362500);
			CldSapKRpsParm.CldShapeCoords eP=new CldSapKRpsParm.CldShapeCoords(410817300,81362600);
			CldSapKRpsParm.CldPtsChangeScheme scheme = new CldSapKRpsParm.CldPtsChangeScheme(sP, eP, 2, 3);
			List<CldSapKRpsParm.CldChangeSegment> listOfCScheme= new ArrayList<CldSapKRpsParm.CldChangeSegment>();
			for(int j = 0;j < 2;j++){
				// Ids come from both loop indices: i=0 gives 100 and 101, i=1 gives 110 and 111;
				// the second argument is 1000 except at i=1, j=1, where it is 1001.
				CldSapKRpsParm.CldChangeSegment cs = new CldSapKRpsParm.CldChangeSegment(100+i*10+j,1000+i*j,1,1,5);
				List<CldSapKRpsParm.CldSegPath> ListOfSegPath = new ArrayList<CldSapKRpsParm.CldSegPath>();
				// This is the segment's second argument minus 5, so 995, or 996 at i=1, j=1.
				CldSapKRpsParm.CldSegPath segpath = new CldSapKRpsParm.CldSegPath(1000+i*j-5,1);
				ListOfSegPath.add(segpath);
				List<CldSapKRpsParm.CldShapeCoords> ListOfShapeCoords = new ArrayList<CldSapKRpsParm.CldShapeCoords>();
				CldSapKRpsParm.CldShapeCoords shapeCoords = new CldSapKRpsParm.CldShapeCoords(410817311,81362511);
				ListOfShapeCoords.add(shapeCoords);
				List<CldSapKRpsParm.CldStation> ListOfStation = new ArrayList<CldSapKRpsParm.CldStation>();
				CldSapKRpsParm.CldStation st = new CldSapKRpsParm.CldStation(410817411,81362522,1005,1,0);
				ListOfStation.add(st);
				cs.setListOfSegPath(ListOfSegPath);
				cs.setListOfShapeCoords(ListOfShapeCoords);
				cs.setListOfStation(ListOfStation);
				listOfCScheme.add(cs);
			}
			List<CldSapKRpsParm.CldWalkSegment> listOfWScheme= new ArrayList<CldSapKRpsParm.CldWalkSegment>();
			for(int k = 0;k < 3;k++){
				CldSapKRpsParm.CldWalkSegment ws = new CldSapKRpsParm.CldWalkSegment(1520,2,20);
				List<CldSapKRpsParm.CldShapeCoords> ListOfShapeCoords = new ArrayList<CldSapKRpsParm.CldShapeCoords>();
				CldSapKRpsParm.CldShapeCoords shapeCoords = new CldSapKRpsParm.CldShapeCoords(410817411,81363511);
				ListOfShapeCoords.add(shapeCoords);
				ws.setListOfShapeCoords(ListOfShapeCoords);
				listOfWScheme.add(ws);
			}
			scheme.setListOfCScheme(listOfCScheme);
			scheme.setListOfWScheme(listOfWScheme);
			list.add(scheme);
		}
		return list;
	}

	/**
	 * Built without an explicit Looper, so it binds to the looper of the thread that initializes
	 * this class, and every API call runs there.
	 */
	private static  Handler testHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				CldKPubAPI.getInstance().getUserKbeans();
				break;

			case 2:
				CldKUpdateAPI.getInstance().checkUpgrade(24852, new CldKUpdateAPI.ICldKCheckUpgradeListener() {

					@Override
					public void onUpgradeCheckResult(int errCode) {
						if (errCode == 0) {
							// Upgrade details are read only after a zero error code; any other
							// code logs nothing.
							CldSapKUpdateParm.CldUpgradeInfo c = CldKUpdateAPI.getInstance().getUpgradeInfo();
							// Numeric getters are joined with an empty string to make log text.
							CldLog.i("ols", c.getCurVersionNum() + "");
							CldLog.i("ols", c.getCurVersionExpiredtime() + "");
							CldLog.i("ols", c.getUpgradeVersionNum() + "");
							CldLog.i("ols", c.getUpgradeVersionPublishtime() + "");
							CldLog.i("ols", c.getFilesize() + "");
							CldLog.i("ols", c.getForceFlag() + "");
							CldLog.i("ols", c.getUpgradeFlag() + "");
							CldLog.i("ols", c.getUpgradeVersionExpiredtime() + "");
							CldLog.i("ols", c.getDownloadtype() + "");
							CldLog.i("ols", c.getZipflag() + "");
							CldLog.i("ols", c.getFilepath());
							CldLog.i("ols", c.getMark());
						}
					}
				});
				break;
			case 3:
				CldSapKPubParm.CldEventReportInfor p = new CldSapKPubParm.CldEventReportInfor();
				p.iDirection = 86; // 0~360 正北开始顺时针
				p.iEventDirect = 1;     // 事件方向
				p.iEventSource = 2;     // 默认1
				p.iEventType = 3;           // 事件类型
				p.lCellId = 4181155;        // 基站编号
				p.lRegionCode = 422802;     // 城市编号
				p.lRoadUid = 14667824;      // 所属道路ID
				
				p.lSpeed = 109620;      // 事件发生时车辆速度：毫米/秒 
				p.lSpeedAvg = 109620;   // 近期车辆的平均速度：毫米/秒
				p.lX = 391732632;       // 事件的经度
				p.lY = 109141873;       // 事件的纬度
				p.lZ = 1109;            // 事件的高度
				
				p.sEventContent = "ss"; // 事件纪录
				p.photoPath = null;     // 照片路径
				p.voicePath = null;     // 语音路径
				p.sRoadDescribe = "Test";
				// The listener ignores the error code, so a failed report leaves no trace here.
				CldKPubAPI.getInstance().reportKtmcEvent(p, new CldKPubAPI.ICldResultListener() {
					
					@Override
					public void onGetResult(int errCode) {
					}
				});
			default:
				break;
			}

		}
	};
}
