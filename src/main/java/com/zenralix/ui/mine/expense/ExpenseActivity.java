/*
 * Shows a web page in a WebView with the user's access token added to its query, and lets the page
 * close the screen or open the card-opening screen. initView reads an int go_main_activity flag,
 * the title and the link from the intent, builds mLinkUrl, configures the WebView and script
 * bridge, and wires the title bar's left button. initData relies on those fields: it loads
 * mLinkUrl when a network is present and marks the loading layout successful at full progress.
 * goToWhere decides back handling in both the title-bar click and onKeyDown, and onDestroy tears
 * the WebView down.
 */
package com.zenralix.ui.mine.expense;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.privicard.PriviCardOpenActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.view.LoadingLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

public class ExpenseActivity extends BaseActivity {
    private static final String TAG_TYPE_KEY = "ExpenseActivity";
    @BindView(R.id.titlebar_left)
    ImageView titlebar_left;
    private LoadingLayout loadingLayout;
    private String mTitleName;
    private String mLinkUrl;
    private WebView webView;
    /**
     * Only 1 changes behaviour, sending back to MainActivity instead of through web history; 0,
     * the default when the extra is absent, and any other value behave alike.
     */
    private int goToWhere = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_shopping;
    }

    @Override
    protected void initView() {
        // 显示进度条
        loadingLayout = showLoading();
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        Intent intent = getIntent();
        goToWhere = getIntent().getIntExtra("go_main_activity", 0);
        mTitleName = intent.getStringExtra("title_name");
        // The returned layout is made visible here; setTitle is called again below with the
        // intent's title and the looked-up WebView.
        RelativeLayout setTitle = setTitle("我的消费卡", webView);
        setTitle.setVisibility(View.VISIBLE);
        // Must be non-null, since contains is called on it below without a check.
        String link = intent.getStringExtra("link");

        webView = (WebView) findViewById(R.id.webview_activity_link);
        setTitle(mTitleName, webView);


        //拼接链接
        String enstr = UserDb.getUserEnstr(this);
        String postDate = "access_token=" + enstr;
        // Picks the separator so the token joins any existing query: page?x=1 becomes
        // page?x=1&access_token=<token>, while page becomes page?access_token=<token>.
        if (link.contains("?")) {
            mLinkUrl = link + "&" + postDate;
        } else {
            mLinkUrl = link + "?" + postDate;
        }
        // 只记录不带access_token的链接
        Logger.e("mLinkUrl:" + link);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        //配置webview数据
        WebSettings webSettings = webView.getSettings();

        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //允许js自动打开窗口
        webSettings.setUseWideViewPort(true); //大视图模式
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setDisplayZoomControls(false); //不显示webview缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局

        // 适应H5页面
        webSettings.setDomStorageEnabled(true);// 打开本地缓存提供JS调用
        final String USER_AGENT_STRING = webSettings.getUserAgentString();
        // The marker is appended with no separating space, so the agent string the page sees ends
        // directly in pop=1.
        webSettings.setUserAgentString(USER_AGENT_STRING + "pop=1");

        webSettings.setJavaScriptEnabled(true);
        // Replaces the plain client set above, so this is the client in effect for loading and
        // certificate errors.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不继续加载
            }
        });

        // Bridge methods are invoked on a WebView background thread, which is why both of them
        // post their work with runOnUiThread.
        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        webView.addJavascriptInterface(JSInterface, "android");

        // Follows the same rule as the Back key: with goToWhere 1 it starts MainActivity without
        // finishing this activity; otherwise it steps back in web history and finishes only when
        // there is none.
        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is reported to VdsAgent before it is handled.
                VdsAgent.onClick(this, view);
                if (goToWhere == 1) {
                    Intent mIntent = new Intent(ExpenseActivity.this, MainActivity.class);
                    mIntent.putExtra("jump_home_key", "jump_mine");
                    startActivity(mIntent);
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The goToWhere check comes first, so with flag 1 even a page with history does not go
        // back: after navigating A to B, Back still opens MainActivity and the key is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && goToWhere == 1) {
            Intent mIntent = new Intent(ExpenseActivity.this, MainActivity.class);
            mIntent.putExtra("jump_home_key", "jump_mine");
            startActivity(mIntent);
            handled = true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void initData() {
        if (NetUtils.isNetworkConnected(this)) {
            // instanceof holds for any non-null webView, so after initView the progress client is
            // installed through VdsAgent rather than directly.
            if (webView instanceof WebView) {
                VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // Only the exact value 100 switches the layout; intermediate progress
                        // leaves the loading view showing.
                        if (newProgress == 100) {
                            loadingLayout.setStatus(LoadingLayout.SUCCESS);
                        }
                    }
                });
            } else {
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        if (newProgress == 100) {
                            loadingLayout.setStatus(LoadingLayout.SUCCESS);
                        }
                    }
                });
            }

            webView.loadUrl(mLinkUrl);
        } else {
            // No page is loaded in this branch.
            loadingLayout.setStatus(LoadingLayout.NO_NETWORK);
            ToastUtils.showShort("网络连接出现异常");
        }
    }

    /**
     * Inner, non-static class so its methods can call the activity's finish and startActivity
     * directly.
     */
    public class JavaScriptInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }


        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void app_detail_back() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }


        /**
         * 开卡
         */
        @JavascriptInterface
        public void app_vipcard_open() {
            // Starts the card-opening screen and finishes this one in the same UI-thread task, so
            // this page is removed from the back stack once that screen opens.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(ExpenseActivity.this, PriviCardOpenActivity.class));
                    finish();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading empty content and clearing history stop the current page before the WebView
            // is detached from its parent and destroyed; nulling the field keeps later calls from
            // reaching the destroyed view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
