/*
 * Drives the JS actions GameActivity handles by calling the engine as JS would, then checks the
 * result on the Android side. The results checked are started intents, views added to the main
 * layout, clipboard contents, result delivery and the messages logged as sent back to JS. The
 * download test serves a zip from a local HttpServer to cover both a failing and a succeeding
 * download.
 */
package com.dorratro.egret;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.dorratro.GameTest;
import com.dorratro.GlobalConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class JsActionsTest extends GameTest {

    /**
     * The engine's root frame is a child of this layout; a page that OpenLink adds becomes child
     * 1.
     */
    private ViewGroup mainLayout() {
        return (ViewGroup) GlobalConstants.EgretEngine.getRootFrameLayout().getParent();
    }

    @Test
    public void openLinkInSystemBrowser() {
        // useSystemBrowser and showCloseBtn arrive as 1 or 0, not as JSON booleans.
        js(EgretAction.OPEN_LINK, "{\"url\":\"http://example.org/a\",\"useSystemBrowser\":1,\"showCloseBtn\":0}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.org/a", started.getDataString());
    }

    @Test
    public void openLinkInAppPageClosesWithItsButton() {
        js(EgretAction.OPEN_LINK, "{\"url\":\"http://example.org/b\",\"useSystemBrowser\":0,\"showCloseBtn\":1}");
        // Child 0 of the page is the WebView and child 1 the close button, in the order OpenLink
        // adds them.
        ViewGroup page = (ViewGroup) mainLayout().getChildAt(1);
        assertEquals("http://example.org/b", shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
        ((Button) page.getChildAt(1)).performClick();
        // The click removes the page and leaves only the engine's frame.
        assertEquals(1, mainLayout().getChildCount());
    }

    @Test
    public void openLinkWithoutUrlOpensNothing() {
        js(EgretAction.OPEN_LINK, "{\"useSystemBrowser\":1,\"showCloseBtn\":1}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Without a url neither branch of OpenLink runs: no VIEW intent is started and no page is
        // added.
        assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        assertEquals(1, mainLayout().getChildCount());
    }

    @Test
    public void pageFileInputGetsThePickedFile() {
        js(EgretAction.OPEN_LINK, "{\"url\":\"http://example.org/c\",\"useSystemBrowser\":0,\"showCloseBtn\":0}");
        WebView webView = (WebView) ((ViewGroup) mainLayout().getChildAt(1)).getChildAt(0);
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        // Plays the page's file input by calling the chrome client directly, with picked::set as
        // the WebView's callback.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, picked::set, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        Uri file = Uri.parse("content://files/1");
        // receiveResult routes the result, with the chooser's request code, to the activity's
        // onActivityResult, which hands the picked URI to the stored callback.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked.get());

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, picked::set, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // picked still held the first file, so this proves the cancel answered the second callback
        // with null.
        assertNull(picked.get());
    }

    @Test
    public void appDataAnswersTheManifestVersion() {
        js(EgretAction.GET_APP_DATA, "");
        assertTrue(sentToJs(EgretAction.ON_GET_APP_VERSION, "{\"appVersionCode\":1,\"appVersionName\":\"1.0\"}"));
    }

    @Test
    public void networkStateAnswersConnectedOrNot() {
        js(EgretAction.GET_NETWORK_STATE, "");
        // The reply goes back under the same action name with "1" for connected; with no active
        // network info NetTool's null check turns it to "0".
        assertTrue(sentToJs(EgretAction.GET_NETWORK_STATE, "1"));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        js(EgretAction.GET_NETWORK_STATE, "");
        assertTrue(sentToJs(EgretAction.GET_NETWORK_STATE, "0"));
    }

    @Test
    public void copyPutsTheMessageOnTheClipboard() {
        js(EgretAction.COPY_MSG, "invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void downloadUnpacksTheGameWhereEgretPreloadsIt() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("js/main.js"));
            out.write("egret".getBytes());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only /game.zip is served; any other path gets 404 with no body, which DownLoadRes turns
        // into a logged IOException.
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/game.zip");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? zip.size() : -1);
            exchange.getResponseBody().write(found ? zip.toByteArray() : new byte[0]);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            js(EgretAction.DOWNLOAD_GAME_CODE, "{\"url\":\"" + base + "/missing.zip\"}");
            assertTrue(waitFor(() -> logged("DownLoadRes", "download of " + base + "/missing.zip failed")));
            // The failed download must not report completion to JS.
            assertFalse(sentToJs(EgretAction.ON_PROGRESS_COMPLETE, ""));
            js(EgretAction.DOWNLOAD_GAME_CODE, "{\"url\":\"" + base + "/game.zip\"}");
            assertTrue(waitFor(() -> sentToJs(EgretAction.ON_PROGRESS_COMPLETE, "")));
        } finally {
            server.stop(0);
        }
        // The known content length lets the last chunk reach 100 percent before completion is
        // sent.
        assertTrue(sentToJs(EgretAction.ON_PROGRESS_UPDATE, "100"));
        File unpacked = new File(activity.getFilesDir(), "plane/https/game.com/game/js/main.js");
        assertEquals(5, unpacked.length());
    }
}
