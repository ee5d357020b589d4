/*
 * Shows a web page in a WebView, taking the address and title from the intent extras "link" and
 * "title_name" and appending the stored access token as a query parameter. initView builds the URL
 * and configures the WebView, and initData loads it only when the network is connected; otherwise
 * it shows the no-network state. The back key steps back through page history before closing. The
 * page can also close the screen by calling app_detail_back on the JavaScript object named
 * "android". onDestroy detaches and destroys the WebView.
 */
package com.zenralix.ui.login;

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
 * @fileName ProtocolActivity
 * @Descriptions 协议界面
 */
public class ProtocolActivity extends BaseActivity {
    private WebView webView;
    private String mLinkUrl;
    private static final String TAG_TYPE_KEY = "ProtocolActivity";
    private LoadingLayout loadingLayout;
    private String mTitleName;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_protocol;
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        loadingLayout = showLoading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); //设置硬件加速
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        setTitle(mTitleName);
        String link = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);
        String enstr = UserDb.getUserEnstr(this);
        String result = "access_token=" + enstr;
        // The token joins the existing query or starts one: "page?a=1" becomes
        // "page?a=1&access_token=TOKEN", and "page" becomes "page?access_token=TOKEN".
        if (link.contains("?")) {
            mLinkUrl = link + "&" + result;
        } else {
            mLinkUrl = link + "?" + result;
        }
        Logger.e("mLinkUrl:" + link);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); //设置硬件加速

        //设置webview信息
        final WebSettings webSettings = webView.getSettings();
        // This client is replaced by the one set further down, which is the one in effect.
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);  //webview支持JavaScript

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);//基本的支持缩放
        webSettings.setDisplayZoomControls(false);// 不显示放大缩小按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能

        String oldagent = webSettings.getUserAgentString();
        // "pop=1" is appended directly to the default user agent with no separating space, which
        // lets the page detect that it is running inside this screen.
        webSettings.setUserAgentString(oldagent + "pop=1");

        webSettings.setJavaScriptEnabled(true);//能够和js交互
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // An SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
        //实例化我们刚刚定义的点击事件的类
        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        //通过这个函数来映射点击跳转
        webView.addJavascriptInterface(JSInterface, "android");

    }


    /**
     * 物理返回键响应事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果WebView有历史记录
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // With no history left, back closes the screen, and the key still reaches the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        if (NetUtils.isNetworkConnected(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    //加载完成后隐藏加载页
                    if (newProgress == 100) {
                        // The loading layout is hidden only when progress reaches exactly 100.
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
            // Loads a blank page and clears history before detaching the view from its parent and
            // destroying it. Setting the field to null makes a repeated call skip this block.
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

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void app_detail_back() {
            // Bridge calls arrive on a WebView background thread, so finish is posted to the UI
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
