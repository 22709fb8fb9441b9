/*
 * Receives a list of OrderResultInfo entries to process in one call.
 */
package com.vivo.unionsdk.open;

import java.util.List;

/**
 * 掉单处理回调
 */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
