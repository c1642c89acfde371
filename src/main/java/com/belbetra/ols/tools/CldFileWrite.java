/*
 * Writes text to the file at the constructor's path through CldLog.logToFile; a null or empty path
 * only logs an error and skips the write.
 */
package com.belbetra.ols.tools;

import android.text.TextUtils;

import com.belbetra.log.CldLog;

import java.io.IOException;

public class CldFileWrite {
    private String path = "";
    
    public CldFileWrite(String path){
        this.path = path;
    }
    
    public void write( String str ) throws IOException {
        if ( TextUtils.isEmpty( path ) ) {
            CldLog.e( "ols","CldFileWrite is null!" );
            return;
        }
        CldLog.logToFile( this.path,str,false );
    }
}
