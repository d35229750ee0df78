package com.dorratro.tools;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class NotchScreen {

    /** Whether the window's screen has a display cutout (API 28+); false before it is attached. */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
