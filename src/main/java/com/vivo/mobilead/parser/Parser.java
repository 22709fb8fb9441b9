package com.vivo.mobilead.parser;

/**
 * 解析器基类
 */
public abstract class Parser {
    /**
     * 上报参数中的网络类型
     */
    public static int networkType;
}
