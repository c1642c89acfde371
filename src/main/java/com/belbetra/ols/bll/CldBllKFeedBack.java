/*
 * Sends a user feedback report to the online service and reports one integer result code to a
 * caller-supplied listener. userFeedBack checks connectivity and the parameters first, wraps the
 * input in a CldSapFBParam, builds the request through CldSapKFeedBack.feedBack, and posts its
 * JSON body asynchronously with CldHttpClient. The response class, and the field names read from
 * it, depend on whether the build is a test version with a feedback test domain configured. In a
 * test build, a zero result also writes the wrapped parameters out through logToFile.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKFeedBackAPI;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.CldSapKFeedBack;
import com.belbetra.ols.sap.CldSapUtil;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldSapReturn;

/**
 * Kept as a single lazily created instance with no per-request fields; each call's data lives in
 * locals captured by its callbacks.
 */
public class CldBllKFeedBack {
    
    private static CldBllKFeedBack  cldBllKFeedBack;
    
    private CldBllKFeedBack(){
        
    }
    
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static CldBllKFeedBack getInstance(){
        if(cldBllKFeedBack==null){
            cldBllKFeedBack=new CldBllKFeedBack();
        }
        return cldBllKFeedBack;
    }
    
    /**
     * Validates in order: network first, then a null param, then the wrapped param. Each failure
     * reports its code to the listener at once and sends nothing. The listener may be null, in
     * which case failures are silent. When validation passes, the result arrives later from an
     * HTTP callback.
     */
    public void userFeedBack(CldKFeedBackAPI.CldFeedBackParam param,CldKFeedBackAPI.ICldFeedBackListener listener){
        if(!CldPhoneNet.isNetConnected()){
            if(listener!=null){
                listener.onFeedBackResult(10001);
            }
            return;
        }
        if(param==null){
            if(listener!=null){
                listener.onFeedBackResult(10100);
            }
            return;
        }
        final CldKFeedBackAPI.CldSapFBParam sapParam = new CldKFeedBackAPI.CldSapFBParam(param);
        // Rejected with the same 10100 as a null param when checkInValid() returns false.
        if(sapParam == null || !sapParam.checkInValid()){
            if(listener!=null){
                listener.onFeedBackResult(10100);
            }
            return;
        }
        // Shared by both branches' callbacks, and its errCode is what the listener receives. If
        // the server returns a null body, the listener gets whatever errCode a fresh CldSapReturn
        // holds.
        final CldSapReturn errRes = new CldSapReturn();
        final CldKFeedBackAPI.ICldFeedBackListener reqListener = listener;
        final CldSapReturn request = CldSapKFeedBack.feedBack(sapParam);
        // Outside a test build, or when no feedback test domain is set, the reply is read as
        // ProtBaseSpec with errorcode/errormsg. Otherwise it is read as ProtBase with
        // errcode/errmsg. Both branches then handle the code the same way.
        if (!CldOlsEnv.getInstance().isTestVersion() || TextUtils.isEmpty(CldSapUtil.getFBTestDomain())) {
            CldHttpClient.post(request.url, request.jsonPost,
                    CldKBaseParse.ProtBaseSpec.class, new CldResponse.ICldResponse<CldKBaseParse.ProtBaseSpec>() {

                        @Override
                        public void onGetReqKey(String reqKey) {
                        }

                        @Override
                        public void onResponse(CldKBaseParse.ProtBaseSpec response) {
                            if (response != null) {
                                errRes.errCode = response.errorcode;
                                errRes.errMsg = response.errormsg;
                                CldLog.d("ols",
                                        errRes.errCode + "_" + "feedBack");
                                CldLog.d("ols", errRes.errMsg + "_" + "feedBack");
                                // handleErr sees the code before the listener does; the listener
                                // is still called afterwards with errRes.errCode.
                                CldErrUtil.handleErr(errRes, null);
                                if(errRes.errCode == 0
                                        && CldOlsEnv.getInstance().isTestVersion()){
                                    // Only a zero code in a test build writes the parameters to
                                    // file; failures and non-test builds never do.
                                    sapParam.logToFile();
                                }
                            }
                            if (reqListener != null) {
                                reqListener.onFeedBackResult(errRes.errCode);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Fills errRes from the transport error so the listener gets a code on
                            // network or parse failures too.
                            CldErrUtil.handlerException(error, errRes);
                            if (reqListener != null) {
                                reqListener.onFeedBackResult(errRes.errCode);
                            }
                        }
                    });
        }else{
            CldHttpClient.post(request.url, request.jsonPost,
                    CldKBaseParse.ProtBase.class, new CldResponse.ICldResponse<CldKBaseParse.ProtBase>() {

                        @Override
                        public void onGetReqKey(String reqKey) {
                        }

                        @Override
                        public void onResponse(CldKBaseParse.ProtBase response) {
                            if (response != null) {
                                errRes.errCode = response.errcode;
                                errRes.errMsg = response.errmsg;
                                CldLog.d("ols",
                                        errRes.errCode + "_" + "feedBack");
                                CldLog.d("ols", errRes.errMsg + "_" + "feedBack");
                                CldErrUtil.handleErr(errRes, null);
                                if(errRes.errCode == 0
                                        && CldOlsEnv.getInstance().isTestVersion()){
                                    sapParam.logToFile();
                                }
                            }
                            if (reqListener != null) {
                                reqListener.onFeedBackResult(errRes.errCode);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            CldErrUtil.handlerException(error, errRes);
                            if (reqListener != null) {
                                reqListener.onFeedBackResult(errRes.errCode);
                            }
                        }
                    });
        }
    }
}
