/*
 * Mutable response holder filled through setters. Until set, code reads 0 and data and message
 * read null, so an unset code looks the same as a real 0.
 */
package com.vivo.unionsdk.net;

/**
 * 解析后的应答
 */
public class ParsedData {
    private Object data;
    private String message;
    private int code;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
