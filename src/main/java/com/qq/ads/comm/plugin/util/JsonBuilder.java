/*
 * Wraps a JSONObject with chainable put methods that skip empty keys and absent values, and print
 * JSON errors instead of throwing, so every call returns the same builder. The constructors always
 * leave a non-null object and fall back to an empty one for null input or text that fails to
 * parse.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import app.util.codec.XorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder{
    private JSONObject json;

    public JsonBuilder(){  
        json = new JSONObject();
    }
    
    public JsonBuilder(String json_text){
        /**
         * 对json文本进行一次简单的预处理
         * 如果json文本是空的，会抛出异常: org.json.JSONException: End of Input
         */
        
        try {
            if(json_text==null || json_text.trim().isEmpty() || json_text.toLowerCase().equals(XorDecoder.decode(new byte[]{},42))){
                //构造一个空json
                json = new JSONObject();
            }else{
                json = new JSONObject(json_text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //构造一个空json
            json = new JSONObject();
        }
    }
    
    public JsonBuilder(JSONObject initJson){
        if(initJson==null){
            json = new JSONObject();
        }else{
            // The passed object is kept rather than copied, so later puts also change the caller's
            // object.
            json = initJson;
        }
    }
    
    public JsonBuilder put(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    
    public JsonBuilder put(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    
    public JsonBuilder put(String key, Object value){
        try {
            // A null value is skipped rather than stored, so the key stays absent instead of
            // holding a JSON null.
            if(!TextUtils.isEmpty(key) && value!=null){
                json.put(key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder put(String key, String value) {
        try {
            // Empty strings are dropped as well, so put("k", "") leaves k absent.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    
    public JSONObject getJson(){
        return json;
    }

    @Override
    public String toString(){
        return json.toString();
    }
}
