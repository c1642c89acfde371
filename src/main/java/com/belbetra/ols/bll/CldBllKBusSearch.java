/*
 * Wraps bus-transit queries as asynchronous calls that report an error code and a parsed result to
 * a listener: route planning between coordinates or between stations, nearby stations, line path
 * details, and swapping one leg of a transfer scheme. Each public method follows the same path. It
 * checks connectivity, has CldSapKBusSearch build the request URL, fetches bytes with
 * CldHttpClient, and passes those bytes to a CldSapKBusSearch converter. A CldSapReturn created
 * for each call carries the error code through whichever branch runs. Offline calls report 10001
 * at once and send no request.
 */
package com.belbetra.ols.bll;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKBusSearchAPI.CldBusPlanType;
import com.belbetra.ols.api.CldKBusSearchAPI.ICldBusRoutePlanListener;
import com.belbetra.ols.api.CldKBusSearchAPI.ICldNearStationListener;
import com.belbetra.ols.api.CldKBusSearchAPI.ICldOtherPathPtsListener;
import com.belbetra.ols.api.CldKBusSearchAPI.ICldPathInfoListener;
import com.belbetra.ols.sap.CldSapKBusSearch;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldPathInfo;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldPtsChangeScheme;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldShapeCoords;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldStation;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.List;

/**
 * Holds no query state apart from its single instance. Each query method creates its own error
 * holder and callback, so separate queries never share result state.
 */
public class CldBllKBusSearch {

    /**
     * Set on the first getInstance call and returned by every later one.
     */
    private static CldBllKBusSearch cldBllKBusSearch;

    private CldBllKBusSearch() {

    }

    /**
     * Creates the object on the first call and returns the same object on every call after that.
     * The private constructor leaves this method as the only way to obtain one.
     */
    public static CldBllKBusSearch getInstance() {

        if (null == cldBllKBusSearch) {
            cldBllKBusSearch = new CldBllKBusSearch();
        }
        return cldBllKBusSearch;
    }

    /**
     * 
     * 换乘规划<br>
     * 
     * @param start
     *            起点坐标
     * @param destination
     *            目的点坐标
     * @param cityId
     *            城市id
     * @param plantype
     *            方案类型
     * @param listener
     */
    public void getBusRoutePlan(final CldShapeCoords start, final CldShapeCoords destination, int cityId,
            CldBusPlanType plantype, final ICldBusRoutePlanListener listener) {
        // One holder per call. The callbacks below capture it, so its errCode and url describe
        // only this request. It is created before the network check so that the offline branch can
        // report through it too.
        final CldSapReturn errRes = new CldSapReturn();
        // Checked before the request is built. With no connection, the listener is called inside
        // this method, on the caller's thread, with code 10001 and null data, and no request is
        // sent. With a null listener the method simply returns.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                // 无网络
                errRes.errCode = 10001;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }

        // Only the url of the returned CldSapReturn is used. The coordinates, city and plan type
        // reach the server only through that URL.
        final CldSapReturn request = CldSapKBusSearch.getBusRoutePlan(start, destination, cityId, plantype);
        // The listener gets its result from these callbacks rather than from a return value.
        CldHttpClient.getBytes(request.url, new ICldResponse<byte[]>() {

            // The request key passed here is ignored, so this class keeps no handle to the
            // request.
            @Override
            public void onGetReqKey(String reqKey) {

            }

            @Override
            public void onResponse(byte[] response) {
                // The url is recorded only on this success path. On the error path errRes.url
                // stays as it was created.
                errRes.url = request.url;
                // errRes is handed to the converter, and its errCode after parsing is what the
                // listener receives, together with whatever list the converter returned.
                List<CldPtsChangeScheme> listResult = CldSapKBusSearch.covertRoutPlan(response, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, listResult);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // CldErrUtil fills errRes from the transport error. The listener then gets that
                // code with null data, the same shape as the offline case.
                CldErrUtil.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, null);
                }
            }
        });

    }

    /**
     * 站点间换乘规划<br>
     * 
     * @param startStId
     *            起点ID
     * @param destStId
     *            目的点ID
     * @param cityId
     *            城市id
     * @param plantype
     *            方案类型
     * @param listener
     */
    public void getSubRoutePlan(final int startStId, final int destStId, int cityId, CldBusPlanType plantype,
            final ICldBusRoutePlanListener listener) {
        final CldSapReturn errRes = new CldSapReturn();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                // 无网络
                errRes.errCode = 10001;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }

        // Same flow as getBusRoutePlan, except the plan is requested between two station ids
        // instead of two coordinates. The reply is parsed by the same route-plan converter.
        final CldSapReturn request = CldSapKBusSearch.getSubRoutePlan(startStId, destStId, cityId, plantype);
        CldHttpClient.getBytes(request.url, new ICldResponse<byte[]>() {

            @Override
            public void onGetReqKey(String reqKey) {

            }

            @Override
            public void onResponse(byte[] response) {
                errRes.url = request.url;
                List<CldPtsChangeScheme> listResult = CldSapKBusSearch.covertRoutPlan(response, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, listResult);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldErrUtil.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, null);
                }
            }
        });

    }

    /**
     * 附近站点查询<br>
     * 
     * @param distId
     *            地图ID
     * @param centerPoint
     *            中心点坐标
     * @param searchR
     *            查找范围
     * @param searchType
     *            查找站点类型
     * @param listener
     */
    public void getNearStation(final int distId, final CldShapeCoords centerPoint, final int searchR,
            final int searchType, final ICldNearStationListener listener) {
        final CldSapReturn errRes = new CldSapReturn();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                // 无网络
                errRes.errCode = 10001;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }

        // The search radius and station type go into the URL as given. The reply is parsed as a
        // list of stations rather than route plans.
        final CldSapReturn request = CldSapKBusSearch.getNearStation(distId, centerPoint, searchR, searchType);

        CldHttpClient.getBytes(request.url, new ICldResponse<byte[]>() {

            @Override
            public void onGetReqKey(String reqKey) {

            }

            @Override
            public void onResponse(byte[] response) {
                errRes.url = request.url;
                // The station list and the error code come from the same parse of the reply, with
                // errRes passed in as in the route-plan queries.
                List<CldStation> listResult = CldSapKBusSearch.covertNearStation(response, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, listResult);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldErrUtil.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, null);
                }
            }
        });
    }

    /**
     * 公交路径查询<br>
     * 
     * @param distId
     *            地图ID
     * @param pathId
     *            公交线路ID
     * @param sId
     *            起点站id
     * @param eId
     *            终点站id
     * @param listener
     */
    public void getPathInfo(final int distId, final int pathId, final int sId, final int eId,
            final ICldPathInfoListener listener) {
        // Per-call holder shared by the offline branch and the callbacks, as in the route-plan
        // queries.
        final CldSapReturn errRes = new CldSapReturn();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                // 无网络
                errRes.errCode = 10001;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }

        final CldSapReturn request = CldSapKBusSearch.getPathInfo(distId, pathId, sId, eId);

        CldHttpClient.getBytes(request.url, new ICldResponse<byte[]>() {

            @Override
            public void onGetReqKey(String reqKey) {

            }

            @Override
            public void onResponse(byte[] response) {
                errRes.url = request.url;
                // The whole parsed list is passed on. Unlike getOtherPathPts, no single entry is
                // picked out here.
                List<CldPathInfo> listOfPathInfo = CldSapKBusSearch.covertPathInfoList(response, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, listOfPathInfo);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldErrUtil.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, null);
                }
            }
        });
    }

    /**
     * 
     * 获取换乘其它路线途经点集<br>
     * 
     * @param distId
     *            地图ID
     * @param pathId
     *            公交线路 ID
     * @param sId
     *            起点站ID
     * @param eId
     *            终点站ID
     * @param changeScheme
     *            换乘
     * @param listener
     */
    public void getOtherPathPts(final int distId, final int pathId, final int sId, final int eId,
            final CldPtsChangeScheme changeScheme, final ICldOtherPathPtsListener listener) {
        // Sends the same request as getPathInfo. Instead of returning the path list, it merges the
        // first path into the given transfer scheme and returns that scheme.
        final CldSapReturn errRes = new CldSapReturn();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                // 无网络
                errRes.errCode = 10001;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }

        // Same URL as getPathInfo with the same four ids. changeScheme takes no part in the
        // request.
        final CldSapReturn request = CldSapKBusSearch.getPathInfo(distId, pathId, sId, eId);

        CldHttpClient.getBytes(request.url, new ICldResponse<byte[]>() {

            @Override
            public void onGetReqKey(String reqKey) {

            }

            @Override
            public void onResponse(byte[] response) {
                errRes.url = request.url;
                List<CldPathInfo> listOfPathInfo = CldSapKBusSearch.covertPathInfoList(response, errRes);
                // The scheme is changed only when all four conditions hold. For example, a reply
                // with two paths uses the first and ignores the second.
                if (listOfPathInfo != null && listOfPathInfo.size() > 0 && listOfPathInfo.get(0) != null
                        && changeScheme != null) {
                    CldPathInfo cldPathInfo = listOfPathInfo.get(0);
                    // changeScheme is modified in place, and that same object is handed to the
                    // listener, so the caller's own reference sees the change as well.
                    changeScheme.changeOtherPath(cldPathInfo);
                    if (null != listener) {
                        listener.onGetResult(errRes.errCode, changeScheme);
                    }
                } else {
                    // An empty or null list, a null first entry, or a null changeScheme report the
                    // server status set by the parser, or 10004 when there is none, with null data.
                    if (null != listener) {
                        // 无结果或参数为空
                        listener.onGetResult(errRes.errCode > 0 ? errRes.errCode : 10004, null);
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport failure changeScheme is left untouched, and the listener gets the
                // code from CldErrUtil with null data.
                CldErrUtil.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, null);
                }
            }
        });
    }

}
