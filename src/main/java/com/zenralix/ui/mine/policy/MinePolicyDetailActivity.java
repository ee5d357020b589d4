/*
 * Shows an order detail web page in a WebView and lets that page open native screens. initView
 * reads the link, the title and the order number from the launching intent. It appends the
 * signed-in user's token as an access_token query parameter and configures the WebView. initData
 * then loads that address if the network is up, and clears the loading view once progress reaches
 * 100. Script on the page can call app_buy_again and app_go_pay through the object registered as
 * android, and onDestroy tears the WebView down.
 */
package com.zenralix.ui.mine.policy;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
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
import com.zenralix.ui.product.ConfirmOrderActivity;
import com.zenralix.ui.product.ProductDetailActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.view.LoadingLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.orhanobut.logger.Logger;

/**
 * 我的，我的保单，订单详情界面
 */

public class MinePolicyDetailActivity extends BaseActivity {

    /**
     * Final address loaded: the intent's link plus the access_token parameter.
     */
    private String mLinkUrl;
    private WebView webView;
    private LoadingLayout loadingLayout;
    /**
     * Order number from the intent; app_go_pay passes it on to the payment screen.
     */
    private String num_id;
    private String mTitleName;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_mine_policydetail;
    }

    @Override
    protected void initView() {
        loadingLayout = showLoading();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Intent intent = getIntent();
        if (intent != null) {
            num_id = intent.getStringExtra("order_number");
        }
        mTitleName = intent.getStringExtra("title_name");
        setTitle(mTitleName);
        String link = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);

        String enstr = UserDb.getUserEnstr(this);
        String postDate = "access_token=" + enstr;
        // Picks the separator so the token joins any existing query: "detail" becomes
        // "detail?access_token=T" and "detail?id=1" becomes "detail?id=1&access_token=T".
        if (link.contains("?")){
            mLinkUrl = link + "&" + postDate;
        }else {
            mLinkUrl = link + "?" + postDate;
        }

        Logger.e("mLinkUrl:" + link);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // Page script may open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持缩放
        webSettings.setUseWideViewPort(true);
        // Wide viewport with overview mode fits pages that lack a viewport tag to the screen width
        // at load.
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);

        webSettings.setDisplayZoomControls(false);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        String ug = webSettings.getUserAgentString();
        // The marker is appended to the default agent string with no separator, so the page sees
        // it at the very end.
        webSettings.setUserAgentString(ug + "pop=1");

        // 证书校验失败时中止加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of proceeding.
                handler.cancel();
            }
        });

        // -------------------JS调用java--------------------------------------------------
        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        // Page script reaches the interface below as window.android, and only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(JSInterface, "android");
    }

    @Override
    protected void onDestroy() {

        if (webView != null) {
            // Blank content and cleared history come first. The view is then detached from its
            // parent, because a WebView must be removed from the view hierarchy before destroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Relies on initView having already set webView, loadingLayout and mLinkUrl.
        if (NetUtils.isNetworkConnected(this)) {
            WebView webView1 = webView;
            final WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only full progress ends the loading state; a load that stops earlier leaves
                    // the loading view showing.
                    if (newProgress == 100) {
                        loadingLayout.setStatus(LoadingLayout.SUCCESS);
                    }
                }

            };
            if (!(webView1 instanceof WebView)) {
                webView1.setWebChromeClient(webChromeClient);
            } else {
                // When webView1 is a WebView, the chrome client is set through the VdsAgent call
                // instead of directly.
                VdsAgent.setWebChromeClient((WebView) webView1, webChromeClient);
            }
            webView.loadUrl(mLinkUrl);
        } else {
            // When offline, nothing is loaded and the loading view shows its no-network state.
            loadingLayout.setStatus(LoadingLayout.NO_NETWORK);
            ToastUtils.showShort("网络连接出现异常");
        }

    }

    // -----------------------定义Js回调------------------------------
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        //跳转详情继续购买
        @JavascriptInterface
        public void app_buy_again(String pro_num){
            // Page script calls this on a WebView background thread, not the UI thread; it only
            // builds and starts an intent.
            Logger.e("产品编号" + pro_num);
            Intent detailIntent = new Intent();
            detailIntent.setClass(mContext, ProductDetailActivity.class);
            detailIntent.putExtra("product_mun",pro_num);
            // The product detail address is a fixed page with the product number appended as
            // pro_num.
            detailIntent.putExtra("product_link","http://wap.insurance.example/NewProduct/detail?pro_num=" + pro_num);
            startActivity(detailIntent);
        }

        //跳转订单支付界面
        @JavascriptInterface
        public void app_go_pay(String pro_num){
            Logger.e("产品编号" + pro_num);
            Intent payIntent = new Intent();
            payIntent.setClass(mContext, ConfirmOrderActivity.class);
            payIntent.putExtra("product_mun",pro_num);
            // The order number comes from the launching intent, not from the page, and is null if
            // the intent carried none.
            payIntent.putExtra("order_number",num_id);
            startActivity(payIntent);
        }

    }
}
