/*
 * Exercises protobuf messages and raw file writes under a pb folder in the app path.
 * testCommonMessage round-trips an error code through bytes and writes them to errcode.dat.
 * pbTestRead returns pb.dat only if it parses, and pbTestWrite saves a response to result.dat.
 */
package com.belbetra.apitest.olstest;

import com.belbetra.log.CldLog;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.CldSapUtil;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CldOlsPBTest {
	/**
	 * Computed once when the class loads, so CldOlsEnv must already know the app path at first
	 * use.
	 */
	private static String filePath = CldOlsEnv.getInstance().getAppPath()+"/pb/";
	
	public static void init(){
		File f = new File(filePath);
		if(!f.exists()){
			f.mkdirs();
		}
	}

	public static void testCommonMessage(){
		init();
		Common.ErrorCode.Builder erbuilder = Common.ErrorCode.newBuilder();
		erbuilder.setCode(101);
		erbuilder.setDesc("已注册用户");
		Common.ErrorCode errcode = erbuilder.build();
		
		int length = errcode.getSerializedSize();
		
		CldLog.d("pb", "errcode length:"+length);

		
		byte[] buf = errcode.toByteArray();
		try {
			File rf = new File(filePath+"errcode.dat");
			if(!rf.exists()){
				rf.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(rf);
			DataOutputStream dos = new DataOutputStream(fos);
			dos.write(buf);
			dos.close();
		} catch (Exception e) {
		}
		try {
			// Parsing uses the in-memory buffer, not the file, so the round trip is checked even
			// if the write above failed silently.
			Common.ErrorCode errcode2 = Common.ErrorCode.parseFrom(buf);
			CldLog.d("pb", "errcode2:errcode="+errcode2.getCode()+"desc="+errcode2.getDesc());
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		
		Search.SearchResult.Builder searBuilder = Search.SearchResult.newBuilder();
		
		Search.SearchResult result = searBuilder.build();
		
		List<Spec.PoiSpec> poilist = result.getPoisList();
		
		// A freshly built result holds no poi.
		if (!poilist.isEmpty()) {
			@SuppressWarnings("unused")
			int i = poilist.get(0).getTypeCode();
		}
	}
	
	
	public static byte[] pbTestRead(){
		init();
		byte[] b =CldSapUtil.fileToByte(filePath+"pb.dat");
		if (b == null) {
			return null;
		}

		try {
			// The bytes must parse as both a SearchResult and a SearchParam; either failure
			// returns null, and the parsed messages are discarded.
			Search.SearchResult.parseFrom(b);
			Search.SearchParam.parseFrom(b);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			return null;
		}
		return b;
	}
	
	public static void pbTestWrite(byte[] response){
		try {
			// A null or empty response writes nothing and leaves any older result.dat in place.
			// init is not called here, so a missing folder ends in a caught, printed IOException.
			if(response!=null && response.length>0){
				File rf = new File(filePath+"result.dat");
				if(!rf.exists()){
					rf.createNewFile();
				}else{
					rf.delete();
					rf.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(rf);
				DataOutputStream dos = new DataOutputStream(fos);
				dos.write(response);
				dos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
}
