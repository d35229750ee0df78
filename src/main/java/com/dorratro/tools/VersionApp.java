/*
 * Both getters look up the app's own package through getPackageInfo, which logs and returns null
 * when the package isn't found. Each getter then turns that null into its fallback.
 */
package com.dorratro.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The app's own version, from its package info: 0 and "" when it can't be read.
 */
public class VersionApp {

    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // getLongVersionCode needs API 28; it joins versionCode with the major version in the
        // upper 32 bits.
        return info == null ? 0 : info.getLongVersionCode();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VersionApp", "no package info", e);
            return null;
        }
    }
}
