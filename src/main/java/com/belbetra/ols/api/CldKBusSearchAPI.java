package com.belbetra.ols.api;

import com.belbetra.ols.bll.CldBllKBusSearch;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;

import java.util.List;

/**
 * Facade that forwards each bus and subway request unchanged to the CldBllKBusSearch singleton.
 */
public class CldKBusSearchAPI {
	
	private static CldKBusSearchAPI cldKBusSearchAPI;

	private CldKBusSearchAPI(){
		
	}
	
	/**
	 * Created lazily on the first call and reused afterwards.
	 */
	public static CldKBusSearchAPI getInstance(){
		if(cldKBusSearchAPI == null){
			cldKBusSearchAPI = new CldKBusSearchAPI();
		}
		return cldKBusSearchAPI;
	}
	
	public static interface ICldBusRoutePlanListener{
		void onGetResult(int errCode, List<CldSapKRpsParm.CldPtsChangeScheme> beans);
	}
	
	/**
	 * Passed whole to the planner. Callers set only the fields they need, and the rest keep the
	 * defaults shown.
	 */
	public static class  CldBusPlanType{
		/**0 远程公交；1 地图公交*/
		public int planTool = 0;
		/**公交收索，对应后台的重排和排序fg*/
		/**规划依据： 0：时间最短 1：费用最少 2：换乘最少 3：路程最短
		 * 4: 舒适(少走路)
		 * **/
		public int planFavorite = 0;
		/** 规划时间*/
		public int startTime = -1;
		public int planId = -1;
		/**
		 * flge 0:正常
		 *    1：不计算周边路的fg
		 *    2：普通公交规划，精选途径站点（依赖于公交数据包，必须使用地图工具，如果地图工具为远程，则改为普通公交规划）
		 * */
		public int planAll = 0;
	}
	/**
	 * 获取公交规划结果
	 * @param sPosition 起点经纬度
	 * @param ePosition	终点经纬度
	 * @param cityId	城市id
	 * @param plantype  规划类型
	 * @param listener  回调函数
	 */
	
	public void getBusRoutePlan(final CldSapKRpsParm.CldShapeCoords sPosition,final CldSapKRpsParm.CldShapeCoords ePosition,final int cityId,
			final CldBusPlanType plantype, final ICldBusRoutePlanListener listener){
		CldBllKBusSearch.getInstance().getBusRoutePlan(sPosition,ePosition,cityId,plantype,listener);
	}
	
	/**
	 * 地铁规划
	 * @param startStId start station ID
	 * @param destStId destination station ID
	 * @param cityId 城市ID
	 * @param plantype 规划类型
	 * @param listener 回调函数
	 */
	public void getSubwayRoutePlan(int startStId,int destStId,final int cityId,final CldBusPlanType plantype,
			ICldBusRoutePlanListener listener ){
		// Stations are given by ID instead of coordinates, but results come back through the same
		// listener type as getBusRoutePlan.
		CldBllKBusSearch.getInstance().getSubRoutePlan(startStId,destStId,cityId,plantype,listener);
	}
	
	
	public static interface ICldNearStationListener{
		void onGetResult(int errCode, List<CldSapKRpsParm.CldStation> beans);
	}
	
	public void getNearStation(final int distId, final CldSapKRpsParm.CldShapeCoords centerPoint, final int searchR, final int tab,
			final ICldNearStationListener listener){
		CldBllKBusSearch.getInstance().getNearStation(distId, centerPoint, searchR, tab, listener);
	}
	
	public static interface ICldOtherPathPtsListener{
		void onGetResult(int errCode, CldSapKRpsParm.CldPtsChangeScheme bean);
	}
	
	//获取其他方案 的路线Point
	public void getOtherPathPts(final int distId, final int pathId, final int sId, final int eId,
			final CldSapKRpsParm.CldPtsChangeScheme changeScheme, final ICldOtherPathPtsListener listener){
		CldBllKBusSearch.getInstance().getOtherPathPts(distId, pathId, sId, eId, changeScheme, listener);
	}

	/**
	 * 用 站点id得到 线路信息 CldBusLine
	 */
	public static interface ICldPathInfoListener{
		void onGetResult(int errCode, List<CldSapKRpsParm.CldPathInfo> beans);
	}
	/**
	 * Takes the same district, path and station IDs as getOtherPathPts but returns a list of path
	 * info.
	 */
	public void getPathInfo(int distId, int pathId,int sId, int eId,ICldPathInfoListener listener ){
		CldBllKBusSearch.getInstance().getPathInfo(distId, pathId, sId, eId, listener);
	}
}
