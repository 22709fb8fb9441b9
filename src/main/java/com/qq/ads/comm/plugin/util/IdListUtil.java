/*
 * Answers whether a numeric id appears in a per-placement id list read from the SDK settings
 * manager, and offers a keyed string lookup with a fallback value. The list text is split on a
 * separator and parsed into a set of integers, and the set is then queried.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.util.HashSet;
import java.util.Set;

public class IdListUtil {
    private static final String logTag = XorDecoder.decode(new byte[]{-23},162);
    
    public static String getConfigString(String key,String defaultValue){
        return StringUtils.getStringWithDefault(key, Base64Decryptor.decryptString(new byte[]{},12), defaultValue);
    }
    
    /**
     * 判断广告位配置的id列表中是否包含指定id
     */
    public static boolean isIdInList(String pid,int id){
    	String id_list_key = Base64Decryptor.decryptString(new byte[]{},17);
    	String sdk_id_list = GDTADManager.getInstance().getSM().getStringForPlacement(id_list_key, pid, Base64Decryptor.decryptString(new byte[]{},126));
    	String[] sdk_id_array = sdk_id_list.split(XorDecoder.decode(new byte[]{-84},128));
    	Set<Integer> sdk_id_set = new HashSet<Integer>();
    	try{
    		for(String item : sdk_id_array){
    			// If an item is not an integer, the loop stops there. Ids parsed before it stay in
    			// the set, later ones are skipped, and the lookup still runs.
    			sdk_id_set.add(Integer.parseInt(item));
    		}
    	}catch(Exception ex){
    		Logger.e(logTag, ex.getMessage());
    	}
    	return sdk_id_set.contains(id);
    }
}
