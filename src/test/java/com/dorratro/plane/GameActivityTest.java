/*
 * Checks what GameActivity does by itself. That covers starting the engine, initialising the
 * channel SDK and requesting a permission. It also covers the echo replies to JS test messages,
 * routing of the back key, forwarding of pause and resume to the engine, and the keyboard resize
 * by KeyBoardListener.
 */
package com.dorratro.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorratro.GameTest;
import com.dorratro.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends GameTest {

    @Test
    public void startRunsTheEngineAndTheChannel() {
        String preloadPath = activity.getFilesDir().getAbsolutePath() + "/plane/";
        // The preload path is the files dir plus "/plane/", the same root DownLoadRes unpacks
        // under.
        assertTrue(logged("EgretNativeAndroid", "initialize https://game.com/game/index.html preloadPath " + preloadPath));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's frame sits inside the content view's first child, the view that
        // KeyBoardListener resizes.
        assertSame(content.getChildAt(0), GlobalConstants.EgretEngine.getRootFrameLayout().getParent());
        assertTrue(logged("VivoUnionSDK", "initSdk appId=local-app-id debug=true"));
        // No message key appears, because SdkCallback puts a null value and org.json drops it.
        assertTrue(sentToJs("AppEvent", "{\"action\":\"onInitSuccess\"}"));
        // The first permission request uses request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void answersJsEcho() {
        js("sendToNative", "hi");
        js("CallTest", "m");
        js("@onState", "running");
        js("@onError", "oops");
        assertTrue(sentToJs("sendToJS", "Get message: hi"));
        assertTrue(sentToJs("CallTest", "CallTest: m"));
        assertTrue(logged("GameActivity", "Get @onState: running"));
        assertTrue(logged("GameActivity", "Get @onError: oops"));
    }

    @Test
    public void backKeyGoesToJsAndOtherKeysToActivity() {
        // true means the back key was consumed and sent to JS as EVENT_BACK; other keys return
        // false.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(sentToJs("AppEvent", "{\"action\":\"EVENT_BACK\"}"));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void pausesAndResumesTheEngine() {
        ShadowLog.clear();
        controller.pause().resume();
        // Exactly two engine log lines, one for pause and one for resume.
        assertEquals(2, ShadowLog.getLogsForTag("EgretNativeAndroid").size());
        assertTrue(logged("EgretNativeAndroid", "pause"));
        assertTrue(logged("EgretNativeAndroid", "resume"));
    }

    @Test
    public void keyboardShrinksTheContentToTheVisibleFrame() {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // The visible frame's bottom drops to 200 while the root view keeps its laid-out height,
        // so the gap is over a quarter of it and the content takes height 200.
        display.setHeight(200);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(200, content.getLayoutParams().height);
        // At 460 the gap is no more than a quarter, so the content goes back to MATCH_PARENT.
        display.setHeight(460);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getLayoutParams().height);
    }
}
