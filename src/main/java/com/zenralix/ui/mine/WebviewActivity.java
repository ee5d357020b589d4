/*
 * Opens the page named by the Intent extra link in a WebView, titled from title_name, with the
 * stored token added as an access_token query parameter. initView reads the extras, builds
 * mLinkUrl and sets up the WebView; initData loads it only when the network is connected. The
 * loading layout switches to SUCCESS when progress reaches 100. A page can close the activity by
 * calling android.app_detail_back() from JavaScript, and the back key steps through WebView
 * history before finishing.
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

public class WebviewActivity extends BaseActivity {

    private String mTitleName;
    private String mLinkUrl;
    private WebView webView;
    private static final String TAG_TYPE_KEY = "AboutActivity";
    private LoadingLayout loadingLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        loadingLayout = showLoading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        // A missing link extra leaves link null, and the contains call below then throws a
        // NullPointerException.
        String link = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);
        setTitle(mTitleName, webView);
        String enstr = UserDb.getUserEnstr(WebviewActivity.this);
        String postDate = "access_token=" + enstr;
        // For example, with token abc, a link of /p?id=3 becomes /p?id=3&access_token=abc, and /p
        // becomes /p?access_token=abc.
        if (link.contains("?")) {
            mLinkUrl = link + "&" + postDate;
        } else {
            mLinkUrl = link + "?" + postDate;
        }
        // This logs the link as passed, before the token is appended.
        Logger.e("mLinkUrl:" + link);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//硬件加速器

        WebSettings webSettings = webView.getSettings();//获取webView的设置
        // This plain client is replaced by the one set further down, because the last
        // setWebViewClient call wins.
        webView.setWebViewClient(new WebViewClient());//设置WebViewClient

        // 开启JS 支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 支持屏幕缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //设置是否应该支持使用其屏幕缩放控件和手势缩放
        webSettings.setSupportZoom(true);
        //设置是否应使用其显示变焦控件时使用的WebView的变焦功能
        webSettings.setDisplayZoomControls(false);
        WebSettings.LayoutAlgorithm SINGLE_COLUMN = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        //单列布局
        webSettings.setLayoutAlgorithm(SINGLE_COLUMN);

        // 开启DOM storage
        webSettings.setDomStorageEnabled(true);
        //设置webView的UA
        String userAgent = webSettings.getUserAgentString();
        // pop=1 is appended directly to the default user agent, with no separating space.
        webSettings.setUserAgentString(userAgent + "pop=1");

        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            //证书校验失败时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page never shows.
                handler.cancel();
            }
        });
        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        // The object is exposed to page scripts as the global android. Only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(JSInterface, "android");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history present, the back key goes back one page and consumes the event. With no
        // history it finishes the activity and still passes the event to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void initData() {
        if (NetUtils.isNetworkConnected(WebviewActivity.this)) {
            // The chrome client is installed through the GrowingIO agent. Only a progress of
            // exactly 100 marks success, so a page that never reaches it stays in the loading
            // state.
            VdsAgent.setWebChromeClient(webView,new WebChromeClient(){

                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    super.onProgressChanged(webView, newProgress);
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

    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void app_detail_back() {
            // JavaScript bridge calls arrive off the main thread, so finish is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads an empty page, clears history, detaches the view from its parent and destroys
            // it before super.onDestroy. Nulling the field makes a repeat call skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
