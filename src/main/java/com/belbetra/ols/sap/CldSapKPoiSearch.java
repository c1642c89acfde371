/*
 * Builds protobuf request bodies for the online POI search, suggestion, hot-query,
 * reverse-geocoding and geocoding services, and returns each one as a CldSapReturn holding the
 * endpoint URL and the serialized bytes; nothing is sent over the network here. Each public
 * builder fills a parameter message from its arguments and attaches the app string from the
 * environment singleton; all but geocode also attach the user id from the account singleton. Every
 * request based on SearchParam also gets the third-party data switch. All bytes pass through
 * getPBArray, which may also dump them to a file. Filter-menu selections arrive as key/value
 * pairs, which addMenuParm turns into sort, keyword, category, query type, range and field-filter
 * settings; addMenuKV walks a menu tree to feed it. Keyword and nearby searches keep their last
 * filter-menu builder in static fields, so a later call that carries menu pairs reuses and changes
 * that earlier builder instead of the one just filled from its own arguments.
 */
package com.belbetra.ols.sap;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldShapeCoords;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Common.KVPair;
import com.belbetra.ols.search.bean.Common.QueryDirection;
import com.belbetra.ols.search.bean.Common.QueryType;
import com.belbetra.ols.search.bean.Common.SortType;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.HotQuery;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Search.DetailLevel;
import com.belbetra.ols.search.bean.Search.SearchFrom;
import com.belbetra.ols.search.bean.Search.SearchParam;
import com.belbetra.ols.search.bean.Suggest;
import com.belbetra.ols.tools.CldSapReturn;
import com.google.protobuf.ByteString;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 功能说明:请求
 * </pre>
 */
public class CldSapKPoiSearch {
    
    
    /**
     * 是否使用百度数据
     * @param sBuilder
     */
    private static void openBaiduData( Search.SearchParam.Builder sBuilder){
        // The config switch is read on every call, so a change in CldKConfigAPI takes effect on
        // the next request built. No-correct mode is only ever turned on here; when the
        // environment flag is off, that field keeps the builder's default.
        sBuilder.setAllowThird(CldKConfigAPI.getInstance().isUseBaiduData());
        if(CldOlsEnv.getInstance().isSearchNoCorrect()){
            CldLog.d("ols","use no correct search mode!");
            sBuilder.setNoCorrect(true);
        }
    }
	
	/**
	 * 查询poi详细信息
	 * 
	 * @param poiid
	 *            poi ID
	 * @param searchFrom
	 *            查询来源标识
	 * @return
	 */
	public static CldSapReturn getPoiDetail(String poiid, SearchFrom searchFrom) {
		// Builds an ID lookup against the "poi" database: the POI id travels in the keyword field
		// and verbose detail is always requested. A null or empty id leaves the keyword unset
		// rather than failing, so the request still goes out as an ID query with no id. The
		// returned object carries only the URL and body.
		CldSapReturn errRes = new CldSapReturn();
			SearchParam.Builder sBuilder = SearchParam.newBuilder();
			sBuilder.setDb("poi");
			sBuilder.setQueryType(QueryType.ID_QUERY);
			if (!TextUtils.isEmpty(poiid)) {
				sBuilder.setKeyword(poiid);
			}
			sBuilder.setDetailLevel(DetailLevel.DETAIL_VERBOSE);
			sBuilder.setFrom(searchFrom);
			sBuilder.setUserid(getUserId());
			// getUserId and getAppParm read the account and environment singletons at call time,
			// so the request reflects whatever login and app state exist at that moment.
			sBuilder.setApp(getAppParm());
			
			//数据开关
			openBaiduData(sBuilder);
			
			SearchParam param = sBuilder.build();
			// All SearchParam requests in this class share the same "search" endpoint; only the
			// database name and query type set on the builder tell them apart.
			errRes.url = CldSapUtil.getNaviSvrSearch() + "search";
			// getPBArray returns null only if the charset lookup fails; in that case url is set
			// but bytePost is null.
			errRes.bytePost = getPBArray(param.toByteArray());
			CldLog.i("pb", "getPoiDetail\n" + errRes.url);
			CldLog.i("pb", "getPoiDetail\n");
			// The parameter log is written only in test builds: the method name goes into
			// param.txt under logParamPath with the flag true, followed by an empty entry with the
			// flag false.
			if (CldOlsEnv.getInstance().isTestVersion()) {
				CldLog.logToFile(logParamPath + "param.txt", "getPoiDetail", true);
				CldLog.logToFile(logParamPath + "param.txt", "", false);
			}
		return errRes;
	}

	/**
	 * Computed once at class initialisation from the app path known at that moment. Static
	 * initialisation runs before any method is called, so the path is ready even though it is
	 * declared below getPoiDetail. Later changes to the app path are not picked up.
	 */
	private static String logParamPath = CldOlsEnv.getInstance().getAppPath() + "/log/";

	/**
	 * 按K码检索
	 * @param kcode
	 * @param detailLevel
	 * @param searchFrom
	 * @return
	 */
	public static CldSapReturn searchByKcode(String kcode,
			Search.DetailLevel detailLevel, Search.SearchFrom searchFrom) {
		// Sends the K code as the keyword of a basic "poi" query; the detail level and source come
		// straight from the caller.
		CldSapReturn errRes = new CldSapReturn();
			Search.SearchParam.Builder sBuilder = Search.SearchParam.newBuilder();
			sBuilder.setDb("poi");
			sBuilder.setQueryType(Common.QueryType.BASIC_QUERY);
			if (!TextUtils.isEmpty(kcode)) {
				// Only the plain space character is removed, so grouped input is sent packed, e.g.
				// "12 34 56" becomes "123456"; tabs and other whitespace are kept.
				kcode=kcode.replace(" ", "");
				sBuilder.setKeyword(kcode);
			}
			sBuilder.setDetailLevel(detailLevel);
			sBuilder.setFrom(searchFrom);
			sBuilder.setUserid(getUserId());
			sBuilder.setApp(getAppParm());
			
			//数据开关
			openBaiduData(sBuilder);
			
			SearchParam param = sBuilder.build();
			errRes.url = CldSapUtil.getNaviSvrSearch() + "search";
			errRes.bytePost = getPBArray(param.toByteArray());
			CldLog.i("pb", "getInfoByKcode\n" + errRes.url);
			CldLog.i("pb", "getInfoByKcode\n");
			if (CldOlsEnv.getInstance().isTestVersion()) {
				CldLog.logToFile(logParamPath + "param.txt", "searchByKcode", true);
				CldLog.logToFile(logParamPath + "param.txt", "", false);
			}
		return errRes;
	}
	
	public static Search.SearchParam.Builder lastVaildKeyWordSearchParm=null;
	/**
	 * Holds the builder used by the most recent keyword search that carried filter-menu pairs. It
	 * is a live builder, not a built message, so each later menu call keeps changing the same
	 * object. It stays null until the first such call and nothing in this class clears it.
	 */
	public static Search.SearchParam.Builder lastUseKeyWordSearchParm=null;
	/**
	 * 关键字检索poi
	 * @param keyword
	 * @param categoryLst
	 * @param city
	 * @param ldPoint
	 * @param ruPoint
	 * @param start
	 * @param count
	 * @param detailLevel
	 * @param sortType
	 * @param searchFrom
	 * @param isRoteEnd
	 * @param is_horizontal
	 * @param lstOfKV
	 * @return
	 */
	public static CldSapReturn searchByKeyword( String keyword,List<String> categoryLst,String city,CldShapeCoords ldPoint,
			CldShapeCoords ruPoint,CldShapeCoords center, int start, int count, DetailLevel detailLevel,SortType sortType
			, SearchFrom searchFrom,boolean isRoteEnd,boolean is_horizontal,boolean noJump,boolean isAutoExpand
			,List<Common.KVPair> lstOfKV) {
		// Builds a basic "poi" query. The region comes from city when city is given; otherwise it
		// comes from the bounding box, but only when both corners are present. Paging, sort type,
		// detail level, routing-end flag and no-jump flag are always set from the arguments; the
		// center is set only when it is non-null.
		CldSapReturn errRes = new CldSapReturn();
			Search.SearchParam.Builder sBuilder = Search.SearchParam.newBuilder();
			sBuilder.setDb("poi");
			sBuilder.setQueryType(Common.QueryType.BASIC_QUERY);
			if (!TextUtils.isEmpty(keyword)) {
				sBuilder.setKeyword(keyword);
			}
			
			// Non-empty entries are joined with "|" and empty ones are skipped, e.g. ["food", "",
			// "hotel"] gives "food|hotel". A list holding only empty strings still sets an empty
			// category.
			if(categoryLst!=null&&categoryLst.size()>0){
			    String category="";
	            for(int i=0;i<categoryLst.size();i++){
	                if(!TextUtils.isEmpty(categoryLst.get(i))){
	                    if(TextUtils.isEmpty(category)){
	                        category=categoryLst.get(i);
	                    }else{
	                        category=category+"|"+categoryLst.get(i);
	                    }
	                    
	                }
	            }
			    sBuilder.setCategory(category);
			}
			
			sBuilder.setIsHorizontal(is_horizontal);
			sBuilder.setFrom(searchFrom);
			// City takes precedence: when city is non-empty, ldPoint and ruPoint are ignored even
			// if both are given.
			if (!TextUtils.isEmpty(city)) {
				sBuilder.setCity(city + "");
			} else if (ldPoint != null && ruPoint != null) {
			    Common.GeoPoint lPoint;
                Common.GeoPoint.Builder lBuilder = Common.GeoPoint.newBuilder();
                // The cast truncates toward zero, so any fractional part of the coordinate is
                // dropped, e.g. 123.9 is sent as 123.
                lBuilder.setX((int) ldPoint.getX());
                lBuilder.setY((int) ldPoint.getY());
                lPoint = lBuilder.build();

                Common.GeoPoint rPoint;
                Common.GeoPoint.Builder rBuilder = Common.GeoPoint.newBuilder();
                rBuilder.setX((int) ruPoint.getX());
                rBuilder.setY((int) ruPoint.getY());
                rPoint = rBuilder.build();
				// On a fresh builder these indexed inserts give bounds in the order [lower-left,
				// upper-right].
				sBuilder.addBounds(0, lPoint);
				sBuilder.addBounds(1, rPoint);
			}
			if(center!=null){
			    Common.GeoPoint centerP;
			    Common.GeoPoint.Builder cBuilder = Common.GeoPoint.newBuilder();
			    cBuilder.setX((int) center.getX());
			    cBuilder.setY((int) center.getY());
			    centerP = cBuilder.build();
			    sBuilder.setCenter(centerP);
			}
			sBuilder.setNoJump(noJump);
			sBuilder.setStart(start);
			sBuilder.setCount(count);
			// Only the sort type is set here; field and ascending keep their defaults unless menu
			// pairs set them later.
			Common.SortRule rule;
            Common.SortRule.Builder sortBuilder = Common.SortRule.newBuilder();
            sortBuilder.setType(sortType);
            rule = sortBuilder.build();
			sBuilder.setSortRule(rule);
			sBuilder.setDetailLevel(detailLevel);
			sBuilder.setUserid(getUserId());
			sBuilder.setIsRoutingEnd(isRoteEnd);
			
			//设置过菜单项时
			if(lstOfKV!=null&&lstOfKV.size()>0){
			    // When an earlier menu builder exists, it replaces the one just filled. The
			    // keyword, region, category, center, detail level and flags of this call are then
			    // dropped, and those of the earlier menu search are kept.
			    if(lastUseKeyWordSearchParm!=null){
			        sBuilder=lastUseKeyWordSearchParm;
	            }
			    // Paging is applied again because the builder may have just been swapped; start
			    // and count are the only arguments carried over onto a reused builder.
			    sBuilder.setStart(start);
                sBuilder.setCount(count);
			    addMenuParm(lstOfKV,sBuilder,isAutoExpand);
			    // The stored reference is the same object that is changed afterwards, so the
			    // source, app string and data switch set below also end up in the stored builder.
			    lastUseKeyWordSearchParm=sBuilder;
			    // Every menu-driven request reports FROM_FILTERMENU as its source, overriding the
			    // searchFrom argument.
			    sBuilder.setFrom(Search.SearchFrom.FROM_FILTERMENU);
			}
			// The app string is set after the possible swap, so a reused builder also carries the
			// current app string.
			sBuilder.setApp(getAppParm());
			
			//数据开关
			openBaiduData(sBuilder);
			
			SearchParam param = sBuilder.build();
			errRes.url = CldSapUtil.getNaviSvrSearch() + "search";
			errRes.bytePost = getPBArray(param.toByteArray());
			CldLog.i("pb", "searchByKeyword\n" + errRes.url);
			CldLog.i("pb", "searchByKeyword\n");
			if (CldOlsEnv.getInstance().isTestVersion()) {
				CldLog.logToFile(logParamPath + "param.txt", "searchByKeyword", true);
				CldLog.logToFile(logParamPath + "param.txt", "", false);
			}
		return errRes;
	}
	public static Search.SearchParam.Builder lastVaildNearSearchParm=null;
    /**
     * Plays the same role as lastUseKeyWordSearchParm, but for nearby searches. Because the two
     * fields are separate, a nearby menu call never picks up a keyword-search builder, and the
     * reverse holds too.
     */
    public static Search.SearchParam.Builder lastUseNearSearchParm=null;
	
	/**
	 * 周边搜索
	 * @param keyword
	 * @param distId
	 * @param categoryLst
	 * @param cPoint
	 * @param range
	 * @param start
	 * @param count
	 * @param detailLevel
	 * @param sortType
	 * @param lstOfKV
	 * @param searchFrom
	 * @return
	 */
	public static CldSapReturn searchNear(String keyword,String distId, List<String> categoryLst, CldShapeCoords cPoint
			, int range,int start,int count,DetailLevel detailLevel,SortType sortType,boolean isAutoExpand
			,List<Common.KVPair> lstOfKV,SearchFrom searchFrom) {
		// Builds an around query on "poi". distId is sent in the city field, range is left unset
		// when it is -1, and the center is set only when cPoint is non-null. When menu pairs are
		// passed, the stored lastUseNearSearchParm is reused exactly as in searchByKeyword.
		CldSapReturn errRes = new CldSapReturn();
			Search.SearchParam.Builder sBuilder = Search.SearchParam.newBuilder();
			sBuilder.setDb("poi");
			sBuilder.setQueryType(Common.QueryType.AROUND_QUERY);
			if (!TextUtils.isEmpty(keyword)) {
				sBuilder.setKeyword(keyword);
			}
			
			if(!TextUtils.isEmpty(distId)){
			    sBuilder.setCity(distId+"");
			}
			if(categoryLst!=null&&categoryLst.size()>0){
                String category="";
                for(int i=0;i<categoryLst.size();i++){
                    if(!TextUtils.isEmpty(categoryLst.get(i))){
                        if(TextUtils.isEmpty(category)){
                            category=categoryLst.get(i);
                        }else{
                            category=category+"|"+categoryLst.get(i);
                        }
                        
                    }
                }
                sBuilder.setCategory(category);
            }
			// -1 is the only value that means "not set"; any other value, including 0 or other
			// negative numbers, is sent as is.
			if(range!=-1){
			    sBuilder.setRange(range);
			}
			
			//中心点
			if(cPoint!=null){
			    Common.GeoPoint center;
			    Common.GeoPoint.Builder cBuilder = Common.GeoPoint.newBuilder();
			    cBuilder.setX((int) cPoint.getX());
			    cBuilder.setY((int) cPoint.getY());
			    center = cBuilder.build();
			    sBuilder.setCenter(center);
			}
			sBuilder.setStart(start);
			sBuilder.setCount(count);
			Common.SortRule rule;
            Common.SortRule.Builder sortBuilder = Common.SortRule.newBuilder();
            sortBuilder.setType(sortType);
            rule = sortBuilder.build();
            sBuilder.setSortRule(rule);
			sBuilder.setDetailLevel(detailLevel);
			sBuilder.setFrom(searchFrom);
			sBuilder.setUserid(getUserId());
			// Set before the possible swap below, so a reused builder keeps the app string it
			// received on the call that first stored it.
			sBuilder.setApp(getAppParm());
			
			//设置过菜单项时
            if(lstOfKV!=null&&lstOfKV.size()>0){
                // Swapping discards this call's keyword, city, category, center, sort, detail
                // level and source in favour of the earlier menu builder's values.
                if(lastUseNearSearchParm!=null){
                    sBuilder=lastUseNearSearchParm;
                }
                sBuilder.setStart(start);
                sBuilder.setCount(count);
                addMenuParm(lstOfKV,sBuilder,isAutoExpand);
                lastUseNearSearchParm=sBuilder;
                // The source is forced to FROM_FILTERMENU after the builder is stored, and since
                // the stored reference is the same object, the stored builder carries this source
                // too.
                sBuilder.setFrom(Search.SearchFrom.FROM_FILTERMENU);
            }
			
			//数据开关
			openBaiduData(sBuilder);
			
			SearchParam param = sBuilder.build();
			errRes.url = CldSapUtil.getNaviSvrSearch() + "search";
			errRes.bytePost = getPBArray(param.toByteArray());
			CldLog.i("pb", "searchNear\n" + errRes.url);
			CldLog.i("pb", "searchNear\n");
			if (CldOlsEnv.getInstance().isTestVersion()) {
				CldLog.logToFile(logParamPath + "param.txt", "searchNear", true);
				CldLog.logToFile(logParamPath + "param.txt", "", false);
			}
		return errRes;
	}
	
	/**
	 * Holds one "key:value" piece parsed from a menu string; both fields start as empty strings
	 * and are never null.
	 */
	public static class KeyValue{
	    String key="";
	    String value="";
	}
	
	/**
	 * Splits a comma-separated list of key:value pieces and keeps only the well-formed ones, e.g.
	 * "type:X,bad,ascending:true" yields two entries and drops "bad". A null or empty target gives
	 * an empty list, never null, so callers can loop over the result without checking.
	 */
	private static List<KeyValue> getValueDevLst(String target){
	    List<KeyValue> lst=new ArrayList<KeyValue>();
	    if(TextUtils.isEmpty(target)){
	        return lst;
	    }
	    // Pieces are split on commas only; spaces around a piece stay part of its key or value.
	    String[] pairs=target.split(",");
	    if(pairs!=null&&pairs.length>0){
	        for(int i=0;i<pairs.length;i++){
	            KeyValue kv=getValueDev(pairs[i]);
	            if(kv!=null){
	                CldLog.d("ols_search",kv.key+":"+kv.value);
	                lst.add(kv);
	            }
	        }
	        return lst;
	    }else{
	        return lst;
	    }
	    
	    
	}
	
	/**
	 * Turns a filter string into one KVPair built from the values of its first two well-formed
	 * pieces; the keys of those pieces are ignored. "k:brand,v:abc" gives key "brand" and value
	 * "abc", and any pieces beyond the second are ignored. Returns null when target is empty or
	 * when fewer than two pieces parse.
	 */
	private static Common.KVPair getValueDevSubLst(String target){
        List<KeyValue> lst=new ArrayList<KeyValue>();
        if(TextUtils.isEmpty(target)){
            return null;
        }
        String[] pairs=target.split(",");
        if(pairs!=null&&pairs.length>0){
            for(int i=0;i<pairs.length;i++){
                KeyValue kv=getValueDev(pairs[i]);
                if(kv!=null){
                    CldLog.d("ols_search",kv.key+":"+kv.value);
                    lst.add(kv);
                }
            }
            if(lst.size()<=1){
                return null;
            }
            KVPair.Builder sBuilder = KVPair.newBuilder();
            sBuilder.setKey(lst.get(0).value);
            // The value is stored as UTF-8 bytes; addMenuParm decodes it back with toStringUtf8
            // before testing whether it is empty.
            sBuilder.setValue(ByteString.copyFromUtf8(TextUtils.isEmpty(lst.get(1).value)?"":lst.get(1).value));
            return sBuilder.build();
        }else{
            return null;
        }
        
        
    }
	
	/**
	 * Splits on ":" and keeps the first two parts; extra parts are dropped, so "a:b:c" gives key
	 * "a" and value "b". String.split removes trailing empty strings, so "a:" yields a single part
	 * and returns null, while ":b" gives an empty key with value "b".
	 */
	private static KeyValue getValueDev(String target){
	    if(TextUtils.isEmpty(target)){
	        return null;
	    }
	    String[] parts=target.split(":");
	    if(parts!=null&&parts.length>=2){
	        if(parts[0]!=null&&parts[1]!=null){
	            KeyValue res=new KeyValue();
	            res.key=parts[0];
	            res.value=parts[1];
	            CldLog.d("ols_search",parts[0]+","+parts[1]);
	            return res;
	        }else{
	            return null;
	        }
	    }else{
	        return null;
	    }
	}

	/**
     * 把菜单选项添加至参数
     */
    public static void addMenuKV(Search.FilterMenu fm,Search.SearchParam.Builder sBuilder){
        // Walks the menu tree depth first. An item with sub-menus is descended into, and its own
        // checked flag and params are not looked at. A leaf that is checked and has params is
        // applied through addMenuParm with auto-expand off. Leaves are applied in list order, so
        // when two checked leaves set the same key, the later one wins. A null menu or builder
        // does nothing.
        if(fm==null||sBuilder==null){
            return;
        }
        List<Search.FilterMenu> subFm=fm.getSubMenusList();
        for(int i=0;i<subFm.size();i++){
            if(subFm.get(i).getSubMenusCount()>0){
                addMenuKV(subFm.get(i), sBuilder);
            }else if(subFm.get(i).getChecked()&&subFm.get(i).getParamsCount()>0){
                CldLog.d("ols_fm","get checked item");
                addMenuParm(subFm.get(i).getParamsList(),sBuilder,false);
            }
        }
    }
    
    /**
     * 把菜单参数填入至真正搜索参数
     * @param lstOfKV
     * @param builder
     * @return  void
     */
    public static void addMenuParm(List<Common.KVPair> lstOfKV,SearchParam.Builder builder
            ,boolean isAutoExpand){
	    // Applies each pair to the builder according to its key. The keys sort, keyword, category,
	    // query_type, range and filter are handled; any other key is skipped, as are null pairs
	    // and empty keys. Pairs are applied in order, so a later pair for the same key overrides
	    // an earlier one. A null or empty list returns here, before the auto-expand step at the
	    // end, so range is then left untouched.
	    if(lstOfKV==null||lstOfKV.size()<=0||builder==null){
	        return;
	    }
	    for(int i=0;i<lstOfKV.size();i++){
	        if(lstOfKV.get(i)!=null){
                String key=lstOfKV.get(i).getKey();
                // The value arrives as a ByteString and is decoded as UTF-8 for every key.
                String value=lstOfKV.get(i).getValue().toStringUtf8();

                if(TextUtils.isEmpty(key)){
                    continue;
                }
                //sort
                if("sort".equals(key)){
                    // The sort rule is cleared first, so fields not named in this pair fall back
                    // to their defaults; e.g. "ascending:true" alone leaves a rule with only
                    // ascending set, dropping any earlier type.
                    builder.clearSortRule();
                    List<KeyValue> lstOfK=getValueDevLst(value);
                    for(int j=0;j<lstOfK.size();j++){
                        KeyValue kv=lstOfK.get(j);
                        if("type".equals(kv.key)){
                            // Java enum valueOf matches the constant name exactly and throws
                            // IllegalArgumentException for any other text. That exception is not
                            // caught here, so it leaves the search call.
                            Common.SortType sType=Common.SortType.valueOf(kv.value);
                            // getSortRuleBuilder edits the builder's own nested rule, so each
                            // sub-key adds to what the earlier ones set; the setSortRule that
                            // follows puts back the same values.
                            Common.SortRule.Builder sortBuilder = builder.getSortRuleBuilder();
                            sortBuilder.setType(sType);
                            Common.SortRule rule=sortBuilder.build();
                            builder.setSortRule(rule);
                        }else if("field".equals(kv.key)){
                            Common.SortRule.Builder sortBuilder = builder.getSortRuleBuilder();
                            sortBuilder.setField(kv.value);
                            Common.SortRule rule=sortBuilder.build();
                            builder.setSortRule(rule);
                        }else if("ascending".equals(kv.key)){
                            // Only the exact strings "true" and "false" change the order; any
                            // other text leaves it as it was.
                            if("true".equals(kv.value)){
                                Common.SortRule.Builder sortBuilder = builder.getSortRuleBuilder();
                                sortBuilder.setAscending(true);
                                Common.SortRule rule=sortBuilder.build();
                                builder.setSortRule(rule);
                            }else if("false".equals(kv.value)){
                                Common.SortRule.Builder sortBuilder = builder.getSortRuleBuilder();
                                sortBuilder.setAscending(false);
                                Common.SortRule rule=sortBuilder.build();
                                builder.setSortRule(rule);
                            }
                            
                        }
                    }
                }else if("keyword".equals(key)){
                    builder.setKeyword(value);
                }else if("category".equals(key)){
                    builder.setCategory(value);
                }else if("query_type".equals(key)){
                    // Uses the same valueOf rule as the sort type: an unknown name throws
                    // IllegalArgumentException and is not caught.
                    builder.setQueryType(Common.QueryType.valueOf(value));
                }else if("range".equals(key)){
                    try{
                        // A non-numeric value throws NumberFormatException, which is swallowed, so
                        // range keeps its previous value.
                        int range=Integer.parseInt(value);
                        // With auto-expand on, any number supplied here is replaced with 0.
                        if(isAutoExpand){
                            range=0;
                        }
                        builder.setRange(range);
                    }catch(Exception e){
                        
                    }
                }else if("filter".equals(key)){
                    // An empty filter value clears every field filter.
                    if(TextUtils.isEmpty(value)){
                        builder.clearFieldFilters();
                        continue;
                    }
                    // A filter string with fewer than two parseable pieces yields null, and the
                    // pair is then ignored.
                    KVPair kv=getValueDevSubLst(value);
                    if(kv!=null){
                        // With no filters yet, a non-empty filter is simply added.
                        if(builder.getFieldFiltersCount()<=0){
                            if(!TextUtils.isEmpty(kv.getValue().toStringUtf8())){
                                builder.addFieldFilters(kv);
                            }
                            continue;
                        }
                        // Looks for an existing filter with the same key; only the first match is
                        // used. strEqueal treats empty keys as never equal, so a filter with an
                        // empty key is always added as a new entry rather than matched.
                        boolean isInLst=false;
                        int index=0;
                        for(int j=0;j<builder.getFieldFiltersCount();j++){
                            if(strEqueal(builder.getFieldFiltersBuilderList().get(j).getKey(), kv.getKey())){
                                isInLst=true;
                                index=j;
                                break;
                            }
                        }
                        // A match is replaced in place, keeping its position, e.g. existing
                        // [brand=abc] plus incoming brand=xyz gives [brand=xyz]; an empty incoming
                        // value removes that filter instead.
                        if(isInLst){
                            if(!TextUtils.isEmpty(kv.getValue().toStringUtf8())){
                                builder.setFieldFilters(index, kv);
                            }else{
                                builder.removeFieldFilters(index);
                            }
                        }else{
                            if(!TextUtils.isEmpty(kv.getValue().toStringUtf8())){
                                builder.addFieldFilters(kv);
                            }
                        }
                        
                    }
                }
	        }
	    }
	    
	    // Applied after the loop, so auto-expand sets range to 0 even when no range pair was
	    // present.
	    if(isAutoExpand){
	        builder.setRange(0);
	    }
	}
	
	/**
	 * Case-sensitive equality that returns false when either side is null or empty, so two empty
	 * strings do not count as equal.
	 */
	private static boolean strEqueal(String a,String b){
	    if(TextUtils.isEmpty(a)||TextUtils.isEmpty(b)){
	        return false;
	    }else{
	        if(a.equals(b)){
	            return true;
	        }else{
	            return false;
	        }
	    }
	}
	
	/**
	 * 范围搜索
	 * @param keyword
	 * @param baseP
	 * @param lstP
	 * @param start
	 * @param count
	 * @param detailLevel
	 * @param sortType
	 * @param searchFrom
	 * @return
	 */
	public static CldSapReturn searchArea(String keyword,CldShapeCoords baseP,List<CldShapeCoords> lstP, int start,int count
			,List<String> categoryLst,DetailLevel detailLevel,SortType sortType, SearchFrom searchFrom) {
		// Builds a polygon query on "poi". The shape is sent as a base point plus per-vertex
		// coordinate differences. Paging, sort type, detail level and source are always set from
		// the arguments.
		CldSapReturn errRes = new CldSapReturn();
			Search.SearchParam.Builder sBuilder = Search.SearchParam.newBuilder();
			sBuilder.setDb("poi");
			sBuilder.setQueryType(Common.QueryType.POLYGON_QUERY);
			if (!TextUtils.isEmpty(keyword)) {
				sBuilder.setKeyword(keyword);
			}
			// Uses the same "|" join as the other builders, written with the conditional operator:
			// empty entries are skipped.
			if(categoryLst!=null&&categoryLst.size()>0){
			    String category="";
			    for(int i=0;i<categoryLst.size();i++){
			        if(!TextUtils.isEmpty(categoryLst.get(i))){
			            category=TextUtils.isEmpty(category)?categoryLst.get(i):category+"|"+categoryLst.get(i);
			        }
			    }
			    sBuilder.setCategory(category);
			}
			// The shape is built only when baseP is present and lstP is non-empty; otherwise no
			// shape is sent at all.
			if(baseP!=null&&lstP!=null&&lstP.size()>0){
			    Common.GeoPoint base;
			    Common.GeoPoint.Builder bBuilder = Common.GeoPoint.newBuilder();
			    // The base uses baseP's own X and Y truncated to int, without the toLongLatitude
			    // conversion applied to the list points.
			    bBuilder.setX((int) baseP.getX());
			    bBuilder.setY((int) baseP.getY());
			    base=bBuilder.build();
			    Common.GeoShape shape;
			    Common.GeoShape.Builder shapeBuilder = Common.GeoShape.newBuilder();
			    shapeBuilder.setBase(base);
			    // The loop starts at index 1, so lstP[0] never appears as a difference. The first
			    // difference is measured against the base and each later one against the previous
			    // list point. Example: base (100,200) with converted lstP[1] (105,210) and lstP[2]
			    // (108,205) gives xDiff [5,3] and yDiff [10,-5].
			    for(int i=1;i<lstP.size();i++){
			        //相对前一点的坐标差
			        if(i==1){
			            
			            if(CldShapeCoords.toLongLatitude(lstP.get(i))!=null){
			                int disX=(int) (CldShapeCoords.toLongLatitude(lstP.get(i)).getX()-base.getX());
	                        int disY=(int) (CldShapeCoords.toLongLatitude(lstP.get(i)).getY()-base.getY());
	                        shapeBuilder.addXDiff(disX);
	                        shapeBuilder.addYDiff(disY);
			            }
			        }else{
			            // A null conversion skips this vertex, and also the next one, because each
			            // later step needs both the current and the previous point. The X and Y
			            // lists always stay the same length.
			            if(CldShapeCoords.toLongLatitude(lstP.get(i))!=null&&(CldShapeCoords.toLongLatitude(lstP.get(i-1))!=null)){
			                // The previous point is truncated to int before the subtraction and
			                // the result is truncated again, e.g. 108.7 − (int)105.9 = 3.7, which
			                // is sent as 3.
			                int disX=(int) (CldShapeCoords.toLongLatitude(lstP.get(i)).getX()-(int)CldShapeCoords.toLongLatitude(lstP.get(i-1)).getX());
			                int disY=(int) (CldShapeCoords.toLongLatitude(lstP.get(i)).getY()-(int)CldShapeCoords.toLongLatitude(lstP.get(i-1)).getY());
			                shapeBuilder.addXDiff(disX);
			                shapeBuilder.addYDiff(disY);
			            }
			        }
	                
	            }
			    shape=shapeBuilder.build();
			    sBuilder.setShape(shape);
			}
			sBuilder.setStart(start);
			sBuilder.setCount(count);
			Common.SortRule rule;
            Common.SortRule.Builder sortBuilder = Common.SortRule.newBuilder();
            sortBuilder.setType(sortType);
            rule = sortBuilder.build();
			sBuilder.setSortRule(rule);
			sBuilder.setDetailLevel(detailLevel);
			sBuilder.setFrom(searchFrom);
			sBuilder.setUserid(getUserId());
			sBuilder.setApp(getAppParm());
			
			//数据开关
			openBaiduData(sBuilder);
			
			SearchParam param = sBuilder.build();
			errRes.url = CldSapUtil.getNaviSvrSearch() + "search";
			errRes.bytePost = getPBArray(param.toByteArray());
			CldLog.i("pb", "searchArea\n" + errRes.url);
			CldLog.i("pb", "searchArea\n");
			if (CldOlsEnv.getInstance().isTestVersion()) {
				CldLog.logToFile(logParamPath + "param.txt", "searchArea", true);
				CldLog.logToFile(logParamPath + "param.txt", "", false);
			}
		return errRes;
	}
	
	/**
	 * 查询公交站
	 * @param keyword
	 * @param city
	 * @param ldPoint
	 * @param ruPoint
	 * @param center
	 * @param start
	 * @param count
	 * @return
	 */
	public static CldSapReturn searchBusInfor(String keyword,String city, CldShapeCoords ldPoint,
            CldShapeCoords ruPoint,CldShapeCoords center, int start,int count
            ,SortType sortType, SearchFrom searchFrom) {
	    // Builds a basic query on the "bus" database, with city preferred over the bounds as in
	    // searchByKeyword. center is required: it is read without a null check, so null throws
	    // NullPointerException. No detail level is set.
	    CldSapReturn errRes = new CldSapReturn();
        Search.SearchParam.Builder sBuilder = Search.SearchParam.newBuilder();
        sBuilder.setDb("bus");
        sBuilder.setQueryType(Common.QueryType.BASIC_QUERY);
        if (!TextUtils.isEmpty(keyword)) {
            sBuilder.setKeyword(keyword);
        }
        
        if (!TextUtils.isEmpty(city)) {
            sBuilder.setCity(city+"");
        } else if (ldPoint != null && ruPoint != null) {
            Common.GeoPoint lPoint;
            Common.GeoPoint.Builder lBuilder = Common.GeoPoint.newBuilder();
            lBuilder.setX((int) ldPoint.getX());
            lBuilder.setY((int) ldPoint.getY());
            lPoint = lBuilder.build();

            Common.GeoPoint rPoint;
            Common.GeoPoint.Builder rBuilder = Common.GeoPoint.newBuilder();
            rBuilder.setX((int) ruPoint.getX());
            rBuilder.setY((int) ruPoint.getY());
            rPoint = rBuilder.build();
            sBuilder.addBounds(0, lPoint);
            sBuilder.addBounds(1, rPoint);
        }
        Common.GeoPoint centerP;
        Common.GeoPoint.Builder cBuilder = Common.GeoPoint.newBuilder();
        cBuilder.setX((int) center.getX());
        cBuilder.setY((int) center.getY());
        centerP = cBuilder.build();
        sBuilder.setCenter(centerP);
        sBuilder.setStart(start);
        sBuilder.setCount(count);
        Common.SortRule rule;
        Common.SortRule.Builder sortBuilder = Common.SortRule.newBuilder();
        sortBuilder.setType(sortType);
        rule = sortBuilder.build();
        sBuilder.setSortRule(rule);
        sBuilder.setFrom(searchFrom);
        sBuilder.setUserid(getUserId());
        sBuilder.setApp(getAppParm());
        
      //数据开关
        openBaiduData(sBuilder);
        
        SearchParam param = sBuilder.build();
        errRes.url = CldSapUtil.getNaviSvrSearch() + "search";
        errRes.bytePost = getPBArray(param.toByteArray());
        CldLog.i("pb", "searchBusInfor\n" + errRes.url);
        CldLog.i("pb", "searchBusInfor\n");
        if (CldOlsEnv.getInstance().isTestVersion()) {
            CldLog.logToFile(logParamPath + "param.txt", "searchBusInfor", true);
            CldLog.logToFile(logParamPath + "param.txt", "", false);
        }
        return errRes;
    }
	
	/**
	 * 查询公交线路
	 * @param poiid
	 * @param searchFrom
	 * @return
	 */
	public static CldSapReturn getBusLineDetail(String poiid, SearchFrom searchFrom) {
        // Builds an ID lookup on the "busline" database in the same form as getPoiDetail: the line
        // id goes in the keyword and verbose detail is requested.
        CldSapReturn errRes = new CldSapReturn();
        SearchParam.Builder sBuilder = SearchParam.newBuilder();
        sBuilder.setDb("busline");
        sBuilder.setQueryType(QueryType.ID_QUERY);
        if (!TextUtils.isEmpty(poiid)) {
            sBuilder.setKeyword(poiid);
        }
        
        sBuilder.setDetailLevel(DetailLevel.DETAIL_VERBOSE);
        sBuilder.setFrom(searchFrom);
        sBuilder.setUserid(getUserId());
        sBuilder.setApp(getAppParm());
      //数据开关
        openBaiduData(sBuilder);
        
        SearchParam param = sBuilder.build();
        errRes.url = CldSapUtil.getNaviSvrSearch() + "search";
        errRes.bytePost = getPBArray(param.toByteArray());
        CldLog.i("pb", "getPoiDetail\n" + errRes.url);
        CldLog.i("pb", "getPoiDetail\n");
        if (CldOlsEnv.getInstance().isTestVersion()) {
            CldLog.logToFile(logParamPath + "param.txt", "getBusLineDetail", true);
            CldLog.logToFile(logParamPath + "param.txt", "", false);
        }
    return errRes;
}
	
	/**
	 * pb线检索
	 */
	public static CldSapReturn searchLine(String keyword,List<String> categoryLst
			,CldShapeCoords baseP,List<CldShapeCoords> lstP,
			int range,int start,int count,DetailLevel detailLevel,SortType sortType
			,SearchFrom searchFrom,QueryDirection queryDirection
			,CldShapeCoords center) {
		// Builds a line-buffer query on "poi" from a base point and the vertex differences of
		// lstP, computed exactly as in searchArea. The center is optional. Range, start and count
		// use -1 to mean "leave unset".
		CldSapReturn errRes = new CldSapReturn();
			Search.SearchParam.Builder sBuilder = Search.SearchParam.newBuilder();
			sBuilder.setDb("poi");
			sBuilder.setQueryType(Common.QueryType.LINE_BUFFER_QUERY);
			if (!TextUtils.isEmpty(keyword)) {
				sBuilder.setKeyword(keyword);
			}
			
			if(categoryLst!=null&&categoryLst.size()>0){
	            String category="";
	            for(int i=0;i<categoryLst.size();i++){
	                if(!TextUtils.isEmpty(categoryLst.get(i))){
	                    if(TextUtils.isEmpty(category)){
	                        category=categoryLst.get(i);
	                    }else{
	                        category=category+"|"+categoryLst.get(i);
	                    }
	                    
	                }
	            }
	            sBuilder.setCategory(category);
	        }
		     
			if(center!=null){
                Common.GeoPoint centerP;
                Common.GeoPoint.Builder cBuilder = Common.GeoPoint.newBuilder();
                cBuilder.setX((int) center.getX());
                cBuilder.setY((int) center.getY());
                centerP = cBuilder.build();
                sBuilder.setCenter(centerP);
            }
			
			if(baseP!=null&&lstP!=null&&lstP.size()>0){
                Common.GeoPoint base;
                Common.GeoPoint.Builder bBuilder = Common.GeoPoint.newBuilder();
                bBuilder.setX((int) baseP.getX());
                bBuilder.setY((int) baseP.getY());
                base=bBuilder.build();
                Common.GeoShape shape;
                Common.GeoShape.Builder shapeBuilder = Common.GeoShape.newBuilder();
                shapeBuilder.setBase(base);
                for(int i=1;i<lstP.size();i++){
                    //相对前一点的坐标差
                    if(i==1){
                        if(CldShapeCoords.toLongLatitude(lstP.get(i))!=null){
                            int disX=(int) (CldShapeCoords.toLongLatitude(lstP.get(i)).getX()-base.getX());
                            int disY=(int) (CldShapeCoords.toLongLatitude(lstP.get(i)).getY()-base.getY());
                            shapeBuilder.addXDiff(disX);
                            shapeBuilder.addYDiff(disY);
                        }
                    }else{
                        if(CldShapeCoords.toLongLatitude(lstP.get(i))!=null&&(CldShapeCoords.toLongLatitude(lstP.get(i-1))!=null)){
                            int disX=(int) (CldShapeCoords.toLongLatitude(lstP.get(i)).getX()-(int)CldShapeCoords.toLongLatitude(lstP.get(i-1)).getX());
                            int disY=(int) (CldShapeCoords.toLongLatitude(lstP.get(i)).getY()-(int)CldShapeCoords.toLongLatitude(lstP.get(i-1)).getY());
                            shapeBuilder.addXDiff(disX);
                            shapeBuilder.addYDiff(disY);
                        }
                    }
                    
                }
                shape=shapeBuilder.build();
                sBuilder.setShape(shape);
            }
			if(range!=-1){
			    sBuilder.setRange(range);
			}
			
			// -1 leaves start at the builder default; 0 is sent as a real value.
			if(start!=-1){
			    sBuilder.setStart(start);
			}
			if(count!=-1){
			    sBuilder.setCount(count);
			}
			Common.SortRule rule;
            Common.SortRule.Builder sortBuilder = Common.SortRule.newBuilder();
            sortBuilder.setType(sortType);
            rule = sortBuilder.build();
            sBuilder.setSortRule(rule);
			sBuilder.setDetailLevel(detailLevel);
			sBuilder.setFrom(searchFrom);
			sBuilder.setUserid(getUserId());
			sBuilder.setApp(getAppParm());
			// Generated protobuf setters throw NullPointerException on null, so queryDirection,
			// like sortType and detailLevel above, must not be null.
			sBuilder.setDir(queryDirection);
			//数据开关
			openBaiduData(sBuilder);
			
			SearchParam param = sBuilder.build();
			errRes.url = CldSapUtil.getNaviSvrSearch() + "search";
			errRes.bytePost = getPBArray(param.toByteArray());
			CldLog.i("pb", "searchLine\n" + errRes.url);
			CldLog.i("pb", "searchLine\n");
			if (CldOlsEnv.getInstance().isTestVersion()) {
				CldLog.logToFile(logParamPath + "param.txt", "searchLine", true);
				CldLog.logToFile(logParamPath + "param.txt", "", false);
			}
		return errRes;
	}
	
	/**
	 * 根据中心点获取推荐的POI
	 *
	 * @param keyword
	 * @param centerP
	 * @param start
	 * @param count
	 * @param searchFrom
	 * @return CldSapReturn
	 */
	public static CldSapReturn getRecommendPoi(String keyword,CldShapeCoords centerP, int start,int count
			,SearchFrom searchFrom) {
		// Builds a recommendation query around a center point. centerP is required because it is
		// read without a null check. No sort rule or detail level is set.
		CldSapReturn errRes = new CldSapReturn();
		Search.SearchParam.Builder sBuilder = Search.SearchParam.newBuilder();
		sBuilder.setDb("poi");
		sBuilder.setQueryType(Common.QueryType.POI_RECOMMEND);
		if (!TextUtils.isEmpty(keyword)) {
			sBuilder.setKeyword(keyword);
		}
		Common.GeoPoint cPoint;
		Common.GeoPoint.Builder cBuilder = Common.GeoPoint.newBuilder();
		cBuilder.setX((int) centerP.getX());
		cBuilder.setY((int) centerP.getY());
		cPoint = cBuilder.build();
		sBuilder.setCenter(cPoint);
		sBuilder.setStart(start);
		sBuilder.setCount(count);
		sBuilder.setFrom(searchFrom);
		sBuilder.setUserid(getUserId());
		sBuilder.setApp(getAppParm());
		
		//数据开关
		openBaiduData(sBuilder);
				
		SearchParam param = sBuilder.build();
		errRes.url = CldSapUtil.getNaviSvrSearch() + "search";
		errRes.bytePost = getPBArray(param.toByteArray());
		CldLog.i("pb", "getRecommendPoi\n" + errRes.url);
		CldLog.i("pb", "getRecommendPoi\n");
		if (CldOlsEnv.getInstance().isTestVersion()) {
			CldLog.logToFile(logParamPath + "param.txt", "getRecommendPoi", true);
			CldLog.logToFile(logParamPath + "param.txt", "", false);
		}
		return errRes;
	}

	/**
	 * 获取输入联想词
	 * 
	 * @param keyword
	 *            关键字
	 * @param distId
	 *            城市adcode
	 * @param ldPoint
	 *            左下点(distId无效时使用)
	 * @param ruPoint
	 *            右上点(distId无效时使用)
	 * @param centerP
	 *            中心点
	 * @return
	 */
	public static CldSapReturn getInputSuggest(String keyword, int distId,
			CldShapeCoords ldPoint, CldShapeCoords ruPoint, CldShapeCoords centerP) {
		// Builds a request for the "suggest" endpoint. No database is set here, whereas the bus
		// variant sets "bus". Suggest requests do not get the third-party data switch.
		CldSapReturn errRes = new CldSapReturn();
		Suggest.SuggestParam.Builder sBuilder = Suggest.SuggestParam.newBuilder();
		if (!TextUtils.isEmpty(keyword)) {
			sBuilder.setKeyword(keyword);
		}
		// A distId above 0 is sent as the adcode and the bounds are ignored. 0 or a negative value
		// falls back to the box when both corners exist; with no corners either, no region is
		// sent.
		if (distId > 0) {
			sBuilder.setAdcode(distId);
		} else if (ldPoint != null && ruPoint != null) {
		    Common.GeoPoint lPoint;
            Common.GeoPoint.Builder lBuilder = Common.GeoPoint.newBuilder();
            lBuilder.setX((int) ldPoint.getX());
            lBuilder.setY((int) ldPoint.getY());
            lPoint = lBuilder.build();

            Common.GeoPoint rPoint;
            Common.GeoPoint.Builder rBuilder = Common.GeoPoint.newBuilder();
            rBuilder.setX((int) ruPoint.getX());
            rBuilder.setY((int) ruPoint.getY());
            rPoint = rBuilder.build();
			sBuilder.addBounds(0, lPoint);
			sBuilder.addBounds(1, rPoint);
		}
		if (centerP != null) {
		    Common.GeoPoint cP;
		    Common.GeoPoint.Builder cBuilder = Common.GeoPoint.newBuilder();
			cBuilder.setX((int) centerP.getX());
			cBuilder.setY((int) centerP.getY());
			cP = cBuilder.build();
			sBuilder.setCenter(cP);
		}
		sBuilder.setUserid(getUserId());
		sBuilder.setApp(getAppParm());
		Suggest.SuggestParam param = sBuilder.build();
		errRes.url = CldSapUtil.getNaviSvrSearch() + "suggest";
		errRes.bytePost = getPBArray(param.toByteArray());
		CldLog.i("pb", "getInputSuggest\n" + errRes.url);
		CldLog.i("pb", "getInputSuggest\n");
		if (CldOlsEnv.getInstance().isTestVersion()) {
			CldLog.logToFile(logParamPath + "param.txt", "getInputSuggest", true);
			CldLog.logToFile(logParamPath + "param.txt", "", false);
		}
		return errRes;
	}

	/**
     * 获取公交输入联想词
     * 
     * @param keyword
     *            关键字
     * @param distId
     *            城市adcode
     * @param ldPoint
     *            左下点(distId无效时使用)
     * @param ruPoint
     *            右上点(distId无效时使用)
     * @param centerP
     *            中心点
     * @return
     */
	public static CldSapReturn getInputSuggestBus(String keyword, int distId,
            CldShapeCoords ldPoint, CldShapeCoords ruPoint, CldShapeCoords centerP) {
        // Builds the same request as getInputSuggest, except that the database is set to "bus"
        // before any other field.
        CldSapReturn errRes = new CldSapReturn();
        Suggest.SuggestParam.Builder sBuilder = Suggest.SuggestParam.newBuilder();
        sBuilder.setDb("bus");
        if (!TextUtils.isEmpty(keyword)) {
            sBuilder.setKeyword(keyword);
        }
        if (distId > 0) {
            sBuilder.setAdcode(distId);
        } else if (ldPoint != null && ruPoint != null) {
            Common.GeoPoint lPoint;
            Common.GeoPoint.Builder lBuilder = Common.GeoPoint.newBuilder();
            lBuilder.setX((int) ldPoint.getX());
            lBuilder.setY((int) ldPoint.getY());
            lPoint = lBuilder.build();

            Common.GeoPoint rPoint;
            Common.GeoPoint.Builder rBuilder = Common.GeoPoint.newBuilder();
            rBuilder.setX((int) ruPoint.getX());
            rBuilder.setY((int) ruPoint.getY());
            rPoint = rBuilder.build();
            sBuilder.addBounds(0, lPoint);
            sBuilder.addBounds(1, rPoint);
        }
        if (centerP != null) {
            Common.GeoPoint cP;
            Common.GeoPoint.Builder cBuilder = Common.GeoPoint.newBuilder();
            cBuilder.setX((int) centerP.getX());
            cBuilder.setY((int) centerP.getY());
            cP = cBuilder.build();
            sBuilder.setCenter(cP);
        }
        sBuilder.setUserid(getUserId());
        sBuilder.setApp(getAppParm());
        Suggest.SuggestParam param = sBuilder.build();
        errRes.url = CldSapUtil.getNaviSvrSearch() + "suggest";
        errRes.bytePost = getPBArray(param.toByteArray());
        CldLog.i("pb", "getInputSuggestBus\n" + errRes.url);
        CldLog.i("pb", "getInputSuggestBus\n");
        if (CldOlsEnv.getInstance().isTestVersion()) {
            CldLog.logToFile(logParamPath + "param.txt", "getInputSuggestBus", true);
            CldLog.logToFile(logParamPath + "param.txt", "", false);
        }
        return errRes;
    }

	/**
	 * 获取热点搜索词
	 * @param centerP
	 * @return
	 */
	public static CldSapReturn getNearHotQuery(CldShapeCoords centerP,int count,boolean isCategory) {
			// Builds a hot-query request for the "hot_query" endpoint around centerP, which must
			// be non-null because it is read without a check. count and isCategory are passed
			// through unchanged.
			CldSapReturn errRes = new CldSapReturn();
			HotQuery.HotQueryParam.Builder sBuilder = HotQuery.HotQueryParam.newBuilder();
			Common.GeoPoint cP;
			Common.GeoPoint.Builder cBuilder = Common.GeoPoint.newBuilder();
			cBuilder.setX((int) centerP.getX());
			cBuilder.setY((int) centerP.getY());
			cP = cBuilder.build();
			sBuilder.setP(cP);
			sBuilder.setCount(count);
			sBuilder.setIsCategory(isCategory);
			sBuilder.setUserid(getUserId());
			sBuilder.setApp(getAppParm());
			HotQuery.HotQueryParam param = sBuilder.build();
			errRes.url = CldSapUtil.getNaviSvrSearch() + "hot_query";
			errRes.bytePost = getPBArray(param.toByteArray());
			CldLog.i("pb", "getNearHotQuery\n" + errRes.url);
			CldLog.i("pb", "getNearHotQuery\n");
			if (CldOlsEnv.getInstance().isTestVersion()) {
				CldLog.logToFile(logParamPath + "param.txt", "getPoiDetail", true);
				CldLog.logToFile(logParamPath + "param.txt", "", false);
			}
		return errRes;
	}

	/**
	 * 单点地址解析
	 * @param point
	 * @return
	 */
	public static CldSapReturn getSinglePointAddress(CldShapeCoords point) {
			// Builds a reverse geocode of a single point through "rgeo", with pn 1 and the address
			// flag always on. point must be non-null.
			CldSapReturn errRes = new CldSapReturn();
			Geo.RGeoParam.Builder sBuilder = Geo.RGeoParam.newBuilder();
			Common.GeoPoint cP;
			Common.GeoPoint.Builder cBuilder = Common.GeoPoint.newBuilder();
			cBuilder.setX((int) point.getX());
			cBuilder.setY((int) point.getY());
			cP = cBuilder.build();
			sBuilder.addP(cP);
			sBuilder.setPn(1);
			sBuilder.setShowAddress(true);
			sBuilder.setUserid(getUserId());
			sBuilder.setApp(getAppParm());
			Geo.RGeoParam param = sBuilder.build();
			errRes.url = CldSapUtil.getNaviSvrSearch() + "rgeo";
			errRes.bytePost = getPBArray(param.toByteArray());
			CldLog.i("pb", "getSinglePointAddress\n" + errRes.url);
			CldLog.i("pb", "getSinglePointAddress\n");
			if (CldOlsEnv.getInstance().isTestVersion()) {
				CldLog.logToFile(logParamPath + "param.txt", "getNearHotQuery", true);
				CldLog.logToFile(logParamPath + "param.txt", "", false);
			}
		return errRes;
	}
	
	/**
	 * 获取点所在行政区信息<br>
	 */
	public static CldSapReturn getPointDistrict(CldShapeCoords point,boolean isShowAddr) {
		// Builds the same reverse-geocode request as getSinglePointAddress, but with pn 0 and the
		// address flag taken from the caller.
		CldSapReturn errRes = new CldSapReturn();
		Geo.RGeoParam.Builder sBuilder = Geo.RGeoParam.newBuilder();
		Common.GeoPoint cP;
		Common.GeoPoint.Builder cBuilder = Common.GeoPoint.newBuilder();
		cBuilder.setX((int) point.getX());
		cBuilder.setY((int) point.getY());
		cP = cBuilder.build();
		sBuilder.addP(cP);
		sBuilder.setPn(0);
		sBuilder.setShowAddress(isShowAddr);
		sBuilder.setUserid(getUserId());
		sBuilder.setApp(getAppParm());
		Geo.RGeoParam param = sBuilder.build();
		errRes.url = CldSapUtil.getNaviSvrSearch() + "rgeo";
		errRes.bytePost = getPBArray(param.toByteArray());
		CldLog.i("pb", "getPointDistrict\n" + errRes.url);
		CldLog.i("pb", "getPointDistrict\n");
		if (CldOlsEnv.getInstance().isTestVersion()) {
			CldLog.logToFile(logParamPath + "param.txt", "getPointDistrict", true);
			CldLog.logToFile(logParamPath + "param.txt", "", false);
		}
		return errRes;
	}

	/**
	 * 根据左下点、右上点查询所在的地址信息
	 * 
	 * @param ldPoint
	 *            左下点
	 * @param ruPoint
	 *            右上点
	 * @return
	 */
	public static CldSapReturn getRgeoInfoByBounds(CldShapeCoords ldPoint,CldShapeCoords ruPoint) {
		// Builds a bounds-type reverse geocode. The two corners are added to the point list in the
		// order lower-left, then upper-right, and both must be non-null.
		CldSapReturn errRes = new CldSapReturn();
			Geo.RGeoParam.Builder sBuilder = Geo.RGeoParam.newBuilder();
			sBuilder.setPointType(Geo.RGeoType.RGEO_BOUNDS);
			Common.GeoPoint lPoint;
			Common.GeoPoint.Builder lBuilder = Common.GeoPoint.newBuilder();
			lBuilder.setX((int) ldPoint.getX());
			lBuilder.setY((int) ldPoint.getY());
			lPoint = lBuilder.build();
			sBuilder.addP(lPoint);
			Common.GeoPoint rPoint;
			Common.GeoPoint.Builder rBuilder = Common.GeoPoint.newBuilder();
			rBuilder.setX((int) ruPoint.getX());
			rBuilder.setY((int) ruPoint.getY());
			rPoint = rBuilder.build();
			sBuilder.addP(rPoint);
			sBuilder.setPn(0);
			sBuilder.setShowAddress(true);
			sBuilder.setUserid(getUserId());
			sBuilder.setApp(getAppParm());
			Geo.RGeoParam param = sBuilder.build();
			errRes.url = CldSapUtil.getNaviSvrSearch() + "rgeo";
			errRes.bytePost = getPBArray(param.toByteArray());
			CldLog.i("pb", "getRgeoInfoByBounds\n" + errRes.url);
			CldLog.i("pb", "getRgeoInfoByBounds\n");
			if (CldOlsEnv.getInstance().isTestVersion()) {
				CldLog.logToFile(logParamPath + "param.txt", "getRgeoInfoByBounds", true);
				CldLog.logToFile(logParamPath + "param.txt", "", false);
			}
		return errRes;
	}
	
	/**
	 * 根据文字地址进行地理编码
	 * @param address
	 * @param city
	 * @param restricted
	 * @return
	 */
	public static CldSapReturn geocode(String address, String city, boolean restricted) {
		// Builds a forward geocoding request for "geo". address and city go straight to protobuf
		// setters, which throw NullPointerException on null. Unlike the other builders, it
		// attaches no user id.
		CldSapReturn errRes = new CldSapReturn();
			Geo.GeoParam.Builder sBuilder = Geo.GeoParam.newBuilder();
			sBuilder.setAddress(address);
			sBuilder.setCity(city);
			sBuilder.setRestricted(restricted);
			sBuilder.setApp(getAppParm());
			Geo.GeoParam param = sBuilder.build();
			errRes.url = CldSapUtil.getNaviSvrSearch() + "geo";
			errRes.bytePost = getPBArray(param.toByteArray());
			CldLog.i("pb", "geocode\n" + errRes.url);
			CldLog.i("pb", "geocode\n");
			if (CldOlsEnv.getInstance().isTestVersion()) {
				CldLog.logToFile(logParamPath + "param.txt", "geocode", true);
				CldLog.logToFile(logParamPath + "param.txt", "", false);
			}
		return errRes;
	}

	/**
	 * The directory for request dumps, fixed once at class initialisation from the app path.
	 */
	private static String pbPath = CldOlsEnv.getInstance().getAppPath() + "/pb/";
	
	/**
	 * Returns the bytes to post. When the OLS log version is on, it also writes them to a
	 * timestamped file under pbPath.
	 */
	public static byte[] getPBArray(byte[] pbArray) {
		try {
			// ISO-8859-1 maps each byte value to exactly one char and back, so this yields a new
			// array holding the same bytes as the serialized message.
			byte[] bytePost = new String(pbArray,"iso8859_1").getBytes("iso8859_1");
			
			if (CldSapUtil.isOlsLogVer()) {
				File fileDir = new File(pbPath);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				Date date = new Date();
				// The server time is read as seconds; the L suffix makes the multiplication by
				// 1000 happen in long, so large second counts do not overflow int.
				date.setTime(CldKAccountAPI.getInstance().getSvrTime() * 1000L);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String str_date = sdf.format(date);
				
				// File names are precise to the second. A second request within the same second
				// finds the file already there and is not dumped, so the first one is kept.
				File file = new File(pbPath + str_date + ".dat");
				if (!file.exists()) {

					// Any I/O failure while dumping is swallowed; the request bytes are still
					// returned.
					try {
						file.createNewFile();
						FileOutputStream outStream = new FileOutputStream(file);
						DataOutputStream out = new DataOutputStream(outStream);
						try {
							out.write(bytePost);
						} finally {
							out.close();
						}
					} catch (Exception e) {
					}
				}
			}
			return bytePost;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when the charset lookup throws UnsupportedEncodingException.
		return null;
	}
	
	private static String getAppParm(){
	    // Joins app name, app type, product version and cid with "|", reading them fresh on each
	    // call; a null field shows up as the text "null" under Java string concatenation.
	    return CldOlsEnv.getInstance().getAppName() + "|"
	            + CldOlsEnv.getInstance().getApptype() + "|" + CldOlsEnv.getInstance().getProver() + "|"
	            + CldOlsEnv.getInstance().getCid();
	}
	
	private static String getUserId() {
		// A kuid of 0 or less counts as not logged in, and the id is then the duid alone, e.g.
		// "123". Otherwise both are sent, e.g. duid 123 and kuid 456 give "123|456".
		if (CldDalKAccount.getInstance().getKuid() <= 0) {
			return CldDalKAccount.getInstance().getDuid() + "";
		} else {
			return CldDalKAccount.getInstance().getDuid() + "|"
					+ CldDalKAccount.getInstance().getKuid();
		}

	}
}
