/*
 * Decodes fixed-layout binary records from a byte array and holds each result in a plain object
 * with getters and setters. Each nested class covers one layout: its setData copies fixed-width
 * slices starting at in_offset into small scratch arrays, converts them through CldDataUtils and
 * stores the values in fields. Most lenOfClass constants equal the number of bytes setData reads,
 * so a caller can use them to step across records. Any exception inside setData is caught and
 * printed, so a short buffer leaves the object part-filled and the caller is not told. The ProtSw
 * classes take an extra key that is passed to every conversion, and they carry database column
 * annotations, as does CldMetorFileVersion, which only stores values and logs one of them.
 */
package com.belbetra.ols.sap.parse;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;
import com.belbetra.log.CldLog;
import com.belbetra.ols.tools.CldSapParser.CldDataUtils;

public class CldKRpsParse {
	/**
	 * Log tag used only by CldMetorFileVersion.setDatecount; no parser logs through it.
	 */
	private static final String TAG = "SubWay";

	/**
	 * Layout of the 64-byte header: bytes 0-3 are the flag, 4-7 the size, 8-9 the compress value,
	 * 10-11 the return status, five 4-byte values follow at 12, 16, 20, 24 and 28, and 32-63 are
	 * reserved.
	 */
	public static class ProtUmsaHeader {//UMSA包头
		/**
		 * ucFlag and ucReserved are allocated once and filled in place by SetData. A header object
		 * reused for a second packet therefore overwrites the same arrays that an earlier
		 * getUcFlag or getUcReserved caller may still hold.
		 */
		private byte[] ucFlag = new byte[4];//4
		private long ulSize;//4
		private int uiCompress;//2
		private int iRetStatus;//2
		private long ulCRC32;
		private long ulRawSize;
		private long ulTotalSize;
		private long ulCompletedSize;
		private long ulPacketCRC32;
		private byte[] ucReserved = new byte[32];
		public static final int lenOfClass = 64;
		/**
		 * String copies made by SetData from ucFlag and ucReserved. setUcFlag and setUcReserved
		 * replace only the arrays and do not refresh these strings, so after a setter call the two
		 * forms can disagree.
		 */
		private String strUcFlag;
		private String strUcReserved;

		/**
		 * Named SetData with a capital S, unlike the setData of every other parser here, so
		 * callers must use this spelling. The buffer needs at least in_offset + 64 bytes. With a
		 * 40-byte buffer and in_offset 0, every field up to ulPacketCRC32 (bytes 28-31) is set,
		 * then the reserved copy of bytes 32-63 throws, the exception is caught below, and
		 * strUcReserved keeps its earlier value.
		 */
		public void SetData(byte[] in_byteData, int in_offset) {
			try {
				System.arraycopy(in_byteData, in_offset, ucFlag, 0, 4);// 用于区分网络包的标志
				// new String(byte[]) decodes with the platform default charset and keeps any zero
				// bytes in the flag as characters of the string.
				strUcFlag = new String(ucFlag);
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				// ulSize is a long filled from a 4-byte slice; the conversion itself is done by
				// CldDataUtils.bytes2Long.
				ulSize = CldDataUtils.bytes2Long(byteArray);
				// A fresh 2-byte array is needed here because bytes2Int is handed only the array,
				// so the array's own size sets the width of the field; the 4-byte buffer would
				// carry two leftover bytes into the value.
				byteArray = new byte[2];// 数据是否压缩
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 2);
				uiCompress = CldDataUtils.bytes2Int(byteArray);
				// The 2-byte buffer is reused for the status at bytes 10-11, since the width is
				// the same and the copy overwrites both bytes.
				System.arraycopy(in_byteData, in_offset + 10, byteArray, 0, 2);
				iRetStatus = CldDataUtils.bytes2Int(byteArray);
				// Back to a 4-byte buffer, reused for each of the five 32-bit fields at offsets
				// 12, 16, 20, 24 and 28.
				byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 4);
				ulCRC32 = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 4);
				ulRawSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 20, byteArray, 0, 4);
				ulTotalSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 24, byteArray, 0, 4);
				ulCompletedSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 28, byteArray, 0, 4);
				ulPacketCRC32 = CldDataUtils.bytes2Long(byteArray);
				// The reserved block is copied straight into the field array rather than a scratch
				// buffer, completing the 64-byte span.
				System.arraycopy(in_byteData, in_offset + 32, ucReserved, 0, 32);

				strUcReserved = new String(ucReserved);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Returns the field array itself, so a caller that changes its bytes changes the stored
		 * flag but not strUcFlag.
		 */
		public byte[] getUcFlag() {
			return ucFlag;
		}

		public void setUcFlag(byte[] ucFlag) {
			this.ucFlag = ucFlag;
		}

		public long getUlSize() {
			return ulSize;
		}

		public void setUlSize(long ulSize) {
			this.ulSize = ulSize;
		}

		public int getUiCompress() {
			return uiCompress;
		}

		public void setUiCompress(int uiCompress) {
			this.uiCompress = uiCompress;
		}

		public int getiRetStatus() {
			return iRetStatus;
		}

		public void setiRetStatus(int iRetStatus) {
			this.iRetStatus = iRetStatus;
		}

		public long getUlCRC32() {
			return ulCRC32;
		}

		public void setUlCRC32(long ulCRC32) {
			this.ulCRC32 = ulCRC32;
		}

		public long getUlRawSize() {
			return ulRawSize;
		}

		public void setUlRawSize(long ulRawSize) {
			this.ulRawSize = ulRawSize;
		}

		public long getUlTotalSize() {
			return ulTotalSize;
		}

		public void setUlTotalSize(long ulTotalSize) {
			this.ulTotalSize = ulTotalSize;
		}

		public long getUlCompletedSize() {
			return ulCompletedSize;
		}

		public void setUlCompletedSize(long ulCompletedSize) {
			this.ulCompletedSize = ulCompletedSize;
		}

		public long getUlPacketCRC32() {
			return ulPacketCRC32;
		}

		public void setUlPacketCRC32(long ulPacketCRC32) {
			this.ulPacketCRC32 = ulPacketCRC32;
		}

		public byte[] getUcReserved() {
			return ucReserved;
		}

		public void setUcReserved(byte[] ucReserved) {
			this.ucReserved = ucReserved;
		}

		public String getStrUcFlag() {
			return strUcFlag;
		}

		public void setStrUcFlag(String strUcFlag) {
			this.strUcFlag = strUcFlag;
		}

		public String getStrUcReserved() {
			return strUcReserved;
		}

		public void setStrUcReserved(String strUcReserved) {
			this.strUcReserved = strUcReserved;
		}
	}

	/**
	 * Layout of the 16-byte header: bytes 0-3 are ulLen, 4-7 uiCode, 8-9 uiCount and 10-15
	 * reserved.
	 */
	public static class ProtUmsaDataHeader {//Data包头
		private long ulLen;
		/**
		 * uiCode is held in a long and filled from four bytes, while uiCount is an int from two.
		 */
		private long uiCode;
		private int uiCount;
		private byte[] ucReserved = new byte[6];
		public static final int lenOfClass = 16;

		/**
		 * With in_offset 64, ulLen comes from bytes 64-67, uiCode from 68-71, uiCount from 72-73
		 * and the reserved block from 74-79, ending at 64 + lenOfClass = 80. The buffer must reach
		 * that far or the later fields keep their old values.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);// 数据包的总长度(包含Header)
				ulLen = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				uiCode = CldDataUtils.bytes2Long(byteArray);
				// Switching to a 2-byte array makes the count a 2-byte conversion; the 4-byte
				// buffer would have fed two extra bytes into it.
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 2);
				uiCount = CldDataUtils.bytes2Int(byteArray);
				// The reserved bytes are kept only as a raw array filled in place; unlike
				// ProtUmsaHeader no string form is made.
				System.arraycopy(in_byteData, in_offset + 10, ucReserved, 0, 6);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public long getUlLen() {
			return ulLen;
		}

		public void setUlLen(long ulLen) {
			this.ulLen = ulLen;
		}

		public long getUiCode() {
			return uiCode;
		}

		public void setUiCode(long uiCode) {
			this.uiCode = uiCode;
		}

		public int getUiCount() {
			return uiCount;
		}

		public void setUiCount(int uiCount) {
			this.uiCount = uiCount;
		}

		public byte[] getUcReserved() {
			return ucReserved;
		}

		public void setUcReserved(byte[] ucReserved) {
			this.ucReserved = ucReserved;
		}
	}

	/**
	 * Layout of the 12-byte header: bytes 0-1 are uiCompress, 2-3 resverse, 4-7 ulSize and 8-11
	 * ulRawSize.
	 */
	public static class ProtBussDataHeader {//业务包头
		private int uiCompress;// 用于指定BusiDataUnit字段内容是否对其进行了压缩
		/**
		 * resverse is parsed and exposed through getters and setters but nothing in this class
		 * reads it.
		 */
		private int resverse;
		private long ulSize;// 存储实际传送的大小
		private long ulRawSize;// 存储解压后的原始数据大小

		public static final int lenOfClass = 12;

		/**
		 * The same 2-byte buffer serves both 2-byte fields at 0 and 2, then a 4-byte buffer serves
		 * both sizes at 4 and 8. A failure at any step leaves the fields after it unchanged.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 2);
				uiCompress = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 2, byteArray, 0, 2);
				resverse = CldDataUtils.bytes2Int(byteArray);
				byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				ulSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				ulRawSize = CldDataUtils.bytes2Long(byteArray);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public int getUiCompress() {
			return uiCompress;
		}

		public void setUiCompress(int uiCompress) {
			this.uiCompress = uiCompress;
		}

		public int getResverse() {
			return resverse;
		}

		public void setResverse(int resverse) {
			this.resverse = resverse;
		}

		public long getUlSize() {
			return ulSize;
		}

		public void setUlSize(long ulSize) {
			this.ulSize = ulSize;
		}

		public long getUlRawSize() {
			return ulRawSize;
		}

		public void setUlRawSize(long ulRawSize) {
			this.ulRawSize = ulRawSize;
		}
	}

	/**
	 * Layout of the 32-byte block: five 4-byte values at 0-19 (block size, start x, start y, dest
	 * x, dest y), one-byte counts at 20 and 21, a 2-byte compress value at 22-23, and two 4-byte
	 * offsets at 24 and 28.
	 */
	public static class ProtPtsChangeScheme {//换乘方案
		private long blockSize;//4
		private long startX;
		private long startY;
		private long destX;
		private long destY;
		/**
		 * numOfScheme and numOfWalkScheme each come from a single byte, so only 256 distinct
		 * counts can be encoded in this block.
		 */
		private int numOfScheme;//可算出换乘方案条数
		private int numOfWalkScheme;
		private int shapeCoordsCompress;//压缩方式
		/**
		 * Both offsets are stored exactly as read; this class does not resolve them, and the
		 * position they count from is not fixed here.
		 */
		private long walkSegmentOffset;//步行段路的偏移量
		private long schemeSegmentOffset;//可算出每条换乘方案的偏移量
		public static final int lenOfClass = 32;

		/**
		 * With in_offset 100, blockSize comes from bytes 100-103, destY from 116-119, numOfScheme
		 * from byte 120, numOfWalkScheme from 121, shapeCoordsCompress from 122-123,
		 * walkSegmentOffset from 124-127 and schemeSegmentOffset from 128-131, ending at 100 + 32.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				blockSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				startX = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				startY = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 4);
				destX = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 4);
				destY = CldDataUtils.bytes2Long(byteArray);
				// The one-byte fields go through byte2Int on element 0, not through bytes2Int on
				// the whole array.
				byteArray = new byte[1];
				System.arraycopy(in_byteData, in_offset + 20, byteArray, 0, 1);
				numOfScheme = CldDataUtils.byte2Int(byteArray[0]);
				System.arraycopy(in_byteData, in_offset + 21, byteArray, 0, 1);
				numOfWalkScheme = CldDataUtils.byte2Int(byteArray[0]);
				// A new 2-byte array follows the one-byte fields, and a new 4-byte array after
				// that, so each conversion sees exactly the width of its field.
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 22, byteArray, 0, 2);
				shapeCoordsCompress = CldDataUtils.bytes2Int(byteArray);
				byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 24, byteArray, 0, 4);
				walkSegmentOffset = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 28, byteArray, 0, 4);
				schemeSegmentOffset = CldDataUtils.bytes2Long(byteArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public long getBlockSize() {
			return blockSize;
		}

		public void setBlockSize(long blockSize) {
			this.blockSize = blockSize;
		}

		public long getStartX() {
			return startX;
		}

		public void setStartX(long startX) {
			this.startX = startX;
		}

		public long getStartY() {
			return startY;
		}

		public void setStartY(long startY) {
			this.startY = startY;
		}

		public long getDestX() {
			return destX;
		}

		public void setDestX(long destX) {
			this.destX = destX;
		}

		public long getDestY() {
			return destY;
		}

		public void setDestY(long destY) {
			this.destY = destY;
		}

		public int getNumOfScheme() {
			return numOfScheme;
		}

		public void setNumOfScheme(int numOfScheme) {
			this.numOfScheme = numOfScheme;
		}

		public int getNumOfWalkScheme() {
			return numOfWalkScheme;
		}

		public void setNumOfWalkScheme(int numOfWalkScheme) {
			this.numOfWalkScheme = numOfWalkScheme;
		}

		public int getShapeCoordsCompress() {
			return shapeCoordsCompress;
		}

		public void setShapeCoordsCompress(int shapeCoordsCompress) {
			this.shapeCoordsCompress = shapeCoordsCompress;
		}

		public long getWalkSegmentOffset() {
			return walkSegmentOffset;
		}

		public void setWalkSegmentOffset(long walkSegmentOffset) {
			this.walkSegmentOffset = walkSegmentOffset;
		}

		public long getSchemeSegmentOffset() {
			return schemeSegmentOffset;
		}

		public void setSchemeSegmentOffset(long schemeSegmentOffset) {
			this.schemeSegmentOffset = schemeSegmentOffset;
		}
	}

	/**
	 * Layout of the 16-byte walk segment: blockSize, distance and shapeCoordsOffset as 4-byte
	 * values at 0, 4 and 8, then numOfShapeCoords and time as 2-byte values at 12 and 14.
	 */
	public static class ProtPtsWalkSegment {//换乘方案步行段描述
		private long blockSize;//4
		private long distance;//4
		/**
		 * The offset and the coordinate count are stored as read; locating the coordinates they
		 * refer to is left to the caller.
		 */
		private long shapeCoordsOffset;//4
		private int numOfShapeCoords;//2
		private int time;//2
		public static final int lenOfClass = 16;

		/**
		 * With in_offset 48, blockSize comes from bytes 48-51, shapeCoordsOffset from 56-59,
		 * numOfShapeCoords from 60-61 and time from 62-63, ending at 48 + 16.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				blockSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				distance = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				shapeCoordsOffset = CldDataUtils.bytes2Long(byteArray);
				// The width drops to two bytes here, so a new 2-byte buffer is made and then
				// reused for time.
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 2);
				numOfShapeCoords = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 14, byteArray, 0, 2);
				time = CldDataUtils.bytes2Int(byteArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public long getBlockSize() {
			return blockSize;
		}

		public void setBlockSize(long blockSize) {
			this.blockSize = blockSize;
		}

		public long getDistance() {
			return distance;
		}

		public void setDistance(long distance) {
			this.distance = distance;
		}

		public long getShapeCoordsOffset() {
			return shapeCoordsOffset;
		}

		public void setShapeCoordsOffset(long shapeCoordsOffset) {
			this.shapeCoordsOffset = shapeCoordsOffset;
		}

		public int getNumOfShapeCoords() {
			return numOfShapeCoords;
		}

		public void setNumOfShapeCoords(int numOfShapeCoords) {
			this.numOfShapeCoords = numOfShapeCoords;
		}

		public int getTime() {
			return time;
		}

		public void setTime(int time) {
			this.time = time;
		}
	}

	/**
	 * Layout of one 8-byte point: lx in bytes 0-3 and ly in bytes 4-7.
	 */
	public static class ProtShapeCoord {//形状坐标点
		private long lx;
		private long ly;
		public static final int lenOfClass = 8;

		/**
		 * With in_offset 16, lx comes from bytes 16-19 and ly from 20-23. If the buffer ends
		 * before byte 24, lx may be updated while ly keeps its previous value.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				lx = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				ly = CldDataUtils.bytes2Long(byteArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public long getLx() {
			return lx;
		}

		public void setLx(long lx) {
			this.lx = lx;
		}

		public long getLy() {
			return ly;
		}

		public void setLy(long ly) {
			this.ly = ly;
		}
	}

	/**
	 * Layout of the 32-byte scheme segment: four 4-byte values at 0, 4, 8 and 12, two 2-byte
	 * counts at 16 and 18, two 4-byte offsets at 20 and 24, then 2-byte time and reverse at 28 and
	 * 30.
	 */
	public static class ProtPtsSchemeSegment {//换乘方案描述
		private long blockSize;//4
		private long distance;//4
		/**
		 * numOfPath is a 4-byte count held in a long, while the station and coordinate counts
		 * below are 2-byte ints.
		 */
		private long numOfPath;//路线条数4
		private long pathListOffset;//路线偏移量4
		private int numOfPassStation;//经过站数量2
		private int numOfShapeCoords;//行驶段坐标的数量2
		private long stationListOffset;//经过站列表偏移量4
		private long shapeCoordsOffset;//行驶段坐标偏移量4
		private int time;//时间2
		/**
		 * reverse is the last two bytes of the block; it is parsed and exposed but nothing here
		 * reads it.
		 */
		private int reverse;//2
		public static final int lenOfClass = 32;

		/**
		 * The reads follow the layout strictly in order, so a buffer that ends mid-block fills a
		 * prefix of the fields. With in_offset 0 and a 20-byte buffer, the first six fields are
		 * set and stationListOffset, shapeCoordsOffset, time and reverse are left unchanged.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				blockSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				distance = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				numOfPath = CldDataUtils.bytes2Long(byteArray);
				// The 4-byte buffer is replaced by another of the same width; the result is the
				// same as reusing it.
				byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 4);
				pathListOffset = CldDataUtils.bytes2Long(byteArray);
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 2);
				numOfPassStation = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 18, byteArray, 0, 2);
				numOfShapeCoords = CldDataUtils.bytes2Int(byteArray);
				byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 20, byteArray, 0, 4);
				stationListOffset = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 24, byteArray, 0, 4);
				shapeCoordsOffset = CldDataUtils.bytes2Long(byteArray);
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 28, byteArray, 0, 2);
				time = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 30, byteArray, 0, 2);
				reverse = CldDataUtils.bytes2Int(byteArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public long getBlockSize() {
			return blockSize;
		}

		public void setBlockSize(long blockSize) {
			this.blockSize = blockSize;
		}

		public long getDistance() {
			return distance;
		}

		public void setDistance(long distance) {
			this.distance = distance;
		}

		public long getNumOfPath() {
			return numOfPath;
		}

		public void setNumOfPath(long numOfPath) {
			this.numOfPath = numOfPath;
		}

		public long getPathListOffset() {
			return pathListOffset;
		}

		public void setPathListOffset(long pathListOffset) {
			this.pathListOffset = pathListOffset;
		}

		public int getNumOfPassStation() {
			return numOfPassStation;
		}

		public void setNumOfPassStation(int numOfPassStation) {
			this.numOfPassStation = numOfPassStation;
		}

		public int getNumOfShapeCoords() {
			return numOfShapeCoords;
		}

		public void setNumOfShapeCoords(int numOfShapeCoords) {
			this.numOfShapeCoords = numOfShapeCoords;
		}

		public long getStationListOffset() {
			return stationListOffset;
		}

		public void setStationListOffset(long stationListOffset) {
			this.stationListOffset = stationListOffset;
		}

		public long getShapeCoordsOffset() {
			return shapeCoordsOffset;
		}

		public void setShapeCoordsOffset(long shapeCoordsOffset) {
			this.shapeCoordsOffset = shapeCoordsOffset;
		}

		public int getTime() {
			return time;
		}

		public void setTime(int time) {
			this.time = time;
		}

		public int getReverse() {
			return reverse;
		}

		public void setReverse(int reverse) {
			this.reverse = reverse;
		}

	}

	/**
	 * Layout of the 20-byte path record: blockSize, pathID and pathNameOffset as 4-byte values at
	 * 0, 4 and 8, lenOfName as 2 bytes at 12, type and price as single bytes at 14 and 15, and
	 * sTime and eTime as 2 bytes at 16 and 18.
	 */
	public static class ProtPtsSegPath {//换乘方案路线信息
		private long blockSize;//4
		private long pathID;//4
		private long pathNameOffset;//路线名称的偏移量4
		/**
		 * Here the name length takes two bytes, whereas ProtPathInfo reads its lenOfName from a
		 * single byte.
		 */
		private int lenOfName;//路线名称的长度2
		private int type;//1
		private int price;//1
		private int sTime;//2
		private int eTime;//2
		public static final int lenOfClass = 20;

		/**
		 * With in_offset 200, pathNameOffset comes from bytes 208-211, lenOfName from 212-213,
		 * type from byte 214, price from 215 and eTime from 218-219, ending at 200 + 20.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				blockSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				pathID = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				pathNameOffset = CldDataUtils.bytes2Long(byteArray);
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 2);
				lenOfName = CldDataUtils.bytes2Int(byteArray);
				// A 1-byte array is used for type and price, which are converted with byte2Int
				// from element 0.
				byteArray = new byte[1];
				System.arraycopy(in_byteData, in_offset + 14, byteArray, 0, 1);
				type = CldDataUtils.byte2Int(byteArray[0]);
				System.arraycopy(in_byteData, in_offset + 15, byteArray, 0, 1);
				price = CldDataUtils.byte2Int(byteArray[0]);
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 2);
				sTime = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 18, byteArray, 0, 2);
				eTime = CldDataUtils.bytes2Int(byteArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public long getBlockSize() {
			return blockSize;
		}

		public void setBlockSize(long blockSize) {
			this.blockSize = blockSize;
		}

		public long getPathID() {
			return pathID;
		}

		public void setPathID(long pathID) {
			this.pathID = pathID;
		}

		public long getPathNameOffset() {
			return pathNameOffset;
		}

		public void setPathNameOffset(long pathNameOffset) {
			this.pathNameOffset = pathNameOffset;
		}

		public int getLenOfName() {
			return lenOfName;
		}

		public void setLenOfName(int lenOfName) {
			this.lenOfName = lenOfName;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getsTime() {
			return sTime;
		}

		public void setsTime(int sTime) {
			this.sTime = sTime;
		}

		public int geteTime() {
			return eTime;
		}

		public void seteTime(int eTime) {
			this.eTime = eTime;
		}

		/**
		 * This overload takes a byte, and Java widens a byte to int with sign extension, so (byte)
		 * 0xF0 is stored as -16. An argument of type byte picks this overload, while an int
		 * argument picks setType(int), which stores the value unchanged.
		 */
		public void setType(byte type) {
			this.type = type;
		}
	}

	/**
	 * Layout of the 32-byte station record: blockSize, x, y and ID as 4-byte values at 0-15, type
	 * and lenOfName as 2-byte values at 16 and 18, then nameOffset, numOfPassPath and
	 * passPathOffset as 4-byte values at 20, 24 and 28.
	 */
	public static class ProtPtsStation {//换乘方案站点信息
		private long blockSize;//4
		private long x;//4
		private long y;//4
		private long ID;//4
		private int type;//2
		private int lenOfName;//2
		private long nameOffset;//站名偏移量4
		/**
		 * numOfPassPath and passPathOffset are stored as read; the records they point at are not
		 * parsed by this class.
		 */
		private long numOfPassPath;//站点所在公交路线条数
		private long passPathOffset;//站点所在公交信息偏移量

		public static final int lenOfClass = 32;

		/**
		 * With in_offset 32, x comes from bytes 36-39, ID from 44-47, type from 48-49, lenOfName
		 * from 50-51 and passPathOffset from 60-63, ending at 32 + 32.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				blockSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				x = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				y = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 4);
				ID = CldDataUtils.bytes2Long(byteArray);
				// The buffer width changes from 4 to 2 and back to 4 around the two 2-byte fields,
				// so each conversion gets exactly its field's bytes.
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 2);
				type = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 18, byteArray, 0, 2);
				lenOfName = CldDataUtils.bytes2Int(byteArray);
				byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 20, byteArray, 0, 4);
				nameOffset = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 24, byteArray, 0, 4);
				numOfPassPath = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 28, byteArray, 0, 4);
				passPathOffset = CldDataUtils.bytes2Long(byteArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public long getBlockSize() {
			return blockSize;
		}

		public void setBlockSize(long blockSize) {
			this.blockSize = blockSize;
		}

		public long getX() {
			return x;
		}

		public void setX(long x) {
			this.x = x;
		}

		public long getY() {
			return y;
		}

		public void setY(long y) {
			this.y = y;
		}

		public long getID() {
			return ID;
		}

		/**
		 * The parameter differs from the field only in case, so the assignment reaches the field
		 * without this.
		 */
		public void setID(long iD) {
			ID = iD;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getLenOfName() {
			return lenOfName;
		}

		public void setLenOfName(int lenOfName) {
			this.lenOfName = lenOfName;
		}

		public long getNameOffset() {
			return nameOffset;
		}

		public void setNameOffset(long nameOffset) {
			this.nameOffset = nameOffset;
		}

		public long getNumOfPassPath() {
			return numOfPassPath;
		}

		public void setNumOfPassPath(long numOfPassPath) {
			this.numOfPassPath = numOfPassPath;
		}

		public long getPassPathOffset() {
			return passPathOffset;
		}

		public void setPassPathOffset(long passPathOffset) {
			this.passPathOffset = passPathOffset;
		}
	}

	/**
	 * Layout of the 24-byte record: blockSize, pathID and pathNameOffset as 4-byte values at 0, 4
	 * and 8, four 2-byte values at 12, 14, 16 and 18, and distance as 4 bytes at 20.
	 */
	public static class ProtPtsPassPath {//站点公交信息
		private long blockSize;//4
		private long pathID;//4
		private long pathNameOffset;//4
		private int lenOfName;//2
		private int sTime;//最早出发时间，2
		private int eTime;//最晚出发时间，2
		private int numOfStation;//2
		/**
		 * distance has no width comment, but setData fills it from the 4 bytes at 20-23.
		 */
		private long distance;
		public static final int lenOfClass = 24;

		/**
		 * With in_offset 0, lenOfName comes from bytes 12-13, sTime from 14-15, eTime from 16-17,
		 * numOfStation from 18-19 and distance from 20-23, ending at 24.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				blockSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				pathID = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				pathNameOffset = CldDataUtils.bytes2Long(byteArray);
				// One 2-byte buffer is reused for all four 2-byte fields; each copy overwrites
				// both of its bytes.
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 2);
				lenOfName = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 14, byteArray, 0, 2);
				sTime = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 2);
				eTime = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 18, byteArray, 0, 2);
				numOfStation = CldDataUtils.bytes2Int(byteArray);
				byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 20, byteArray, 0, 4);
				distance = CldDataUtils.bytes2Long(byteArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public long getBlockSize() {
			return blockSize;
		}

		public void setBlockSize(long blockSize) {
			this.blockSize = blockSize;
		}

		public long getPathID() {
			return pathID;
		}

		public void setPathID(long pathID) {
			this.pathID = pathID;
		}

		public long getPathNameOffset() {
			return pathNameOffset;
		}

		public void setPathNameOffset(long pathNameOffset) {
			this.pathNameOffset = pathNameOffset;
		}

		public int getLenOfName() {
			return lenOfName;
		}

		public void setLenOfName(int lenOfName) {
			this.lenOfName = lenOfName;
		}

		public int getsTime() {
			return sTime;
		}

		public void setsTime(int sTime) {
			this.sTime = sTime;
		}

		public int geteTime() {
			return eTime;
		}

		public void seteTime(int eTime) {
			this.eTime = eTime;
		}

		public int getNumOfStation() {
			return numOfStation;
		}

		public void setNumOfStation(int numOfStation) {
			this.numOfStation = numOfStation;
		}

		public long getDistance() {
			return distance;
		}

		public void setDistance(long distance) {
			this.distance = distance;
		}

	}

	/**
	 * Layout of the 40-byte path record: three 4-byte values at 0-11, four single bytes at 12-15,
	 * distance as 4 bytes at 16, four 2-byte values at 20-27, two 4-byte offsets at 28 and 32,
	 * then 2-byte shapeCoordsCompress and resverse at 36 and 38.
	 */
	public static class ProtPathInfo {//线路信息
		private long blockSize;//4
		private long pathID;//4
		private long pathNameOffset;//4
		/**
		 * lenOfName is an int field but setData fills it from one byte, so only 256 distinct
		 * lengths can be encoded here.
		 */
		private int lenOfName;//1
		private int type;//1
		private int internalTime;//1
		private int price;//1
		private long distance;//4
		private int sTime;//2
		private int eTime;//2
		private int numOfStation;//2
		private int numOfShapeCoords;//2
		private long stationsOffset;//4
		private long shapeCoordsOffset;//4
		private int shapeCoordsCompress;//2
		private int resverse;//2
		public static final int lenOfClass = 40;

		/**
		 * With in_offset 80, lenOfName is byte 92, price byte 95, distance bytes 96-99,
		 * numOfShapeCoords bytes 106-107, stationsOffset 108-111, shapeCoordsOffset 112-115 and
		 * resverse 118-119, ending at 80 + 40.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				blockSize = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				pathID = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				pathNameOffset = CldDataUtils.bytes2Long(byteArray);
				// The four single-byte fields go through byte2Int on element 0 of a 1-byte array,
				// in order lenOfName, type, internalTime, price.
				byteArray = new byte[1];
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 1);
				lenOfName = CldDataUtils.byte2Int(byteArray[0]);
				System.arraycopy(in_byteData, in_offset + 13, byteArray, 0, 1);
				type = CldDataUtils.byte2Int(byteArray[0]);
				System.arraycopy(in_byteData, in_offset + 14, byteArray, 0, 1);
				internalTime = CldDataUtils.byte2Int(byteArray[0]);
				System.arraycopy(in_byteData, in_offset + 15, byteArray, 0, 1);
				price = CldDataUtils.byte2Int(byteArray[0]);
				byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 4);
				distance = CldDataUtils.bytes2Long(byteArray);
				// The 2-byte buffer is reused for sTime, eTime, numOfStation and numOfShapeCoords
				// at 20, 22, 24 and 26.
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 20, byteArray, 0, 2);
				sTime = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 22, byteArray, 0, 2);
				eTime = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 24, byteArray, 0, 2);
				numOfStation = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 26, byteArray, 0, 2);
				numOfShapeCoords = CldDataUtils.bytes2Int(byteArray);
				// The two offsets are stored as read; this class does not follow them to the
				// stations or coordinates.
				byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 28, byteArray, 0, 4);
				stationsOffset = CldDataUtils.bytes2Long(byteArray);
				System.arraycopy(in_byteData, in_offset + 32, byteArray, 0, 4);
				shapeCoordsOffset = CldDataUtils.bytes2Long(byteArray);
				byteArray = new byte[2];
				System.arraycopy(in_byteData, in_offset + 36, byteArray, 0, 2);
				shapeCoordsCompress = CldDataUtils.bytes2Int(byteArray);
				System.arraycopy(in_byteData, in_offset + 38, byteArray, 0, 2);
				resverse = CldDataUtils.bytes2Int(byteArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public long getBlockSize() {
			return blockSize;
		}

		public void setBlockSize(long blockSize) {
			this.blockSize = blockSize;
		}

		public long getPathID() {
			return pathID;
		}

		public void setPathID(long pathID) {
			this.pathID = pathID;
		}

		public long getPathNameOffset() {
			return pathNameOffset;
		}

		public void setPathNameOffset(long pathNameOffset) {
			this.pathNameOffset = pathNameOffset;
		}

		public int getLenOfName() {
			return lenOfName;
		}

		public void setLenOfName(int lenOfName) {
			this.lenOfName = lenOfName;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getInternalTime() {
			return internalTime;
		}

		public void setInternalTime(int internalTime) {
			this.internalTime = internalTime;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public long getDistance() {
			return distance;
		}

		public void setDistance(long distance) {
			this.distance = distance;
		}

		public int getsTime() {
			return sTime;
		}

		public void setsTime(int sTime) {
			this.sTime = sTime;
		}

		public int geteTime() {
			return eTime;
		}

		public void seteTime(int eTime) {
			this.eTime = eTime;
		}

		public int getNumOfStation() {
			return numOfStation;
		}

		public void setNumOfStation(int numOfStation) {
			this.numOfStation = numOfStation;
		}

		public int getNumOfShapeCoords() {
			return numOfShapeCoords;
		}

		public void setNumOfShapeCoords(int numOfShapeCoords) {
			this.numOfShapeCoords = numOfShapeCoords;
		}

		public long getStationsOffset() {
			return stationsOffset;
		}

		public void setStationsOffset(long stationsOffset) {
			this.stationsOffset = stationsOffset;
		}

		public long getShapeCoordsOffset() {
			return shapeCoordsOffset;
		}

		public void setShapeCoordsOffset(long shapeCoordsOffset) {
			this.shapeCoordsOffset = shapeCoordsOffset;
		}

		public int getShapeCoordsCompress() {
			return shapeCoordsCompress;
		}

		public void setShapeCoordsCompress(int shapeCoordsCompress) {
			this.shapeCoordsCompress = shapeCoordsCompress;
		}

		public int getResverse() {
			return resverse;
		}

		public void setResverse(int resverse) {
			this.resverse = resverse;
		}

	}

	/**
	 * Layout of the 108-byte block: six 4-byte ints at 0-23, a 20-byte file name at 24-43 and a
	 * 64-byte company text at 44-107.
	 */
	public static class ProtSwCommon {
		private int shKey;
		private int shFileNum;
		private int shVersion;
		private int shDateTime;
		private int shCurCount;
		private int shMaxUid;
		/**
		 * The raw name arrays have setters but no getters; readers use strFileName and strCompany,
		 * which the array setters do not refresh.
		 */
		private byte[] shFileName = new byte[20];
		private String strFileName;
		private byte[] shCompany = new byte[64];
		private String strCompany;
		public static final int lenOfClass = 108;

		/**
		 * Every conversion here is passed a literal 0 as its second argument, whereas the
		 * ProtSwCity, ProtSwLine, ProtSwLineStop and ProtSwStop parsers pass a key given by their
		 * caller.
		 */
		public void setData(byte[] in_byteData, int in_offset) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				// bytes2Int here takes a second argument, unlike the one-argument form used by the
				// Prot parsers above; both the 4-byte width and the argument must match for the
				// int fields.
				shKey = CldDataUtils.bytes2Int(byteArray, 0);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				shFileNum = CldDataUtils.bytes2Int(byteArray, 0);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				shVersion = CldDataUtils.bytes2Int(byteArray, 0);
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 4);
				shDateTime = CldDataUtils.bytes2Int(byteArray, 0);
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 4);
				shCurCount = CldDataUtils.bytes2Int(byteArray, 0);
				System.arraycopy(in_byteData, in_offset + 20, byteArray, 0, 4);
				shMaxUid = CldDataUtils.bytes2Int(byteArray, 0);
				System.arraycopy(in_byteData, in_offset + 24, shFileName, 0, 20);
				// Each text field is made by CldDataUtils.bytes2GBK from its whole fixed-width
				// array, so the string is built from all 20 or 64 bytes, not a length read from
				// the data.
				strFileName = CldDataUtils.bytes2GBK(shFileName, 0);
				System.arraycopy(in_byteData, in_offset + 44, shCompany, 0, 64);
				strCompany = CldDataUtils.bytes2GBK(shCompany, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public int getShKey() {
			return shKey;
		}

		public void setShKey(int shKey) {
			this.shKey = shKey;
		}

		public int getShFileNum() {
			return shFileNum;
		}

		public void setShFileNum(int shFileNum) {
			this.shFileNum = shFileNum;
		}

		public int getShVersion() {
			return shVersion;
		}

		public void setShVersion(int shVersion) {
			this.shVersion = shVersion;
		}

		public int getShDateTime() {
			return shDateTime;
		}

		public void setShDateTime(int shDateTime) {
			this.shDateTime = shDateTime;
		}

		public int getShCurCount() {
			return shCurCount;
		}

		public void setShCurCount(int shCurCount) {
			this.shCurCount = shCurCount;
		}

		public int getShMaxUid() {
			return shMaxUid;
		}

		public void setShMaxUid(int shMaxUid) {
			this.shMaxUid = shMaxUid;
		}

		public String getStrFileName() {
			return strFileName;
		}

		public void setStrFileName(String strFileName) {
			this.strFileName = strFileName;
		}

		public String getStrCompany() {
			return strCompany;
		}

		public void setStrCompany(String strCompany) {
			this.strCompany = strCompany;
		}

		public void setShFileName(byte[] shFileName) {
			this.shFileName = shFileName;
		}

		public void setShCompany(byte[] shCompany) {
			this.shCompany = shCompany;
		}
	}

	public static class ProtSwCity {
		@Id
		@NoAutoIncrement
		@Column(column = "scCity")
		private int scCity;
		private int scSeekLine;
		private int scSeekStop;
		@Column(column = "scLineCount")
		private int scLineCount;
		@Column(column = "scStopCount")
		private int scStopCount;
		/**
		 * Only strSeekPls and strSeekPlb carry column names ("name" and "lName"); strSeekPrs and
		 * strSeekPrb are parsed and exposed but not annotated, and no raw array is annotated.
		 */
		private byte[] scSeekPls = new byte[20];
		@Column(column = "name")
		private String strSeekPls;
		private byte[] scSeekPlb = new byte[20];
		@Column(column = "lName")
		private String strSeekPlb;
		private byte[] scSeekPrs = new byte[20];
		private String strSeekPrs;
		private byte[] scSeekPrb = new byte[20];
		private String strSeekPrb;
		public static final int lenOfClass = 120;

		/**
		 * The same key is passed to every conversion, so a record decoded with one key cannot be
		 * partly re-read with another. Fields occupy bytes 0-99: five ints at 0-19, then four
		 * 20-byte text fields at 20, 40, 60 and 80.
		 */
		public void setData(byte[] in_byteData, int in_offset, int key) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				scCity = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				scSeekLine = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				scSeekStop = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 4);
				scLineCount = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 4);
				scStopCount = CldDataUtils.bytes2Int(byteArray, key);
				// Text arrays are filled in place and then turned into strings; the array setters
				// later replace the array but not the string.
				System.arraycopy(in_byteData, in_offset + 20, scSeekPls, 0, 20);
				strSeekPls = CldDataUtils.bytes2GBK(scSeekPls, key);
				System.arraycopy(in_byteData, in_offset + 40, scSeekPlb, 0, 20);
				strSeekPlb = CldDataUtils.bytes2GBK(scSeekPlb, key);
				System.arraycopy(in_byteData, in_offset + 60, scSeekPrs, 0, 20);
				strSeekPrs = CldDataUtils.bytes2GBK(scSeekPrs, key);
				System.arraycopy(in_byteData, in_offset + 80, scSeekPrb, 0, 20);
				strSeekPrb = CldDataUtils.bytes2GBK(scSeekPrb, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public byte[] getScSeekPls() {
			return scSeekPls;
		}

		public void setScSeekPls(byte[] scSeekPls) {
			this.scSeekPls = scSeekPls;
		}

		public String getStrSeekPls() {
			return strSeekPls;
		}

		public void setStrSeekPls(String strSeekPls) {
			this.strSeekPls = strSeekPls;
		}

		public byte[] getScSeekPlb() {
			return scSeekPlb;
		}

		public void setScSeekPlb(byte[] scSeekPlb) {
			this.scSeekPlb = scSeekPlb;
		}

		public String getStrSeekPlb() {
			return strSeekPlb;
		}

		public void setStrSeekPlb(String strSeekPlb) {
			this.strSeekPlb = strSeekPlb;
		}

		public byte[] getScSeekPrs() {
			return scSeekPrs;
		}

		public void setScSeekPrs(byte[] scSeekPrs) {
			this.scSeekPrs = scSeekPrs;
		}

		public String getStrSeekPrs() {
			return strSeekPrs;
		}

		public void setStrSeekPrs(String strSeekPrs) {
			this.strSeekPrs = strSeekPrs;
		}

		public byte[] getScSeekPrb() {
			return scSeekPrb;
		}

		public void setScSeekPrb(byte[] scSeekPrb) {
			this.scSeekPrb = scSeekPrb;
		}

		public String getStrSeekPrb() {
			return strSeekPrb;
		}

		public void setStrSeekPrb(String strSeekPrb) {
			this.strSeekPrb = strSeekPrb;
		}

		public int getScCity() {
			return scCity;
		}

		public void setScCity(int scCity) {
			this.scCity = scCity;
		}

		public int getScSeekLine() {
			return scSeekLine;
		}

		public void setScSeekLine(int scSeekLine) {
			this.scSeekLine = scSeekLine;
		}

		public int getScSeekStop() {
			return scSeekStop;
		}

		public void setScSeekStop(int scSeekStop) {
			this.scSeekStop = scSeekStop;
		}

		public int getScLineCount() {
			return scLineCount;
		}

		public void setScLineCount(int scLineCount) {
			this.scLineCount = scLineCount;
		}

		public int getScStopCount() {
			return scStopCount;
		}

		public void setScStopCount(int scStopCount) {
			this.scStopCount = scStopCount;
		}
	}

	/**
	 * Line record whose fields also serve as database columns: nine 4-byte ints at 0-35, then
	 * three 32-byte text fields at 36, 68 and 100, for 132 bytes.
	 */
	public static class ProtSwLine {
		@Id
		@NoAutoIncrement
		@Column(column = "slUid")
		private int slUid;
		private int slSeekStop;
		@Column(column = "slStopCount")
		private int slStopCount;
		@Column(column = "slCityId")
		private int slCityId;
		@Column(column = "slBolfTime")
		private int slBolfTime;
		@Column(column = "slBollTime")
		private int slBollTime;
		@Column(column = "slEndfTime")
		private int slEndfTime;
		@Column(column = "slEndlTime")
		private int slEndlTime;
		private int slColor;
		private byte[] clCname = new byte[32];
		@Column(column = "strCname")
		private String strCname;
		private byte[] clBolname = new byte[32];
		@Column(column = "strBOLname")
		private String strBOLname;
		private byte[] clEndname = new byte[32];
		@Column(column = "strEndname")
		private String strEndname;
		public static final int lenOfClass = 132;

		/**
		 * With in_offset 264, slUid comes from bytes 264-267, slColor from 296-299, clCname from
		 * 300-331, clBolname from 332-363 and clEndname from 364-395, ending at 264 + 132. The key
		 * goes to every int and text conversion.
		 */
		public void setData(byte[] in_byteData, int in_offset, int key) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				slUid = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				slSeekStop = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				slStopCount = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 4);
				slCityId = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 4);
				slBolfTime = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 20, byteArray, 0, 4);
				slBollTime = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 24, byteArray, 0, 4);
				slEndfTime = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 28, byteArray, 0, 4);
				slEndlTime = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 32, byteArray, 0, 4);
				slColor = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 36, clCname, 0, 32);
				// strCname, strBOLname and strEndname are decoded from their full 32-byte arrays
				// with the same key as the ints.
				strCname = CldDataUtils.bytes2GBK(clCname, key);
				System.arraycopy(in_byteData, in_offset + 68, clBolname, 0, 32);
				strBOLname = CldDataUtils.bytes2GBK(clBolname, key);
				System.arraycopy(in_byteData, in_offset + 100, clEndname, 0, 32);
				strEndname = CldDataUtils.bytes2GBK(clEndname, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public byte[] getClCname() {
			return clCname;
		}

		public void setClCname(byte[] clCname) {
			this.clCname = clCname;
		}

		public String getStrCname() {
			return strCname;
		}

		public void setStrCname(String strCname) {
			this.strCname = strCname;
		}

		public byte[] getClBolname() {
			return clBolname;
		}

		public void setClBolname(byte[] clBolname) {
			this.clBolname = clBolname;
		}

		public String getStrBOLname() {
			return strBOLname;
		}

		public void setStrBOLname(String strBOLname) {
			this.strBOLname = strBOLname;
		}

		public byte[] getClEndname() {
			return clEndname;
		}

		public void setClEndname(byte[] clEndname) {
			this.clEndname = clEndname;
		}

		public String getStrEndname() {
			return strEndname;
		}

		public void setStrEndname(String strEndname) {
			this.strEndname = strEndname;
		}

		public int getSlUid() {
			return slUid;
		}

		public void setSlUid(int slUid) {
			this.slUid = slUid;
		}

		public int getSlSeekStop() {
			return slSeekStop;
		}

		public void setSlSeekStop(int slSeekStop) {
			this.slSeekStop = slSeekStop;
		}

		public int getSlStopCount() {
			return slStopCount;
		}

		public void setSlStopCount(int slStopCount) {
			this.slStopCount = slStopCount;
		}

		public int getSlCityId() {
			return slCityId;
		}

		public void setSlCityId(int slCityId) {
			this.slCityId = slCityId;
		}

		public int getSlBolfTime() {
			return slBolfTime;
		}

		public void setSlBolfTime(int slBolfTime) {
			this.slBolfTime = slBolfTime;
		}

		public int getSlBollTime() {
			return slBollTime;
		}

		public void setSlBollTime(int slBollTime) {
			this.slBollTime = slBollTime;
		}

		public int getSlEndfTime() {
			return slEndfTime;
		}

		public void setSlEndfTime(int slEndfTime) {
			this.slEndfTime = slEndfTime;
		}

		public int getSlEndlTime() {
			return slEndlTime;
		}

		public void setSlEndlTime(int slEndlTime) {
			this.slEndlTime = slEndlTime;
		}

		public int getSlColor() {
			return slColor;
		}

		public void setSlColor(int slColor) {
			this.slColor = slColor;
		}
	}

	/**
	 * Line-stop record whose fields also serve as database columns: seven 4-byte ints at 0-27,
	 * then a 32-byte line name at 28 and a 32-byte stop name at 60, for 92 bytes.
	 */
	public static class ProtSwLineStop {
		@Id
		@Column(column = "id")
		private int id;
		@Column(column = "slsLineuuid")
		private int slsLineuuid;
		@Column(column = "slsStopuuid")
		private int slsStopuuid;
		@Column(column = "slsUpftime")
		private int slsUpftime;
		@Column(column = "slsUpltime")
		private int slsUpltime;
		@Column(column = "slsDownftime")
		private int slsDownftime;
		@Column(column = "slsDownltime")
		private int slsDownltime;
		private int slsTimespacee;
		private byte[] slsLinename = new byte[32];
		@Column(column = "lineName")
		private String strLinename;
		private byte[] slsStopname = new byte[32];
		@Column(column = "stopName")
		private String strStopname;
		public static final int lenOfClass = 92;

		/**
		 * With in_offset 92, slsLineuuid comes from bytes 92-95, slsTimespacee from 116-119, the
		 * line name from 120-151 and the stop name from 152-183, ending at 92 + 92.
		 */
		public void setData(byte[] in_byteData, int in_offset, int key) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
				slsLineuuid = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				slsStopuuid = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				slsUpftime = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 4);
				slsUpltime = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 4);
				slsDownftime = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 20, byteArray, 0, 4);
				slsDownltime = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 24, byteArray, 0, 4);
				slsTimespacee = CldDataUtils.bytes2Int(byteArray, key);
				// Both names are decoded with the caller's key from their whole 32-byte arrays and
				// stored as strLinename and strStopname, the two annotated text columns.
				System.arraycopy(in_byteData, in_offset + 28, slsLinename, 0, 32);
				strLinename = CldDataUtils.bytes2GBK(slsLinename, key);
				System.arraycopy(in_byteData, in_offset + 60, slsStopname, 0, 32);
				strStopname = CldDataUtils.bytes2GBK(slsStopname, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public byte[] getSlsLinename() {
			return slsLinename;
		}

		public void setSlsLinename(byte[] slsLinename) {
			this.slsLinename = slsLinename;
		}

		public String getStrLinename() {
			return strLinename;
		}

		public void setStrLinename(String strLinename) {
			this.strLinename = strLinename;
		}

		public byte[] getSlsStopname() {
			return slsStopname;
		}

		public void setSlsStopname(byte[] slsStopname) {
			this.slsStopname = slsStopname;
		}

		public String getStrStopname() {
			return strStopname;
		}

		public void setStrStopname(String strStopname) {
			this.strStopname = strStopname;
		}

		public int getSlsLineuuid() {
			return slsLineuuid;
		}

		public void setSlsLineuuid(int slsLineuuid) {
			this.slsLineuuid = slsLineuuid;
		}

		public int getSlsStopuuid() {
			return slsStopuuid;
		}

		public void setSlsStopuuid(int slsStopuuid) {
			this.slsStopuuid = slsStopuuid;
		}

		public int getSlsUpftime() {
			return slsUpftime;
		}

		public void setSlsUpftime(int slsUpftime) {
			this.slsUpftime = slsUpftime;
		}

		public int getSlsUpltime() {
			return slsUpltime;
		}

		public void setSlsUpltime(int slsUpltime) {
			this.slsUpltime = slsUpltime;
		}

		public int getSlsDownftime() {
			return slsDownftime;
		}

		public void setSlsDownftime(int slsDownftime) {
			this.slsDownftime = slsDownftime;
		}

		public int getSlsDownltime() {
			return slsDownltime;
		}

		public void setSlsDownltime(int slsDownltime) {
			this.slsDownltime = slsDownltime;
		}

		public int getSlsTimespacee() {
			return slsTimespacee;
		}

		public void setSlsTimespacee(int slsTimespacee) {
			this.slsTimespacee = slsTimespacee;
		}
	}

	public static class ProtSwStop {
		@Id
		@NoAutoIncrement
		@Column(column = "ssUid")
		private int ssUid;
		private int ssSeekline;
		@Column(column = "ssLinecount")
		private int ssLinecount;
		@Column(column = "ssCityid")
		private int ssCityid;
		@Column(column = "ssLpicx")
		private int ssLpicx;
		@Column(column = "ssLpicy")
		private int ssLpicy;
		private int ssRpicx;
		private int ssRpicy;
		@Column(column = "ssIntx")
		private int ssIntx;
		@Column(column = "ssInty")
		private int ssInty;
		private byte[] ssSeekpno1 = new byte[20];
		private String strSeekpno1;
		private byte[] ssSeekpno2 = new byte[20];
		private String strSeekpno2;
		private byte[] ssCname = new byte[32];
		@Column(column = "strCname")
		private String strCname;
		/**
		 * ssMdata is only four bytes yet, like the name fields, is turned into a string with
		 * bytes2GBK and the same key.
		 */
		private byte[] ssMdata = new byte[4];
		private String strmdata;
		public static final int lenOfClass = 120;

		/**
		 * Reading starts at in_offset + 4, so the first four bytes of the record are not read. Ten
		 * ints fill 4-43, then 20-byte fields at 44 and 64, a 32-byte name at 84 and a 4-byte
		 * field at 116, ending at 120. With in_offset 240, ssUid comes from bytes 244-247 and
		 * ssMdata from 356-359.
		 */
		public void setData(byte[] in_byteData, int in_offset, int key) {
			try {
				byte[] byteArray = new byte[4];
				System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
				ssUid = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
				ssSeekline = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 12, byteArray, 0, 4);
				ssLinecount = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 16, byteArray, 0, 4);
				ssCityid = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 20, byteArray, 0, 4);
				ssLpicx = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 24, byteArray, 0, 4);
				ssLpicy = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 28, byteArray, 0, 4);
				ssRpicx = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 32, byteArray, 0, 4);
				ssRpicy = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 36, byteArray, 0, 4);
				ssIntx = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 40, byteArray, 0, 4);
				ssInty = CldDataUtils.bytes2Int(byteArray, key);
				System.arraycopy(in_byteData, in_offset + 44, ssSeekpno1, 0, 20);
				strSeekpno1 = CldDataUtils.bytes2GBK(ssSeekpno1, key);
				System.arraycopy(in_byteData, in_offset + 64, ssSeekpno2, 0, 20);
				strSeekpno2 = CldDataUtils.bytes2GBK(ssSeekpno2, key);
				// ssCname is decoded into strCname, the only text field here with a @Column
				// annotation.
				System.arraycopy(in_byteData, in_offset + 84, ssCname, 0, 32);
				strCname = CldDataUtils.bytes2GBK(ssCname, key);
				System.arraycopy(in_byteData, in_offset + 116, ssMdata, 0, 4);
				strmdata = CldDataUtils.bytes2GBK(ssMdata, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public byte[] getSsSeekpno1() {
			return ssSeekpno1;
		}

		public void setSsSeekpno1(byte[] ssSeekpno1) {
			this.ssSeekpno1 = ssSeekpno1;
		}

		public String getStrSeekpno1() {
			return strSeekpno1;
		}

		public void setStrSeekpno1(String strSeekpno1) {
			this.strSeekpno1 = strSeekpno1;
		}

		public byte[] getSsSeekpno2() {
			return ssSeekpno2;
		}

		public void setSsSeekpno2(byte[] ssSeekpno2) {
			this.ssSeekpno2 = ssSeekpno2;
		}

		public String getStrSeekpno2() {
			return strSeekpno2;
		}

		public void setStrSeekpno2(String strSeekpno2) {
			this.strSeekpno2 = strSeekpno2;
		}

		public byte[] getSsCname() {
			return ssCname;
		}

		public void setSsCname(byte[] ssCname) {
			this.ssCname = ssCname;
		}

		public String getStrCname() {
			return strCname;
		}

		public void setStrCname(String strCname) {
			this.strCname = strCname;
		}

		public byte[] getSsMdata() {
			return ssMdata;
		}

		public void setSsMdata(byte[] ssMdata) {
			this.ssMdata = ssMdata;
		}

		public String getStrmdata() {
			return strmdata;
		}

		public void setStrmdata(String strmdata) {
			this.strmdata = strmdata;
		}

		public int getSsUid() {
			return ssUid;
		}

		public void setSsUid(int ssUid) {
			this.ssUid = ssUid;
		}

		public int getSsSeekline() {
			return ssSeekline;
		}

		public void setSsSeekline(int ssSeekline) {
			this.ssSeekline = ssSeekline;
		}

		public int getSsLinecount() {
			return ssLinecount;
		}

		public void setSsLinecount(int ssLinecount) {
			this.ssLinecount = ssLinecount;
		}

		public int getSsCityid() {
			return ssCityid;
		}

		public void setSsCityid(int ssCityid) {
			this.ssCityid = ssCityid;
		}

		public int getSsLpicx() {
			return ssLpicx;
		}

		public void setSsLpicx(int ssLpicx) {
			this.ssLpicx = ssLpicx;
		}

		public int getSsLpicy() {
			return ssLpicy;
		}

		public void setSsLpicy(int ssLpicy) {
			this.ssLpicy = ssLpicy;
		}

		public int getSsRpicx() {
			return ssRpicx;
		}

		public void setSsRpicx(int ssRpicx) {
			this.ssRpicx = ssRpicx;
		}

		public int getSsRpicy() {
			return ssRpicy;
		}

		public void setSsRpicy(int ssRpicy) {
			this.ssRpicy = ssRpicy;
		}

		public int getSsIntx() {
			return ssIntx;
		}

		public void setSsIntx(int ssIntx) {
			this.ssIntx = ssIntx;
		}

		public int getSsInty() {
			return ssInty;
		}

		public void setSsInty(int ssInty) {
			this.ssInty = ssInty;
		}
	}
	
	public static class CldMetorFileVersion {
		@Id
		@NoAutoIncrement
		@Column(column = "id")
		private long id;
		@Column(column = "type")
		private int type;
		@Column(column = "datetime")
		private int datetime;
		@Column(column = "datecount")
		private int datecount;

		/**
		 * Explicit no-argument constructor; the fields start at zero until the setters fill them.
		 */
		public CldMetorFileVersion() {
		}
		
		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getDatetime() {
			return datetime;
		}
		public void setDatetime(int datetime) {
			this.datetime = datetime;
		}
		public int getDatecount() {
			return datecount;
		}
		/**
		 * Every call logs the new value at debug level under TAG before storing it; datecount + ""
		 * is Java string concatenation, which turns the int into its decimal text for CldLog.d.
		 */
		public void setDatecount(int datecount) {
			CldLog.d(TAG, datecount+"");
			this.datecount = datecount;
		}
	}
}
