package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.sdkplugin.config.PluginRegistry;
import com.vivo.plugin.Cashier;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 命令接收端：把服务端应用的回复交给 UnionSdkCore 的处理方法或登记的 Callback；
 * 没有服务端应用时在本进程执行命令
 */
public class CommandServer {
    // replies of the service app, by the handler each goes to
    public static final int REPLY_LOGIN = 1;
    public static final int REPLY_LOGOUT = 2;
    public static final int REPLY_ORDER = 3;
    public static final int REPLY_ORDER_FINISHED = 4;
    public static final int REPLY_ORDER_FAILED = 5;
    public static final int REPLY_PAGE_CLOSED = 6;
    public static final int REPLY_EXIT = 7;
    public static final int REPLY_REAL_NAME = 8;
    public static final int REPLY_REAL_NAME_INFO = 9;
    public static final int REPLY_SIGN_PAY = 10;
    public static final int REPLY_MISS_ORDER = 11;
    public static final int REPLY_CALLBACK = 12;
    public static final int REPLY_DISCONNECTED = 13;

    private static CommandServer instance;
    private final Context context;
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
        register(new ResultCallback());
        register(new PayCallback());
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public void register(Callback callback) {
        callbacks.put(callback.getCode(), callback);
    }

    // the app type of another package: 1 for a registered plug-in game, -1 when unknown
    public int getAppType(String packageName) {
        return PluginRegistry.getInstance().findPluginByPackage(packageName) != null ? 1 : -1;
    }

    // a reply of the service app: its code and its JSON arguments
    public void dispatch(String key, String jsonArg) {
        int code;
        Map<String, String> params;
        try {
            code = Integer.parseInt(key);
            params = toMap(jsonArg);
        } catch (NumberFormatException | JSONException e) {
            Logger.e("CommandServer", "bad reply " + key + " " + jsonArg, e);
            return;
        }
        Callback callback = callbacks.get(code);
        if (callback != null) {
            callback.setParams(params);
            callback.doExec(context, !"false".equals(params.get("success")));
            return;
        }
        UnionSdkCore core = UnionSdkCore.getInstance();
        switch (code) {
            case REPLY_LOGIN:
                core.loginAccount(PluginDetail.fromMap(params), false, params.get("from"));
                break;
            case REPLY_LOGOUT:
                core.onLogoutResult(toInt(params.get("code"), -1));
                break;
            case REPLY_ORDER:
                core.onOrderResult(toOrder(params), params.get("code"), byCpOrder(params));
                break;
            case REPLY_ORDER_FINISHED:
                core.onOrderFinished(toOrder(params), byCpOrder(params));
                break;
            case REPLY_ORDER_FAILED:
                core.onOrderFailed(toOrder(params), Boolean.parseBoolean(params.get("cancelled")), byCpOrder(params));
                break;
            case REPLY_PAGE_CLOSED:
                core.onSecretaryResult(Boolean.parseBoolean(params.get("success")),
                        Boolean.parseBoolean(params.get("cancelled")), toInt(params.get("code"), -1));
                break;
            case REPLY_EXIT:
                if (Boolean.parseBoolean(params.get("confirm"))) {
                    core.handleExitConfirm(params.get("from"));
                } else {
                    core.handleExitCancel(params.get("from"));
                }
                break;
            case REPLY_REAL_NAME:
                core.onRealNameResult(params.get("code"), params.get("realName"));
                break;
            case REPLY_REAL_NAME_INFO:
                core.onRealNameInfoResult(Boolean.parseBoolean(params.get("realName")), toInt(params.get("ageGrade"), -1));
                break;
            case REPLY_SIGN_PAY:
                core.onSignPayResult(params.get("code"), params.get("msg"), params.get("cpAgreementNo"));
                break;
            case REPLY_MISS_ORDER:
                core.handleMissOrder(params.get("orders"));
                break;
            case REPLY_CALLBACK:
                core.dispatchCallback(params.get("key"), params.get("code"), params.get("data"));
                break;
            case REPLY_DISCONNECTED:
                core.retryPendingPayments();
                break;
            default:
                Logger.w("CommandServer", "unknown reply " + key);
        }
    }

    // A command run in this process, without a service app: an order goes to the cashier stand-in and ends
    // paid or unpaid; the service app's other pages count as closed; a query fails.
    public void execute(BaseCommand command) {
        Logger.i("CommandServer", "in process: " + command);
        UnionSdkCore core = UnionSdkCore.getInstance();
        if (command instanceof JumpCommand && isOrder(((JumpCommand) command).getJumpType())) {
            Map<String, String> order = toMap(command);
            if (Cashier.pay(order)) {
                core.onOrderFinished(toOrder(order), byCpOrder(order));
            } else {
                core.onOrderFailed(toOrder(order), true, byCpOrder(order));
            }
        } else if (command instanceof JumpCommand) {
            if (UnionSdkCore.getPayController(core) != null) {
                core.onSecretaryResult(false, true, -1);
            }
        } else if (command instanceof GetRealNameInfoCommand) {
            core.onRealNameInfoResult(false, -1);
        } else if (command instanceof VivoUnionCommand) {
            core.dispatchCallback(command.getParam("key"), String.valueOf(-1), null);
        }
    }

    // the jump types of the pay pages (pay, recharge, withhold)
    private static boolean isOrder(int jumpType) {
        return jumpType == 3 || jumpType == 13 || jumpType == 27 || jumpType == 39 || jumpType == 40 || jumpType == 45;
    }

    private static Map<String, String> toMap(BaseCommand command) {
        try {
            return toMap(command.getJsonArg());
        } catch (JSONException e) {
            return new HashMap<>();
        }
    }

    private static OrderResultInfo toOrder(Map<String, String> params) {
        return new OrderResultInfo.Builder().transNo(params.get("transNo")).cpOrderNumber(params.get("cpOrderNumber"))
                .productPrice(params.get("orderAmount")).resultCode(toInt(params.get("code"), -1)).build();
    }

    private static boolean byCpOrder(Map<String, String> params) {
        return !TextUtils.isEmpty(params.get("cpOrderNumber"));
    }

    private static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static Map<String, String> toMap(String jsonArg) throws JSONException {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(jsonArg)) {
            return map;
        }
        JSONObject json = new JSONObject(jsonArg);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            map.put(name, json.isNull(name) ? null : json.optString(name));
        }
        return map;
    }
}
