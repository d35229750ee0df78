/*
 * Hosts the Egret game in a full-screen activity. onCreate checks for OpenGL ES 2.0 and publishes
 * itself and the engine through GlobalConstants. It then registers script handlers, configures and
 * starts the engine inside a FrameLayout, and finally creates the sign-in channel. Pause and
 * resume are forwarded to the engine, and the back key becomes an AppEvent message for the script.
 * File-chooser results are delivered back to WebViewTool's pending callbacks. EgretTools calls
 * DownloadGameRes when the script asks for game code, which reuses the preload path and start
 * address set up here.
 */
package com.dorratro.plane;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dorratro.GlobalConstants;
import com.dorratro.egret.EgretTools;
import com.dorratro.tools.KeyBoardListener;
import com.dorratro.tools.WebViewTool;
import com.dorratro.vivo.VivoChannel;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity {

	private static final int PERMISSIONS_REQUEST_CODE = 1002;
	private static final int SERVICE_TYPE_AUTH = 1;
	private static final int SERVICE_TYPE_LOGIN = 2;
	private static String[] mPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
	private final String TAG = "GameActivity";
	private EgretNativeAndroid nativeAndroid;
	private EgretTools mEgretTools = null;
	private DownLoadRes mDownloadTool = null;
	private FrameLayout mMainLayout = null;
	/**
	 * Filled in onCreate with the app's private files directory plus "/plane/" before the engine
	 * is configured; both the engine's preloadPath and the downloader use it.
	 */
	private String mPreloadPath = "";
	/**
	 * Start address passed to the engine's initialize and to each resource download.
	 */
	private String mGameUrl = "https://game.com/game/index.html";
	public boolean isOnCustomerWeb;

	public EgretNativeAndroid getEgretGameEngine(){
		return nativeAndroid ;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isOnCustomerWeb = false;
        nativeAndroid = new EgretNativeAndroid(this);
        // Without OpenGL ES 2.0 the method returns here. The content view, downloader,
        // GlobalConstants entries and channel are never set, and only the toast is shown.
        if(false == nativeAndroid.checkGlEsVersion()){
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        GlobalConstants.sGameActivity = this;
        GlobalConstants.EgretEngine = nativeAndroid;

        mMainLayout = new FrameLayout(this);
        // Handlers are registered before StartEgretEngine initializes the engine, so they are in
        // place when the script first runs.
        this.setExternalInterfaces();

        // EgretTools is initialized with the engine before it is published, since its handlers use
        // the engine as soon as they fire.
        mEgretTools = new EgretTools();
        mEgretTools.Init(nativeAndroid);

		GlobalConstants.sEgretTools = mEgretTools;

        InitLoadingView();
		// Must be set before StartEgretEngine, which copies it into engine.config.preloadPath.
		mPreloadPath = getApplicationContext().getFilesDir().getAbsolutePath() + "/plane/";
        mDownloadTool = new DownLoadRes(this);

        // Adds the engine's root view to mMainLayout, which becomes the content view only on the
        // next step.
        StartEgretEngine();

        setContentView(mMainLayout);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        KeyBoardListener.assistActivity(this);
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens instead of panning
        // over the game.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The channel is created last, after the engine has started; it is given this activity
        // before its onCreate hook is called.
        GlobalConstants.sChannel = new VivoChannel();
        GlobalConstants.sChannel.init(this);
        GlobalConstants.sChannel.onCreate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so the channel can handle its own permission requests.
        GlobalConstants.sChannel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	public void AddView(View view){
		mMainLayout.addView(view);
	}

	/**
	 * Called from the script's DOWNLOAD_GAME_CODE handler; does nothing if onCreate returned
	 * before the downloader was created.
	 */
	public void DownloadGameRes(String info){
        if(mDownloadTool != null){
			mDownloadTool.downLoadRes(info,mPreloadPath,mGameUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns true, so the system never closes the activity on it; the script
		// receives AppEvent {"action":"EVENT_BACK"} and decides. Other keys get the default
		// handling.
		boolean result = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
			{
				JSONObject jsonData = new JSONObject();
				try {
					jsonData.put("action", "EVENT_BACK");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				nativeAndroid.callExternalInterface("AppEvent", jsonData.toString());
				break;
			}
			default: {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		}
		return result;
	}
	private void InitLoadingView(){
		Log.d(TAG, "onStartRunGame:");
        AlertDialog mDialog = null;
        if (null != mDialog) {
            mDialog.dismiss();
        }
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Scale factors against a 720x1280 design size; for example, a 1080x1920 screen gives 1.5
		// both horizontally and vertically.
		double pixelH = width / 720.0;
		double pixelV = height / 1280.0;

    }
	
	/**
	 * Config must be applied before initialize. If initialize fails, the root view is not added
	 * and WebViewTool is not set up, so only a toast appears.
	 */
	public void StartEgretEngine() {
		InitEgretOption(nativeAndroid);
		if (!nativeAndroid.initialize(mGameUrl)) {
			Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
			return;
		}
		mMainLayout.addView(nativeAndroid.getRootFrameLayout());
		WebViewTool.GetInstance().Init(this);
	}
	
	private void InitEgretOption(EgretNativeAndroid engine) {
		engine.config.showFPS = false;
		engine.config.fpsLogTime = 30;
		engine.config.disableNativeRender = false;
		engine.config.clearCache = false;
		engine.config.loadingTimeout = 0;
		engine.config.immersiveMode = true;
		engine.config.useCutout = false;
		engine.config.preloadPath = mPreloadPath;
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the engine follows the activity's lifecycle; resume mirrors this below.
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();

        
    }
    
    private void setExternalInterfaces(){
        // Echoes each sendToNative message back to the script as sendToJS, prefixed with "Get
        // message: ".
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });
        // @onState and @onError messages from the engine are only logged.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });
        // CallTest replies under the same name, with the message prefixed by "CallTest: ".
        nativeAndroid.setExternalInterface("CallTest", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get CallTest " + message);
                nativeAndroid.callExternalInterface("CallTest", "CallTest: " + message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only file-chooser results are handled, and nothing happens unless WebViewTool has a
        // pending callback of either kind.
        if(requestCode == WebViewTool.FILE_CHOOSER_REQUEST_CODE)
        {
            if (null == WebViewTool.GetInstance().mUploadMessage && null == WebViewTool.GetInstance().mUploadCallbackAboveL)
                return;
            // Null when the picker was cancelled or returned no intent, which reaches the
            // single-file callback as no selection.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The multi-file callback takes precedence when both are pending. Each callback is
            // cleared after it receives a value, so each chooser request is answered once.
            if (WebViewTool.GetInstance().mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (WebViewTool.GetInstance().mUploadMessage != null) {
                WebViewTool.GetInstance().mUploadMessage.onReceiveValue(result);
                WebViewTool.GetInstance().mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode == WebViewTool.FILE_CHOOSER_REQUEST_CODE && WebViewTool.GetInstance().mUploadCallbackAboveL != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // When a data string is also present, it replaces the ClipData list with a
                    // single Uri.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            WebViewTool.GetInstance().mUploadCallbackAboveL.onReceiveValue(results);
            // Cleared so the next chooser request starts fresh.
            WebViewTool.GetInstance().mUploadCallbackAboveL = null;
        }
    }
}
