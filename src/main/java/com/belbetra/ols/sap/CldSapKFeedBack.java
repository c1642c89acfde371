/*
 * Turns a CldSapFBParam into a parameter map and passes it to CldKBaseParse.getPostParms with the
 * feedback_upload_roadids.action URL and no key. Ids, source, report time, type and description
 * are always put. The other scalar fields go through the CldSapParser put helpers. Bus-line and
 * road-id lists are joined into one string. Each point is serialised by its own valueOfDot.
 */
package com.belbetra.ols.sap;

import android.text.TextUtils;

import com.belbetra.ols.api.CldKFeedBackAPI;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

public class CldSapKFeedBack {
	public static CldSapReturn feedBack(CldKFeedBackAPI.CldSapFBParam fbParm) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("duid", fbParm.duid);
		map.put("kuid", fbParm.kuid);
        map.put("source", fbParm.source);
        map.put("reporttime", fbParm.reporttime);
        map.put("type", fbParm.type);
		CldSapParser.putStringToMap(map, "devmodel", fbParm.devmodel);
		CldSapParser.putIntToMap(map, "devsystem", fbParm.devsystem);
		CldSapParser.putIntToMap(map, "devnettype", fbParm.devnettype);
		CldSapParser.putIntToMap(map, "devgps", fbParm.devgps);
		CldSapParser.putIntToMap(map, "errortype", fbParm.errortype);
		CldSapParser.putIntToMap(map, "subtype", fbParm.subtype);
		CldSapParser.putStringToMap(map, "dip", fbParm.dip);
		CldSapParser.putStringToMap(map, "sourcepage", fbParm.sourcepage);
		map.put("description", fbParm.description);
		CldSapParser.putStringToMap(map, "poiid", fbParm.poiid);
		CldSapParser.putStringToMap(map, "buslineid", fbParm.buslineid);
		// One element is sent as it is when non-empty. Otherwise the non-empty names are joined,
		// each followed by "|", e.g. ["A", "", "B"] gives "A|B|". An empty list gives "", and no
		// entry is added.
		if(fbParm.buslinename != null && fbParm.buslinename.size() >= 0){
			if(fbParm.buslinename.size() == 1){
				if(!TextUtils.isEmpty(fbParm.buslinename.get(0)))
					map.put("buslinename", fbParm.buslinename.get(0));
			}else{
				String joined = "";
				for(int i = 0; i < fbParm.buslinename.size(); i++){
					if(!TextUtils.isEmpty(fbParm.buslinename.get(i))){
						joined = joined + fbParm.buslinename.get(i) + "|";
					}
				}
				if(!TextUtils.isEmpty(joined)){
					map.put("buslinename", joined);
				}
			}
		}
		if(fbParm.roadid != null && fbParm.roadid.size() >= 0){
			if(fbParm.roadid.size() == 1){
				if(!TextUtils.isEmpty(fbParm.roadid.get(0)))
					map.put("roadid", fbParm.roadid.get(0));
			}else{
				String joined = "";
				for(int i = 0; i < fbParm.roadid.size(); i++){
					// Lists with more than one road id also drop "0" entries, e.g. ["12","0","7"]
					// gives "12|7|". A lone "0" still goes through the one-element branch above,
					// which has no such filter.
					if(!TextUtils.isEmpty(fbParm.roadid.get(i)) && !"0".equals(fbParm.roadid.get(i))){
						joined = joined + fbParm.roadid.get(i) + "|";
					}
				}
				if(!TextUtils.isEmpty(joined)){
					map.put("roadid", joined);
				}
			}
		}
		CldSapParser.putStringToMap(map, "category", fbParm.category);
		CldSapParser.putStringToMap(map, "name", fbParm.name);
		CldSapParser.putStringToMap(map, "poiaddr", fbParm.poiaddr);
		CldSapParser.putStringToMap(map, "poitel", fbParm.poitel);
		CldSapParser.putStringToMap(map, "contact", fbParm.contact);
		CldSapParser.putStringToMap(map, "linkinfo", fbParm.linkinfo);
		CldSapParser.putStringToMap(map, "servicecode", fbParm.servicecode);
		CldSapParser.putStringToMap(map, "engineversion", fbParm.engineversion);
		CldSapParser.putStringToMap(map, "dataversion", fbParm.dataversion);
		// Each point is added only when it is set, using that point's valueOfDot format.
		if (fbParm.userpoint != null) {
			map.put("userpoint", fbParm.userpoint.valueOfDot());
		}
		if (fbParm.initialpoint != null) {
			map.put("initialpoint", fbParm.initialpoint.valueOfDot());
		}
		if (fbParm.errorpoint != null) {
			map.put("errorpoint", fbParm.errorpoint.valueOfDot());
		}
		if (fbParm.startpoint != null) {
			map.put("startpoint", fbParm.startpoint.valueOfDot());
		}
		if (fbParm.endpoint != null) {
			map.put("endpoint", fbParm.endpoint.valueOfDot());
		}
		// All waypoints are combined into a single "waypoint" string by
		// CldShapeCoords.valueOfLstDot.
		if (fbParm.lstOfWaypoint != null) {
			CldSapParser.putStringToMap(map, "waypoint",
					CldSapKRpsParm.CldShapeCoords.valueOfLstDot(fbParm.lstOfWaypoint));
		}
		// The null third argument means no key accompanies this POST, unlike the logo requests,
		// which pass keyCode.
		String url = CldSapUtil.getNaviSvrFeedBack() + "feedback_upload_roadids.action";
		return CldKBaseParse.getPostParms(map, url, null);
	}
}
