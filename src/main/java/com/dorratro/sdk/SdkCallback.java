package com.dorratro.sdk;

import com.dorratro.GlobalConstants;
import com.dorratro.egret.EgretAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the channel's results to the game's JS: login as auth_result with the openId and token,
 * the others as an AppEvent whose action is this class's method name.
 */
public class SdkCallback {
    private static final String APP_EVENT = "AppEvent";

    public static void onInitSuccess() {
        sendAppEvent("onInitSuccess", null);
    }

    public static void onLoginSuccess(String openId, String authToken) {
        send(EgretAction.auth_result, "openId", openId, "authToken", authToken);
    }

    public static void onLogout() {
        sendAppEvent("onLogout", null);
    }

    public static void onPaySuccess() {
        sendAppEvent("onPaySuccess", null);
    }

    public static void onPayCancel() {
        sendAppEvent("onPayCancel", null);
    }

    public static void onPayFailed(String message) {
        sendAppEvent("onPayFailed", message);
    }

    private static void sendAppEvent(String action, String message) {
        send(APP_EVENT, "action", action, "message", message);
    }

    /** Sends {key1: value1, key2: value2} to the JS interface name; a null value is left out. */
    private static void send(String name, String key1, String value1, String key2, String value2) {
        JSONObject json = new JSONObject();
        try {
            json.put(key1, value1);
            json.put(key2, value2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlobalConstants.EgretEngine.callExternalInterface(name, json.toString());
    }
}
