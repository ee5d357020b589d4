/*
 * Shows the shopping cart as a web page in a WebView, with the access token in the page URL, and
 * answers calls from its script through the "android" bridge. initView configures the WebView, and
 * initData loads the page or shows a no-network state. onActivityResult reloads the page when the
 * checkout screen started by app_post_shop returns. Buy-now and add-to-cart calls go to GetData,
 * which posts the goods to the add-to-cart endpoint and updates the loading overlay from the
 * result.
 */
package com.zenralix.ui.shopping;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */

public class ShoppingCartActivity extends BaseActivity {

    /**
     * Because this field is named WebView, the bare name WebView in expressions means this field,
     * while in declarations it still names the type.
     */
    private WebView WebView;
    private static final String TAG_TYPE_KEY = "ShoppingCartActivity";
    private LoadingLayout loading;

    /**
     * Request code for the checkout screen; onActivityResult reloads the cart when it comes back.
     */
    private static final int STARTFOSKDA = 1;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initView() {
        // Looked up by id directly; this screen does not use ButterKnife binding.
        WebView = (WebView) findViewById(R.id.webView);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        loading = showLoading();

        WebSettings webSettings = WebView.getSettings();
        WebView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);

        webSettings.setDisplayZoomControls(false);

        //设置排列方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置DOM
        webSettings.setDomStorageEnabled(true);

        //user agent字符串
        String UserAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(UserAgent + "pop=1");
        webSettings.setJavaScriptEnabled(true);

        // initData replaces this default chrome client with one that tracks progress.
        WebView.setWebChromeClient(new WebChromeClient());
        WebView.addJavascriptInterface(new JavaScriptInterface(this), "android");
    }


    @Override
    protected void initData() {
        //判断网络
        if (NetUtils.isNetworkConnected(this)) {
            // Set on every initData call, including reloads from onActivityResult, so each load
            // ends by marking the overlay SUCCESS at progress 100.
            WebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }
                }
            });
            // The access token from UserDb is placed in the query string together with platform 2.
            WebView.loadUrl("http://m.mall-shop.example/mall/shop?access_token=" + UserDb.getUserEnstr(this) + "&platform=2");

        } else {
            loading.setStatus(LoadingLayout.NO_NETWORK);
        }

    }



    /**
     * 定义JavaScript方法
     */
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * 返回事件
         */
        @JavascriptInterface
        public void app_back() {
            // -1 equals Activity.RESULT_OK; the caller receives it as the result code.
            setResult(-1);
            finish();
        }

        /**
         * 结算页面
         * opt_type  ：  3-从购物车页面进入
         * data      :   购买商品参数
         */
        @JavascriptInterface
        public void app_post_shop(String data) {
                // Hands the selected-items JSON to ClearingActivity as "data", with opt_type "3"
                // marking entry from the cart.
                Intent intent = new Intent(ShoppingCartActivity.this,ClearingActivity.class);
                Logger.e("购物车选中数据js",data);
                intent.putExtra("data",data);
                intent.putExtra("opt_type","3");
                // Started for a result so that the cart reloads on return, whatever result code
                // ClearingActivity sets.
                startActivityForResult(intent,STARTFOSKDA);
        }

        @JavascriptInterface
        public void app_detail_back() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView.goBack();
                }
            });

        }

        @JavascriptInterface
        public void app_go_buy(final String data) {
            Logger.e("data-详情",data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Empty payloads stop with an error toast; unlike the ranking screen, no login
                    // check is made before the request.
                    if (TextUtils.isEmpty(data)) {
                        ToastUtils.showShortBottom("加载数据失败");
                        return;
                    }
                    Logger.e("data-详情",data);
                    // Type 1 (buy-now) restarts this screen on success.
                    GetData(data, 1);


                }
            });
        }

        @JavascriptInterface
        public void app_add_shop(final String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(data)) {
                        ToastUtils.showShortBottom("加载数据失败");
                        return;
                    }

                    // Type 2 only shows the server message on success.
                    GetData(data, 2);


                }
            });

        }

    }


    /**
     * type == 1 立即购买
     * type == 2 加入购物车
     *
     * @param data
     * @param type
     */
    private void GetData(String data, final int type) {

        Logger.e("购物车-详情",data);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));  //  String
        params.put("platform", "2");  //  String
        try {
            JSONObject json = new JSONObject(data);
            params.put("goods_id", json.getString("goods_id"));
            params.put("goods_num", json.getString("goods_num"));
            params.put("goods_spec", json.getString("goods_spec"));
            // buy_now is "0" for both types; the payload must contain goods_id, goods_num and
            // goods_spec, or the request is skipped after a toast.
            params.put("buy_now", "0");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShortBottom("加载数据失败");
            return;
        }

        OkGo.post("http://api.mall-shop.example/Api/V1_2/MallCart/addToCart")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject obj = new JSONObject(s);
                            // Status 1000 is success; a missing status reads as 0 and goes to the
                            // default branch, which shows data.message.
                            switch (obj.optInt("status")) {
                                case 1000://成功
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    JSONObject jsonObject = obj.getJSONObject("data");
                                    if (type == 1) {
                                        ToastUtils.showShortBottom("" + jsonObject.getString("message"));
                                        // For buy-now the cart restarts itself: a fresh
                                        // ShoppingCartActivity is started and this one is
                                        // finished, so the page loads again with the new item.
                                        startActivity(new Intent(ShoppingCartActivity.this, ShoppingCartActivity.class));
                                        finish();
                                    } else {
                                        ToastUtils.showShortBottom("" + jsonObject.getString("message"));
                                    }

                                    Logger.e("购物车到详情——加入购物车或者立即购买", s.toString());

                                    break;
                                default:

                                    ToastUtils.showShort("" + obj.getJSONObject("data").getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any request error switches the overlay to the no-network state, whatever
                        // the cause.
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }

                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the checkout request code triggers a reload through initData; resultCode and the
        // returned intent are ignored.
        if (requestCode == STARTFOSKDA) {
            initData();
        }
    }

}
