/*
 * Serves the subway map feature. CldBllKSubway handles map initialisation, file versions, file
 * URLs and click lookups; CldDalKSubway answers local stop, line and city queries;
 * CldKBusSearchAPI supplies nearby stations and route plans. getNearestStop chains two of these
 * sources: it takes a station from the server search and matches it by name against local data to
 * get its map position. CldMetroFile holds a download base and file names that getLstUrl joins
 * into full addresses.
 */
package com.belbetra.ols.api;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.bll.CldBllKSubway;
import com.belbetra.ols.dal.CldDalKSubway;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.sap.parse.CldKRpsParse;
import com.belbetra.ols.tools.CldOlsThreadPool;

import java.util.ArrayList;
import java.util.List;

public class CldKSubwayAPI {

    private static CldKSubwayAPI cldKSubwayAPI = null;
    private static final String TAG = "SubWay";

	private CldKSubwayAPI(){

	}

	public static CldKSubwayAPI getInstance() {
		if(cldKSubwayAPI == null)
			cldKSubwayAPI = new CldKSubwayAPI();
		return cldKSubwayAPI;
	}

	/**
	 * 初始化地铁图
	 */
	public void initMetroMap(int nRegionCode,final ICldInitMetroMapListener listener){
		CldBllKSubway.getInstance().initMetroMap(nRegionCode, listener);

	}

	/**
	 * 释放地铁图资源
	 */
	public void gc() {
		CldDalKSubway.getInstance().gc();
	}


	/**
	 * 获取支持的地铁城市列表
	 */
	public List<CldKRpsParse.ProtSwCity> getSupportCity() {
		return CldDalKSubway.getInstance().getSupportCity();
	}

	public List<CldKRpsParse.ProtSwLine> getLineStopInfo(String stopName,int regionCode){
		return CldDalKSubway.getInstance().getStopLineInfo(stopName, regionCode);
	}

	public CldKRpsParse.ProtSwStop getStopInfo(String stopName, int regionCode){
		List<CldKRpsParse.ProtSwStop> lstResult = CldDalKSubway.getInstance().getStopInfo(stopName,regionCode);
		// Only the first match is returned; null means there is no stop by that name in the
		// region.
		if(lstResult != null && lstResult.size()>0){
			return lstResult.get(0);
		}

		return null;
	}

	/**
	 * 获取离屏幕中心最近的站点
	 * @param nRegionCode 城市ID
	 * @param centerPoint 中心点
	 * @param listener    获取结果回调
	 */
	public void getNearestStop(final int nRegionCode,CldSapKRpsParm.CldShapeCoords centerPoint,final ICldNearestStopListener listener){
		// Asks the bus search for nearby stations around centerPoint with the fixed arguments 1500
		// and 2, then handles the answer in the callback.
		CldKBusSearchAPI.getInstance().getNearStation(nRegionCode, centerPoint, 1500, 2, new CldKBusSearchAPI.ICldNearStationListener() {
		
			@Override
			public void onGetResult(int errCode, List<CldSapKRpsParm.CldStation> stationList) {
				// Only the first server station is used; an empty list or a non-zero errCode goes
				// to the final else branch.
				if(0 == errCode && stationList != null && stationList.size()>0){
					CldSapKRpsParm.CldStation SvrStation = stationList.get(0);
					if(null == SvrStation || TextUtils.isEmpty(SvrStation.getName())){
						CldLog.d(TAG, "Got SvrStation failed!"+errCode);
						if(null != listener){
							listener.onGetResult(errCode, null, 0, 0);
						}
						return;
					}

					// Looks up the server station by name in local subway data; the local stop
					// supplies the picture coordinates reported to the listener.
					List<CldKRpsParse.ProtSwStop> lstStops = CldDalKSubway.getInstance().getNearestStop(nRegionCode, SvrStation.getName());
					// errCode is 0 on this path, so a failed local match reaches the listener as 0
					// with a null station; callers must test the station, not just the code.
					if(null == lstStops || lstStops.size() <= 0 ){
						CldLog.d(TAG, "Get LocStation failed!");
						if(null != listener){
							listener.onGetResult(errCode, null, 0, 0);
						}
					}else if(null != lstStops.get(0)){
						CldLog.d(TAG,"Got nearest Station");
						if(null != listener){
							// Success pairs the server station with the first local stop's picture
							// x and y.
							listener.onGetResult(0, SvrStation, lstStops.get(0).getSsLpicx(), lstStops.get(0).getSsLpicy());
						}
					} else {
						// A null local stop has no map position: reported as a failed match.
						if(null != listener){
							listener.onGetResult(errCode, null, 0, 0);
						}
					}
				}else {
					// The log line sits inside the null check, so without a listener this failure
					// leaves no trace.
					if(listener != null) {
						CldLog.d(TAG, "Got SvrStation failed!"+errCode);
						listener.onGetResult(errCode, null, 0, 0);
					}
				}
			}
		});
	}

	/**
	 * 获取地铁规划路线
	 * @param nSrcStopID 起点站ID
	 * @param nDestStopID 终点站ID
	 * @param nRegionCode 城市ID
	 * @param listener    获取结果回调
	 */
	public void getMetroRoutePlan(int nSrcStopID, int nDestStopID, int nRegionCode,
			final CldKBusSearchAPI.ICldBusRoutePlanListener listener) {
		CldKBusSearchAPI.CldBusPlanType busPlanType = new CldKBusSearchAPI.CldBusPlanType();
		// Only planTool is set on the plan type; the request goes to getSubwayRoutePlan with the
		// listener unchanged.
		busPlanType.planTool = 2;
		CldKBusSearchAPI.getInstance().getSubwayRoutePlan(nSrcStopID,nDestStopID,nRegionCode,busPlanType, listener);
	}

    public interface ICldInitMetroMapListener {
        public abstract void onInitResult(int errCode, List<CldDalKSubway.CldMetroPNGDB> lstDB);
    }

    public interface ICldNearestStopListener {
		public abstract void onGetResult(int errCode, CldSapKRpsParm.CldStation station, int stopX, int stopY);
	}

    public void getFileVersion(final int type, final int nRegionId, final ICldSubVerListener listener) {
        // Submitted to CldOlsThreadPool so the call returns at once; getFileUrl below is forwarded
        // without this.
        CldOlsThreadPool.submit(new Runnable() {

            @Override
            public void run() {
                CldBllKSubway.getInstance().getFileVersion(type, nRegionId, listener);
            }
        });
    }

    public List<CldKRpsParse.ProtSwStop> getClickStation(int nRegionId, int x, int y) {
        return CldBllKSubway.getInstance().getClickStation(nRegionId, x, y);
    }

    public void getFileUrl(final int type, final int nRegionId, ICldSubUrlListener listener) {
        CldBllKSubway.getInstance().getFileUrl(type, nRegionId, listener);
    }

    public interface ICldSubVerListener {
        public abstract void onGetFileVersion(int errCode, long[] version);
    }

    public interface ICldSubUrlListener {
        public abstract void onGetFileUrl(int errCode, int type, CldMetroFile file);
    }

    public static class CldMetroFile {
        private String dlUrl = "";
        private List<String> fileName = new ArrayList<String>();

        public CldMetroFile() {
        }

        public String getDlUrl() {
            return dlUrl;
        }

        public void setDlUrl(String dlUrl) {
            this.dlUrl = dlUrl;
        }

        public List<String> getFileName() {
            return fileName;
        }

        public void setFileName(List<String> fileName) {
            this.fileName = fileName;
        }

        /**
         * Builds full addresses by plain concatenation of dlUrl and each name, with no separator
         * added. For dlUrl "base/" and the names "a.png", "" and "b.png", it returns "base/a.png"
         * and "base/b.png".
         */
        public List<String> getLstUrl() {
            List<String> lstUrl = new ArrayList<String>();

            // A null name list or an empty base yields an empty list, never null.
            if (fileName == null || TextUtils.isEmpty(dlUrl)) {
                return lstUrl;
            }

            for (int i = 0; i < fileName.size(); i++) {
                if (!TextUtils.isEmpty(fileName.get(i))) {
                    lstUrl.add(dlUrl + fileName.get(i));
                }
            }

            return lstUrl;
        }
    }
}
