/*
 * A lazily made singleton; Init must give it the activity before OpenLink is called. OpenLink
 * either hands the URL to a VIEW intent, or builds a frame holding a JavaScript-enabled WebView
 * and an optional close button. In the second case it adds the frame through the activity's
 * AddView and then loads the URL. The pending file-chooser callback sits in a public field so the
 * activity can deliver the chosen file.
 */
package com.dorratro.tools;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dorratro.plane.GameActivity;

/**
 * Opens links for the game: in the system browser, or as a WebView page over the game. The page's
 * file input starts a chooser with request code 1 and keeps its callback here, for
 * GameActivity.onActivityResult to answer.
 */
public class WebViewTool {
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;
    private static WebViewTool sInstance;

    public ValueCallback<Uri> mUploadMessage;
    /**
     * Holds only the callback of the latest file request; a new request replaces it.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    private GameActivity mActivity;

    public static WebViewTool GetInstance() {
        if (sInstance == null) {
            sInstance = new WebViewTool();
        }
        return sInstance;
    }

    public void Init(GameActivity activity) {
        mActivity = activity;
    }

    public void OpenLink(String url, boolean useSystemBrowser, boolean showCloseButton) {
        if (useSystemBrowser) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        final FrameLayout page = new FrameLayout(mActivity);
        WebView webView = new WebView(mActivity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps navigation inside this WebView instead of handing
        // links to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                mUploadCallbackAboveL = callback;
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
                mActivity.startActivityForResult(Intent.createChooser(pick, null), FILE_CHOOSER_REQUEST_CODE);
                // Returning true tells the WebView the callback will be answered, so it must later
                // be given the chosen files or null.
                return true;
            }
        });
        page.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showCloseButton) {
            Button close = new Button(mActivity);
            close.setText("关闭");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
            });
            page.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        mActivity.AddView(page);
        webView.loadUrl(url);
    }
}
