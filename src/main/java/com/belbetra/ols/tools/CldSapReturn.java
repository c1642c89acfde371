/*
 * Result holder for a request: errCode starts at -1, strings start empty, and session is read from
 * CldDalKAccount once per instance creation.
 */
package com.belbetra.ols.tools;

import com.belbetra.ols.dal.CldDalKAccount;

public class CldSapReturn {
    public int errCode = -1;
    public String errMsg = "";
    public String url ="";
    public String jsonPost = "";
    public String session = CldDalKAccount.getInstance().getSession();
    public String jsonReturn = "";
    public byte[] bytePost = null;
}
