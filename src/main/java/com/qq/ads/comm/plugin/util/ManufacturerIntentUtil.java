package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.common.CharsetConstants;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManufacturerIntentUtil {
    
    private static final String logTag = XorDecoder.decode(new byte[]{},22);
    
    private static volatile ManufacturerConfig config;
    
    public static class ManufacturerConfig {
        /**
         * The flags supported by this config.
         */
        public long flags;

        /**
         * The manufactures which shall be checked for the config.
         */
        public String manufacturers;

        /**
         * The packages that corresponding to the url template [urlTemplate], checked in the specified order.
         *
         */
        public String[] packages;

        /**
         * The url template which is formatted with the url.
         *
         */
        public String urlTemplate;
        
        private ManufacturerConfig() {
            
        }
    }
    
    public static long getAllFlags() {
        return 15L;
    }
    
    /**
     * Check the intent exists or not in fact.
     *
     * @param context Any valid context.
     * @param intent  The intent to check.
     * @return Resolved intent if the intent exists, otherwise null.
     */
    private static Intent resolveActivityIntent(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null ? null : intent;
    }
    
    /**
     * Get an intent for the url from the configured packages and url template.
     *
     * @param context Context used to resolve the activity.
     * @param url     The url to put into the url template.
     * @param flags   The flags which have to match the loaded config.
     * @return The intent if it is valid otherwise null.
     */
    public static Intent buildJumpIntent(Context context, String url, long flags) {
        if (TextUtils.isEmpty(url)) {
            // Note that always return null if the url is empty.
            return null;
        }
        
        if (!matchesFlags(flags)) {
            // Note that always return null if the flags returned no matches.
            return null;
        }
        
        String[] packages = config.packages;
        String urlFormat = config.urlTemplate;
        
        Logger.e(XorDecoder.decode(new byte[]{},118), XorDecoder.decode(new byte[]{},242), packages, urlFormat);
        
        if (packages != null) {
            for (String requiredPackage : packages) {
                if (!TextUtils.isEmpty(requiredPackage) && !TextUtils.isEmpty(urlFormat)) {
                    Intent marketIntent = new Intent(Base64Decryptor.decryptString(new byte[]{},202), Uri.parse(String.format(urlFormat, url)));
                    marketIntent.setPackage(requiredPackage);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intent = resolveActivityIntent(context, marketIntent);
                    if (intent != null) {
                        return intent;
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Check the flags against the loaded configuration.
     *
     * @param flags  The flags to check.
     * @return The result the flags matched to the configuration or not.
     */
    public static boolean matchesFlags(long flags) {
        if (flags > 0) {
            if(config == null){
                loadConfig();
            }
            if(config != null && (flags & config.flags) > 0){
                return true;
            }
        }
        return false;
    }
    
    /**
     * 仅当flags完全相等的时候,返回true.
     */
    private static boolean matchesFlagExactly(long flags){
        if(flags>0){
            if(config==null){
                loadConfig();
            }
            if(config!=null && config.flags==flags){
                return true;
            }
        }
        return false;
    }
    
    public static boolean isFlag4(){
        return matchesFlagExactly(4);
    }
    
    public static boolean isFlag8(){
        return matchesFlagExactly(8);
    }
    
    /**
     * 加载配置
     */
    private static void loadConfig(){
        String key = Base64Decryptor.decryptString(new byte[]{},115);

        String configJson = GDTADManager.getInstance().getSM().getString(key);
        if(TextUtils.isEmpty(configJson)){
            byte[] base64_bytes = Base64.decode(Base64Decryptor.decryptString(new byte[]{},186), Base64.DEFAULT);
            if(base64_bytes!=null){
                configJson = new String(base64_bytes,CharsetConstants.UTF_8);
            }
        }
        try {
            JSONArray configs = new JSONArray(configJson);
            for(int i=0,len=configs.length();i<len;i++){
                JSONObject config_item = configs.optJSONObject(i);
                if(config_item==null){
                    continue;
                }
                
                ManufacturerConfig config = new ManufacturerConfig();
                config.manufacturers = config_item.optString(Base64Decryptor.decryptString(new byte[]{},14));
                String packages = config_item.optString(Base64Decryptor.decryptString(new byte[]{},76));
                if(packages!=null){
                    config.packages = packages.split(Base64Decryptor.decryptString(new byte[]{},212));
                }
                config.urlTemplate = config_item.optString(XorDecoder.decode(new byte[]{},175),Base64Decryptor.decryptString(new byte[]{},120));
                config.flags = config_item.optLong(Base64Decryptor.decryptString(new byte[]{},71));
                if(!TextUtils.isEmpty(config.manufacturers)){
                    String[] manufacturerArray = config.manufacturers.split(Base64Decryptor.decryptString(new byte[]{},186));
                    if(manufacturerArray.length>0){
                        boolean isManufacturerOK = false;
                        for(String item : manufacturerArray){
                            if(!TextUtils.isEmpty(item) && item.equalsIgnoreCase(Build.MANUFACTURER)){
                                isManufacturerOK = true;
                                break;
                            }
                        }
                        if(isManufacturerOK){
                            ManufacturerIntentUtil.config = config;
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(logTag, e.getMessage());
        }
    }
}
