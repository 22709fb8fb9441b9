/*
 * Reports whether the calling process or this app holds one fixed permission, returning true only
 * for PERMISSION_GRANTED.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.util.codec.XorDecoder;

public class PermissionUtil {
    
    /**
     * 判断是否有权限
     */
    public static boolean hasPermission(Context context) {
        if(context.checkCallingOrSelfPermission(XorDecoder.decode(new byte[]{},168)) == PackageManager.PERMISSION_GRANTED){
            return true;
        }
        return false;
    }  
}
