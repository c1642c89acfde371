/*
 * Holds the nested version sections of a K update response and copies them into a
 * CldSapKUpdateParm.CldVersionInfo, and packs an event report into a binary body. ProtMapVersion
 * groups map, camera, patch, close and symbol sections with a top-level t value, and protParse
 * flattens whichever sections are present onto the target object. ProtEventReport is a field bag
 * whose getByteData writes a fixed 68-byte block of integers followed by variable-length text and
 * media, in a set order.
 */
package com.belbetra.ols.sap.parse;

import com.belbetra.ols.sap.bean.CldSapKUpdateParm;
import com.belbetra.utils.CldSerializer;

import java.io.ByteArrayOutputStream;

public class CldKUpdateParse {

    /**
     * Version record whose five section objects are optional; only their presence decides which
     * CldVersionInfo fields protParse sets.
     */
    static public class ProtMapVersion {
        private String          t;

        private ProtMap         map;

        private ProtCamera      camera;

        private ProtPatch       patch;

        private ProtClose       close;

        private ProtSymbol      symbol;

        /**
         * Map section; its six strings go one-to-one to the same-named CldVersionInfo setters in
         * protParse.
         */
        public static class ProtMap {
            private String      ver;

            private String      isbn;

            private String      check;

            private String      product;

            private String      publish;

            private String      onlinever;

            public String getVer() {
                return ver;
            }

            public void setVer( String ver ) {
                this.ver = ver;
            }

            public String getIsbn() {
                return isbn;
            }

            public void setIsbn( String isbn ) {
                this.isbn = isbn;
            }

            public String getCheck() {
                return check;
            }

            public void setCheck( String check ) {
                this.check = check;
            }

            public String getProduct() {
                return product;
            }

            public void setProduct( String product ) {
                this.product = product;
            }

            public String getPublish() {
                return publish;
            }

            public void setPublish( String publish ) {
                this.publish = publish;
            }

            public String getOnlinever() {
                return onlinever;
            }

            public void setOnlinever( String onlinever ) {
                this.onlinever = onlinever;
            }
        }

        /**
         * Camera section; its map and sp go to CameraMap and CameraSp, while ProtPatch and
         * ProtClose have the same shape but feed their own prefixed fields.
         */
        public static class ProtCamera {
            private String      map;

            private String      sp;

            public String getMap() {
                return map;
            }

            public void setMap( String map ) {
                this.map = map;
            }

            public String getSp() {
                return sp;
            }

            public void setSp( String sp ) {
                this.sp = sp;
            }
        }

        /**
         * Same map/sp shape as ProtCamera; copied to PatchMap and PatchSp.
         */
        public static class ProtPatch {
            private String      map;

            private String      sp;

            public String getMap() {
                return map;
            }

            public void setMap( String map ) {
                this.map = map;
            }

            public String getSp() {
                return sp;
            }

            public void setSp( String sp ) {
                this.sp = sp;
            }
        }

        /**
         * Same map/sp shape; copied to CloseMap and CloseSp.
         */
        public static class ProtClose {
            private String      map;

            private String      sp;

            public String getMap() {
                return map;
            }

            public void setMap( String map ) {
                this.map = map;
            }

            public String getSp() {
                return sp;
            }

            public void setSp( String sp ) {
                this.sp = sp;
            }

        }

        /**
         * Symbol section; ver and md5 go to SymbolVer and SymbolMd5.
         */
        public static class ProtSymbol {
            private String      ver;

            private String      md5;

            public String getVer() {
                return ver;
            }

            public void setVer( String ver ) {
                this.ver = ver;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5( String md5 ) {
                this.md5 = md5;
            }
        }

        /**
         * Flattens this record onto verInfo, which must be non-null because it is used on the
         * first line. t is always copied, even when null, but each section is copied only when
         * non-null, so a missing section leaves the matching verInfo fields with whatever they
         * held before. For example, a record with only map and symbol set updates the six map
         * fields plus SymbolVer and SymbolMd5 and leaves the camera, patch and close fields
         * untouched.
         */
        public void protParse( final CldSapKUpdateParm.CldVersionInfo verInfo ) {
            verInfo.setT( t );

            if ( null != map ) {
                verInfo.setVer( map.getVer() );
                verInfo.setOnlinever( map.getOnlinever() );
                verInfo.setIsbn( map.getIsbn() );
                verInfo.setCheck( map.getCheck() );
                verInfo.setProduct( map.getProduct() );
                verInfo.setPublish( map.getPublish() );
            }

            if ( null != camera ) {
                verInfo.setCameraMap( camera.getMap() );
                verInfo.setCameraSp( camera.getSp() );
            }

            if ( null != patch ) {
                verInfo.setPatchMap( patch.getMap() );
                verInfo.setPatchSp( patch.getSp() );
            }

            if ( null != close ) {
                verInfo.setCloseMap( close.getMap() );
                verInfo.setCloseSp( close.getSp() );
            }
            if ( null != symbol ) {
                verInfo.setSymbolVer( symbol.getVer() );
                verInfo.setSymbolMd5( symbol.getMd5() );
            }
        }

        public String getT() {
            return t;
        }

        public void setT( String t ) {
            this.t = t;
        }

        public ProtMap getMap() {
            return map;
        }

        public void setMap( ProtMap map ) {
            this.map = map;
        }

        public ProtCamera getCamera() {
            return camera;
        }

        public void setCamera( ProtCamera camera ) {
            this.camera = camera;
        }

        public ProtPatch getPatch() {
            return patch;
        }

        public void setPatch( ProtPatch patch ) {
            this.patch = patch;
        }

        public ProtClose getClose() {
            return close;
        }

        public void setClose( ProtClose close ) {
            this.close = close;
        }

        public ProtSymbol getSymbol() {
            return symbol;
        }

        public void setSymbol( ProtSymbol symbol ) {
            this.symbol = symbol;
        }
    }

    /**
     * Report fields read by getByteData; the four size fields are written as set and are not
     * derived from the content or media, so callers keep them in step with the data.
     */
    public static class ProtEventReport {
        public long   lKuid;
        public int    lRegionCode;
        public int    lX;
        public int    lY;
        public int    lZ;
        public int    lSpeed;
        public int    lSpeedAvg;
        public long   lUtcTime;
        public long   lCellId;
        public long   lRoadUid;
        public int    lAppType;
        public short  iDirection;
        public short  iEventDirect;
        public short  iEventType;
        public short  iEventSource;
        public int    lSizeOfEventContent;
        public int    lSizeOfRoadDescribe;
        public int    lSizeOfPhoto;
        public int    lSzieOfVoice;

        public String sEventContent;
        public String sRoadDescribe;
        public byte[] sPhotoData;
        public byte[] sVoiceData;

        /**
         * Serializes the report, or returns null after printing the stack trace when any step
         * throws, such as a null sEventContent or sRoadDescribe. Layout: eleven 4-byte values (44
         * bytes), four 2-byte values (8 bytes), four 4-byte sizes (16 bytes), then content and
         * description bytes, then optional photo and voice. With content encoding to 10 bytes,
         * description to 5 and no media, the result is 68 + 15 = 83 bytes.
         */
        public byte[] getByteData() {
            byte[] ret = null;
            ByteArrayOutputStream httpData = new ByteArrayOutputStream();
            try {
                // One 4-byte scratch buffer is reused: the first four bytes from each uintToBytes
                // call overwrite it and are written at once, so the output order is exactly this
                // statement order.
                byte[] res = new byte[4];
                System.arraycopy( CldSerializer.uintToBytes( this.lKuid ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lRegionCode ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lX ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lY ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lZ ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lSpeed ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lSpeedAvg ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lUtcTime ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lCellId ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lRoadUid ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lAppType ), 0, res, 0, 4 );
                httpData.write( res );

                // Separate 2-byte buffer for the short fields, which go through ushortToBytes.
                byte[] res_i = new byte[2];
                System.arraycopy( CldSerializer.ushortToBytes( this.iDirection ), 0, res_i, 0, 2 );
                httpData.write( res_i );
                System.arraycopy( CldSerializer.ushortToBytes( this.iEventDirect ), 0, res_i, 0, 2 );
                httpData.write( res_i );
                System.arraycopy( CldSerializer.ushortToBytes( this.iEventType ), 0, res_i, 0, 2 );
                httpData.write( res_i );
                System.arraycopy( CldSerializer.ushortToBytes( this.iEventSource ), 0, res_i, 0, 2 );
                httpData.write( res_i );
                // Sizes reuse the 4-byte buffer and come after the shorts, not with the other
                // 4-byte values.
                System.arraycopy( CldSerializer.uintToBytes( this.lSizeOfEventContent ), 0, res, 0,
                        4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lSizeOfRoadDescribe ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lSizeOfPhoto ), 0, res, 0, 4 );
                httpData.write( res );
                System.arraycopy( CldSerializer.uintToBytes( this.lSzieOfVoice ), 0, res, 0, 4 );
                httpData.write( res );

                // String.getBytes() uses the platform default charset, so lSizeOfEventContent and
                // lSizeOfRoadDescribe must match the encoded byte length, not the character count;
                // no separator is written between the two strings.
                httpData.write( this.sEventContent.getBytes() );
                httpData.write( this.sRoadDescribe.getBytes() );
                // Media bytes are appended only for a non-zero size; a non-zero size with null
                // data throws and the method returns null.
                if ( this.lSizeOfPhoto != 0 ) {
                    httpData.write( this.sPhotoData );
                }

                if ( this.lSzieOfVoice != 0 ) {
                    httpData.write( this.sVoiceData );
                }
                // ret is assigned only after every write has succeeded, which is why a failure
                // anywhere above leaves it null.
                ret = httpData.toByteArray();
                httpData.close();
            }
            catch ( Exception e ) {
                e.printStackTrace();
            }

            return ret;

        }
    };
}
