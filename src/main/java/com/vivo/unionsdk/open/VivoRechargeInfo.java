/*
 * Holds only a trans number. toMapParams returns a new one-entry map on each call, with a null
 * value when transNo was never set.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值信息
 */
public class VivoRechargeInfo {
    private String transNo;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map toMapParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("transNo", transNo);
        return map;
    }
}
