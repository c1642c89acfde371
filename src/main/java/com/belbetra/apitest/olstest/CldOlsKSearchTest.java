/*
 * Test helpers for the POI search API. searchCityByBounds runs a keyword search, takes the first
 * two bound points of a location result as corners, lets the listener transform them, then
 * reverse-geocodes both corners and logs each result's city. testMenuFilter adds filter parameters
 * from a menu's submenus to a search parameter builder.
 */
package com.belbetra.apitest.olstest;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.sap.CldSapKPoiSearch;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Search;

import java.util.ArrayList;
import java.util.List;

public class CldOlsKSearchTest {

	/**
	 * Hook that receives the two corner points and returns the bounds used for the reverse-geocode
	 * request.
	 */
	public interface ICldSearchTestListener {
		public CldBounds onCovertBounds( CldBounds cldBounds);
		
	}
	public static class CldBounds {
        public CldSapKRpsParm.CldShapeCoords ldPoint;                //coord
        public CldSapKRpsParm.CldShapeCoords ruPoint;          //coord
    }
	
	public void searchCityByBounds(String keyWord, final ICldSearchTestListener listener) {
		if (TextUtils.isEmpty(keyWord)) {
			CldLog.e("ols", "keyWord is null!");
			return;
		}
		CldKPoiSearchAPI.CldSearchParam param = new CldKPoiSearchAPI.CldSearchParam();
		param.keyword = keyWord;
		CldKPoiSearchAPI.getInstance().searchByKeyword( param, new CldKPoiSearchAPI.ICldSearchResultListener() {
			@Override
			public void onResult(int errCode, Search.SearchResult result) {
				if(errCode!=0)
					return;
					if(result.getType()==Search.SearchResultType.RESULT_LOCATION){
						List<CldSapKRpsParm.CldShapeCoords> lst = new ArrayList<>();
						// Null bound points are skipped, so lst entries 0 and 1 are the first two
						// non-null points, which are not necessarily bounds 0 and 1.
						for(int i=0;i<result.getInfo().getBoundsCount();i++){
							Common.GeoPoint boundPoint = result.getInfo().getBoundsList().get(i);
							if(boundPoint == null)
								continue;
							lst.add(new CldSapKRpsParm.CldShapeCoords(boundPoint.getX(),boundPoint.getY()));
						}
						//第一个和第二个的经纬度
						if(lst.size() >= 2){
							CldBounds bounds = new CldBounds();
							bounds.ldPoint = lst.get(0);
							bounds.ruPoint = lst.get(1);
							// Without a listener the corners are built but no request is sent, so
							// the search ends with no log.
							if(listener!=null){
								bounds = listener.onCovertBounds(bounds);
								//根据bounds再请求地址解析
								CldKPoiSearchAPI.CldRGeoParam param = new CldKPoiSearchAPI.CldRGeoParam();
								// The bounds returned by the listener, not the original corners,
								// feed the reverse-geocode request.
								param.lstOfPoint.add(bounds.ldPoint);
								param.lstOfPoint.add(bounds.ruPoint);
							    CldKPoiSearchAPI.getInstance().getRgeoInfoByBounds(param, new CldKPoiSearchAPI.ICldPointAddressListener() {
									
									@Override
									public void onResult(int errCode,Geo.RGeoResult result) {
										if(errCode!=0)
											return;
										List<Geo.RGeoItem> lstR = result.getResultsList();
										for(int i=0;i<lstR.size();i++){
											String strCity = lstR.get(i).getPcd().getCity();
											CldLog.e("pb", strCity);
										}
									}
								});
							}
						}else{
							CldLog.e("ols", "bounds lst size <2");
						}
						
					}else{
						CldLog.e("ols", "result is not location!");
					}
					
			}
		});

	}
	
	/**
	 * 测试筛选菜单
	 */
	public static void testMenuFilter(Search.FilterMenu rootMenu, Search.SearchParam.Builder param){
		List<Search.FilterMenu> lstFilterMenus = rootMenu.getSubMenusList();
		for(int i=0;i<lstFilterMenus.size();i++){
			// Only direct submenus with at least one parameter are added; deeper submenus are not
			// visited. The builder is logged after each addition.
			if(lstFilterMenus.get(i).getParamsCount()>0){
				CldSapKPoiSearch.addMenuParm(lstFilterMenus.get(i).getParamsList(), param, false);
				CldLog.e("fm", param.toString());
			}
			
		}
	}
	
}
