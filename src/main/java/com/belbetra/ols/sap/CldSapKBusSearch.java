/*
 * Builds signed GET requests for the bus-route, nearby-station and path services, and decodes
 * their binary replies and rail-transit data files into bean lists. A request method fills a map
 * of short parameter keys, passes it with an endpoint name to CldKBaseParse.getGetParms, and then
 * addParam appends an scode hash to the built url. Each reply decoder reads the same envelope:
 * status header, data header with a record count, and business header with a payload size and
 * compress flag. The payload is then zlib-inflated if flagged and handed to a block walker, which
 * slices each variable-size block into sub-sections by offset differences and recurses into
 * stations, pass paths, segments and shape points. The getSw methods instead read a common header
 * followed by fixed-size records.
 */
package com.belbetra.ols.sap;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.api.CldKBusSearchAPI.CldBusPlanType;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldChangeSegment;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldPassPath;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldPathInfo;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldPtsChangeScheme;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldSegPath;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldShapeCoords;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldStation;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldWalkSegment;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.sap.parse.CldKRpsParse.CldMetorFileVersion;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtBussDataHeader;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtPathInfo;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtPtsChangeScheme;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtPtsPassPath;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtPtsSchemeSegment;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtPtsSegPath;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtPtsStation;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtPtsWalkSegment;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtShapeCoord;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtSwCity;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtSwCommon;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtSwLine;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtSwLineStop;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtSwStop;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtUmsaDataHeader;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtUmsaHeader;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapParser.ZLibUtils;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 公交检索服务请求
 *
 */
public class CldSapKBusSearch {

    /**
     * Base prefix that every request joins with its endpoint name; all four request methods share
     * it.
     */
    private static final String urlHead = "http://tmctest.example/cgi/";
    
	/**
	 * 去公交路线方案
	 * @param qSC 起点坐标
	 * @param qEC 终点坐标
	 * @param nCityID 起点城市id
	 * @param busPlanType 路线方案的所有参数(比如，方案p，偏好pf等)
	 * @return API返回值
	 */
    public static CldSapReturn getBusRoutePlan(CldShapeCoords qSC,
    		CldShapeCoords qEC, int nCityID, CldBusPlanType busPlanType) {
        // Parameter keys are the server's short names: ds and de carry start and end, d the city,
        // p and pf the plan tool and preference from busPlanType.
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("ds", qSC.valueOf());
        mapParam.put("de", qEC.valueOf());
        mapParam.put("d", nCityID);
        mapParam.put("p", busPlanType.planTool);
        mapParam.put("pf", busPlanType.planFavorite);
        mapParam.put("duid", CldDalKAccount.getInstance().getDuid());
        // userid, id and st go through the CldSapParser helpers rather than a plain put; how those
        // helpers treat particular values is decided there.
        CldSapParser.putLongToMap(mapParam, "userid", CldKAccountAPI.getInstance().getKuid());
        CldSapParser.putIntToMap(mapParam, "id", busPlanType.planId);
        CldSapParser.putIntToMap(mapParam, "st", busPlanType.startTime);
        mapParam.put("as", busPlanType.planAll);
        // The third argument is null for every request here. The returned object's url is what
        // addParam then signs, so signing must come after this call.
        CldSapReturn err = CldKBaseParse.getGetParms(mapParam, urlHead+"pts_plan.ums", null);
        addParam(err);
        return err;
    }

	/**
	 * 查询子路线方案
	 * @param sID 起点ID
	 * @param eID 终点ID
	 * @param nCityID 起点城市id
	 * @param busPlanType 路线方案的所有参数(比如，方案p，偏好pf等)
	 * @return 返回的路线方案结果
	 */
    public static CldSapReturn getSubRoutePlan(int sID, int eID, int nCityID, CldBusPlanType busPlanType) {
        // Uses the same endpoint as getBusRoutePlan, but ds and de carry integer station IDs
        // instead of coordinate strings. It also sends apptype and prover instead of userid.
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("ds", sID);
        mapParam.put("de", eID);
        mapParam.put("d", nCityID);
        mapParam.put("p", busPlanType.planTool);
        mapParam.put("pf", busPlanType.planFavorite);
        mapParam.put("duid", CldDalKAccount.getInstance().getDuid());
        mapParam.put("apptype", CldOlsEnv.getInstance().getApptype());
        mapParam.put("prover", CldOlsEnv.getInstance().getProver());    	
        CldSapParser.putIntToMap(mapParam, "id", busPlanType.planId);
        CldSapParser.putIntToMap(mapParam, "st", busPlanType.startTime);
        mapParam.put("as", busPlanType.planAll);
        // Built and signed in the same order as getBusRoutePlan, so the reply can be decoded with
        // covertRoutPlan.
        CldSapReturn err = CldKBaseParse.getGetParms(mapParam, urlHead+"pts_plan.ums", null);
        addParam(err);
        return err;
    }

    /**
     * 搜索附近公交点
     * @param nCityID 城市id
     * @param qCircle 中心点坐标
     * @param searchRadius 搜索半径
     * @param stationLevel 站点级别
     * @return API返回值
     */
    public static CldSapReturn getNearStation(int nCityID, CldShapeCoords qCircle, int searchRadius, int stationLevel) {
        // c is the search center as given by CldShapeCoords.valueOf, r the radius and s the
        // station level; the reply is meant for covertNearStation.
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("d", nCityID);
        mapParam.put("c", qCircle.valueOf());
        mapParam.put("r", searchRadius);
        mapParam.put("s", stationLevel);
        mapParam.put("duid", CldDalKAccount.getInstance().getDuid());
        mapParam.put("apptype", CldOlsEnv.getInstance().getApptype());
        mapParam.put("prover", CldOlsEnv.getInstance().getProver());
        CldSapReturn err = CldKBaseParse.getGetParms(mapParam, urlHead+"pts_station.ums", null);
        addParam(err);
        return err;
    }
    
    /**
     * 获取路线信息
     * @param nCityID 城市id
     * @param nPathID 路线id
     * @param nStartStationID 上车站点
     * @param nEndStationID 下车站点
     * @return 返回数据
     */
    public static CldSapReturn getPathInfo(int nCityID,
    		int nPathID, int nStartStationID, int nEndStationID) {
        // pid, sid and eid go through putIntToMap like the plan id above; the reply is decoded by
        // covertPathInfoList.
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("d", nCityID);
        CldSapParser.putIntToMap(mapParam, "pid", nPathID);
        CldSapParser.putIntToMap(mapParam, "sid", nStartStationID);
        CldSapParser.putIntToMap(mapParam, "eid", nEndStationID);
        mapParam.put("duid", CldDalKAccount.getInstance().getDuid());
        mapParam.put("apptype", CldOlsEnv.getInstance().getApptype());
        mapParam.put("prover", CldOlsEnv.getInstance().getProver());
        CldSapReturn err = CldKBaseParse.getGetParms(mapParam, urlHead+"pts_path.ums", null);
        addParam(err);
        return err;
    }
    
    /**
     * Signs a built request in place: it hashes the query part of err.url together with the
     * current server time, and appends the hash as the scode parameter.
     */
    private static void addParam(CldSapReturn err) {
        // An empty url leaves err untouched, so callers get the unsigned result unchanged.
        if (TextUtils.isEmpty(err.url)) {
            return;
        }
        // The hash input starts at the '?' itself and excludes the address before it. For example,
        // a url ending in "pts_path.ums?d=5&pid=9" yields "?d=5&pid=9" followed by the server
        // time. Because the time is part of the input, the same query signs differently at
        // different moments.
        String tempUrl = err.url.substring(err.url.indexOf("?"), err.url.length()) + CldKAccountAPI.getInstance().getSvrTime();
        err.url += "&scode=" + CldSapParser.MD5(tempUrl);
    }    
    
    /**
     * 处理路线信息返回的数据
     * @param in_byteData 返回的数据
     * @param err 返回错误码
     * @return 路线信息列表
     */
    public static List<CldPathInfo> covertPathInfoList(byte[] in_byteData, CldSapReturn err) {
    	// Returns an empty list on null input, a nonzero status, a header-only reply, a zero
    	// payload size, or an exception before decoding finishes.
    	List<CldPathInfo> listOfPathInfo = new ArrayList<CldPathInfo>();
    	int in_offset = 0;
    	if (in_byteData == null) 
            return listOfPathInfo;
        try {
            //处理头信息
            ProtUmsaHeader umsaHeader = new ProtUmsaHeader();
            // The outer header is read at offset 0, and the three fixed-size headers follow back
            // to back, each advancing in_offset by its lenOfClass.
            umsaHeader.SetData(in_byteData, in_offset);
            in_offset += ProtUmsaHeader.lenOfClass;//头信息长度
            // The server status is copied into err first, so a caller sees it even when no data
            // follows.
            err.errCode = umsaHeader.getiRetStatus();
            if (err.errCode != 0) {
                return listOfPathInfo;
            }
            // The header's total size is compared with the bytes consumed so far. If the reply is
            // no longer than the header itself, there is no data header to read.
            if (in_offset >= umsaHeader.getUlSize()) {
                return listOfPathInfo;
            }
            //处理UMSA业务数据头
            ProtUmsaDataHeader umsaDataHeader = new ProtUmsaDataHeader();
            // The data header supplies uiCount, the number of top-level records that the block
            // walker will read.
            umsaDataHeader.setData(in_byteData, in_offset);
            in_offset += ProtUmsaDataHeader.lenOfClass;//UMSA业务数据头长度
            //判断是否压缩
            ProtBussDataHeader bussDataHeader = new ProtBussDataHeader();
            bussDataHeader.setData(in_byteData, in_offset);
            in_offset += ProtBussDataHeader.lenOfClass;//业务数据头长度
            // The business header's size is the payload length in bytes, cast to int, and is used
            // to allocate the copy.
            int sizeOfBussData = (int)bussDataHeader.getUlSize();
            if(sizeOfBussData == 0) {
            	return listOfPathInfo;
            }
            int uiCompress = bussDataHeader.getUiCompress();
            byte[] bussByteArray = new byte[sizeOfBussData];
            // The copy starts right after the three headers. If the declared size runs past the
            // end of the array, arraycopy throws, and the catch below records the error.
            System.arraycopy(in_byteData, in_offset, bussByteArray, 0, sizeOfBussData);
            // Only the value 1 means zlib-compressed; any other flag value is treated as raw
            // bytes.
            if (uiCompress == 1) {
                byte[] bussByteData = ZLibUtils.decompress(bussByteArray);
                listOfPathInfo = covertPathInfo(bussByteData, umsaDataHeader.getUiCount());//解压过后
            } else {
                listOfPathInfo = covertPathInfo(bussByteArray, umsaDataHeader.getUiCount());//未压缩
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Set only for exceptions thrown in this method. covertPathInfo catches its own
            // exceptions, so a failure inside it returns a partial list while errCode keeps the
            // server status.
            err.errCode = 10004;
        }
        return listOfPathInfo;
    }
    
    /**
     * 转换路线数据信息
     * @param in_byteData 原始路线信息
     * @param numOfPath 路线数量
     * @return 路线信息列表
     */
    public static List<CldPathInfo> covertPathInfo(byte[] in_byteData, int numOfPath) {
    	// Walks numOfPath variable-size blocks. Each block is a fixed header followed by a name
    	// section, a station section and a shape-point section, sized by the header's offsets.
    	List<CldPathInfo> listOfPathInfo = new ArrayList<CldPathInfo>();
    	try {
            CldPathInfo cldPathInfo;
            ProtPathInfo protPathInfo;
            int in_offset = 0;
            int out_offset = 0;
            for (int i = 0; i < numOfPath; i++) {
            	// Each block starts at out_offset, which is the sum of the previous blocks' sizes,
            	// not wherever the previous parse stopped.
            	in_offset = out_offset;
            	protPathInfo = new ProtPathInfo();
            	protPathInfo.setData(in_byteData, in_offset);
            	in_offset += ProtPathInfo.lenOfClass;//路线信息头长度
            	cldPathInfo = new CldPathInfo(protPathInfo.getPathID(), protPathInfo.getType(),
            			protPathInfo.getInternalTime(), protPathInfo.getPrice(), protPathInfo.getDistance(),
            			protPathInfo.getsTime(), protPathInfo.geteTime(), protPathInfo.getNumOfStation());
            	// The name section lies between the name offset and the station offset. For
            	// example, offsets 40 and 56 give a 16-byte name that is read right after the
            	// header.
            	int sizeOfName = (int)(protPathInfo.getStationsOffset()-protPathInfo.getPathNameOffset());
            	byte[] nameArray= new byte[sizeOfName];
            	System.arraycopy(in_byteData, in_offset, nameArray, 0, sizeOfName);
            	in_offset += sizeOfName;
            	String name = CldSapParser.CldDataUtils.bytes2UnicodeString(nameArray);
            	cldPathInfo.setPathName(name);
            	
            	int numOfStation = protPathInfo.getNumOfStation();
            	// in_offset moves past the station section only when stations are present. The
            	// shape section is read from wherever in_offset then stands.
            	if (numOfStation > 0) {
            		int sizeOfStation = (int)(protPathInfo.getShapeCoordsOffset() - 
            				protPathInfo.getStationsOffset());
            		byte[] stationArray= new byte[sizeOfStation];
                	System.arraycopy(in_byteData, in_offset, stationArray, 0, sizeOfStation);
                	List<CldStation> listOfStation = covertStation(stationArray, numOfStation);
                	cldPathInfo.setListOfStations(listOfStation);
                	in_offset += sizeOfStation;
            	}
            	
            	int numOfShapeCoords = protPathInfo.getNumOfShapeCoords();
            	if (numOfShapeCoords > 0) {
            		// The shape section runs from its offset to the end of the block, so its size
            		// is blockSize minus shapeCoordsOffset.
            		int sizeOfShape = (int)(protPathInfo.getBlockSize() - 
            				protPathInfo.getShapeCoordsOffset());
            		byte[] shapeArray= new byte[sizeOfShape];
                	System.arraycopy(in_byteData, in_offset, shapeArray, 0, sizeOfShape);
                	List<CldShapeCoords> listOfShapeCoords = covertShapeCoords(shapeArray, numOfShapeCoords);
                	cldPathInfo.setListOfShapeCoords(listOfShapeCoords);
                	in_offset += sizeOfShape;
            	}
            	// Advancing by blockSize skips any bytes in the block that were not read, keeping
            	// the next block aligned.
            	out_offset += protPathInfo.getBlockSize();
            	listOfPathInfo.add(cldPathInfo);
            }
        } catch (Exception e) {
            // An exception ends the loop; the paths decoded so far are still returned, and no
            // error code is set here.
            e.printStackTrace();
        }
    	return listOfPathInfo;
    }
    
    /**
     * Same envelope handling as covertPathInfoList; the payload is a sequence of station blocks
     * decoded directly by covertStation.
     */
    public static List<CldStation> covertNearStation(byte[] in_byteData, CldSapReturn err) {
    	List<CldStation> listOfStation = new ArrayList<CldStation>();
    	int in_offset = 0;
    	if (in_byteData == null) 
            return listOfStation;
        try {
            //处理头信息
            ProtUmsaHeader umsaHeader = new ProtUmsaHeader();
            umsaHeader.SetData(in_byteData, in_offset);
            in_offset += ProtUmsaHeader.lenOfClass;//头信息长度
            err.errCode = umsaHeader.getiRetStatus();
            if (err.errCode != 0) {
                return listOfStation;
            }
            if (in_offset >= umsaHeader.getUlSize()) {
                return listOfStation;
            }
            //处理UMSA业务数据头
            ProtUmsaDataHeader umsaDataHeader = new ProtUmsaDataHeader();
            umsaDataHeader.setData(in_byteData, in_offset);
            in_offset += ProtUmsaDataHeader.lenOfClass;//UMSA业务数据头长度
            //判断是否压缩
            ProtBussDataHeader bussDataHeader = new ProtBussDataHeader();
            bussDataHeader.setData(in_byteData, in_offset);
            in_offset += ProtBussDataHeader.lenOfClass;//业务数据头长度
            int sizeOfBussData = (int)bussDataHeader.getUlSize();
            if(sizeOfBussData == 0) {
            	return listOfStation;
            }
            int uiCompress = bussDataHeader.getUiCompress();
            byte[] bussByteArray = new byte[sizeOfBussData];
            System.arraycopy(in_byteData, in_offset, bussByteArray, 0, sizeOfBussData);
            if (uiCompress == 1) {
                byte[] bussByteData = ZLibUtils.decompress(bussByteArray);
                // covertStation catches its own exceptions, so a failure inside it yields a
                // partial list without changing err.
                listOfStation = covertStation(bussByteData, umsaDataHeader.getUiCount());//解压过后
            } else {
                listOfStation = covertStation(bussByteArray, umsaDataHeader.getUiCount());//未压缩
            }
        } catch (Exception e) {
            e.printStackTrace();
            err.errCode = 10004;
        }
        return listOfStation;
    }
    
    /**
     * Same envelope handling again, for route-plan replies. Here the payload is a sequence of
     * transfer-scheme blocks.
     */
    public static List<CldPtsChangeScheme> covertRoutPlan(byte[] in_byteData, CldSapReturn err) {
    	List<CldPtsChangeScheme> listOfPts = new ArrayList<CldPtsChangeScheme>();
    	int in_offset = 0;
    	if (in_byteData == null) 
            return listOfPts;
        try {
            //处理头信息
            ProtUmsaHeader umsaHeader = new ProtUmsaHeader();
            umsaHeader.SetData(in_byteData, in_offset);
            in_offset += ProtUmsaHeader.lenOfClass;//头信息长度
            err.errCode = umsaHeader.getiRetStatus();
            if (err.errCode != 0) {
                return listOfPts;
            }
            if (in_offset >= umsaHeader.getUlSize()) {
                return listOfPts;
            }
            //处理UMSA业务数据头
            ProtUmsaDataHeader umsaDataHeader = new ProtUmsaDataHeader();
            umsaDataHeader.setData(in_byteData, in_offset);
            in_offset += ProtUmsaDataHeader.lenOfClass;//UMSA业务数据头长度
            //判断是否压缩
            ProtBussDataHeader bussDataHeader = new ProtBussDataHeader();
            bussDataHeader.setData(in_byteData, in_offset);
            in_offset += ProtBussDataHeader.lenOfClass;//业务数据头长度
            int sizeOfBussData = (int)bussDataHeader.getUlSize();
            if(sizeOfBussData == 0) {
            	return listOfPts;
            }
            int uiCompress = bussDataHeader.getUiCompress();
            byte[] bussByteArray = new byte[sizeOfBussData];
            System.arraycopy(in_byteData, in_offset, bussByteArray, 0, sizeOfBussData);
            if (uiCompress == 1) {
                byte[] bussByteData = ZLibUtils.decompress(bussByteArray);
                // covertPtsCS has no catch of its own. Its exceptions land in the catch below,
                // which returns the still-empty list with errCode 10004.
                listOfPts = covertPtsCS(bussByteData, umsaDataHeader.getUiCount());//解压过后
            } else {
                listOfPts = covertPtsCS(bussByteArray, umsaDataHeader.getUiCount());//未压缩
            }
        } catch (Exception e) {
            e.printStackTrace();
            err.errCode = 10004;
        }
        return listOfPts;
    }
    
    /**
     * Each scheme block holds a header with start and destination coordinates, then a
     * walking-segment section, then a transfer-segment section that runs to the block end.
     */
    private static List<CldPtsChangeScheme> covertPtsCS(byte[] in_byteData, int numOfPtsScheme) {
    	List<CldPtsChangeScheme> listOfPts = new ArrayList<CldPtsChangeScheme>();
    	
    	ProtPtsChangeScheme protPtsChangeScheme;
    	int in_offset = 0;
        int out_offset = 0;
    	for (int i = 0; i < numOfPtsScheme; i++) {
            in_offset = out_offset;
            protPtsChangeScheme = new ProtPtsChangeScheme();
        	protPtsChangeScheme.setData(in_byteData, in_offset);
        	in_offset += ProtPtsChangeScheme.lenOfClass;//换乘方案头长度
        	int numOfWalkScheme = protPtsChangeScheme.getNumOfWalkScheme();
        	int numOfScheme = protPtsChangeScheme.getNumOfScheme();
        	// Start and destination points are built from the header's X/Y pairs, and the walk and
        	// scheme counts are kept on the bean.
        	CldPtsChangeScheme cps = new CldPtsChangeScheme( 
        			new CldShapeCoords(protPtsChangeScheme.getStartX(), protPtsChangeScheme.getStartY()),
        			new CldShapeCoords(protPtsChangeScheme.getDestX(), protPtsChangeScheme.getDestY()),
        			numOfWalkScheme, numOfScheme);
        	if (numOfWalkScheme > 0) {
        		// The walk section spans from the walk offset to the scheme-segment offset and is
        		// read immediately after the header.
        		int sizeOfWalkSc = (int)(protPtsChangeScheme.getSchemeSegmentOffset() - 
        				protPtsChangeScheme.getWalkSegmentOffset());
        		byte[] walkScArray= new byte[sizeOfWalkSc];
        		System.arraycopy(in_byteData, in_offset, walkScArray, 0, sizeOfWalkSc);
        		List<CldWalkSegment> listOfWScheme = covertWalkSegment(walkScArray, numOfWalkScheme);
        		cps.setListOfWScheme(listOfWScheme);
        		in_offset += sizeOfWalkSc;
        	}
        	if (numOfScheme > 0) {
        		// The transfer section is read from in_offset, which lies past the walk section
        		// only when walking segments were present.
        		int sizeOfChangeSc = (int)(protPtsChangeScheme.getBlockSize() - 
        				protPtsChangeScheme.getSchemeSegmentOffset());
        		byte[] changeScArray= new byte[sizeOfChangeSc];
        		System.arraycopy(in_byteData, in_offset, changeScArray, 0, sizeOfChangeSc);
        		List<CldChangeSegment> listOfCScheme = covertChangeSegment(changeScArray, numOfScheme);
        		cps.setListOfCScheme(listOfCScheme);
        	}
        	// parseDeal runs only after both segment lists are attached; what it derives from them
        	// lives in CldPtsChangeScheme.
        	cps.parseDeal();
            out_offset += protPtsChangeScheme.getBlockSize();
        	listOfPts.add(cps);
    	}
    	
    	return listOfPts;
    }
    
    /**
     * 转换步行段数据信息
     * @param in_byteData 原始步行段信息
     * @param numOfSegment 步行段数量
     * @return 步行段列表
     */
    private static List<CldWalkSegment> covertWalkSegment(byte[] in_byteData, int numOfSegment) {
    	// Has no try block, so a malformed walking segment aborts the whole covertRoutPlan decode
    	// rather than returning a partial list.
    	List<CldWalkSegment> listOfWScheme = new ArrayList<CldWalkSegment>();
            CldWalkSegment cws;
            ProtPtsWalkSegment protPtsWalkSegment;
            int in_offset = 0;
            int out_offset = 0;
            for (int i = 0; i < numOfSegment; i++) {
            	in_offset = out_offset;
            	protPtsWalkSegment = new ProtPtsWalkSegment();
            	protPtsWalkSegment.setData(in_byteData, in_offset);
            	in_offset += ProtPtsWalkSegment.lenOfClass;//步行段头长度
            	int numOfShapeCoords = protPtsWalkSegment.getNumOfShapeCoords();
            	cws = new CldWalkSegment(protPtsWalkSegment.getDistance(), 
            			numOfShapeCoords, protPtsWalkSegment.getTime());
            	
            	List<CldShapeCoords> listOfShapeCoords = new ArrayList<CldShapeCoords>();
            	if (numOfShapeCoords > 0) {
            		// The shape section runs from its offset to the block end, but it is copied
            		// from right after the header.
            		int sizeOfShapeCoords = (int)(protPtsWalkSegment.getBlockSize() - 
            				protPtsWalkSegment.getShapeCoordsOffset());
            		byte[] shapeCoordsArray= new byte[sizeOfShapeCoords];
                	System.arraycopy(in_byteData, in_offset, shapeCoordsArray, 0, sizeOfShapeCoords);
                	listOfShapeCoords = covertShapeCoords(shapeCoordsArray, numOfShapeCoords);
            	}
            	// The list is always set, as an empty list when the segment has no shape points.
            	cws.setListOfShapeCoords(listOfShapeCoords);
            	listOfWScheme.add(cws);
            	out_offset += protPtsWalkSegment.getBlockSize();
            }
    	return listOfWScheme;
    }    
    
    /**
     * Each transfer segment block holds a header, then a path list, a pass-station list and shape
     * points, in that order. Each section is sliced by the difference between consecutive offsets.
     */
    private static List<CldChangeSegment> covertChangeSegment(byte[] in_byteData, int numOfSegment) {
    	List<CldChangeSegment> listOfCScheme = new ArrayList<CldChangeSegment>();
    	try {
            CldChangeSegment ccs;
            ProtPtsSchemeSegment protPtsSchemeSegment;
            int in_offset = 0;
            int out_offset = 0;
            for (int i = 0; i < numOfSegment; i++) {
            	in_offset = out_offset;
            	protPtsSchemeSegment = new ProtPtsSchemeSegment();
            	protPtsSchemeSegment.setData(in_byteData, in_offset);
            	in_offset += ProtPtsSchemeSegment.lenOfClass;//换乘段头长度
            	ccs = new CldChangeSegment(protPtsSchemeSegment.getDistance(), 
            			protPtsSchemeSegment.getNumOfPath(), protPtsSchemeSegment.getNumOfShapeCoords(),
            			protPtsSchemeSegment.getNumOfPassStation(), protPtsSchemeSegment.getTime());
            	
            	int numOfSegPath = (int)protPtsSchemeSegment.getNumOfPath();
            	List<CldSegPath> listOfSegPath = new ArrayList<CldSegPath>();
            	if (numOfSegPath > 0) {
            		// Path section size is the station-list offset minus the path-list offset;
            		// in_offset advances past it only when paths exist.
            		int sizeOfSegPath = (int)(protPtsSchemeSegment.getStationListOffset() - 
            				protPtsSchemeSegment.getPathListOffset());
            		byte[] segArray= new byte[sizeOfSegPath];
                	System.arraycopy(in_byteData, in_offset, segArray, 0, sizeOfSegPath);
                	listOfSegPath = covertSegPath(segArray, numOfSegPath);
                	in_offset += sizeOfSegPath;
            	}
            	
            	// The first path's ID, name and type are promoted onto the segment itself, and
            	// only the remaining paths stay in the list. For example, paths A, B, C give a
            	// segment labelled with A and a list holding B and C.
            	if(listOfSegPath != null && listOfSegPath.size() > 0) {
            		ccs.setPathID(listOfSegPath.get(0).getPathID());
            		ccs.setPathName(listOfSegPath.get(0).getPathName());
            		ccs.setType(listOfSegPath.get(0).getType());
            		
                	List<CldSegPath> tempLst = new ArrayList<CldSegPath>();
                	for(int j = 0; j < listOfSegPath.size(); j++) {
                		if(j != 0) {
                        	tempLst.add(listOfSegPath.get(j));
                		}
                	}
                	// The same list object is cleared and refilled rather than replaced, so it is
                	// this trimmed list that the segment keeps.
                	listOfSegPath.clear();
                	listOfSegPath.addAll(tempLst);
            	}
            	ccs.setListOfSegPath(listOfSegPath);
            	
            	List<CldStation> listOfStation = new ArrayList<CldStation>();
            	int numOfPassStation = protPtsSchemeSegment.getNumOfPassStation();
            	// Station section size is the shape offset minus the station-list offset. Stations
            	// are decoded with covertStation, the same decoder used for whole-reply stations.
            	if (numOfPassStation > 0) {
            		int sizeOfPassStation = (int)(protPtsSchemeSegment.getShapeCoordsOffset() - 
            				protPtsSchemeSegment.getStationListOffset());
            		byte[] stationArray= new byte[sizeOfPassStation];
                	System.arraycopy(in_byteData, in_offset, stationArray, 0, sizeOfPassStation);
                	listOfStation = covertStation(stationArray, numOfPassStation);
                	in_offset += sizeOfPassStation;
            	}
            	ccs.setListOfStation(listOfStation);
            	
            	List<CldShapeCoords> listOfShapeCoords = new ArrayList<CldShapeCoords>();
            	int numOfShapeCoords = protPtsSchemeSegment.getNumOfShapeCoords();
            	if (numOfShapeCoords > 0) {
            		// Shape points fill the rest of the block, from the shape offset to blockSize.
            		int sizeOfShapeCoords = (int)(protPtsSchemeSegment.getBlockSize() - 
            				protPtsSchemeSegment.getShapeCoordsOffset());
            		byte[] shapeCoordsArray= new byte[sizeOfShapeCoords];
                	System.arraycopy(in_byteData, in_offset, shapeCoordsArray, 0, sizeOfShapeCoords);
                	listOfShapeCoords = covertShapeCoords(shapeCoordsArray, numOfShapeCoords);
            	}
            	ccs.setListOfShapeCoords(listOfShapeCoords);
            	
            	out_offset += protPtsSchemeSegment.getBlockSize();
            	listOfCScheme.add(ccs);
            }
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	return listOfCScheme;
    }    
    
    /**
     * 转换形状点数据信息
     * @param in_byteData 原始形状点信息
     * @param numOfShapeCoords 形状点数量
     * @return 形状点列表
     */
    private static List<CldShapeCoords> covertShapeCoords(byte[] in_byteData, int numOfShapeCoords) {
    	// Shape points are fixed-size records with no per-record header. For example, three points
    	// are read at offsets 0, L and 2L, where L is ProtShapeCoord.lenOfClass.
    	List<CldShapeCoords> listOfShapeCoords = new ArrayList<CldShapeCoords>();
    	
    	ProtShapeCoord protShapeCoord;
        CldShapeCoords shapeCoord;
        int in_offset = 0;
        // There is no catch here, so a short buffer throws into whichever caller's handler
        // encloses this call.
        for (int i = 0; i < numOfShapeCoords; i++) {
        	protShapeCoord = new ProtShapeCoord();
        	protShapeCoord.setData(in_byteData, in_offset);
        	shapeCoord = new CldShapeCoords(protShapeCoord.getLx(), protShapeCoord.getLy());
        	listOfShapeCoords.add(shapeCoord);
        	in_offset += ProtShapeCoord.lenOfClass;//形状点长度
        }
    	
    	return listOfShapeCoords;
    }
    
    /**
     * Each path block is a header immediately followed by a name of lenOfName bytes. The next
     * block starts blockSize bytes later.
     */
    private static List<CldSegPath> covertSegPath(byte[] in_byteData, int numOfSegment) {
    	List<CldSegPath> listOfSegPaths = new ArrayList<CldSegPath>();
    	try {
            ProtPtsSegPath protPtsSegPath;
    		CldSegPath cldSegPath;
            int in_offset = 0;
            int out_offset = 0;
			for (int i = 0; i < numOfSegment; i++) {
				in_offset = out_offset;
				protPtsSegPath = new ProtPtsSegPath();
				protPtsSegPath.setData(in_byteData, in_offset);
				in_offset += ProtPtsSegPath.lenOfClass;//线路段头长度
				cldSegPath = new CldSegPath(protPtsSegPath.getPathID(), protPtsSegPath.getType());
				int sizeOfName = protPtsSegPath.getLenOfName();
				byte[] pathName = new byte[sizeOfName];
				System.arraycopy(in_byteData, in_offset, pathName, 0, sizeOfName);
	        	String name = CldSapParser.CldDataUtils.bytes2UnicodeString(pathName);
	        	cldSegPath.setPathName(name);
	        	// Every decoded path name is logged under the "ols" tag.
	        	CldLog.d("ols", "pathName:" + name);
				out_offset += protPtsSegPath.getBlockSize();
				listOfSegPaths.add(cldSegPath);
			}
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	return listOfSegPaths;
    }    
    
    /**
     * Same layout as covertSegPath, a header then a name right after it. The header also carries
     * times, a station count and a distance; the count argument is a long.
     */
    private static List<CldPassPath> covertPassPath(byte[] in_byteData, long numOfPassPath) {
    	List<CldPassPath> listOfPassPath = new ArrayList<CldPassPath>();
    	try {
            ProtPtsPassPath protPtsPassPath;
    		CldPassPath cldPassPath;
            int in_offset = 0;
            int out_offset = 0;
			for (int i = 0; i < numOfPassPath; i++) {
				in_offset = out_offset;
				protPtsPassPath = new ProtPtsPassPath();
				protPtsPassPath.setData(in_byteData, in_offset);
				in_offset += ProtPtsPassPath.lenOfClass;//途经线路头长度
				cldPassPath = new CldPassPath(protPtsPassPath.getPathID(), 
						protPtsPassPath.getsTime(), protPtsPassPath.geteTime(),
						protPtsPassPath.getNumOfStation(), protPtsPassPath.getDistance());
				int sizeOfName = protPtsPassPath.getLenOfName();
				byte[] nameArray = new byte[sizeOfName];
				System.arraycopy(in_byteData, in_offset, nameArray, 0, sizeOfName);
				String pathName = CldSapParser.CldDataUtils.bytes2UnicodeString(nameArray);
				cldPassPath.setPathName(pathName);
				out_offset += protPtsPassPath.getBlockSize();
				listOfPassPath.add(cldPassPath);
			}
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	return listOfPassPath;
    }    
    
    /**
     * Unlike the other walkers, the station name is found through the header's nameOffset, not
     * directly after the header.
     */
    private static List<CldStation> covertStation(byte[] in_byteData, int numOfStation) {
    	List<CldStation> listOfStation = new ArrayList<CldStation>();
    	try {
            ProtPtsStation protPtsStation;
    		CldStation cldStation;
            int in_offset = 0;
            int out_offset = 0;
			for (int i = 0; i < numOfStation; i++) {
				in_offset = out_offset;
				protPtsStation = new ProtPtsStation();
				protPtsStation.setData(in_byteData, in_offset);
				cldStation = new CldStation(protPtsStation.getX(), protPtsStation.getY(), 
						protPtsStation.getID(), protPtsStation.getType(), protPtsStation.getNumOfPassPath());
				int sizeOfName = protPtsStation.getLenOfName();
				byte[] nameArray = new byte[sizeOfName];
				// in_offset still equals the block start here, so nameOffset is measured from the
				// start of the block.
				in_offset += protPtsStation.getNameOffset();
				System.arraycopy(in_byteData, in_offset, nameArray, 0, sizeOfName);
	        	String name = CldSapParser.CldDataUtils.bytes2UnicodeString(nameArray);
	        	cldStation.setName(name);
	        	// The pass-path section is located from the block start as well, so the name
	        	// length does not affect where it is read.
	        	in_offset = out_offset + (int)protPtsStation.getPassPathOffset();
	        	
	        	int numOfPassPath = (int)protPtsStation.getNumOfPassPath();
	        	List<CldPassPath> listOfPassPath = new ArrayList<CldPassPath>();
	        	if (numOfPassPath > 0) {
            		// Pass paths fill the block from their offset to blockSize, and the station's
            		// own pass-path count drives covertPassPath.
            		int sizeOfPassPath = (int)(protPtsStation.getBlockSize() - 
            				protPtsStation.getPassPathOffset());
            		byte[] passPathArray= new byte[sizeOfPassPath];
                	System.arraycopy(in_byteData, in_offset, passPathArray, 0, sizeOfPassPath);
                	listOfPassPath = covertPassPath(passPathArray, numOfPassPath);
            	}
	        	cldStation.setListOfPassPath(listOfPassPath);
	        	
				out_offset += protPtsStation.getBlockSize();
				listOfStation.add(cldStation);
			}
    	} catch (Exception e) {
            // Any failure ends the loop, and the stations decoded so far are returned to the
            // caller.
            e.printStackTrace();
        }
    	return listOfStation;
    }
    
    /**
     * 保存轨交文件头信息数据版本和日期
     * @param out_fileVersion
     * @param protSwCommon
     */
    private static void saveFileHead(CldMetorFileVersion out_fileVersion, ProtSwCommon protSwCommon) {
		// Either argument may be null; the version is then simply not recorded, and callers
		// continue parsing.
		if (out_fileVersion == null || protSwCommon == null) {
			return;
		}
		// The record count from the common header is what is stored as datecount, alongside the
		// header's date time.
		out_fileVersion.setDatecount(protSwCommon.getShCurCount());
		out_fileVersion.setDatetime(protSwCommon.getShDateTime());
	}    
    
	/**
	 * Reads a rail-transit file as a common header followed by shCurCount fixed-size city records.
	 * Each record receives the header's key in its setData call.
	 */
	public static List<ProtSwCity> getSwcity(byte[] in_byteData,
			CldMetorFileVersion out_fileVersion) {
		List<ProtSwCity> lstCity = new ArrayList<ProtSwCity>();
		if (null == in_byteData) {
			return lstCity;
		}
		int out_offset = 0;
		ProtSwCity protSWCity;
		ProtSwCommon protSwCommon = new ProtSwCommon();
		protSwCommon.setData(in_byteData, out_offset);
		// The version is captured from the header before any records are read, so it is recorded
		// even if record parsing stops early.
		saveFileHead(out_fileVersion, protSwCommon);
		out_offset +=  ProtSwCommon.lenOfClass;//轨交文件头长度

		for (int i = 0; i < protSwCommon.getShCurCount(); i++) {
			int in_offset = out_offset;
			// Stops at a record boundary when the buffer holds fewer records than the header's
			// count claims.
			if (in_offset >= in_byteData.length)
				break;
			protSWCity = new ProtSwCity();
			// Each record is handed the header's shKey; how the record uses it is decided in
			// ProtSwCity.
			protSWCity.setData(in_byteData, in_offset, protSwCommon.getShKey());
			lstCity.add(protSWCity);
			out_offset += ProtSwCity.lenOfClass;//城市记录长度
		}
		return lstCity;
	}

	/**
	 * Same header-then-records walk as getSwcity, with ProtSwLine records and
	 * ProtSwLine.lenOfClass as the stride.
	 */
	public static List<ProtSwLine> getSwLine(byte[] in_byteData,
			CldMetorFileVersion out_fileVersion) {
		List<ProtSwLine> lstLine = new ArrayList<ProtSwLine>();
		if (null == in_byteData) {
			return lstLine;
		}
		int out_offset = 0;
		ProtSwLine protSwLine;
		ProtSwCommon protSwCommon = new ProtSwCommon();
		protSwCommon.setData(in_byteData, out_offset);
		saveFileHead(out_fileVersion, protSwCommon);
		out_offset +=  ProtSwCommon.lenOfClass;//轨交文件头长度

		for (int i = 0; i < protSwCommon.getShCurCount(); i++) {
			int in_offset = out_offset;
			if (in_offset >= in_byteData.length)
				break;
			protSwLine = new ProtSwLine();
			protSwLine.setData(in_byteData, in_offset, protSwCommon.getShKey());
			lstLine.add(protSwLine);
			out_offset +=ProtSwLine.lenOfClass;//线路记录长度
		}
		return lstLine;
	}

	/**
	 * Same walk for line-stop records; each record again receives the common header's key.
	 */
	public static List<ProtSwLineStop> getSwLineStop(byte[] in_byteData,
			CldMetorFileVersion out_fileVersion) {
		List<ProtSwLineStop> lstLineStop = new ArrayList<ProtSwLineStop>();
		if (null == in_byteData) {
			return lstLineStop;
		}
		int out_offset = 0;
		ProtSwLineStop protSwLineStop;
		ProtSwCommon protSwCommon = new ProtSwCommon();
		protSwCommon.setData(in_byteData, out_offset);
		saveFileHead(out_fileVersion, protSwCommon);
		out_offset +=  ProtSwCommon.lenOfClass;//轨交文件头长度

		for (int i = 0; i < protSwCommon.getShCurCount(); i++) {
			int in_offset = out_offset;
			if (in_offset >= in_byteData.length)
				break;
			protSwLineStop = new ProtSwLineStop();
			protSwLineStop.setData(in_byteData, in_offset,
					protSwCommon.getShKey());
			lstLineStop.add(protSwLineStop);
			out_offset +=ProtSwLineStop.lenOfClass;//线路站点记录长度
		}
		return lstLineStop;
	}

	/**
	 * Same walk for stop records, except that results are collected in a LinkedList rather than an
	 * ArrayList.
	 */
	public static List<ProtSwStop> getSwStop(byte[] in_byteData,
			CldMetorFileVersion out_fileVersion) {
		List<ProtSwStop> lstStop = new LinkedList<ProtSwStop>();
		if (null == in_byteData) {
			return lstStop;
		}
		int out_offset = 0;
		ProtSwStop protSwStop;
		ProtSwCommon protSwCommon = new ProtSwCommon();
		protSwCommon.setData(in_byteData, out_offset);
		saveFileHead(out_fileVersion, protSwCommon);
		out_offset +=  ProtSwCommon.lenOfClass;//轨交文件头长度
		for (int i = 0; i < protSwCommon.getShCurCount(); i++) {
			int in_offset = out_offset;
			if (in_offset >= in_byteData.length)
				break;
			protSwStop = new ProtSwStop();
			// A null in_byteData returns the empty list and leaves out_fileVersion untouched, as
			// in the other getSw methods.
			protSwStop.setData(in_byteData, in_offset, protSwCommon.getShKey());
			lstStop.add(protSwStop);
			out_offset +=  ProtSwStop.lenOfClass;//站点记录长度
		}

		return lstStop;
	}
    
}
