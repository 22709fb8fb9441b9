/*
 * Result callback for one load: parsed data on success, a LoadError on failure.
 */
package com.vivo.unionsdk.net;

/**
 * 数据加载结果监听
 */
public interface LoadListener {
    void onDataLoadSucceeded(ParsedData data);

    void onDataLoadFailed(LoadError error);
}
