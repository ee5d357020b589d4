/*
 * Shows a web page in a WebView with the user's access token added to its query, and lets the
 * page's script call back into the app. initView reads the title and link from the launching
 * intent, builds mLinkUrl, configures the WebView and registers the script bridge. initData then
 * uses the webView, mLinkUrl and loadingLayout that initView set: if a network is present it
 * attaches a progress listener and loads mLinkUrl, otherwise it shows a no-network state. Back
 * presses walk the WebView history before closing, and onDestroy tears the WebView down.
 */
package com.zenralix.ui.mine.dragonball;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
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
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.mine.babyinfo.NewBabySexActivity;
import com.zenralix.ui.privicard.MinPriviActivity;
import com.zenralix.ui.product.ActivityDetailActivity;
import com.zenralix.utils.Event;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.view.LoadingLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class DragonballActivity extends BaseActivity {
    private static final String TAG_TYPE_KEY = "DragonballActivity";
    private LoadingLayout loadingLayout;
    private String mTitleName;
    /**
     * The intent's link plus the access_token query parameter; built in initView and loaded in
     * initData.
     */
    private String mLinkUrl;
    private WebView webView;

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
        mTitleName = intent.getStringExtra("title_name");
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
        // Replaces the plain client set above, so this is the client in effect; with a default
        // WebViewClient, followed links keep loading inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不继续加载
            }
        });

        // Bridge methods are invoked on a WebView background thread, so those that finish the
        // activity or post events hand their work to the UI thread or the WebView's handler.
        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        webView.addJavascriptInterface(JSInterface, "android");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Example: after the page navigates from A to B, Back returns to A and is consumed; on A
        // with no history, Back finishes the activity and is also passed to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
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
            WebChromeClient chromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only the exact value 100 switches the layout; intermediate progress leaves
                    // the loading view showing.
                    if (newProgress == 100) {
                        loadingLayout.setStatus(LoadingLayout.SUCCESS);
                    }
                }
            };

            // instanceof holds for any non-null webView, so after initView the client is installed
            // through VdsAgent rather than directly.
            if (webView instanceof WebView) {
                VdsAgent.setWebChromeClient(webView, chromeClient);
            } else {
                webView.setWebChromeClient(chromeClient);
            }

            webView.loadUrl(mLinkUrl);
        } else {
            // No page is loaded in this branch.
            loadingLayout.setStatus(LoadingLayout.NO_NETWORK);
            ToastUtils.showShort("网络连接出现异常");
        }
    }

    /**
     * Inner, non-static class so its methods can reach the activity's finish, startActivity and
     * webView directly.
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
         * 跳转开通会员
         */
        @JavascriptInterface
        public void go_openVip() {
            // Goes through the WebView's handler with a 20 ms delay, which also moves the
            // startActivity call onto the UI thread.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(DragonballActivity.this, MinPriviActivity.class));
                }
            }, 20);
        }


        /**
         * 跳转首页并切换到第4个标签
         */
        @JavascriptInterface
        public void go_shopping() {
            Intent intent = new Intent(DragonballActivity.this, MainActivity.class);
            startActivity(intent);
            // The tab-change event is posted 20 ms after MainActivity is started rather than
            // immediately; index 3 is zero-based.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new Event.MainItemChangeEvent(3));
                }
            }, 20);
        }


        /**
         * 跳转添加宝贝界面
         */
        @JavascriptInterface
        public void go_addBaby() {
            startActivity(new Intent(DragonballActivity.this, NewBabySexActivity.class));
        }


        /**
         * 邀请好友
         */
        @JavascriptInterface
        public void go_inviteFriend() {
            Intent intent = new Intent();
            intent.setClass(DragonballActivity.this, ActivityDetailActivity.class);
            intent.putExtra("group_activity_title", "邀请好友");
            // Opens the invite page with a fixed title, link and tag 6, whatever page this WebView
            // is showing.
            intent.putExtra("group_activity_link", "http://wap.shop.example/UnlockBenefits/inviteFriends");
            intent.putExtra("group_activity_tag", 6);
            startActivity(intent);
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
