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
        JSONObject json = new JSONObject();
        try {
            json.put("openId", openId);
            json.put("authToken", authToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlobalConstants.EgretEngine.callExternalInterface(EgretAction.auth_result, json.toString());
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
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlobalConstants.EgretEngine.callExternalInterface(APP_EVENT, json.toString());
    }
}
