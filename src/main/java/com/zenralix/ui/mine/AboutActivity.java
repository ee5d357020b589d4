/*
 * Shows the web page named by the intent extra "link" in a WebView, with the user's access token
 * appended as a query parameter, and takes its title from "title_name". initView builds the URL
 * and configures the WebView. initData then loads the page if the network is connected, or
 * switches the loading layout to the no-network state. Page scripts can close the activity through
 * the "android" bridge, the back key steps back through page history before closing, and onDestroy
 * tears the WebView down.
 */
package com.zenralix.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.view.LoadingLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.orhanobut.logger.Logger;

public class AboutActivity extends BaseActivity {
    /**
     * mLinkUrl is built in initView and read in initData, so initView must run first.
     */
    private String mLinkUrl, mTitleName;
    private static final String TAG_TYPE_KEY = "AboutActivity";
    private WebView webView;
    private LoadingLayout loadingLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // Kept so initData and the progress callback can switch it to success or no-network.
        loadingLayout = showLoading();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        String link = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);
        setTitle(mTitleName, webView);

        String enstr = UserDb.getUserEnstr(AboutActivity.this);// 获取enstr
        String postDate = "access_token=" + enstr;
        // Example: link "page" becomes "page?access_token=T", while "page?x=1" becomes
        // "page?x=1&access_token=T". The "link" extra must be present, or contains throws
        // NullPointerException.
        if (link.contains("?")) {
            mLinkUrl = link + "&" + postDate;
        } else {
            mLinkUrl = link + "?" + postDate;
        }
        // Logs the incoming link, not mLinkUrl, so the token is not written to the log.
        Logger.e("mLinkUrl:" + link);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        // This plain client is replaced by the one set further down; only the later one stays in
        // effect.
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);// 设置可以运行JS脚本
        // 支持JS的window.open方法
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置自适应屏幕，两者合用，该模式下才可双击缩放，不然双击是毫无反应
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 隐藏缩放工具
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);// 设置DomStorage，它可以让一个H5页面储存一些数据
        String userAgentString = webSettings.getUserAgentString();
        // "pop=1" is appended straight onto the default user agent, with no separator.
        webSettings.setUserAgentString(userAgentString + "pop=1");

        webSettings.setJavaScriptEnabled(true);
        // Final client: on any certificate error it cancels the load instead of proceeding.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时拒绝加载
                handler.cancel();
            }
        });

        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        // Page scripts reach the object below as window.android, for example
        // android.app_detail_back().
        webView.addJavascriptInterface(JSInterface, "android");
    }

    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * This always has to be here, otherwise Javascript won't have access to the
         * function.
         */
        @JavascriptInterface
        public void app_detail_back() {
            // Bridge methods are called on a WebView background thread, so finish is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page first. Only when there is no history does it finish the
        // activity, and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) finish(); // 如果setResult（）写在finish（）后边的话，将不被执行
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void initData() {
        if (NetUtils.isNetworkConnected(AboutActivity.this)) {
            // Progress is watched through a WebChromeClient registered via VdsAgent.
            VdsAgent.setWebChromeClient(webView,
                    new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view,
                                                      int newProgress) {
                            super.onProgressChanged(view, newProgress);
                            // Only exactly 100 ends the loading state; lower values leave it
                            // showing.
                            if (newProgress == 100) {
                                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                            }
                        }
                    });

            webView.loadUrl(mLinkUrl);
        } else {
            loadingLayout.setStatus(LoadingLayout.NO_NETWORK);
            ToastUtils.showShort("网络连接出现异常");
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blanks the page and clears history, then detaches the WebView from its parent before
            // destroy, since a WebView should be removed from the view hierarchy before it is
            // destroyed. Nulling the field makes a second pass skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
