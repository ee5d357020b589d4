/*
 * Shows a web page whose title and address come from the launching Intent, with the user's access
 * token added as a query parameter. initView builds the address and configures the WebView and its
 * JavaScript bridge. initData loads the page only when the network is connected and otherwise
 * shows the no-network state. Back walks the page history first, the page can close the activity
 * through the bridge, and onDestroy tears the WebView down.
 */
package com.zenralix.ui.privicard;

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
import com.orhanobut.logger.Logger;

/**
 * 会员卡用户协议: the agreement web page, with the title and url given as extras.
 */
public class PriviCardProcotolActivity extends BaseActivity {
    private WebView webView;
    private String mLinkUrl;
    private LoadingLayout loadingLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privi_card_procotol;
    }

    @Override
    protected void initView() {
        loadingLayout = showLoading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String link = intent.getStringExtra("url");
        webView = (WebView) findViewById(R.id.webview_activity_link);
        setTitle(title, webView);

        String enstr = UserDb.getUserEnstr(this);
        String postDate = "access_token=" + enstr;
        // The token is joined with & when link already has a query and with ? otherwise. For
        // example, page gives page?access_token=T and page?a=1 gives page?a=1&access_token=T. A
        // missing url extra leaves link null and throws here.
        if (link.contains("?")) {
            mLinkUrl = link + "&" + postDate;
        } else {
            mLinkUrl = link + "?" + postDate;
        }
        Logger.e("mLinkUrl:" + link);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        // Any certificate error cancels the load instead of proceeding, so pages with invalid
        // certificates are not shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时拒绝加载
                handler.cancel();
            }
        });
        // Exposes JavaScriptInterface to page scripts under the name android, so the page can call
        // android.app_detail_back().
        webView.addJavascriptInterface(new JavaScriptInterface(this), "android");
    }

    @Override
    public void initData() {
        // Only the connected branch installs the progress client. The loading layout therefore
        // leaves its loading state either when progress reaches 100 or, when offline, straight to
        // NO_NETWORK.
        if (NetUtils.isNetworkConnected(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // 加载完成后隐藏加载页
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history; only when there is none does the key
        // reach the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blanks the page and history and detaches the WebView from its parent before
            // destroy(), since a WebView is to be destroyed only after it is removed from the view
            // tree.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void app_detail_back() {
            // Bridge methods are called on a background thread, so finish() is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
