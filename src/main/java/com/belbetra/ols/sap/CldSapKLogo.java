/*
 * Builds GET requests for the logo-tip URL and activity-list services. Both request methods first
 * call initKey, which picks keyCode from whether CldOlsEnv reports a test version. They then pass
 * their parameter map, an endpoint under getNaviSvrLogo, and keyCode to CldKBaseParse.getGetParms.
 */
package com.belbetra.ols.sap;

import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

public class CldSapKLogo {
	/**
	 * A shared static field that initKey overwrites on every request, so it follows the current
	 * environment flag.
	 */
	public static String keyCode;

	public static void initKey() {
		if (CldOlsEnv.getInstance().isTestVersion()) {
			keyCode = "YOUR_TEST_LOGO_KEY";
		} else {
			keyCode = "YOUR_LOGO_KEY";
		}
	}
    /**
     *  获取Logo图标路径
     */
    public static CldSapReturn getLogoUrl(int apptype, String prover, int length, int width) {
    	// Must run before getGetParms so that keyCode is set for this environment.
    	initKey();
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("apptype", apptype);
        map.put("prover", prover);
        map.put("length", length);
        map.put("width", width);
        
        return CldKBaseParse.getGetParms(map, 
        		CldSapUtil.getNaviSvrLogo()	+ "get_logo_tips_url.php", keyCode);
    }
    /**
     *   获取活动列表
     */
    public static CldSapReturn getActivityList(long datetime, int apptype, String prover) {
    	// The same key refresh as in getLogoUrl, needed for the same reason.
    	initKey();
        Map<String, Object> map = new HashMap<String, Object>();
        
        map.put("datetime", datetime);
        map.put("apptype", apptype);
        map.put("prover", prover);
        
        return CldKBaseParse.getGetParms(map, 
        		CldSapUtil.getNaviSvrLogo()	+ "get_activity_list.php", keyCode);
    }
}
