/*
 * Holds the process-wide client identity for the online services: app type, business id, app id,
 * OS type, versions, storage path, channel id and the test/release flag. It also offers
 * pass-through getters for device details. initBaseEnv fills it from a CldOlsBaseParam and detects
 * an app upgrade by comparing a stored version code; updateBaseEnv adds the app and map versions
 * later. Several values are kept in up to three places: the field, static fields on the Sap
 * classes and CldSetting strings. Their setters update every copy. A test build is switched to
 * release when cldolsver.cfg exists under the app path.
 */
package com.belbetra.ols.base;

import android.content.Context;
import android.text.TextUtils;

import com.belbetra.base.CldBase;
import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.ols.sap.CldSapKAccount;
import com.belbetra.ols.sap.CldSapKPosition;
import com.belbetra.ols.sap.CldSapKPub;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CldOlsEnv {
    /**
     * Cache for the first line of prover.cfg, filled by getTestProver; stays null until a non-null
     * line has been read.
     */
    private String m_Prover = null;
    /**
     * 应用类型
     */
    private int apptype = 1;
    /**
     * 业务ID
     */
    private int bussinessid = 1;
    /**
     * 应用ID
     */
    private int appid = 9;
    /**
     * 操作系统类型
     */
    private int osType = 1;
    /**
     * 模块
     */
    private int module = 1;
    /**
     * 程序版本
     */
    private String prover = "";
    /**
     * 应用版本
     */
    private String appver = "";
    /**
     * 地图版本
     */
    private String mapver = "";
    /**
     * sd卡路径
     */
    private String appPath = "";
    /**
     * 应用名称
     */
    private String appName = "";

    /**
     * 渠道号
     */
    private int cid = 1;

    /**
     * 判断是否测试版本的标志
     */
    private boolean isTestVersion = true;
    /**
     * Copied from the param in initBaseEnv; only its getter reads it here.
     */
    private boolean isAccCallMobile;
    /**
     * 应用版本是否已更新
     */
    private boolean isAppUpdate = false;






    public interface ICldOlsVerUpdateListener {
        void onUpdateVer();
    }
    

    
    private CldOlsEnv() {
        
    }
    
    private static CldOlsEnv cldOlsBaseEnv;
    
    /**
     * Creates the one instance lazily on first call, without locking.
     */
    public static CldOlsEnv getInstance(){
        if (cldOlsBaseEnv == null) {
            cldOlsBaseEnv = new CldOlsEnv();
        }
        return cldOlsBaseEnv;
    }
    
    public void initBaseEnv(CldOlsBase.CldOlsBaseParam parm, ICldOlsVerUpdateListener listener) {
        // The stored code defaults to 1. A first run with version code 1 therefore flags no
        // upgrade, while a first run with code 5 compares 1 against 5 and flags one.
        int lastVer = CldSetting.getInt("ols_vercode", 1);
        CldLog.d("ols_ver", "lastVer:"+lastVer+","+"curVer:"+CldPackage.getAppVersionCode());
        // On a mismatch the listener runs before any param value is copied below, so it sees the
        // fields as they were.
        if (lastVer != CldPackage.getAppVersionCode()) {
            CldLog.d("ols_ver", "do update!");
            isAppUpdate = true;
            if (listener != null) {
                listener.onUpdateVer();
            }
        }
        // Saved every time, so the next start compares against this run's code.
        CldSetting.put("ols_vercode", CldPackage.getAppVersionCode());
        this.apptype = parm.apptype;
        // Besides the field, the value is written to a Sap static field and/or CldSetting as a
        // string; the setters below write the same copies.
        CldSapKPosition.SRC = apptype;
        CldSetting.put("apptype", apptype + "");
        this.appName = parm.appname;
        this.bussinessid = parm.bussinessid;
        CldSetting.put("bussinessid", bussinessid + "");
        this.appid = parm.appid;
        CldSapKAccount.APPID = appid;
        CldSapKPub.APPID = appid;
        CldSetting.put("appid", appid+"");
        // osType is kept only in the field, unlike apptype and appid.
        this.osType = parm.osType;
        
        // prover comes from the installed package, not from the param.
        this.prover = CldPackage.getAppVersion();
        CldSetting.put("prover", prover);
        CldSapKAccount.PROVER = prover;
        this.appPath = parm.appPath;
        CldSetting.put("ols_appPath", parm.appPath);
        this.isTestVersion = parm.isTestVersion;
        // The cfg file can only turn a test request into release; a param with isTestVersion false
        // stays release whether or not the file exists.
        if (parm.isTestVersion) {
            if (CldFile.isExist(appPath+"/cldolsver.cfg")) {
                CldLog.d("ols", "open rel ver by config!app");
                this.isTestVersion = false;
            }
        }
        this.isAccCallMobile = parm.isAccCallMobile;
        this.cid = parm.cid;
        CldSapKAccount.CID = cid;
    }
    
    /**
     * Only fills the two version strings; nothing is written to CldSetting or the Sap classes.
     */
    public void updateBaseEnv(CldOlsBase.CldOlsUpdateParam param) {
        this.appver = param.appver;
        this.mapver = param.mapver;
    }
    
    /**
     * Same cfg-file check as initBaseEnv, but sets only the path and test flag and does not write
     * the path to CldSetting.
     */
    public void init(boolean isTestVersion, String appPath) {
        this.appPath = appPath;
        this.isTestVersion = isTestVersion;
        if (isTestVersion) {
            //配置文件：如果存在，则是正式版本，否则将为测试版本
            if (CldFile.isExist(appPath+"/cldolsver.cfg")) {
                CldLog.d("ols", "open rel ver by config!service");
                this.isTestVersion = false;
            }
        }
    }
    

    /**
     * 车载项目初始化
     */
    public void setCarMode() {
        // Goes through the setters, which keep the Sap copies and CldSetting in step.
        setAppid(24);
        setApptype(5);
        setBussinessid(5);
        setOsType(1);
    }
    
    /**
     * iPhone模式初始化
     */
    public void setIponeMode() {
        // Same setter route as setCarMode, so the Sap copies and CldSetting follow these values
        // too.
        setApptype(2);
        setAppid(12);
        setBussinessid(4);
        setOsType(2);
    }
    
    public int getApptype(){
        return apptype;
    }
    public void setApptype(int apptype) {
        this.apptype = apptype;
        CldSapKPosition.SRC = apptype;
        CldSetting.put("apptype", apptype + "");
    }
    public int getBussinessid() {
        return bussinessid;
    }
    public void setBussinessid(int bussinessid) {
        this.bussinessid = bussinessid;
        CldSetting.put("bussinessid", bussinessid + "");
    }

    public int getAppid() {
        return appid;
    }
    public void setAppid(int appid) {
        this.appid = appid;
        CldSapKAccount.APPID = appid;
        CldSapKPub.APPID = appid;
        CldSetting.put("appid", appid+"");
    }

    public int getOsType() {
        return osType;
    }
    /**
     * Unlike apptype, appid and bussinessid, writes only the field.
     */
    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getModule() {
        return module;
    }
    public void setModule(int module) {
        this.module = module;
    }

    /**
     * A non-empty test prover wins. For example, in test mode with prover.cfg holding one line,
     * that line is returned instead of the package version.
     */
    public String getProver() {
        String testProver = getTestProver();
        if (!TextUtils.isEmpty(testProver)) return testProver;
        return prover;
    }

    /**
     * Reads only the first line of prover.cfg under the app path, and only in test mode. Once a
     * non-null line is cached it is returned even if the test flag changes later. While the file
     * is missing or empty, the result is null and the file is checked again on the next call. Read
     * errors are ignored.
     */
    protected String getTestProver() {
        if (m_Prover != null) return m_Prover;
        if (getInstance().isTestVersion()) {
            try {
                File cfgFile = new File(getInstance().getAppPath() + "/prover.cfg");
                if (cfgFile.exists()) {
                    BufferedReader br = new BufferedReader(new FileReader(cfgFile));
                    m_Prover = br.readLine();
                    br.close();
                }
            } catch (Exception e) {
            }
        }
        return m_Prover;
    }
    
    public String getAppver() {
        return appver;
    }

    public String getMapver() {
        return mapver;
    }

    public void setProver(String prover) {
        this.prover = prover;
        CldSetting.put("prover", prover);
        CldSapKAccount.PROVER = prover;
    }
    
    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setMapver(String mapver) {
        this.mapver = mapver;
    }
    
    public int getScreenW() {
        return CldPhoneManager.getScreenWidth();
    }
    
    public int getScreenH() {
        return CldPhoneManager.getScreenHeight();
    }
    
    /**
     * Maps the SIM operator string to 4, 5 or 6 by exact match; a null, empty or unlisted operator
     * gives -1.
     */
    public int getUimtype() {
        int uimType = -1;
        String simOperator = CldPhoneManager.getSimOperator();
        if (null != simOperator && simOperator.length() > 0) {
            if ((simOperator.equals("46000")) || (simOperator.equals("46002"))
                    || (simOperator.equals("46007"))) {
                uimType = 4; // 中国移动
            } else if (simOperator.equals("46003")) {
                uimType = 5; // 中国电信
            } else if (simOperator.equals("46001")) {
                uimType = 6; // 中国联通
            }
        }
        return uimType;
    }
        
    public String getWifiMac() {
        return CldPhoneNet.getMacAddress();
    }
    
    public String getBlueMac(){
        return CldPhoneNet.getBluetoothAddress();
    }
    
    public String getImei() {
        return CldPhoneManager.getImei();
    }
    
    public String getImsi() {
        return CldPhoneManager.getImsi();
    }
    
    public String getSN() {
        return CldPhoneManager.getSimSerialNumber();
    }
    
    public String getModel() {
        return CldPhoneManager.getPhoneModel();
    }
    
    public String getSDKVersion() {
       return CldPhoneManager.getSDKVersion();
    }
    
    public String getOSVersion() {
       return CldPhoneManager.getOSVersion();
    }
    /**
     * Returns the first non-null of IMEI, Wi-Fi MAC, SIM serial and Bluetooth MAC, tried in that
     * order. An empty string counts as found; the result is null only when all four are null.
     */
    public String getDeviceCode() {
        String deviceCode = getImei();
        if (deviceCode != null) {
            return deviceCode;
        } else {
            deviceCode = getWifiMac();
        } 
        if (deviceCode != null) {
            return deviceCode;
        } else {
            deviceCode = getSN();
        }
        if (deviceCode != null) {
            return deviceCode;
        } else {
            deviceCode = getBlueMac();
        }
        if (deviceCode != null) {
            return deviceCode;
        } else {
            return null;
        }
    }
    
    /**
     * Returns the same value as getDeviceCode.
     */
    public String getDeviceName() {
        String deviceName = getDeviceCode();
        return deviceName;
    }
    
    public Context getContext() {
        return CldBase.getAppContext();
    }
    
    public String getAppPath() {
        return appPath;
    }

    /**
     * Also stored in CldSetting under ols_appPath, as initBaseEnv does.
     */
    public void setAppPath(String appPath) {
        this.appPath = appPath;
        CldSetting.put("ols_appPath", appPath);
    }

    public boolean isTestVersion() {
        return isTestVersion;
    }
    /**
     * Sets the flag directly, with no cfg-file check.
     */
    public void setTestVersion(boolean isTestVersion) {
        this.isTestVersion = isTestVersion;
    }
    /**
     * 获取SAP的版本标识
     * 1：每日版，2：正式版本
     */
    public int getVersionType() {
        return (isTestVersion ? 1 : 2);
    }
    public boolean isAccCallMobile() {
        return isAccCallMobile;
    }
    public void setAccCallMobile(boolean isAccCallMobile) {
        this.isAccCallMobile = isAccCallMobile;
    }
    public int getCid() {
        return cid;
    }
    /**
     * Keeps CldSapKAccount.CID in step, but writes nothing to CldSetting.
     */
    public void setCid(int cid) {
        this.cid = cid;
        CldSapKAccount.CID = cid;
    }
    /**
     * True once initBaseEnv has seen a changed version code in this process; the flag itself is
     * not stored.
     */
    public boolean isAppUpdate() {
        return isAppUpdate;
    }
    public void setAppUpdate(boolean isAppUpdate) {
        this.isAppUpdate = isAppUpdate;
    }
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }


    /**
     * 搜索是否不纠错
     */
    private boolean searchNoCorrect = false;
    public boolean isSearchNoCorrect() {
        return searchNoCorrect;
    }
    public void setSearchNoCorrect(boolean searchNoCorrect) {
        this.searchNoCorrect = searchNoCorrect;
    }




}
