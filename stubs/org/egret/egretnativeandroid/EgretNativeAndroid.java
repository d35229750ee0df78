/*
 * Stand-in for the Egret native engine: no GL and no JS VM. It keeps its config, the game URL and
 * each registered interface, shows a plain FrameLayout as its root layout, and logs every call in
 * either direction (tag "EgretNativeAndroid"). callFromJs plays the game's JS side: it calls a
 * registered interface by name with a message, as the script would.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";

    public final Config config = new Config();
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final FrameLayout rootLayout;
    private String gameUrl;

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public EgretNativeAndroid(Context context) {
        rootLayout = new FrameLayout(context);
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        gameUrl = url;
        Log.i(TAG, "initialize " + gameUrl + " preloadPath " + config.preloadPath);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    /** Native to JS: the message the game's script would receive. */
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "to JS " + name + " " + message);
    }

    /** JS to native: calls the interface registered under name, as the game's script would. */
    public void callFromJs(String name, String message) {
        Log.i(TAG, "from JS " + name + " " + message);
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            Log.w(TAG, "no interface " + name);
            return;
        }
        callback.callback(message);
    }
}
