package app.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

//实现你的统计模块
public abstract class StatsAdapter {
    /**
     * 初始化统计模块
     * @param context 上下文
     * @return true表示初始化成功，false表示初始化失败
     */
    public abstract boolean init(Context context);

    /**
     * 记录事件, 不上传参数
     * @param context 上下文
     * @param event 事件名称
     */
    public abstract void event(Context context, String event);

    /**
     * 记录事件， 带业务标记参数
     * @param context 上下文
     * @param event 事件名称
     * @param label 业务标记
     */
    public abstract void event(Context context, String event, String label);

    /**
     * 记录事件，带参数及参数值
     * @param context 上下文
     * @param event 事件名称
     * @param params 事件参数
     */
    public abstract void event(Context context, String event, HashMap<String, String> params);

    /**
     * @param eventName 事件名称
     * @param params 事件参数
     */
    public  void trackEvent(Context context, String eventName, HashMap<String, String> params) { }

    /**
     * 充值记录接口
     */
    public abstract void pay(double amount, double quantity, int rate);

    /**
     * 充值记录接口
     */
    public abstract void pay(double amount, String currencyType, int payType, double totalPrice, int quantity);

    /**
     * onResume生命周期方法
     * @param activity 对接SDK的Context必须为Activity
     */
    public abstract void onResume(Activity activity);

    /**
     * onPause生命周期方法
     * @param activity 对接SDK的Context必须为Activity
     */
    public abstract void onPause(Activity activity);

    /**
     * onCreate生命周期方法
     * @param activity 对接SDK的Context必须为Activity
     */
    public abstract void onCreate(Activity activity);
    public abstract void onDestroy(Activity activity);
    public abstract void onActivityResult(
            Activity activity, int requestCode, int resultCode, Intent data);

}
