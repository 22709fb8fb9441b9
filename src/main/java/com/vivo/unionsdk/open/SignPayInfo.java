/*
 * Holds an agreement number fixed by the constructor and a uid that may be set later. check only
 * tests that the agreement number is neither null nor empty. toMapParams builds a new two-entry
 * map on each call, with uid possibly null.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 签约支付信息
 */
public class SignPayInfo {
    private final String cpAgreementNo;
    private String uid;

    public SignPayInfo(String cpAgreementNo) {
        this.cpAgreementNo = cpAgreementNo;
    }

    public boolean check() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map toMapParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        // Prints that map, e.g. SignPayInfo{cpAgreementNo=A1, uid=null}, with keys in HashMap
        // order.
        return "SignPayInfo" + toMapParams();
    }
}
