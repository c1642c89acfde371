/*
 * Exposes online POI search, input suggestion, nearby hot queries and forward and reverse
 * geocoding through one lazily created singleton. Each request method first checks its parameter
 * object and answers 10100 with a null result when it is unusable. Keyword and nearby searches
 * then go through CldBllKPoiSearch; the other requests are built by CldSapKPoiSearch and posted
 * through one of the private pb…Post helpers or the inline post in getNearHotQuery. Those helpers
 * decode the protobuf reply, derive an error code from the server status or the failure, report
 * nonzero codes to the statistic listener and pass the code and result to the caller's listener.
 * Hot queries fetched from the server can be stored in a local table and read back later without a
 * request.
 */
package com.belbetra.ols.api;

import android.text.TextUtils;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.bll.CldBllKPoiSearch;
import com.belbetra.ols.sap.CldSapKPoiSearch;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldShapeCoords;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.HotQuery;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Suggest;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldOlsInterface;
import com.belbetra.ols.tools.CldSapReturn;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-request state: besides the singleton reference, its only fields are the statistic
 * listener and the cache flag, which every post reads.
 */
public class CldKPoiSearchAPI {
    /**
     * Set by getInstance on first use; the constructor is private, so the public API never creates
     * another instance.
     */
    private static CldKPoiSearchAPI cldKPoiSearchAPI;
    public static enum EFilterMenuSelectType {
        unknown,                //未知
        range,					//分类范围
        category,               //分类ID
        querytype,              //query的类型
        keyword,	            //关键字
        sorttype,               //排序方式
        sortfiled,              //排序字段
        sortascending,          //排序类型
        filterfield,            //过滤字段
        filtervalue,            //过滤关系
    }

    /**
     * Read by handlerStatistcErr from every request callback; once set to a non-null listener, it
     * is never replaced.
     */
    private ICldSearchErrStatisticListener mStatistcListener;
    private CldKPoiSearchAPI() {
    }
    
    /**
     * KPoiSearch单例
     * 
     * @return
     */
    public static CldKPoiSearchAPI getInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        if (cldKPoiSearchAPI == null) {
            cldKPoiSearchAPI = new CldKPoiSearchAPI();
        }
        return cldKPoiSearchAPI;
    }

    /**
     * Only forwards the flag to CldOlsEnv; this class keeps no copy of it.
     */
    public void setNoCorrect(boolean searchNoCorrect){
    	CldOlsEnv.getInstance().setSearchNoCorrect(searchNoCorrect);
    }
    /**
     * OLS初始化操作
     * 
     * @param opt 初始化配置
     */
    public void init(CldBllKPoiSearch.CldSearchInitOption opt) {
        // Hands the whole setup to the business-layer singleton, which also runs searchByKeyword
        // and searchNear below.
        CldBllKPoiSearch.getInstance().init(opt);
    }

    public interface ICldSearchErrStatisticListener {
        void onHandlerErr(CldSearchErrStatistic err);
    }
    
    /**
     * 设置异常记录监听，只能设置一次
     * @param mStatistcListener:异常记录监听实例
     */
    public void setStatisticListener(ICldSearchErrStatisticListener mStatistcListener) {
    	// A listener is accepted only while the field is still null, and it is also forwarded to
    	// CldBllKPoiSearch so those searches report to it too. Passing null while unset leaves the
    	// slot open for a later call.
    	if(this.mStatistcListener==null){
            this.mStatistcListener = mStatistcListener;
            CldBllKPoiSearch.getInstance().setStatisticListener(mStatistcListener);
    	}else{
    		CldLog.e("ols","mStatistcListener has been set!");
    	}
    }

    
    /** 获取POI详细信息 */
    public void getPoiDetail(CldSearchParam param,ICldSearchResultListener listener) {
    	// Every request method starts with a guard like this one: a null parameter is logged and
    	// answered at once with 10100 and a null result, and no request is built.
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
    	}
    	
        // Sends only keyword and searchFrom; 20008 is the key under which pbSearchResultPost
        // records this request's key in CldOlsInterface.
        CldSapReturn request = CldSapKPoiSearch.getPoiDetail(param.keyword,param.searchFrom);
        pbSearchResultPost(request, listener,20008);
    }
    

    /** 通过KCode搜索 */
    public void searchByKcode(CldSearchParam param,ICldSearchResultListener listener) {
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
    	}
    	
        // Sends keyword, detailLevel and searchFrom; the reply is decoded as a Search.SearchResult
        // like the other POI queries.
        CldSapReturn request = CldSapKPoiSearch.searchByKcode(param.keyword,param.detailLevel,param.searchFrom);
        pbSearchResultPost(request, listener,20003);
    }
    
    /** POI关键字搜索 */
    public void searchByKeyword(final CldSearchParam param,final ICldSearchResultListener listener) {
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
    	}
    	
    	// Unlike the direct posts, this search runs in CldBllKPoiSearch, and the wrapping listener
    	// repairs the filter menu before the caller sees the result.
    	CldBllKPoiSearch.getInstance().searchByKeyword(param, new ICldSearchResultListener() {
			@Override
			public void onResult(int errCode, Search.SearchResult result) {
				// Only a successful result that carries a filter menu is rebuilt. Protobuf
				// messages cannot be changed in place, so the fix goes through toBuilder and
				// build, and the caller receives the rebuilt copy.
				if(errCode==0&&result!=null&&result.hasFilterMenu()){
					Search.SearchResult.Builder sBuilder=result.toBuilder();
					fixFilterMenu(sBuilder);
					result=sBuilder.build();
				}
				
				// The caller gets the same error code whether or not the menu was repaired; with a
				// null listener the result is dropped.
				if (listener != null) {
					listener.onResult(errCode,result);
				}
			}
		});
		
    }
    
    //修复服务器菜单数据 ：type选项型 子菜单值无type字段
    private void fixFilterMenu(Search.SearchResult.Builder sBuilder){
		// Walks the top-level submenus, reads each one's own type and pushes it down onto all of
		// its descendants. Example: a submenu of type A with two children, one of which has a
		// child, ends with all four menus typed A.
		for(int i=0;i<sBuilder.getFilterMenu().getSubMenusCount();i++){
			// Builders from getSubMenusBuilderList are views nested inside sBuilder, so setting
			// types on them changes what sBuilder.build() later returns.
			Search.FilterMenu.Builder subMenuBuilder=sBuilder.getFilterMenuBuilder().getSubMenusBuilderList().get(i);
			// build() creates a copy here only to read the type.
			Search.FilterMenuType type=subMenuBuilder.build().getType();
			fixSubFilterMenu(subMenuBuilder,type);
		}
	}
	private void fixSubFilterMenu(Search.FilterMenu.Builder menu,Search.FilterMenuType type){
		// A menu with no children needs no change and ends the recursion.
		if(menu.getSubMenusCount()<=0){
			return;
		}
		for(int i=0;i<menu.getSubMenusCount();i++){
			Search.FilterMenu.Builder subBuilder=menu.getSubMenusBuilderList().get(i);
			// Overwrites any type the child already had, not just a missing one.
			subBuilder.setType(type);
			// Recurses with the same top-level type, so grandchildren at any depth get it too.
			if(subBuilder.getSubMenusCount()>0){
				fixSubFilterMenu(subBuilder,type);
			}
		}
	}
	

    /** 周边搜索 */
    public void searchNear(CldSearchParam param,final ICldSearchResultListener listener) {
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
    	}
    	// Same wrapping as searchByKeyword: the business layer runs the search and the filter menu
    	// is repaired before the caller's listener runs.
    	CldBllKPoiSearch.getInstance().searchNear(param, new ICldSearchResultListener() {
			
			@Override
			public void onResult(int errCode, Search.SearchResult result) {
				if(errCode==0&&result!=null&&result.hasFilterMenu()){
					Search.SearchResult.Builder sBuilder=result.toBuilder();
					fixFilterMenu(sBuilder);
					result=sBuilder.build();
				}
				if (listener != null) {
					listener.onResult(errCode,result);
				}
			}
		});
    }

    /** 区域搜索 */
    public void searchArea(CldSearchParam param,ICldSearchResultListener listener) {
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
    	}
    	
    	// The request is sent only when lstOfPoint has at least one element and its first element
    	// is non-null.
    	if(param.lstOfPoint!=null&&param.lstOfPoint.size()>0&&
    	   param.lstOfPoint.get(0)!=null
    	   ){
    		  // The first point is sent twice: converted to a long/lat pair as the base point, and
    		  // again inside the full list.
    		  CldSapReturn request = CldSapKPoiSearch.searchArea(
       				 		param.keyword,CldShapeCoords.toLongLatitude(param.lstOfPoint.get(0)),
    		    		 	param.lstOfPoint,param.start,param.count, 
    			     		param.lstOfCategory,param.detailLevel,param.sortType,param.searchFrom);
    		  // Returns here so the 10100 fallback at the end of the method runs only for a
    		  // rejected point list.
    		  pbSearchResultPost(request, listener,20005);
    		  return;
    	}else{
    		// Only logs which check failed; either way the listener gets 10100 below.
    		if(param.lstOfPoint!=null&&param.lstOfPoint.size()>0){
    			if(param.lstOfPoint.get(0)==null){
    				CldLog.e("ols","search baseP is null!");
    			}
    		}else{
    			CldLog.e("ols","search lstOfPoint is unInvaid!");	
    		}
    	}
    	
    	if(listener!=null){
    		listener.onResult(10100, null);
    	}
    }

    /** 沿线搜索 */
    public void searchLine(CldSearchParam param,ICldSearchResultListener listener) {
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
    	}
    	
    	// Same point-list rule as searchArea: a null, empty or null-headed lstOfPoint ends with
    	// 10100 instead of a request.
    	if(param.lstOfPoint!=null&&param.lstOfPoint.size()>0&&
    	   param.lstOfPoint.get(0)!=null
    	   ){
            // Also sends range, queryDirection and center; center is converted without a check
            // here.
            CldSapReturn request = CldSapKPoiSearch.searchLine(param.keyword,param.lstOfCategory,CldShapeCoords.toLongLatitude(param.lstOfPoint.get(0)), 
            		 param.lstOfPoint,param.range, param.start, param.count, param.detailLevel, param.sortType, param.searchFrom, 
            		 param.queryDirection, CldShapeCoords.toLongLatitude(param.center));
            pbSearchResultPost(request, listener,20004);
            return;
    	}else{
    		if(param.lstOfPoint!=null&&param.lstOfPoint.size()>0){
    			if(param.lstOfPoint.get(0)==null){
    				CldLog.e("ols","search baseP is null!");
    			}
    		}else{
    			CldLog.e("ols","search lstOfPoint is unInvaid!");	
    		}
    	}
    	if(listener!=null){
    		listener.onResult(10100, null);
    	}
    }

    /** 获取推荐POI */
    public void getRecommendPoi(CldSearchParam param,ICldSearchResultListener listener) {
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
    	}
    	
        // Uses center instead of lstOfPoint, with start and count for paging.
        CldSapReturn request = CldSapKPoiSearch.getRecommendPoi(param.keyword, CldShapeCoords.toLongLatitude(param.center), param.start, param.count, param.searchFrom);
        pbSearchResultPost(request, listener,20010);
    }

    /** 公交信息搜索 */
    public void searchBusInfor(CldSearchParam param,ICldSearchResultListener listener) {
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
    	}
    	
        // Passes the bounding corners ldPoint and ruPoint as well as center; each is converted
        // with toLongLatitude without a check here.
        CldSapReturn request = CldSapKPoiSearch.searchBusInfor(param.keyword,param.city, 
        		CldShapeCoords.toLongLatitude(param.ldPoint), 
        		CldShapeCoords.toLongLatitude(param.ruPoint),
        		CldShapeCoords.toLongLatitude(param.center), 
        		param.start, param.count, param.sortType, param.searchFrom);
        pbSearchResultPost(request, listener,20011);
    }

    /** 获取公交路线详细信息 */
    public void getBusLineDetail(CldSearchParam param,ICldSearchResultListener listener) {
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
    	}
    	
        // Sends only keyword and searchFrom, like getPoiDetail, but records the request key under
        // 20009.
        CldSapReturn request = CldSapKPoiSearch.getBusLineDetail(param.keyword,param.searchFrom);
        pbSearchResultPost(request, listener,20009);
    }


    /** 搜索框公交输入提示 */
    public void getInputSuggestBus(CldSuggestParam param,ICldInputSuggestListener listener) {
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null, null);
        	}
        	return;
    	}
    	
    	
        // Suggestions go through pbSuggestResultPost, which hands param.keyword back in every
        // callback, failures included, so a reply can be matched to the input that produced it.
        CldSapReturn request = CldSapKPoiSearch.getInputSuggestBus(param.keyword,param.city, 
        		CldShapeCoords.toLongLatitude(param.ldPoint), 
        		CldShapeCoords.toLongLatitude(param.ruPoint), 
        		CldShapeCoords.toLongLatitude(param.center));
        pbSuggestResultPost(request, param.keyword, listener, 20007);
    }
    
    /** 搜索框汽车输入提示 */
    public void getInputSuggest(CldSuggestParam param,ICldInputSuggestListener listener) {
    	if(param==null){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null, null);
        	}
        	return;
    	}
    	
        CldSapReturn request = CldSapKPoiSearch.getInputSuggest(param.keyword,param.city, 
        		CldShapeCoords.toLongLatitude(param.ldPoint), 
        		CldShapeCoords.toLongLatitude(param.ruPoint), 
        		CldShapeCoords.toLongLatitude(param.center));
        // The car suggestion builds the same kind of request as the bus one; apart from the
        // request builder, only the type key 20006 differs.
        pbSuggestResultPost(request, param.keyword, listener, 20006);
    }

    /** 获取周边热词 */
    public void getNearHotQuery(CldHotQueryParam param,ICldNearHotQueryListener listener) {
    	// Created before the check and captured by the callbacks, so it collects the outcome of
    	// the asynchronous reply.
    	final CldSapReturn errRes = new CldSapReturn();
    	
    	// Rejects a null param or one without a point; count and isCategory are passed on as they
    	// are.
    	if(param==null||!param.isParamOK()){
    		CldLog.e("ols","search param is null!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
    	}
    	
        final CldSapReturn request = CldSapKPoiSearch.getNearHotQuery(CldShapeCoords.toLongLatitude(param.point), param.count, param.isCategory);
        // Same decode flow as pbSearchResultPost, written inline because the reply is a
        // HotQueryResult; the request key is only logged, not stored.
        CldHttpClient.post(request.url, request.bytePost, false,this.isUseCach,
                new CldResponse.ICldResponse<byte[]>() {

                    @Override
                    public void onResponse(byte[] response) {
                        if (response != null) {
                            HotQuery.HotQueryResult result;
                            try {
                                result = HotQuery.HotQueryResult
                                        .parseFrom(response);
                                if (result != null) {
                                    errRes.errCode = result.getStatus()
                                            .getCode();
                                    errRes.errMsg = result.getStatus().getDesc();
                                    // The server's status code becomes the callback code; only a
                                    // nonzero value reaches the statistic listener.
                                    handlerStatistcErr(errRes.errCode);
                                } else {
                                    errRes.errCode = 10004;
                                    errRes.errMsg = "解析错误";
                                    handlerStatistcErr(10004);
                                }
                                // Runs once errRes holds the final code and message, before the
                                // listener is called.
                                CldErrUtil.handleErr(request, errRes);									
                                
                                if (listener != null) {
                                    listener.onResult(errRes.errCode, result);
                                }
                            } catch (InvalidProtocolBufferException e) {
                                e.printStackTrace();
                                // A body that cannot be parsed is sent through onErrorResponse as
                                // a PARSE error, so the caller gets the code CldErrUtil derives
                                // from it.
                                onErrorResponse(new VolleyError(VolleyError.Kind.PARSE, e));
                            }
                        } else {
                        	// An empty body is answered with 10005 and a null result.
                        	errRes.errCode = 10005;
                        	errRes.errMsg = "数据返回失败";
        					handlerStatistcErr(10005);
                        	if (listener != null) {
        						listener.onResult(errRes.errCode,null);
        					}
                        }
                    }
                    
					@Override
					public void onErrorResponse(VolleyError error) {
						// CldErrUtil.handlerException fills errRes from the error; that code is
						// what reaches statistics and the listener.
						CldErrUtil.handlerException(error, errRes);
						handlerStatistcErr(errRes.errCode);
						if (listener != null) {
							listener.onResult(errRes.errCode,null);
						}
					}

					@Override
					public void onGetReqKey(String value) {
						CldLog.d("ols_cancel", value);
					}
                });
    }

	/**
	 * Receives the keyword that was sent along with the suggestion result, on success and on
	 * failure alike.
	 */
	public interface ICldInputSuggestListener {
		void onResult(int errCode, Suggest.SuggestResult result,String kword);
	}
	
    public interface ICldNearHotQueryListener {
		void onResult(int errCode, HotQuery.HotQueryResult result);
	}
    
    public interface ICldPointAddressListener {
		void onResult(int errCode, Geo.RGeoResult result);
	}
    
    public interface ICldGeoCodeListener {
		void onGetCodeResult(int errCode, Geo.GeoResult result);
	}
    
    /**
     * Callback for every POI search; result is null whenever the code comes from a local failure
     * such as a bad parameter, an empty body or a network or parse error.
     */
    public interface ICldSearchResultListener{
    	 void onResult(int errCode, Search.SearchResult result);
    }
    
    
    /**
     * Carries only the code; handlerStatistcErr creates a new one for each nonzero code it
     * reports.
     */
    public static class CldSearchErrStatistic {
    	public int errCode = 0;
    }

	//POI搜索内部参数体
	public static class CldSearchParam {
		/**
		 * Fills every field: lists and points start null, and range, start and count start at -1.
		 * searchArea and searchLine answer 10100 while lstOfPoint is still null.
		 */
		public CldSearchParam()
		{
			keyword = "";
			lstOfCategory = null;
			city = "";
			center = null;
			range = -1;
			 ldPoint = null;
			 ruPoint = null;
			lstOfPoint = null;
			start = -1;
			count = -1;
			sortType = Common.SortType.SORT_BY_DEFAULT;
			detailLevel = Search.DetailLevel.DETAIL_BRIEF;
			searchFrom = Search.SearchFrom.FROM_UNKNOWN;
			isRoutingEnd = false;
			isHorizontal = false;
			lstOfKV = null;
			queryDirection = Common.QueryDirection.DIR_ALL;
			noJump = false;
		}
		public String keyword;									   // 检索的关键字POI ID、经纬度、关键字、KCode
		public List<String> lstOfCategory;						   // POI大类列表
		public String city;										   // 城市
		public CldShapeCoords center;								   // 中心点
		public int range;										   // 范围
		public CldShapeCoords ldPoint;								   // 左下经纬度
		public CldShapeCoords ruPoint;								   // 右上经纬度
		public List<CldShapeCoords> lstOfPoint;						   // 基准点（起点，经纬度列表）：若起点路径仅一对索引时为基准点
		public int start;										   // 起始页码
		public int count;										   // 每页条数
		public Common.SortType sortType;								   // 排序条件
		public Search.DetailLevel detailLevel;							   // 请求数据的详细等级
		public Search.SearchFrom searchFrom;							   // 检索的源
		public boolean isRoutingEnd;							   // 是否为路径终点,用来判读是否是算路终点
		public boolean isHorizontal;							   // 是否为水平覆盖数据检索
		public List<Common.KVPair> lstOfKV;					   		   // 特殊扩展
		public Common.QueryDirection queryDirection;					   // 方向检索类型
		public boolean noJump;      //poi数据不获取强制跳转
	}

	/**
	 * Here city is an int code starting at -1, while CldSearchParam keeps city as a String.
	 */
	public static class CldSuggestParam {
		public CldSuggestParam()
    	{
    		keyword = "";
			city = -1;
			ldPoint = null;
			ruPoint = null;
			center = null;
    	}
		public String keyword;    // 输入提示关键字 中文或拼音
		public int city;      //城市代码
		public CldShapeCoords ldPoint;      // 左下经纬度
		public CldShapeCoords ruPoint;      // 右上经纬度
		public CldShapeCoords center;      // 中心点经纬度
	}
	
	/**
	 * lstOfPoint starts as an empty list rather than null, so the reverse-geocode methods reject a
	 * fresh object through its size check.
	 */
	public static class CldRGeoParam {
		public CldRGeoParam()
    	{
    		lstOfPoint = new ArrayList<CldSapKRpsParm.CldShapeCoords>();
    		geoType = Geo.RGeoType.RGEO_SINGLE;
            isShowAddress = false;
            poiNum = 0;
            range = -1;
    	}
		public List<CldShapeCoords> lstOfPoint;      // 基准点（起点，经纬度列表）：若起点路径仅一对索引时为基准点
		public Geo.RGeoType geoType;      // 检索类型
		public boolean isShowAddress;            //是否显示地址
		public int poiNum;            //周边Poi数量
		public int range;  //范围
	}
	
	public static class CldHotQueryParam {
		public CldHotQueryParam()
    	{
			point = null;
			count = -1;
			isCategory = false;
    	}
		public CldShapeCoords point;      //点位的周边热词
		public int count;        //热点数量
		public boolean isCategory;        //是否包含类别
		
		/**
		 * Checks only point; a count left at -1 still passes.
		 */
		public boolean isParamOK(){
			boolean res=true;
			
			if(point==null){
				res=false;
			}
			
			return res;
		}
	}

	/** 地理编码请求 */
	private void pbGeoCodePost(final CldSapReturn request, final ICldGeoCodeListener listener) {
		// Same flow as pbSearchResultPost, but here an empty body also goes through
		// CldErrUtil.handleErr, and the request key is only logged.
		final CldSapReturn errRes = new CldSapReturn();
		CldHttpClient.post(request.url, request.bytePost, false,this.isUseCach,
        		new CldResponse.ICldResponse<byte[]>() {

					@Override
					public void onResponse(byte[] response) {
						if (response != null) {
		    				Geo.GeoResult result;
							try {
								result = Geo.GeoResult.parseFrom(response);
								if (result != null) {
									errRes.errCode = result.getStatus().getCode();
			                        errRes.errMsg = result.getStatus().getDesc();
			                        handlerStatistcErr(errRes.errCode);
								} else {
									errRes.errCode = 10004;
			                        errRes.errMsg = "解析错误";
			                        handlerStatistcErr(10004);
								}
								
								CldErrUtil.handleErr(request, errRes);					
								
								if (listener != null) {
									listener.onGetCodeResult(errRes.errCode,result);
								}
							} catch (InvalidProtocolBufferException e) {
								e.printStackTrace();
								// A parse failure becomes a PARSE VolleyError, so the listener
								// gets the code derived from that error and a null result.
								onErrorResponse(new VolleyError(VolleyError.Kind.PARSE, e));
							}
						}
						else
						{
							errRes.errCode = 10005;
	                        errRes.errMsg = "数据返回失败";
	                        CldErrUtil.handleErr(request, errRes);
	                        handlerStatistcErr(10005);
	                        if (listener != null) {
								listener.onGetCodeResult(errRes.errCode,null);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldErrUtil.handlerException(error, errRes);
						handlerStatistcErr(errRes.errCode);
						if (listener != null) {
							listener.onGetCodeResult(errRes.errCode,null);
						}
					}
					@Override
					public void onGetReqKey(String value) {
						CldLog.d("ols_cancel",value);
					}});
	}
	
	//地址地理编码入参体
	public static class CldGeoParam {
    	public CldGeoParam()
    	{
    		address = "";
    		city = "";
    		restricted = false;
    	}
		public String address;
        public String city;
        public boolean restricted;
	}
	/** 地址地理编码 */
	public void geocode(CldGeoParam param,ICldGeoCodeListener listener) {
		// TextUtils.isEmpty treats both null and "" as empty, so either kind of address is
		// rejected with 10100.
		if(param==null||TextUtils.isEmpty(param.address)){
			CldLog.e("ols","parm is null! geocode!");
        	if (listener != null) {
        		listener.onGetCodeResult(10100,
        				null);
        	}
        	return;
		}
		
		// city and restricted are passed unchecked; the reply is decoded as a Geo.GeoResult by
		// pbGeoCodePost.
		CldSapReturn request = CldSapKPoiSearch.geocode(param.address,param.city,param.restricted);
		pbGeoCodePost(request, listener);
	}
	
	/** 反地理编码请求 */
	private void pbPointAddressPost(final CldSapReturn request, final ICldPointAddressListener listener) {
		// Shared by the three reverse-geocode methods; all of them decode a Geo.RGeoResult and
		// report through onResult of ICldPointAddressListener.
		final CldSapReturn errRes = new CldSapReturn();
		CldHttpClient.post(request.url, request.bytePost, false,this.isUseCach,
        		new CldResponse.ICldResponse<byte[]>() {

					@Override
					public void onResponse(byte[] response) {
						if (response != null) {
		    				Geo.RGeoResult result;
							try {
								result = Geo.RGeoResult.parseFrom(response);
								if (result != null) {
									errRes.errCode = result.getStatus().getCode();
			                        errRes.errMsg = result.getStatus().getDesc();
			                        handlerStatistcErr(errRes.errCode);
								} else {
									errRes.errCode = 10004;
			                        errRes.errMsg = "解析错误";
			                        handlerStatistcErr(10004);
								}
								
								CldErrUtil.handleErr(request, errRes);					
								
								if (listener != null) {
									listener.onResult(errRes.errCode,result);
								}
							} catch (InvalidProtocolBufferException e) {
								e.printStackTrace();
								onErrorResponse(new VolleyError(VolleyError.Kind.PARSE, e));
							}
						}
						else
						{
							errRes.errCode = 10005;
	                        errRes.errMsg = "数据返回失败";
	                        CldErrUtil.handleErr(request, errRes);
	                        handlerStatistcErr(10005);
	                        if (listener != null) {
								listener.onResult(errRes.errCode,null);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldErrUtil.handlerException(error, errRes);
						handlerStatistcErr(errRes.errCode);
						if (listener != null) {
							listener.onResult(errRes.errCode,null);
						}
					}
					@Override
					public void onGetReqKey(String value) {
						CldLog.d("ols_cancel",value);
					}});
	}
	
	/** 反地理获取单点详细地址 */
	public void getSinglePointAddress(CldRGeoParam param,ICldPointAddressListener listener) {
		// A null param, a null list or an empty list is rejected with 10100.
		if(param==null||param.lstOfPoint==null||param.lstOfPoint.size()<=0){
			CldLog.e("ols","bounds is null! getRgeoInfo!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
		}
		
		// Only the first point is sent; geoType, poiNum and range are not read here.
		CldSapReturn request = CldSapKPoiSearch.getSinglePointAddress(CldShapeCoords.toLongLatitude(param.lstOfPoint.get(0)));
		pbPointAddressPost(request, listener);
	}
	
	/** 反地理获取点位所在行政区划(可选择显示地址)*/
	public void getPointDistrict(CldRGeoParam param,ICldPointAddressListener listener) {
		if(param==null||param.lstOfPoint==null||param.lstOfPoint.size()<=0){
			CldLog.e("ols","bounds is null! getRgeoInfo!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
		}
		
		// Same first-point rule as getSinglePointAddress, plus isShowAddress.
		CldSapReturn request = CldSapKPoiSearch.getPointDistrict(CldShapeCoords.toLongLatitude(param.lstOfPoint.get(0)),param.isShowAddress);
		pbPointAddressPost(request, listener);
	}
	
	/** Bounds反地理获取点位详细地址 */
	public void getRgeoInfoByBounds(CldRGeoParam param,ICldPointAddressListener listener) {
		if(param==null){
			CldLog.e("ols","bounds is null! getRgeoInfo!");
        	if (listener != null) {
        		listener.onResult(10100,
        				null);
        	}
        	return;
		}
		
		// The first two points are used as the bounds corners, and any further points are ignored.
		// With fewer than two points the answer is 10100.
		if(param.lstOfPoint!=null&&param.lstOfPoint.size()>=2){
	        CldSapReturn request = CldSapKPoiSearch.getRgeoInfoByBounds(param.lstOfPoint.get(0), param.lstOfPoint.get(1));
	        pbPointAddressPost(request, listener);
		}else{
			CldLog.e("ols","param is invaild!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
		}
		
	}

	//从本地缓存读取周边热词
	public List<String> getNearHotQueries(int count) {
		// Returned as is on every failing path, so callers get an empty list, never null.
		List<String> lstOfStrHQ = new ArrayList<String>();
		try {
			// Reads every row of the table mapped from CldHotQueryDB, in the order findAll returns
			// them.
			List<CldHotQueryDB> lstOfHQ = CldDbUtils.getDbInstance().findAll(Selector.from(CldHotQueryDB.class));
			// Names are returned only when at least count rows are stored. Example: with 5 rows,
			// count 3 yields up to three names, while count 6 or a negative count yields an empty
			// list.
			if(lstOfHQ!= null && lstOfHQ.size() > 0 && lstOfHQ.size() >= count && count >= 0){
				for(int i = 0;i < count;i++){
					// Null rows and empty names are skipped without replacement, so the list can
					// hold fewer than count names.
					if(lstOfHQ.get(i) != null && !TextUtils.isEmpty(lstOfHQ.get(i).getName())){
						lstOfStrHQ.add(lstOfHQ.get(i).getName());
					}
				}
				return lstOfStrHQ;
			}
		} catch (DbException e) {
			// A database error is only printed, and the caller gets the empty list.
			e.printStackTrace();
		}
		return lstOfStrHQ;
	}
	
	//周边热词保存至本地
	public void updateHotQuery(final CldHotQueryParam param) {
		// Fetches through getNearHotQuery, so an invalid param is answered there with 10100 and
		// nothing is saved.
		getNearHotQuery(param, new ICldNearHotQueryListener() {
			
			@Override
			public void onResult(int errCode, final HotQuery.HotQueryResult result) {
				// errCode is tested first, so param.count is never read on a failed fetch,
				// including one with a null param. With the default count of -1, any successful
				// result qualifies.
				if (errCode == 0 && result != null && result.getQueriesCount() >= param.count) {
					List<CldHotQueryDB> lstOfHQ = new ArrayList<CldKPoiSearchAPI.CldHotQueryDB>();
					for (int i = 0; i < result.getQueriesCount(); i++) {
						String query = result.getQueriesList().get(i);
						if(!TextUtils.isEmpty(query)){
							CldHotQueryDB hotQuery = new CldHotQueryDB();
							hotQuery.setName(query);
							lstOfHQ.add(hotQuery);
						}
					}
					// Checked again after empty queries were dropped. Example: count 5 with six
					// queries, two of them empty, leaves four entries and nothing is saved.
					if(lstOfHQ.size() >= param.count)
					{
						// Saves the new rows; the rows already stored are not deleted here.
						CldDbUtils.saveAll(lstOfHQ);
					}
				}
			}
		});
	}
	
	public static class CldHotQueryDB
	{	
		@Id
		@Column(column = "id")
		private int id;		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		@Column(column = "name")
		private String name;
	}
	
	/**
	 * Code 0 is success and is never reported; other codes go to the statistic listener if one is
	 * set, otherwise they are dropped.
	 */
	private void handlerStatistcErr(int errCode){
		if(errCode!=0){
			if(mStatistcListener!=null){
				CldSearchErrStatistic err=new CldSearchErrStatistic();
				err.errCode=errCode;
				mStatistcListener.onHandlerErr(err);
			}
		}
	}
	
    /**
     * [默认是否使用cach数据]
     * 
     * @return the isUseCach
     */
    public boolean isUseCach() {
        // Read when each request is posted, so a change affects only later requests.
        return isUseCach;
    }

    /**
     * [设置cach数据]
     * 
     * @param isUseCach the isUseCach to set
     */
    public void setUseCach(boolean isUseCach) {
        this.isUseCach = isUseCach;
    }
    
    /**
     * Starts true; passed as the fourth argument of every CldHttpClient.post in this class.
     */
    private boolean isUseCach = true;
    
    /**
     * Common path for the direct POI requests: a parsed reply takes its code from the server
     * status, an empty body gives 10005 and a transport or parse error takes the code CldErrUtil
     * derives. type is the key under which the request key is recorded.
     */
    private void pbSearchResultPost(final CldSapReturn request, final ICldSearchResultListener listener, final int type) {
		final CldSapReturn errRes = new CldSapReturn();
		CldHttpClient.post(request.url, request.bytePost, false,this.isUseCach,
        		new CldResponse.ICldResponse<byte[]>() {

					@Override
					public void onResponse(byte[] response) {
						if (response != null) {
		    				Search.SearchResult result;
							try {
								// parseFrom throws for bytes it cannot parse, and the catch below
								// turns that into a PARSE error.
								result = Search.SearchResult.parseFrom(response);
								if (result != null) {
									errRes.errCode = result.getStatus().getCode();
			                        errRes.errMsg = result.getStatus().getDesc();
			                        handlerStatistcErr(errRes.errCode);
								} else {
									errRes.errCode = 10004;
			                        errRes.errMsg = "解析错误";
			                        handlerStatistcErr(10004);
								}
								
								// Runs once errRes holds the final code and message, before the
								// listener is called.
								CldErrUtil.handleErr(request, errRes);					
								
								if (listener != null) {
									listener.onResult(errRes.errCode,result);
								}
							} catch (InvalidProtocolBufferException e) {
								e.printStackTrace();
								// Reusing onErrorResponse keeps one place where failures are
								// turned into codes, reported to statistics and delivered to the
								// listener.
								onErrorResponse(new VolleyError(VolleyError.Kind.PARSE, e));
							}
						}
						else
						{
							// An empty body is answered with 10005 and a null result.
							errRes.errCode = 10005;
	                        errRes.errMsg = "数据返回失败";
	                        handlerStatistcErr(10005);
	                        if (listener != null) {
								listener.onResult(errRes.errCode,null);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldErrUtil.handlerException(error, errRes);
						handlerStatistcErr(errRes.errCode);
						if (listener != null) {
							listener.onResult(errRes.errCode,null);
						}
					}
					@Override
					public void onGetReqKey(String value) {
						CldLog.d("ols_cancel",value);
						// Unlike the hot-query and geocoding posts, the search and suggestion
						// posts record the request key in CldOlsInterface under their type number.
						CldOlsInterface.getInstance().putKeyValue(type, value);
					}});
	}
    
    /**
     * Same flow as pbSearchResultPost for Suggest.SuggestResult, with the keyword added to every
     * listener call.
     */
    private void pbSuggestResultPost(final CldSapReturn request, final String keyword, final ICldInputSuggestListener listener, final int type) {
		final CldSapReturn errRes = new CldSapReturn();
		CldHttpClient.post(request.url, request.bytePost, false,this.isUseCach,
        		new CldResponse.ICldResponse<byte[]>() {

					@Override
					public void onResponse(byte[] response) {
						if (response != null) {
		    				Suggest.SuggestResult result;
							try {
								result = Suggest.SuggestResult.parseFrom(response);
								if (result != null) {
									errRes.errCode = result.getStatus().getCode();
			                        errRes.errMsg = result.getStatus().getDesc();
			                        handlerStatistcErr(errRes.errCode);
								} else {
									errRes.errCode = 10004;
			                        errRes.errMsg = "解析错误";
			                        handlerStatistcErr(10004);
								}
								CldErrUtil.handleErr(request, errRes);					
								
								if (listener != null) {
									// The keyword handed back is the one captured when the request
									// was built, not anything read from the reply.
									listener.onResult(errRes.errCode,result,keyword);
								}
							} catch (InvalidProtocolBufferException e) {
								e.printStackTrace();
								onErrorResponse(new VolleyError(VolleyError.Kind.PARSE, e));
							}
						}
						else
						{
							errRes.errCode = 10005;
	                        errRes.errMsg = "数据返回失败";
	                        handlerStatistcErr(10005);
	                        if (listener != null) {
								listener.onResult(errRes.errCode,null,keyword);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldErrUtil.handlerException(error, errRes);
						handlerStatistcErr(errRes.errCode);
						if (listener != null) {
							// Failures also return the keyword, so a listener can match a failed
							// reply to its input.
							listener.onResult(errRes.errCode,null,keyword);
						}
					}
					@Override
					public void onGetReqKey(String value) {
						CldLog.d("ols_cancel",value);
						CldOlsInterface.getInstance().putKeyValue(type, value);
					}});
	}
}
