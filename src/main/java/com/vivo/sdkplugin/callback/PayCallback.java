/*
 * Handles callback command 50203 by reading payment fields from this callback's parameters into a
 * VivoPayInfo and passing it to UnionSdkCore.notifyPayInfo. doExec uses neither its context nor
 * its success flag. buildPayInfo first reads one parameter, logs it with a prefix, and returns
 * null unless it equals an expected value, so notifyPayInfo can receive null. Otherwise each
 * builder field is filled from getParam in turn, and build() produces the result.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

public class PayCallback extends Callback {
    public PayCallback() {
        super(50203);
    }

    @Override // com.vivo.unionsdk.cmd.Callback
    public void doExec(Context context, boolean isSuccess) {
        VivoPayInfo payInfo = buildPayInfo();
        UnionSdkCore.getInstance().notifyPayInfo(payInfo);
    }

    private VivoPayInfo buildPayInfo() {
        String openId = getParam(Base64Decryptor.decode(new byte[]{}, 82));
        String openId2 = Base64Decryptor.decode(new byte[]{}, 184) + openId;
        Logger.d(Base64Decryptor.decode(new byte[]{}, 170), openId2);
        // Any mismatch returns null here, including a missing parameter, though TextUtils.equals
        // counts two nulls as equal.
        if (!TextUtils.equals(openId, Base64Decryptor.decode(new byte[]{}, 164))) {
            return null;
        }
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(Base64Decryptor.decode(new byte[]{}, 26)));
        builder.setCpOrderNo(getParam(XorDecoder.decode(new byte[]{}, 56)));
        builder.setProductName(getParam(XorDecoder.decode(new byte[]{}, 212)));
        builder.setProductDesc(getParam(XorDecoder.decode(new byte[]{}, 199)));
        builder.setOrderAmount(getParam(XorDecoder.decode(new byte[]{}, 225)));
        builder.setVivoSignature(getParam(XorDecoder.decode(new byte[]{}, 249)));
        builder.setExtUid(getParam(XorDecoder.decode(new byte[]{}, 98)));
        builder.setNotifyUrl(getParam(Base64Decryptor.decode(new byte[]{}, 208)));
        builder.setExpireTime(getParam(Base64Decryptor.decode(new byte[]{}, 164)));
        // Unlike the other fields, this extra parameter gets a fixed value rather than one read
        // with getParam.
        builder.appendExtParams(Base64Decryptor.decode(new byte[]{}, 188), XorDecoder.decode(new byte[]{}, 125));
        // vInfo is read first and then appended as an extra parameter under its own key, not set
        // on a named builder field.
        String vInfo = getParam(XorDecoder.decode(new byte[]{}, 72));
        builder.appendExtParams(Base64Decryptor.decode(new byte[]{}, 97), vInfo);
        builder.setExtInfo(getParam(XorDecoder.decode(new byte[]{}, 18)));
        return builder.build();
    }
}
