/*
 * Before every test, each subclass gets a GameActivity built by Robolectric from the package's
 * launch intent and taken through create, start and resume by setup. The helpers let tests call JS
 * actions on the engine and check the results through Robolectric's captured log. sentToJs looks
 * for the "to JS" line logged under the engine's tag.
 */
package com.dorratro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorratro.plane.GameActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** Starts GameActivity as Android's launcher does; the JS side is played through the engine stand-in. */
public abstract class GameTest {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    @Before
    public void startGame() {
        // The activity starts with the intent the package manager resolves as the launcher for
        // com.dorratro.sdk.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dorratro.sdk");
        controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        activity = controller.get();
    }

    protected static void js(String name, String message) {
        GlobalConstants.EgretEngine.callFromJs(name, message);
    }

    protected static boolean logged(String tag, String message) {
        // Matches whole messages exactly, so any extra text makes a check fail.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    protected static boolean sentToJs(String name, String message) {
        return logged("EgretNativeAndroid", "to JS " + name + " " + message);
    }

    /** Runs what other threads post to the UI thread until the condition holds, for 10 s at most. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. Idling the main looper after each sleep runs
        // what other threads posted, such as DownLoadRes progress or Http callbacks.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
