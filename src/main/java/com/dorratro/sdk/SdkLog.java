/*
 * Writes channel messages to Android's log under one shared tag; the two-argument debug joins its
 * parts with a space.
 */
package com.dorratro.sdk;

import android.util.Log;

public class SdkLog {
    private static final String TAG = "DorratroSdk";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message, String detail) {
        Log.d(TAG, message + " " + detail);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
