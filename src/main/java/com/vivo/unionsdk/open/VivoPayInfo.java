/*
 * Payment order description. Builder sets the request fields, and separate setters add uid, token,
 * extUid and the two flags. toMapParams flattens everything into request parameters: the
 * extra-parameter map is copied first and the fixed keys are put after it, so an extra named like
 * a fixed key, such as orderAmount, is replaced. unitConvert rewrites the amount in place.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付订单信息
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String uid;
    private String token;
    private String cpAgreementNo;
    private String accessOpenid;
    private boolean pushBySdk;
    private boolean withHoldPay;
    /**
     * Live map: getExtraMap returns this same object, so changes made through it show up in later
     * toMapParams calls.
     */
    private final Map<String, String> extParams = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    // the key the pay callback waits under: the game's order number, else the vivo order number
    public String getCallbackKey() {
        // TextUtils.isEmpty treats null and empty alike. For example, an empty cpOrderNo with
        // transNo T9 gives T9; when both are empty, the transNo value, even null, is returned.
        return TextUtils.isEmpty(cpOrderNo) ? transNo : cpOrderNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getExtUid() {
        return extUid;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public Map<String, String> getExtraMap() {
        return extParams;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getTransNo() {
        return transNo;
    }

    // an order for a sub-account of the player
    public boolean hasSecondNum() {
        // Null and empty extUid both count as no sub-account.
        return !TextUtils.isEmpty(extUid);
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    // the amount in yuan instead of fen, for service apps older than 1500
    public void unitConvert() {
        try {
            // movePointLeft(2) keeps two decimals: 600 becomes 6.00 and 5 becomes 0.05. A second
            // call divides again, so it must run at most once per order. A null or non-numeric
            // amount throws inside the try and stays unchanged.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        } catch (Exception e) {
            // not a number: left as it is
        }
    }

    public Map toMapParams() {
        // Extras go in first so the fixed keys below overwrite any extra of the same name. Unset
        // fields are stored as null values, which HashMap allows.
        Map<String, Object> map = new HashMap<>(extParams);
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extUid", extUid);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        map.put("transNo", transNo);
        map.put("uid", uid);
        map.put("token", token);
        map.put("cpAgreementNo", cpAgreementNo);
        // The two booleans are sent as the strings true or false, not as Boolean objects.
        map.put("pushBySdk", String.valueOf(pushBySdk));
        map.put("withHoldPay", String.valueOf(withHoldPay));
        return map;
    }

    @Override
    public String toString() {
        // Same map as toMapParams, printed in HashMap key order.
        return "VivoPayInfo" + toMapParams();
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns it, so calling setters
         * after build changes the built object.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // A repeated key replaces the earlier value; a name that clashes with a fixed key
            // loses in toMapParams.
            info.extParams.put(key, value);
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
