/*
 * downLoadRes starts a worker thread that streams the zip into a fixed file in the cache
 * directory, unpacks it under the preload directory and then tells JS it is complete. The cache
 * file is deleted however the thread ends. Progress percents are posted to the UI thread as they
 * change, so JS receives them ahead of the completion call. A failure in either step is only
 * logged, and JS then gets no completion at all.
 */
package com.dorratro.plane;

import android.util.Log;

import com.dorratro.GlobalConstants;
import com.dorratro.egret.EgretAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the game's code as a zip and unpacks it where Egret's runtime looks for a preloaded
 * game: the preload path plus the game URL up to its last "/", with "://" made "/" and ":" made
 * "#0A". Progress goes to JS on the UI thread.
 */
public class DownLoadRes {
    /**
     * Tag of the failure log; JsActionsTest waits for this tag and the exact "download of ...
     * failed" text.
     */
    private static final String TAG = "DownLoadRes";
    /**
     * Applied separately to connecting and to each read, so a transfer fails once no data arrives
     * for 15 s.
     */
    private static final int TIMEOUT_MS = 15000;
    private final GameActivity mActivity;

    public DownLoadRes(GameActivity activity) {
        mActivity = activity;
    }

    public void downLoadRes(final String url, final String preloadPath, final String gameUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File zip = new File(mActivity.getCacheDir(), "game_code.zip");
                try {
                    download(url, zip);
                    unzip(zip, new File(preloadPath + getPreloadDir(gameUrl)));
                    callJs(EgretAction.ON_PROGRESS_COMPLETE, "");
                } catch (IOException e) {
                    Log.e(TAG, "download of " + url + " failed", e);
                } finally {
                    zip.delete();
                }
            }
        }).start();
    }

    /**
     * A gameUrl with no '/' gives -1 + 1 = 0, an empty prefix, so the zip unpacks straight into
     * preloadPath.
     */
    private static String getPreloadDir(String gameUrl) {
        return gameUrl.substring(0, gameUrl.lastIndexOf('/') + 1).replace("://", "/").replace(":", "#0A");
    }

    private void download(String url, File zip) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length; every percent is then 0, and JS gets a
            // single "0".
            long total = connection.getContentLengthLong();
            long loaded = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    loaded += n;
                    // Multiplying in long before dividing keeps the precision: 2 500 of 5 000
                    // bytes gives 250 000 / 5 000 = 50.
                    int percent = total > 0 ? (int) (loaded * 100 / total) : 0;
                    // Only changes are sent, so JS gets one call per percent value reached, not
                    // one per 8 KB buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        callJs(EgretAction.ON_PROGRESS_UPDATE, String.valueOf(percent));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private void callJs(final String action, final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GlobalConstants.sEgretTools.CallJsAction(action, param);
            }
        });
    }
}
