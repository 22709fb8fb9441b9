/*
 * Sends order data out through two channels and turns returned missed orders into handler calls.
 * queryOrder and sendCompleteOrders send commands through CommandClient under the app's package
 * name. requestOrderStatus and reportOrders send HTTP requests whose fields come from the device,
 * the app, the SDK and the account. The status request's response flows through OrderListParser
 * back into parseMissedOrders, which passes a batch of OrderResultInfo to the
 * MissOrderEventHandler. joinItems serves both methods that take id lists, and an empty join means
 * nothing is sent.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.account.AccountStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.ConfigUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager {
    /**
     * Supplies the package name, the device id and the app version for every outgoing command and
     * request.
     */
    private Context context;
    /**
     * Receives the parsed missed orders; when it is null, parseMissedOrders returns without
     * parsing anything.
     */
    private MissOrderEventHandler handler;

    public OrderManager(Context context, MissOrderEventHandler missOrderEventHandler) {
        this.context = context;
        this.handler = missOrderEventHandler;
    }

    /**
     * Joins non-empty entries with a decoded separator that is added only between appended items,
     * so skipped blanks leave no doubled separators. For example, [a, "", b] gives a, separator,
     * b. It returns null for a null or empty list, and an empty string when every checked entry is
     * empty; both callers treat either result as nothing to send.
     */
    private String joinItems(List<String> list) {
        if (list != null && !list.isEmpty()) {
            // at most the first 100 entries are joined
            int min = Math.min(list.size(), 100);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < min; i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(XorDecoder.decode(new byte[0], 73));
                    }
                    stringBuffer.append(list.get(i));
                }
            }
            return stringBuffer.toString();
        }
        return null;
    }

    /**
     * The command goes to the server under the app's package name, and this method reads no
     * result.
     */
    public void queryOrder() {
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new QueryOrderCommand());
    }

    /**
     * Expects JSON array text of objects. Two decoded keys of each object build an
     * OrderResultInfo, and a third key's value is collected into a joined string for the report
     * event. A blank string or a null handler ends the call before any parsing.
     */
    public void parseMissedOrders(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (this.handler != null) {
                try {
                    ArrayList arrayList = new ArrayList();
                    JSONArray jSONArray = new JSONArray(str);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Each element must be a JSON object; a missing key makes getString throw
                        // JSONException, which drops the whole batch and only logs it.
                        JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                        arrayList.add(new OrderResultInfo.Builder().cpOrderNumber(jSONObject.getString(Base64Decryptor.decryptString(new byte[0], 203))).transNo(jSONObject.getString(Base64Decryptor.decryptString(new byte[0], 201))).build());
                        sb.append(jSONObject.getString(XorDecoder.decode(new byte[0], 0)));
                        // The separator goes only between entries, so three orders give id,
                        // separator, id, separator, id.
                        if (i < jSONArray.length() - 1) {
                            sb.append(XorDecoder.decode(new byte[0], 90));
                        }
                    }
                    // An empty array reports no event and never calls the handler.
                    if (arrayList.isEmpty()) {
                        return;
                    }
                    // The event is reported before the handler runs, so it is sent even if process
                    // later throws.
                    ReportUtils.reportEvent(this.context, XorDecoder.decode(new byte[0], 232), new String[]{sb.toString()});
                    this.handler.process(arrayList);
                } catch (JSONException e) {
                    String message = e.getMessage();
                    Logger.error(XorDecoder.decode(new byte[0], 72), message);
                }
            }
        }
    }

    // only the second argument is sent with the request
    public void requestOrderStatus(String transNumbers, String cpOrderNumber) {
        // The account display name is added only when an account is present. The response is
        // parsed by OrderListParser, which feeds parseMissedOrders, while QueryCallback only logs
        // the outcome.
        HashMap hashMap = new HashMap();
        ReportManager.putDeviceInfo(hashMap, this.context);
        String deviceId = DeviceUtils.getDeviceId(this.context);
        hashMap.put(Base64Decryptor.decryptString(new byte[0], 30), deviceId);
        hashMap.put(XorDecoder.decode(new byte[0], 230), Base64Decryptor.decryptString(new byte[0], 48));
        String packageName = this.context.getPackageName();
        hashMap.put(Base64Decryptor.decryptString(new byte[0], 219), packageName);
        String appVersion = ConfigUtils.getAppVersion(this.context);
        hashMap.put(XorDecoder.decode(new byte[0], 186), appVersion);
        String sdkVersion = ConfigUtils.getSdkVersion();
        hashMap.put(Base64Decryptor.decryptString(new byte[0], 142), sdkVersion);
        // The account comes from AccountManager here, whereas reportOrders loads it from
        // AccountStore for the current app.
        PluginDetail account = AccountManager.getInstance().getAccount();
        if (account != null) {
            String displayName = account.getDisplayName();
            hashMap.put(Base64Decryptor.decryptString(new byte[0], 127), displayName);
        }
        hashMap.put(XorDecoder.decode(new byte[0], 22), cpOrderNumber);
        HttpClient.request(SdkConfig.MISS_ORDER_URL, hashMap, new QueryCallback(this), new OrderListParser(this));
    }

    /**
     * Nothing is sent when the join is null or empty, for example for a list holding only blank
     * ids.
     */
    public void sendCompleteOrders(List<String> orderIds) {
        String join = joinItems(orderIds);
        if (!TextUtils.isEmpty(join)) {
            SendCompleteOrderCommand sendCompleteOrderCommand = new SendCompleteOrderCommand();
            sendCompleteOrderCommand.setParams(join);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendCompleteOrderCommand);
        }
    }

    /**
     * Uses the same device and app fields as requestOrderStatus, plus the joined ids and
     * extraInfo; an empty join skips the request entirely.
     */
    public void reportOrders(List<String> orderIds, String extraInfo) {
        String joinItems = joinItems(orderIds);
        if (!TextUtils.isEmpty(joinItems)) {
            HashMap hashMap = new HashMap();
            ReportManager.putDeviceInfo(hashMap, this.context);
            String deviceId = DeviceUtils.getDeviceId(this.context);
            hashMap.put(XorDecoder.decode(new byte[0], 81), deviceId);
            hashMap.put(Base64Decryptor.decryptString(new byte[0], 202), Base64Decryptor.decryptString(new byte[0], 182));
            String packageName = this.context.getPackageName();
            hashMap.put(Base64Decryptor.decryptString(new byte[0], 139), packageName);
            String appVersion = ConfigUtils.getAppVersion(this.context);
            hashMap.put(XorDecoder.decode(new byte[0], 163), appVersion);
            String sdkVersion = ConfigUtils.getSdkVersion();
            hashMap.put(XorDecoder.decode(new byte[0], 219), sdkVersion);
            hashMap.put(Base64Decryptor.decryptString(new byte[0], 171), joinItems);
            PluginDetail account = AccountStore.loadAccount(SdkConfig.CURRENT_APP);
            if (account != null) {
                String displayName = account.getDisplayName();
                hashMap.put(XorDecoder.decode(new byte[0], 119), displayName);
            }
            hashMap.put(XorDecoder.decode(new byte[0], 23), extraInfo);
            // ReportCallback only logs success or failure, so the result of the report does not
            // reach the caller.
            HttpClient.request(SdkConfig.REPORT_ORDER_URL, hashMap, new ReportCallback(this), new ReportParser(this));
        }
    }
}
