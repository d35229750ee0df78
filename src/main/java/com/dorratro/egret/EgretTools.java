/*
 * Bridges the Egret game engine and native Android features. Init must run first, because it
 * stores the engine that every register and call goes through, and then it binds a handler for
 * each script request. Handlers parse the JSON message where needed and act through the activity,
 * channel and tools held in GlobalConstants. They answer by calling back into the script by name.
 * Since handlers read those GlobalConstants fields only when they fire, the fields must be set
 * before the script sends the matching request.
 */
package com.dorratro.egret;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;

import com.dorratro.GlobalConstants;
import com.dorratro.tools.NetTool;
import com.dorratro.tools.NotchScreen;
import com.dorratro.tools.VersionApp;
import com.dorratro.tools.WebViewTool;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class EgretTools {


    /**
     * Order matters: the engine must be stored before InitJsActions, because RegisterJsAction
     * dereferences mGameEngine.
     */
    public void Init(EgretNativeAndroid gameEngine){
        mGameEngine = gameEngine;
        InitJsActions();
        DoActionOnInit();
    }

    /**
     * Sends a named message with a string payload to the script side; before Init this throws
     * NullPointerException on the null engine.
     */
    public void CallJsAction(String action, String param) {
        mGameEngine.callExternalInterface(action, param);
    }

    /**
     * Binds callBack to a name the script can call; the handler receives the script's raw string
     * message.
     */
    public void RegisterJsAction(String action,INativePlayer.INativeInterface callBack){
        mGameEngine.setExternalInterface(action,callBack);
    }

    private void InitJsActions(){

        RegisterJsAction(EgretAction.OPEN_LINK, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    Log.i(mLogTag,"On js call " + EgretAction.OPEN_LINK + " message = " + message);
                    // Expects a message such as
                    // {"url":"...","useSystemBrowser":1,"showCloseBtn":0}; a missing or
                    // non-integer key throws JSONException, which is only printed, so no link
                    // opens.
                    JSONObject json = new JSONObject(message);
                    String url = json.getString("url");
                    // Flags arrive as integers and only 1 counts as true; for example 0 or 2 both
                    // mean false.
                    int bUseSystemBrowser = json.getInt("useSystemBrowser");
                    int bShowCloseButton = json.getInt("showCloseBtn");
                    WebViewTool.GetInstance().OpenLink(url, 1 == bUseSystemBrowser, 1 == bShowCloseButton);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        RegisterJsAction(EgretAction.GET_APP_DATA, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The incoming message is ignored; the reply goes out as ON_GET_APP_VERSION, and
                // onNotchScreen with an empty payload follows only on notched devices.
                GetAppData();
                if(NotchScreen.hasNotchScreen(GlobalConstants.sGameActivity))
                {
                    CallJsAction(EgretAction.onNotchScreen,"");
                }
            }
        });

        RegisterJsAction(EgretAction.DOWNLOAD_GAME_CODE, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    String url = json.getString("url");
                    // Hands the URL to the activity, which downloads into its preload path; a
                    // message without a url key is logged and dropped.
                    GlobalConstants.sGameActivity.DownloadGameRes(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        RegisterJsAction(EgretAction.GET_NETWORK_STATE, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                boolean isConn = NetTool.IsNetworkAvailable(GlobalConstants.sGameActivity);
                // The script receives the state as the text "1" or "0" under the same
                // GET_NETWORK_STATE name it called.
                int netWork = isConn ? 1 : 0;
                CallJsAction(EgretAction.GET_NETWORK_STATE, ""+netWork);
            }
        });

        RegisterJsAction(EgretAction.ON_NOAMRL_EXIT_GAME, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.i(mLogTag,"On " + EgretAction.ON_NOAMRL_EXIT_GAME);
                // finish closes the activity and System.exit(0) then ends the whole process right
                // away.
                GlobalConstants.sGameActivity.finish();
                System.exit(0);
            }
        });

        RegisterJsAction(EgretAction.COPY_MSG, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.i(mLogTag,"copy msg");
                Context context = GlobalConstants.sGameActivity;
                // Before API 11 only android.text.ClipboardManager exists; newer versions use
                // android.content.ClipboardManager with a plain-text ClipData whose label is null.
                // The message is copied unchanged.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(message);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, message));
                }
            }
        });

        RegisterJsAction(EgretAction.doAuth, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message is ignored; login starts on whatever channel GameActivity stored in
                // GlobalConstants.sChannel.
                GlobalConstants.sChannel.login();
            }
        });

    }

    private void DoActionOnInit(){

    }



    /**
     * Reads the package's version code and name and sends {"appVersionCode":...,
     * "appVersionName":...}; a JSONException is only printed and the object is sent with whatever
     * keys were added.
     */
    private void GetAppData() {
        long appVersion = VersionApp.getAppVersionCode(GlobalConstants.sGameActivity.getApplicationContext());
        String appVersionName = VersionApp.getAppVersionName(GlobalConstants.sGameActivity.getApplicationContext());

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("appVersionCode", appVersion);
            jsonData.put("appVersionName", appVersionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CallJsAction(EgretAction.ON_GET_APP_VERSION, jsonData.toString());
    }


    /**
     * Set only by Init and null until then.
     */
    private EgretNativeAndroid mGameEngine;
    private final String mLogTag = "native_plane";

}
