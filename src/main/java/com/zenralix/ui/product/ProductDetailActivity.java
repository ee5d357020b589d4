/*
 * Shows an insurance product page in a WebView and turns the plan the page reports into an order
 * hand-off to the next screen. Setup loads the product link, with the user's access token appended
 * when logged in, while a separate request fetches product detail into mDetailData. The page calls
 * the bridge method app_detail_post with a JSON choice. For a logged-in user this runs a price
 * request, whose success triggers an applicant check, whose success starts the next activity with
 * a JSON extra. The plan fields and prices are shared state written by earlier steps and read by
 * later ones, and the share button also needs mDetailData to have arrived.
 */
package com.zenralix.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.DetailGetPriceData;
import com.zenralix.model.IntentDataDetailWritePolicy;
import com.zenralix.model.ProductDetailData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.ShareDialog;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:产品详情
 */
public class ProductDetailActivity extends BaseActivity {

    @BindView(R.id.titlebar_left)
    ImageView titlebar_left;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    /**
     * All setup, navigation and teardown act on this view. It is destroyed in onDestroy.
     */
    @BindView(R.id.web_detail)
    WebView webView;
    /**
     * Set from showLoading in initView. Its status becomes SUCCESS when the page reaches full
     * progress, EMPTY when the detail request returns a non-1000 status, and NO_NETWORK when
     * offline or when the detail request fails.
     */
    private LoadingLayout loading;
    /**
     * One tag per server call, so onDestroy can cancel each in-flight request by its tag.
     */
    private static final String TAG_INFO = "ProductDetailActivity_info";
    private static final String TAG_DETAIL = "ProductDetailActivity_detail";
    private static final String TAG_PRICE = "ProductDetailActivity_price";

    /**
     * Prices kept as strings from the last successful price request. Both start as "0" and are
     * forwarded unchanged to the applicant check and to the next screen.
     */
    private String mPrice_unit = "0";//接口返回单价
    private String mPrice_total = "0";//接口返回总价
    /**
     * The current plan choice, overwritten by getPrice from the page's JSON. Each field defaults
     * to "0" except buy_num, which defaults to "1". Values persist between calls, so an empty
     * choice string reuses the previous selection.
     */
    private String plan_type = "0";//投保计划
    private String bz_type = "0";
    private String bz_day = "0";//保障期限
    private String buy_num = "1";//购买份数
    private String age_range = "0";//年龄
    private String bz_money = "0";//保险金额
    /**
     * Filled by RequestData. It stays null until a status-1000 detail response is parsed, and both
     * sharing and the applicant check refuse to proceed while it is null.
     */
    private ProductDetailData.DataBean mDetailData = null;
    /**
     * Taken from the "product_mun" extra. It is sent as pro_num in all three requests and compared
     * against a fixed list to pick the next screen.
     */
    private String mProductNumber;
    /**
     * Taken from the "product_is_send" extra, defaulting to 0. It is sent as is_free_assurance and
     * copied into the hand-off data.
     */
    private int product_is_send;
	/**
	 * The page URL from the intent. initWebview may append the access token to it before loading.
	 */
	private String product_link;
    public ProductDetailActivity() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initView() {
        // Gets the loading layout first, so the network and page callbacks can update its status
        // later.
        loading = showLoading();
        setTitle("产品详情", "分享");
        mProductNumber = getIntent().getStringExtra("product_mun");
        product_is_send = getIntent().getIntExtra("product_is_send", 0);
	    product_link = getIntent().getStringExtra("product_link");
        // Turns on hardware acceleration for this window, which the WebView renders in.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        // 启用javascript
        webSettings.setJavaScriptEnabled(true);
        //允许WebView打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置适应Html5 的一些方法。
        webSettings.setUseWideViewPort(true);
        // With the wide viewport, this scales the page out so its full width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放(适配到当前屏幕)
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //启用webview缓存
        webSettings.setAppCacheEnabled(true);
        //支持Dom
        webSettings.setDomStorageEnabled(true);

        // The marker is appended with no separator, so a UA ending "Safari/537.36" becomes
        // "Safari/537.36pop=1", and it goes out with every request from this WebView.
        String ua = webSettings.getUserAgentString();
        //在UA后添加pop=1的标记
        webSettings.setUserAgentString(ua + "pop=1");

        // Exposes JavaScriptInterface to page scripts as the global object "android", so the page
        // calls android.app_detail_post(...) to start the purchase flow. Only methods marked
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "android");


        //网页可后退时后退,否则关闭页面
        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back arrow follows the same rule as the hardware back key in
                // onKeyDown: step back in page history first, and close only when there is no
                // history.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Without a network, neither the page nor the detail request starts. mDetailData then
        // stays null, so sharing and purchase later report missing data.
        if (NetUtils.isNetworkConnected(this)) {
            initWebview();
            RequestData();
        } else {
            loading.setStatus(LoadingLayout.NO_NETWORK);
        }


    }

    private void initWebview() {
        if (UserDb.getLoginState(getApplicationContext())) {
        	if(product_link.contains("?")){
		        product_link = product_link + "&access_token=" + UserDb.getUserEnstr(getApplicationContext());
	        }else {
        		product_link = product_link + "?access_token=" + UserDb.getUserEnstr(getApplicationContext());
	        }
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.e(hideToken(url));
                // The first matching substring wins, and matching is case-sensitive. Only the
                // "detail" branch shows the share button. A URL that matches nothing hides sharing
                // but keeps whatever title was set before.
                if (url.contains("itemDetails")) {
                    titlebarTitle.setText("产品条款");
                    titlebarRightTv.setVisibility(View.INVISIBLE);
                } else if (url.contains("detail")) {
                    titlebarTitle.setText("产品详情");
                    titlebarRightTv.setVisibility(View.VISIBLE);
                } else if (url.contains("mustKnow")) {
                    titlebarTitle.setText("投保须知");
                    titlebarRightTv.setVisibility(View.INVISIBLE);
                } else if (url.contains("policyGuarantee")) {
                    titlebarTitle.setText("保障利益");
                    titlebarRightTv.setVisibility(View.INVISIBLE);
                } else if (url.contains("CustomerService")) {
                    titlebarTitle.setText("在线客服");
                    titlebarRightTv.setVisibility(View.INVISIBLE);
                } else {
                    titlebarRightTv.setVisibility(View.INVISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress reaches 100 once per completed load, so this can run again on later
                // navigations. Setting SUCCESS again is harmless.
                if (newProgress == 100) {
                    loading.setStatus(LoadingLayout.SUCCESS);
                }
            }
        });
        // The actual URL may carry the token, so only the masked form is logged.
        webView.loadUrl(product_link);
        Logger.e("加载链接" + hideToken(product_link));


    }

    // 日志中隐藏access_token
    private static String hideToken(String text) {
        // The pattern replaces everything up to the next "&". For example,
        // "a?id=3&access_token=XYZ&b=1" becomes "a?id=3&access_token=***&b=1". A null input
        // returns null.
        return text == null ? null : text.replaceAll("access_token=[^&]*", "access_token=***");
    }


    @OnClick({R.id.titlebar_right_tv})
    public void onViewClicked(View view) {
        // Only the right title-bar text is routed here, and it opens the share dialog.
        switch (view.getId()) {
            case R.id.titlebar_right_tv:
                showOneKeyShare();
                break;
        }
    }


    //获取产品详情
    private void RequestData() {
        Map<String, String> params = new HashMap<>();
        params.put("pro_num", mProductNumber);
        // Sent as a multipart form with pro_num as the only field. The response is a JSON object
        // whose status 1000 means success.
        OkGo.<String>post("http://api.insurance-service.example/Api/V1_2//NewProduct/detail")
                .tag(TAG_DETAIL)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null,null) {
                    @Override
                    public void onSuccess(String responseData,Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // optInt yields 0 when status is missing or not numeric, which falls
                            // into the default branch.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    final ProductDetailData mData = GsonUtils.parseJSON(responseData, ProductDetailData.class);
                                    // This only stores the detail. The success status of the
                                    // loading layout comes from page progress, not from this
                                    // response.
                                    mDetailData = mData.getData();

                                    break;
                                default:
                                    // On a non-1000 status, the server's "data" string becomes the
                                    // empty-state text.
                                    loading.setEmptyText(obj.optString("data")).setStatus(LoadingLayout.EMPTY);
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any transport or server failure shows the no-network state.
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });

    }


    /**
     * Runs when the page submits a choice. It merges the choice into the plan fields, requests a
     * price for that plan, and on success moves on to getIsFirstInsure.
     */
    private void getPrice(String result_data) {
        Map<String, String> params = new HashMap<>();
        // A null or empty choice skips parsing, and the request reuses the current field values.
        if (result_data != null && !result_data.equals("")) {
            try {
                // optString never throws, so a JSONException can only come from this constructor.
                // Malformed JSON therefore leaves every field unchanged.
                JSONObject jsonObject = new JSONObject(result_data);
                String choose_plan_type = jsonObject.optString("plan_type");
                String choose_bz_type = jsonObject.optString("bz_type");
                String choose_bz_day = jsonObject.optString("bz_day");
                String choose_buy_num = jsonObject.optString("buy_num");
                String choose_age_range = jsonObject.optString("age_range");
                String choose_bz_money = jsonObject.optString("bz_money");
                // optString returns "" for a missing key, so an absent key falls back to its
                // default. For example, {"plan_type":"2"} gives plan_type "2", buy_num "1" and "0"
                // for the other four fields.
                if (choose_plan_type == null || choose_plan_type.equals("")) {
                    plan_type = "0";
                } else {
                    plan_type = choose_plan_type;
                }
                if (choose_bz_type == null || choose_bz_type.equals("")) {
                    bz_type = "0";
                } else {
                    bz_type = choose_bz_type;
                }
                if (choose_bz_day == null || choose_bz_day.equals("")) {
                    bz_day = "0";
                } else {
                    bz_day = choose_bz_day;
                }
                if (choose_buy_num == null || choose_buy_num.equals("")) {
                    buy_num = "1";
                } else {
                    buy_num = choose_buy_num;
                }
                if (choose_age_range == null || choose_age_range.equals("")) {
                    age_range = "0";
                } else {
                    age_range = choose_age_range;
                }
                if (choose_bz_money == null || choose_bz_money.equals("")) {
                    bz_money = "0";
                } else {
                    bz_money = choose_bz_money;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        // Form keys use the bracket form choose[...], alongside pro_num.
        params.put("pro_num", mProductNumber);
        params.put("choose[buy_num]", buy_num);
        params.put("choose[bz_money]", bz_money);
        params.put("choose[bz_type]", bz_type);
        params.put("choose[plan_type]", plan_type);
        params.put("choose[bz_day]", bz_day);
        params.put("choose[age_range]", age_range);
        OkGo.<String>post("http://api.insurance-service.example/Api/V1_2//NewProduct/calProduct")
                .tag(TAG_PRICE)
                .params(params)
                .isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String responseData,Call call, Response response) {
                           // Logs both the raw page choice and the form sent, which helps match a
                           // price response to its input.
                           Logger.e("m端返回数据：\n" + result_data + "\n获取价格上传参数:\n" + params.toString());
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    DetailGetPriceData priceData = GsonUtils.parseJSON(responseData, DetailGetPriceData.class);
                                    // The +"" turns the numeric getters into strings for later
                                    // form fields.
                                    mPrice_unit = priceData.getData().getPrice() + "";
                                    mPrice_total = priceData.getData().getTotalPrice() + "";
                                    // The applicant check runs only after both prices are stored,
                                    // so it always sends the prices of this same request.
                                    getIsFirstInsure();
                                    break;
                                default:
                                    // A non-1000 status shows the server's "data" text and stops
                                    // the flow here.
                                    ToastUtils.showShort(obj.optString("data"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort("服务器连接失败");
                    }
                });
    }

    /**
     * Builds the order form from mDetailData, the plan fields and the latest prices, then posts
     * it. On status 1000 it starts the next screen with the returned order id.
     */
    private void getIsFirstInsure() {
        // The detail request may have failed or still be pending when the page submits a choice.
        if (mDetailData == null) {
            ToastUtils.showShort("数据出错，请重新刷新");
        } else {
            Map<String, String> params = new HashMap<>();
            // The bridge has already checked login before this point, so the stored token is
            // expected to be present.
            params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
            params.put("pro_id", mDetailData.getPro_id());
            params.put("sup_id", mDetailData.getSup_id());
            params.put("com_id", mDetailData.getCom_id());
            params.put("pro_num", mProductNumber);
            params.put("price", mPrice_unit);
            params.put("total_price", mPrice_total);
            params.put("buy_num", buy_num + "");
            params.put("submit_plan_type", plan_type);
            params.put("submit_bz_money", bz_money);
            params.put("submit_bz_type", bz_type);
            params.put("submit_bz_day", bz_day);
            params.put("submit_age_range", age_range);
            params.put("is_free_assurance", product_is_send + "");
            OkGo.<String>post("https://api.insurance-service.example/Api/V1_2//LongZhu/existsApplicant")
                    .tag(TAG_INFO)
                    .params(params)
                    .isMultipart(true)
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData,Call call, Response response) {
                            // 日志中不输出access_token
                            Map<String, String> logParams = new HashMap<>(params);
                            // The token is masked in a copy, so the params map that was sent stays
                            // as it is.
                            logParams.put("access_token", "***");
                            Logger.e("验证是否第一次投保参数地址：\nhttp://api.insurance-service.example/Api/V1_2//LongZhu/existsApplicant"
                                    + "\n验证是否第一次投保参数：\n" + logParams.toString());
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        JSONObject jsonObject = obj.optJSONObject("data");
                                        // num_id becomes the order number id in the hand-off, and
                                        // succ is passed through as is.
                                        String num_id = jsonObject.optString("num_id");
                                        String succ = jsonObject.optString("succ");
                                        Intent intent = new Intent();
                                        IntentDataDetailWritePolicy intentData = new IntentDataDetailWritePolicy();
                                        intentData.setProductName(mDetailData.getName());
                                        intentData.setProductNumber(mProductNumber);
                                        intentData.setOrderNumberId(num_id);
                                        intentData.setTotalPrice(mPrice_total);
                                        // buy_num must hold a decimal integer string here, because
                                        // parseInt throws NumberFormatException otherwise.
                                        intentData.setBuyNumber(Integer.parseInt(buy_num));
                                        intentData.setSucc(succ);
                                        intentData.setProduct_is_send(product_is_send);
                                        // These five product numbers go to ExtraNotifyActivity,
                                        // and every other product goes to WritePolicyActivity.
                                        // Both receive the same extra.
                                        if (mProductNumber.equals("102006")
                                                || mProductNumber.equals("110013")
                                                || mProductNumber.equals("111009")
                                                || mProductNumber.equals("101011")
                                                || mProductNumber.equals("111006")) {
                                            intent.setClass(ProductDetailActivity.this, ExtraNotifyActivity.class);
                                        } else {
                                            intent.setClass(ProductDetailActivity.this, WritePolicyActivity.class);
                                        }
                                        // The hand-off object is serialized to a JSON string under
                                        // the key "detail_write_policy".
                                        String jsonData = GsonUtils.ToJsonString(intentData);
                                        intent.putExtra("detail_write_policy", jsonData);
                                        startActivity(intent);
                                        break;
                                    default:
                                        ToastUtils.showShort(obj.optString("data"));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.showShort("服务器连接失败");
                        }
                    });
        }

    }


    /**
     * Builds share content from mDetailData.getShare() and opens the share dialog. It only toasts
     * while the detail has not arrived.
     */
    private void showOneKeyShare() {
        if (mDetailData == null) {
            ToastUtils.showShort("暂未获取到数据");
        } else {
            String title = mDetailData.getShare().getTitle();
            String str_content;
            // An empty description is replaced by "." so the dialog always gets non-empty text.
            if (!StringUtils.isNullOrEmpty(mDetailData.getShare().getDesc())) {
                str_content = mDetailData.getShare().getDesc();
            } else {
                str_content = ".";//描述不做强制验证
            }
            String clickUrl = mDetailData.getShare().getLink();

            String imgUrl = mDetailData.getShare().getImgUrl();
            UMImage image;
            // Without an image URL, the launcher icon is decoded and shared as a local bitmap.
            if (StringUtils.isNullOrEmpty(mDetailData.getShare().getImgUrl())) {
                /*当图片为空时候，采用本地图片*/
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                image = new UMImage(ProductDetailActivity.this, bitmap);
            } else {
                /*采用网络图片*/
                image = new UMImage(ProductDetailActivity.this, imgUrl);
            }

            //分享渠道
            final SHARE_MEDIA[] platforms = {
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE
            };

            ShareDialog shareDialog = ShareDialog.getInstance();
            Logger.e(title + "\n" + clickUrl + "\n" + image + "\n" + str_content);
            // Passes the title, link, image, text and the four share targets listed above to the
            // dialog.
            shareDialog.showShareDialog(this, title, clickUrl, image, str_content, platforms);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through page history first, and falls through to the default close
        // only when the WebView cannot go back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears all WebView cookies for the app on exit, so a session set by the token-bearing
        // page does not carry over. The sync call pushes the removal to storage.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // The clients are detached before destroy, so no page or progress callback reaches this
        // activity during teardown.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        // Cancels pending requests, so their callbacks do not update views of a finished activity.
        OkGo.getInstance().cancelTag(TAG_DETAIL);
        OkGo.getInstance().cancelTag(TAG_PRICE);
        OkGo.getInstance().cancelTag(TAG_INFO);
        super.onDestroy();
    }

    /**
     * The bridge object that page scripts call through the name "android".
     */
    public class JavaScriptInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void app_detail_post(String choose) {
            // choose就是网页返回回来的值
            Logger.e("m返回" + choose);
            // Login is checked on every call. A logged-out user is sent to LoginActivity and the
            // choice is dropped, so the page must submit again after login.
            boolean isLogin = UserDb.getLoginState(getApplicationContext());
            if (isLogin) {
                getPrice(choose);
            } else {
                Intent loginIntent = new Intent();
                loginIntent.setClass(ProductDetailActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            }

        }

        @JavascriptInterface
        public void app_go_kefu() {
        }

    }

}
