/*
 * Shows the user's coupon wallet web page in a WebView. As in the consultation screen, it appends
 * the stored token as access_token to the "link" extra, configures the WebView, exposes an
 * "android" bridge, and loads the page in initData only when a network is available. An int extra
 * "go_main_activity" changes back handling: when it is 1, both the back key and the title-bar back
 * icon open MainActivity with jump_home_key "jump_mine". Otherwise they step back through the
 * WebView history and then finish. onDestroy empties and destroys the WebView.
 */
package com.zenralix.ui.mine.discount;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.view.LoadingLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

/**
 * @explain 我的券包
 */
public class DiscountActivity extends BaseActivity {
    private String mLinkUrl;
    private WebView webView;
    private LoadingLayout loadingLayout;
    /**
     * 启动key
     */
    private static final String TAG_TYPE_KEY = "DiscountActivity";
    private String mTitleName;
    /**
     * Filled by DiscountActivity_ViewBinding. Its click listener is attached in initView.
     */
    @BindView(R.id.titlebar_left)
    ImageView titlebar_left;
    /**
     * Read from the "go_main_activity" extra, defaulting to 0. Only the value 1 changes back
     * handling, and every other value behaves like 0.
     */
    private int goToWhere = 0;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_discount;
    }

    @Override
    public void initView() {
        // A fixed title is set first. The two-argument setTitle further down then receives the
        // "title_name" extra and the WebView.
        setTitle("我的券包");
        loadingLayout = showLoading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 获取链接信息
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        // Required, because contains() below dereferences it.
        String link = intent.getStringExtra("link");
        goToWhere = getIntent().getIntExtra("go_main_activity", 0);
        // 获取用户信息
        webView = (WebView) findViewById(R.id.webview_activity_link);
        setTitle(mTitleName, webView);
        String enstr = UserDb.getUserEnstr(this);
        String postDate = "access_token=" + enstr;
        if (link.contains("?")) {
            mLinkUrl = link + "&" + postDate;
        } else {
            mLinkUrl = link + "?" + postDate;
        }

        Logger.e("link:" + link);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        // Overridden by the certificate-handling client set below.
        webView.setWebViewClient(new WebViewClient());
        // JavaScript is turned on
        webSettings.setJavaScriptEnabled(true);

        //支持JavaScript窗口操作
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        //支持webview内容的缓存
        webSettings.setDomStorageEnabled(true);

        String userAgentString = webSettings.getUserAgentString();
        // Appended with no separator, as in the consultation screen.
        webSettings.setUserAgentString(userAgentString + "pop=1");

        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load.
                handler.cancel();
            }
        });
        // 设置支持js和android 交互的接口
        DiscountActivity.JavaScriptInterface JSInterface = new DiscountActivity.JavaScriptInterface(this);
        webView.addJavascriptInterface(JSInterface, "android");
        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The flag is checked before the history, so with goToWhere 1 the page never steps
                // back. MainActivity is started, and finish is not called on this path.
                if (goToWhere == 1)
                {
                    Intent intent = new Intent(DiscountActivity.this, MainActivity.class);
                    intent.putExtra("jump_home_key", "jump_mine");
                    startActivity(intent);
                }else  if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The branches mirror the title-bar icon. For example, goToWhere 1 with page history opens
        // MainActivity, and goToWhere 0 with history steps back; both return true.
        if (( keyCode == KeyEvent.KEYCODE_BACK ) && goToWhere == 1) {
            Intent intent = new Intent(DiscountActivity.this, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_mine");
            startActivity(intent);
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            // Non-back keys reach this branch and go straight to the superclass. A back press with
            // no history finishes first, then also goes to the superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    /**
     * 获取网页数据
     */
    @Override
    public void initData() {
        // Connectivity is checked once, when initData runs.
        if (NetUtils.isNetworkConnected(this)) {
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The overlay clears only at exactly 100 percent progress.
                    if (newProgress == 100) {
                        loadingLayout.setStatus(LoadingLayout.SUCCESS);
                    }
                }
            };

            // The check holds whenever webView is non-null, so the VdsAgent path installs the
            // client.
            if (webView instanceof WebView) {
                VdsAgent.setWebChromeClient((WebView) webView, webChromeClient);
            } else {
                webView.setWebChromeClient(webChromeClient);
            }
            // 进入网页
            webView.loadUrl(mLinkUrl);
        } else {
            loadingLayout.setStatus(LoadingLayout.NO_NETWORK);
            ToastUtils.showShort("网络连接出现异常");
        }
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads a blank page and clears the history before removing the view from its parent,
            // because a WebView should be detached before destroy().
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes a repeated onDestroy skip the teardown through the null
            // check above.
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
         * Lets the page close the screen directly, skipping the go_main_activity and history
         * handling.
         */
        @JavascriptInterface
        public void app_detail_back() {
            // Bridge calls arrive off the main thread, so finish is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
