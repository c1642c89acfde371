/*
 * Runs keyword and nearby POI searches against the online service and delivers a protobuf
 * Search.SearchResult plus an error code to a listener. The public search methods decide whether
 * to allow one automatic widening retry, then call a private single-request method that posts the
 * request bytes and parses the reply. They then update two pairs of static parameter builders held
 * in CldSapKPoiSearch: the parameters last used and the last ones that produced POIs. After a
 * failure or an empty result, the used parameters are restored from the last valid ones. Every
 * nonzero code is also passed to an optional statistics listener.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.sap.CldSapKPoiSearch;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldOlsInterface;
import com.belbetra.ols.tools.CldSapReturn;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索API 实现
 *
 */
public class CldBllKPoiSearch {
    /**
     * Created lazily by getInstance on first use; callers share this one object and its statistics
     * listener.
     */
    private static CldBllKPoiSearch cldBllKPoiSearch;
    
    /**
     * Receives each nonzero search error code; set through setStatisticListener and read by
     * handlerStatistcErr.
     */
    private CldKPoiSearchAPI.ICldSearchErrStatisticListener mStatistcListener;
    
    private CldBllKPoiSearch(){
        
    }
    public static CldBllKPoiSearch getInstance(){
        if(cldBllKPoiSearch ==null){
            cldBllKPoiSearch = new CldBllKPoiSearch();
        }
        return cldBllKPoiSearch;
    }
    public static class CldSearchInitOption{
        
        /**
         * Starts as an empty list rather than null.
         */
        public List<CldKPoiSearchAPI.EFilterMenuSelectType> lstOfFilterMenuType = new ArrayList<CldKPoiSearchAPI.EFilterMenuSelectType>();
    }
    
    /**
     * 初始化
     */
    public void init(CldSearchInitOption opt){
        if(opt == null){
            CldLog.w("ols_search","search init opt is null!");
            return;
        }
    }
    
    /**
     * Returns true only for a non-empty list with no entry keyed "range". For example,
     * [("brand","x")] gives true, while [("range","500")] or an empty list gives false, so
     * searches carrying an explicit range never retry widened.
     */
    private boolean isNeedAutoExpand(List<Common.KVPair> lstOfKV) {
        if (lstOfKV == null || lstOfKV.size() <= 0) {
            return false;
        }
        for (int i = 0; i < lstOfKV.size(); i++) {
            if (lstOfKV.get(i) != null && !TextUtils.isEmpty(lstOfKV.get(i).getKey())
                    && "range".equals(lstOfKV.get(i).getKey())) {
                return false;
            }
        }
        return true;
    }
    /**
     * 关键字搜索
     * 
     */
    public void searchByKeyword(final CldKPoiSearchAPI.CldSearchParam param,final CldKPoiSearchAPI.ICldSearchResultListener listener){
        if(param == null){
            CldLog.w("ols", "search param is null!");
            return;
        }
        // Decided before any request, so the first call and the retry use the same choice.
        final boolean isAutoExpand = isNeedAutoExpand(param.lstOfKV);
        // With no key/value filters, the remembered keyword parameters are dropped, so neither
        // restore path in resetKeyWordSearchParm can bring back an earlier search's state.
        if(param.lstOfKV == null || param.lstOfKV.size() <= 0){
            CldSapKPoiSearch.lastUseKeyWordSearchParm = null;
            CldSapKPoiSearch.lastVaildKeyWordSearchParm = null;
        }
        if(isAutoExpand){//自动扩大
            singSearchByKeyword(param,false, new CldKPoiSearchAPI.ICldSearchResultListener() {
                @Override
                public void onResult(int errCode, Search.SearchResult result) {
                    if (errCode == 0) {
                        // Only a successful plain search result with zero POIs triggers the retry;
                        // other result types, any POIs, or a nonzero code go straight to the
                        // listener.
                        if (result.getType() == Search.SearchResultType.RESULT_SEARCH && result.getPoisCount() == 0) {
                            CldLog.d("autoExp","autoExp searchByKeyWord");
                            // The retry sends the same param with the auto-expand flag set, and
                            // only its outcome updates the stored parameters and reaches the
                            // caller.
                            singSearchByKeyword(param,true, new CldKPoiSearchAPI.ICldSearchResultListener() {
                                @Override
                                public void onResult(int errCode, Search.SearchResult result) {
                                    resetKeyWordSearchParm(errCode, result);
                                    if (listener != null) {
                                        listener.onResult(errCode, result);
                                    }
                                }
                            });
                            // Stops the first, empty result from also being delivered.
                            return;
                        }
                    }
                    resetKeyWordSearchParm(errCode, result);
                    if (listener != null) {
                        listener.onResult(errCode, result);
                    }
                }
            });
        }else{
            singSearchByKeyword(param,false, new CldKPoiSearchAPI.ICldSearchResultListener() {

                @Override
                public void onResult(int errCode, Search.SearchResult result) {
                    // Only logs; the result is still passed on unchanged.
                    if(CldSapKPoiSearch.lastUseKeyWordSearchParm == null){
                        CldLog.w("ols_search", "lastuserkey is null!");
                    }
                    resetKeyWordSearchParm(errCode, result);
                    if(listener!=null){
                        listener.onResult(errCode, result);
                    }
                }
            });
        }
    }
    
    
    /**
     * Makes one request: converts the three points with toLongLatitude, builds the request with
     * the given expand flag, and posts its bytes with the cache setting from CldKPoiSearchAPI.
     * Each call creates its own errRes, so two searches in flight keep separate error state.
     */
    private void singSearchByKeyword(CldKPoiSearchAPI.CldSearchParam param,boolean isAutoExp,final CldKPoiSearchAPI.ICldSearchResultListener listener){
        final CldSapReturn request = CldSapKPoiSearch.searchByKeyword(param.keyword, param.lstOfCategory,
                param.city, CldSapKRpsParm.CldShapeCoords.toLongLatitude(param.ldPoint),
                CldSapKRpsParm.CldShapeCoords.toLongLatitude(param.ruPoint),
                CldSapKRpsParm.CldShapeCoords.toLongLatitude(param.center), param.start,
                param.count, param.detailLevel, param.sortType,
                param.searchFrom, param.isRoutingEnd, param.isHorizontal,
                param.noJump, isAutoExp, param.lstOfKV);
        final CldSapReturn errRes = new CldSapReturn();
        
        CldHttpClient.post(request.url, request.bytePost, false, CldKPoiSearchAPI
                .getInstance().isUseCach(), new CldResponse.ICldResponse<byte[]>() {

            @Override
            public void onGetReqKey(String reqKey) {
                CldLog.d("ols_cancel", reqKey);
                // The keyword request key is stored under 20001 in CldOlsInterface, whereas the
                // nearby search only logs its key.
                CldOlsInterface.getInstance().putKeyValue(20001, reqKey);
            }

            @Override
            public void onResponse(byte[] response) {
                if (response != null) {
                    try {
                        // Malformed bytes throw InvalidProtocolBufferException; that path reports
                        // 10004 with a null result.
                        Search.SearchResult result = Search.SearchResult.parseFrom(response);
                        if (result != null) {
                            CldLog.d("pb", "");
                            // The code inside the reply's status becomes the result code, so a
                            // reply that parsed can still report a failure.
                            errRes.errCode = result.getStatus().getCode();
                            errRes.errMsg = result.getStatus().getDesc();
                            handlerStatistcErr(errRes.errCode);
                        }else{
                            errRes.errCode = 10004;
                            errRes.errMsg = "解析错误";
                            handlerStatistcErr(10004);
                        }
                        // Runs before the listener, on the same errRes whose code the listener
                        // then receives.
                        CldErrUtil.handleErr(request, errRes);
                        if (listener != null) {
                            listener.onResult(errRes.errCode, result);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        // Routes the parse failure through the same handler as transport errors,
                        // so the listener gets a null result.
                        onErrorResponse(new VolleyError(VolleyError.Kind.PARSE, e));
                    }
                } else {
                    // An empty body counts as 10005 and is recorded for statistics like any other
                    // nonzero code.
                    errRes.errCode = 10005;
                    errRes.errMsg = "数据返回失败";
                    handlerStatistcErr(errRes.errCode);
                    if (listener != null) {
                        listener.onResult(errRes.errCode, null);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Derives the code from the error; the listener always receives a null result on
                // this path.
                CldErrUtil.handlerException(error, errRes);
                handlerStatistcErr(errRes.errCode);
                if (listener != null) {
                    listener.onResult(errRes.errCode, null);
                }
            }
        });
    }
    /**
     * 周边搜索
     * 
     */
    public void searchNear(final CldKPoiSearchAPI.CldSearchParam  param,final CldKPoiSearchAPI.ICldSearchResultListener  listener){
        if(param == null){
            CldLog.w("ols", "search param is null!");
            return;
        }
        // Same widening rule as keyword search. The near request also carries param.range, but
        // only a "range" key in lstOfKV disables the retry.
        final boolean isAutoExpand = isNeedAutoExpand(param.lstOfKV);
        if(param.lstOfKV == null || param.lstOfKV.size() <= 0){
            CldSapKPoiSearch.lastUseNearSearchParm = null;
            CldSapKPoiSearch.lastVaildNearSearchParm = null;
        }
        if(isAutoExpand){
            singSearchNear(param,false, new CldKPoiSearchAPI.ICldSearchResultListener() {
                @Override
                public void onResult(int errCode, Search.SearchResult result) {
                    if (errCode == 0) {
                        // Same trigger as keyword search: a successful plain search with zero POIs
                        // is retried once with auto-expand on.
                        if (result.getType() == Search.SearchResultType.RESULT_SEARCH && result.getPoisCount() == 0) {
                            CldLog.d("autoExp","autoExp searchNear");
                            singSearchNear(param,true, new CldKPoiSearchAPI.ICldSearchResultListener() {
                                @Override
                                public void onResult(int errCode, Search.SearchResult result) {
                                    resetNearSearchParm(errCode, result);
                                    if (listener != null) {
                                        listener.onResult(errCode, result);
                                    }
                                }
                            });

                            return;
                        }
                    }
                    resetNearSearchParm(errCode, result);
                    if (listener != null) {
                        listener.onResult(errCode, result);
                    }
                }
            });
        }else{
            singSearchNear(param,false, new CldKPoiSearchAPI.ICldSearchResultListener() {
                @Override
                public void onResult(int errCode, Search.SearchResult result) {
                    resetNearSearchParm(errCode, result);
                    if(listener!=null){
                        listener.onResult(errCode, result);
                    }
                }
            });
        }
    }
    
    /**
     * Keeps the two static keyword builders in step with the outcome. A successful result with
     * POIs copies the used parameters into the valid slot and appends the result's filter menu
     * entries. A successful empty result restores the used parameters from the valid ones, or
     * clears them if none are stored. An error restores them the same way but leaves them
     * untouched when nothing valid is stored.
     */
    private void resetKeyWordSearchParm(int errCode,Search.SearchResult result){
        if(errCode == 0 && result!=null){
            if(result.getPoisCount()<=0){
                CldLog.w("ols_search", "search no r clear param!");
                if(CldSapKPoiSearch.lastVaildKeyWordSearchParm==null){
                    CldSapKPoiSearch.lastUseKeyWordSearchParm = null;
                }else{
                    // build().toBuilder() makes a separate builder, so later changes to the used
                    // parameters do not alter the saved valid ones.
                    Search.SearchParam lastP = CldSapKPoiSearch.lastVaildKeyWordSearchParm.build();
                    CldSapKPoiSearch.lastUseKeyWordSearchParm = lastP.toBuilder();
                }
                return;
            }
            // Nothing to save if no parameters were recorded for this search.
            if(CldSapKPoiSearch.lastUseKeyWordSearchParm == null){
                return;
            }
            Search.SearchParam lastP = CldSapKPoiSearch.lastUseKeyWordSearchParm.build();
            CldSapKPoiSearch.lastVaildKeyWordSearchParm=lastP.toBuilder();
            if(result.hasFilterMenu()){
                Search.FilterMenu rMenu = result.getFilterMenu();
                // Filter menu entries are added only to the valid copy, not to the used builder.
                CldSapKPoiSearch.addMenuKV(rMenu, CldSapKPoiSearch.lastVaildKeyWordSearchParm);
            }
        }else{
            CldLog.w("ols_search", "search no r clear param!");
            if(CldSapKPoiSearch.lastVaildKeyWordSearchParm==null){
                return;
            }
            Search.SearchParam lastP = CldSapKPoiSearch.lastVaildKeyWordSearchParm.build();
            CldSapKPoiSearch.lastUseKeyWordSearchParm = lastP.toBuilder();
        }
    }
    
    /**
     * Same rules as resetKeyWordSearchParm, applied to the nearby-search pair of builders.
     */
    private void resetNearSearchParm(int errCode,Search.SearchResult result){
        if(errCode == 0 && result!=null){
            if(result.getPoisCount()<=0){
                CldLog.w("ols_search", "search no r clear param!");
                if(CldSapKPoiSearch.lastVaildNearSearchParm==null){
                    CldSapKPoiSearch.lastUseNearSearchParm = null;
                }else{
                    Search.SearchParam lastP = CldSapKPoiSearch.lastVaildNearSearchParm.build();
                    CldSapKPoiSearch.lastUseNearSearchParm = lastP.toBuilder();
                }
                return;
            }
            if(CldSapKPoiSearch.lastUseNearSearchParm == null){
                return;
            }
            Search.SearchParam lastP = CldSapKPoiSearch.lastUseNearSearchParm.build();
            CldSapKPoiSearch.lastVaildNearSearchParm=lastP.toBuilder();
            if(result.hasFilterMenu()){
                Search.FilterMenu rMenu = result.getFilterMenu();
                CldSapKPoiSearch.addMenuKV(rMenu, CldSapKPoiSearch.lastVaildNearSearchParm);
            }
        }else{
            CldLog.w("ols_search", "search no r clear param!");
            if(CldSapKPoiSearch.lastVaildNearSearchParm==null){
                return;
            }
            Search.SearchParam lastP = CldSapKPoiSearch.lastVaildNearSearchParm.build();
            CldSapKPoiSearch.lastUseNearSearchParm = lastP.toBuilder();
        }
    }
    
    /**
     * Same request and reply handling as singSearchByKeyword, but with a center point and range
     * instead of a bounding box, and without storing the request key.
     */
    private void singSearchNear(CldKPoiSearchAPI.CldSearchParam  param,boolean isAutoExpand,final CldKPoiSearchAPI.ICldSearchResultListener  listener){
        final CldSapReturn request = CldSapKPoiSearch.searchNear(param.keyword,param.city, param.lstOfCategory, 
                CldSapKRpsParm.CldShapeCoords.toLongLatitude(param.center), param.range, param.start, 
                param.count, param.detailLevel, param.sortType,isAutoExpand,param.lstOfKV,param.searchFrom);
        final CldSapReturn errRes = new CldSapReturn();
        CldHttpClient.post(request.url, request.bytePost, false, CldKPoiSearchAPI.getInstance().isUseCach(), new CldResponse.ICldResponse<byte[]>() {

            @Override
            public void onGetReqKey(String reqKey) {
                CldLog.d("ols_cancel", reqKey);
            }
            
            @Override
            public void onResponse(byte[] response) {
                if (response != null) {
                    try {
                        Search.SearchResult result = Search.SearchResult.parseFrom(response);
                        if (result!=null) {
                            CldLog.d("pb","");
                            errRes.errCode = result.getStatus().getCode();
                            errRes.errMsg = result.getStatus().getDesc();
                            handlerStatistcErr(errRes.errCode);
                        }else{
                            errRes.errCode = 10004;
                            errRes.errMsg = "解析错误";
                            handlerStatistcErr(10004);
                        }
                        // As in the keyword path, handleErr runs before the listener is called
                        // with the same code.
                        CldErrUtil.handleErr(request, errRes);
                        if(listener!=null){
                            listener.onResult(errRes.errCode, result);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A body that fails to parse is reported as 10004 with a null result.
                        e.printStackTrace();
                        onErrorResponse(new VolleyError(VolleyError.Kind.PARSE, e));
                    }
                } else {
                    errRes.errCode = 10005;
                    errRes.errMsg = "数据返回失败";
                    handlerStatistcErr(10005);
                    if(listener!=null){
                        listener.onResult(errRes.errCode, null);
                    }
                }
            }
            
            @Override
            public void onErrorResponse(VolleyError error) {
                CldErrUtil.handlerException(error, errRes);
                handlerStatistcErr(errRes.errCode);
                if(listener!=null){
                    listener.onResult(errRes.errCode, null);
                }
            }
        });
    }

    /**
     * 设置错误统计监听
     */
    public void setStatisticListener(CldKPoiSearchAPI.ICldSearchErrStatisticListener mStatistcListener) {
        // Only a call made while the field is null assigns it; later calls are ignored with a
        // warning. A first call passing null leaves the field null, so a later call can still set
        // it.
        if(this.mStatistcListener==null){
            this.mStatistcListener = mStatistcListener;
        }else{
           CldLog.w("ols", "mStatistcListener has been set!"); 
        }
    }
    
    /**
     * Zero means success and is not reported. Each nonzero code is wrapped in a new
     * CldSearchErrStatistic and passed on only when a listener is set.
     */
    private void handlerStatistcErr(int errCode){
        if(errCode == 0){
            return;
        }
        if(mStatistcListener!=null){
            CldKPoiSearchAPI.CldSearchErrStatistic err = new CldKPoiSearchAPI.CldSearchErrStatistic();
            err.errCode = errCode;
            mStatistcListener.onHandlerErr(err);
        }
    }
}
