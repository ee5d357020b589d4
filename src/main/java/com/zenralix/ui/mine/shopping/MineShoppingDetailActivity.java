/*
 * Shows a goods detail page in a WebView, with the user's access token added to the link and the
 * title bar hidden. The page calls a JavaScript bridge named "android" to go back, buy now, or add
 * to cart. Both purchase calls need non-empty JSON data and a logged-in user; otherwise they show
 * a toast or open LoginActivity. GetData then posts the goods fields to the add-to-cart endpoint.
 * On success, buy-now opens the cart, while add-to-cart shows the server message. Pending requests
 * are cancelled by tag in onDestroy.
 */
package com.zenralix.ui.mine.shopping;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.shopping.ShoppingCartActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.LoadingLayout;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineShoppingDetailActivity extends BaseActivity {
    /**
     * Tag on this screen's OkGo requests; onDestroy cancels everything with it, so callbacks stop
     * arriving after the activity is gone.
     */
    private static final String TAG_TYPE_KEY = "MineShoppingDetailActivity";
    private LoadingLayout loadingLayout;
    private WebView webView;
    private String mTitleName;
    private String mLinkUrl;
    /**
     * Kept only so that initView can hide the title bar that setTitle returns.
     */
    private RelativeLayout titlebar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_shopping;
    }

    @Override
    protected void initView() {
        loadingLayout = showLoading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        String link = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);
        titlebar = setTitle(mTitleName, webView);
        // The title bar is hidden even when a title_name extra was passed.
        titlebar.setVisibility(View.GONE);
        String enstr = UserDb.getUserEnstr(this);
        String postDate = "access_token=" + enstr;
        // Same token rule as the list screen: "?" is added if the link has no query, "&" if it
        // does. A null "link" extra throws here.
        if (link.contains("?")) {
            mLinkUrl = link + "&" + postDate;
        } else {
            mLinkUrl = link + "?" + postDate;
        }
        Logger.e("mLinkUrl:" + link);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();// 获取设置
        webSettings.setJavaScriptEnabled(true);// 允许JS代码
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 页面适配手机屏幕
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);// 设置DOM Storage 缓存

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适配布局
        String userAgentString = webSettings.getUserAgentString();// 获取原来的ua
        webSettings.setUserAgentString(userAgentString + "pop=1");// 配置自己的参数
        // 证书有错误时拒绝加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Exposed to pages as window.android. Its methods run on a WebView background thread,
        // which is why each one posts to runOnUiThread.
        final JavaScriptInterface testInter = new JavaScriptInterface(this);
        webView.addJavascriptInterface(testInter, "android");
    }

    @Override
    protected void initData() {
        if (NetUtils.isNetworkConnected(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only full progress moves the loading layout to SUCCESS.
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


    /**
     * 设置回退
     * 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Web history is used up first; only when it is empty does back close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { //表示按返回键
            webView.goBack();   //后退
            return true;    //已处理
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {

        OkGo.getInstance().cancelTag(TAG_TYPE_KEY);

        if (webView!=null){
            // The page is blanked and its history cleared, then the WebView is removed from its
            // parent before destroy. The cast needs it to still be attached.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8",null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView=null;
        }

        super.onDestroy();
    }



    /**
     * 供网页JS调用的本地方法
     */
    public class JavaScriptInterface {
        /**
         * Stored but not read; the bridge methods use the outer activity.
         */
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }


        /**
         * 返回
         */
        @JavascriptInterface
        public void app_detail_back() {
            MineShoppingDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });

        }


        /**
         * 立即购买
         */
        @JavascriptInterface
        public void app_go_buy(final String data) {
            MineShoppingDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty payload only shows a toast. A logged-out user is sent to
                    // LoginActivity, and the purchase is not resumed after login.
                    if (TextUtils.isEmpty(data)) {
                        ToastUtils.showShortBottom("加载数据失败");
                    }else {
                        boolean isLogin = UserDb.getLoginState(MineShoppingDetailActivity.this);
                        if (isLogin) {
                            // Type 1 marks buy-now, which opens the cart after the request
                            // succeeds.
                            GetData( data,1);
                        } else {
                            startActivity(new Intent(MineShoppingDetailActivity.this, LoginActivity.class));

                        }
                    }



                }
            });

        }



        /**
         * 加入购物车
         */
        @JavascriptInterface
        public void app_add_shop(final String data) {
            MineShoppingDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (TextUtils.isEmpty(data)) {
                        ToastUtils.showShortBottom("加载数据失败");
                    }else {
                        boolean isLogin = UserDb.getLoginState(MineShoppingDetailActivity.this);
                        if (isLogin) {
                            // Type 2 marks add-to-cart, which shows the server message after the
                            // request succeeds.
                            GetData( data,2);
                        } else {
                            startActivity(new Intent(MineShoppingDetailActivity.this, LoginActivity.class));

                        }
                    }
                }
            });

        }



    }

    /**
     * data must be a JSON object with goods_id, goods_num and goods_spec, for example
     * {"goods_id":"42","goods_num":2,"goods_spec":"s1"}. getString turns the number 2 into "2". A
     * missing key throws, so only a toast is shown and nothing is posted.
     */
    private void GetData(String data, final int type) {
        Logger.e("详情",data);
        Map<String, String> params = new HashMap<>();
        params.put("access_token",UserDb.getUserEnstr(this));
        params.put("platform","2");
        try {
            JSONObject jsonobject = new JSONObject(data);
             params.put("goods_id",jsonobject.getString("goods_id"));
             params.put("goods_num",jsonobject.getString("goods_num"));
             params.put("goods_spec",jsonobject.getString("goods_spec"));
             // Sent as "0" for both types; buy-now and add-to-cart post the same request and
             // differ only in what follows a success.
             params.put("buy_now","0");
        } catch (JSONException e1) {
            e1.printStackTrace();
            ToastUtils.showShortBottom("加载数据失败");
            return;
        }

        OkGo.<String>post("https://api.mall.example/Api/V1_2/MallCart/addToCart")
                .tag(TAG_TYPE_KEY)
                .params(params).isMultipart(true)
                .execute(new RequestCallback<String>(MineShoppingDetailActivity.this,0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // optInt gives 0 for a missing or non-numeric status, which goes to
                            // the default branch.
                            int status = obj.optInt("status");
                            switch (status) {
                                case 1000:
                                    JSONObject jsonObject = obj.getJSONObject("data");
                                    // Buy-now ignores the server message and opens
                                    // ShoppingCartActivity.
                                    if (type == 1) {//立即购买
                                        startActivity(new Intent(MineShoppingDetailActivity.this, ShoppingCartActivity.class));
                                    } else {
                                        ToastUtils.showShortBottom("" + jsonObject.getString("message"));
                                    }

                                    Logger.e("详情页面交互——加入购物车或者立即购买", responseData.toString());
                                    break;
                               default:
                                    // Non-1000 responses show data.message. If "data" or "message"
                                    // is missing, the JSONException is only printed and no toast
                                    // appears.
                                    JSONObject jsonObject1 = obj.getJSONObject("data");
                                    ToastUtils.showShort("" + jsonObject1.getString("message"));
                                    break;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });


    }



}
