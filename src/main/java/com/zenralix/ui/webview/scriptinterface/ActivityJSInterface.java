/*
 * Lets page JavaScript close the activity it was given by calling app_detail_back on this bridge
 * object.
 */
package com.zenralix.ui.webview.scriptinterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class ActivityJSInterface {
    private Activity mContext;

    public ActivityJSInterface(Activity activity) {
        mContext = activity;
    }

    @JavascriptInterface
    public void app_detail_back() {
        // JavaScript bridge calls run on a WebView background thread, so finish is posted to the
        // UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContext.finish();
            }
        });
    }
}
