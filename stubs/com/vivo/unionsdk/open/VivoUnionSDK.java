/*
 * Stand-in for the vivo union SDK (sign-in and billing are not rebuilt). It logs what it is
 * handed (tag "VivoUnionSDK") and answers through the registered callbacks: login with a local
 * stand-in account, checkout unpaid (-1), the missed-order query with no orders, and the exit
 * dialog with cancel.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final String LOCAL_USER = "local player";
    private static final String LOCAL_OPEN_ID = "local-open-id";
    private static final int PAY_CANCEL = -1;

    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;

    public static void initSdk(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "initSdk appId=" + appId + " debug=" + isDebug);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login");
        if (accountCallback != null) {
            // Signs in at once with a fixed open id and a random token, without the account screen
            // that vivo's SDK shows.
            accountCallback.onVivoAccountLogin(LOCAL_USER, LOCAL_OPEN_ID, UUID.randomUUID().toString());
        }
    }

    public static void queryMissOrderResult(String openId) {
        Log.i(TAG, "queryMissOrderResult " + openId);
        if (missOrderHandler != null) {
            missOrderHandler.process(new ArrayList<OrderResultInfo>());
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.i(TAG, "payV2 " + payInfo);
        // Answers every checkout at once with -1 and an empty trans number, where vivo's SDK opens
        // its checkout and reports the player's result.
        callback.onVivoPayResult(PAY_CANCEL, new OrderResultInfo(""));
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int displayMode) {
        Log.i(TAG, "payNowV2 displayMode=" + displayMode + " " + payInfo);
        callback.onVivoPayResult(PAY_CANCEL, new OrderResultInfo(""));
    }

    public static void reportOrderComplete(List<String> transNos, boolean success) {
        Log.i(TAG, "reportOrderComplete " + transNos + " " + success);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        Log.i(TAG, "exit");
        callback.onExitCancel();
    }
}
