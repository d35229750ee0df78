/*
 * Static wrappers over VivoUnionSDK. The report methods differ in the flag they pass:
 * reportOrdersComplete always passes true, reportSingleOrder always false, and reportOrderComplete
 * the caller's value. Each returns without calling the SDK on null or empty input.
 */
package com.dorratro.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionHelper {
    //打印的log tag名字
    private static final String TAG = "VivoUnionHelper";

    public static void initSdk(Context context, String appId, boolean isDebug) {
        VivoUnionSDK.initSdk(context, appId, isDebug);
    }

    public static void queryMissOrder(String vivoOpenId) {
        VivoUnionSDK.queryMissOrderResult(vivoOpenId);
    }

    public static void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
    }

    public static void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    /**
     * displayMode goes to payNowV2 unchanged. VivoChannel calls payV2 instead.
     */
    public static void payNow(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int displayMode) {
        VivoUnionSDK.payNowV2(activity, vivoPayInfo, callback, displayMode);
    }

    public static void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, vivoPayInfo, callback);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    public static void reportOrdersComplete(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        VivoUnionSDK.reportOrderComplete(list, true);
    }

    /**
     * Wraps one transaction number in a list. VivoChannel calls this after a successful payment.
     */
    public static void reportSingleOrder(String transNo) {
        if (TextUtils.isEmpty(transNo)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(transNo);
        VivoUnionSDK.reportOrderComplete(list, false);
    }

    /**
     * VivoChannel.reportOrder calls this with true. TextUtils.isEmpty rejects both null and "".
     */
    public static void reportOrderComplete(String orderNumber, boolean success) {
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(orderNumber);
        VivoUnionSDK.reportOrderComplete(list, success);
    }
}
