// Stand-in for the ad network SDK's file helper (com.qq.e.comm.util.FileUtil): the cache file name of a URL is its MD5.
package com.qq.e.comm.util;

public class FileUtil {
    public static String getFileName(String url) {
        return Md5Util.encode(url);
    }
}
