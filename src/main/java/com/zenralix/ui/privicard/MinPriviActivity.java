/*
 * Hosts the privilege card web page and connects its script calls to native login, agreement,
 * privilege and payment screens. initView sets up the WebView, exposes JavaScriptInterface to the
 * page as "android", and creates the WeChat API handle and the PopupConfirmPay dialog. Each
 * onResume calls initData, which reloads the page, adding the stored token when the user is logged
 * in. When the page calls app_vipbuy, the popup's choice triggers getData, which posts an order.
 * The reply either runs Alipay on a worker thread, whose result returns through mHandler to the
 * complete or fail screen, or sends a WeChat PayReq through api.
 */
package com.zenralix.ui.privicard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.PayResult;
import com.zenralix.model.ShoppingWeixinPayData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.privilege.MyPrivilegeActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.PopupConfirmPay;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特权卡
 */
public class MinPriviActivity extends BaseActivity implements View.OnClickListener {


    private WebView webView;

    /**
     * Request code passed to startActivityForResult when the page asks for login.
     */
    private static final int STARTACTIVITY_SHOPPINGCART = 1;
    /**
     * what-value for messages that carry an Alipay result map; mHandler acts on no other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;
    /**
     * Tag attached to the payment POST sent by getData.
     */
    private static final String TAG_TYPE_KEY_PAY = "MinPrivi";
    private PopupConfirmPay popupConfirmOrder;
    private TextView tv_title;
    /**
     * Set to SUCCESS when page progress reaches 100, or to NO_NETWORK when initData finds no
     * connection.
     */
    private LoadingLayout loading;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_min_privi;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
        //返回
        ImageView image_back = findViewById(R.id.titlebar_left);
        image_back.setVisibility(View.VISIBLE);
        image_back.setOnClickListener(this);
        tv_title = findViewById(R.id.titlebar_title);
        tv_title.setText("召唤神龙");
        loading = showLoading();
        // Created once here and used later by isWXAppInstalledAndSupported and startWxPay, so both
        // depend on initView having run first.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Turns on hardware acceleration for the whole window the WebView draws into.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        final WebSettings webSettings = webView.getSettings();
        // Only the last setWebViewClient call takes effect, so this plain client is replaced
        // further down by the one that updates the title.
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);


        String ua = webSettings.getUserAgentString();
        // The marker is appended to the default agent string with no separator between them.
        webSettings.setUserAgentString(ua + "pop=1");

        webSettings.setJavaScriptEnabled(true);
        // Makes the annotated methods callable from page script as window.android. Those calls
        // arrive on a WebView background thread, which is why each bridge method posts its work
        // with runOnUiThread.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.e("member_url", url);
                // The title follows the loaded URL: any URL containing "CustomerService" shows the
                // customer-service title, and every other page switches back to the default title.
                if (url.contains("CustomerService")) {
                    tv_title.setText("在线客服");
                } else {
                    tv_title.setText("召唤神龙");
                }
            }
        });

        // Created once and reused for every purchase request the page makes.
        popupConfirmOrder = new PopupConfirmPay(this, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; the activity finishes only when there is
        // no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Because the page reloads on every resume, coming back from the login or payment screens
        // shows the page with the current login state.
        initData();
    }


    @Override
    protected void initData() {
        if (NetUtils.isNetworkConnected(this)) {
            // The progress callback is the only place that moves the loading layout to SUCCESS,
            // and it does so once progress reaches 100.
            VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) { //加载完网页进度条消失
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }
                }
            });
            // A logged-in user's stored token goes into the query string; otherwise the fixed
            // token value in the other URL is sent.
            if (UserDb.getLoginState(this)) {
                String url = "http://m.shop.example/vipCard/index?access_token=" + UserDb.getUserEnstr(this) + "&platform=2";
                webView.loadUrl(url);
            } else {
                webView.loadUrl("http://m.shop.example/vipCard/index?access_token=kong&platform=2");
            }

        } else {
            // 无网络
            loading.setStatus(LoadingLayout.NO_NETWORK);
        }
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the title-bar back arrow is handled, and it uses the same history-then-finish rule
        // as the hardware back key.
        switch (view.getId()) {
            case R.id.titlebar_left://返回
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }


    /**
     * Bridge object called from page script. mContext is stored, but the methods act through the
     * enclosing activity.
     */
    public class JavaScriptInterface {

        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * 跳到购买
         */
        @android.webkit.JavascriptInterface
        public void app_vipbuy(String mount) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    popupConfirmOrder.setMoney(mount, false);
                    VdsAgent.showAtLocation(popupConfirmOrder, webView, Gravity.NO_GRAVITY, 0, 0);
                    popupConfirmOrder.setOnClickPayListener(new PopupConfirmPay.OnClickPayListener() {
                        @Override
                        public void payOnClick(String payType) {
                            if ("alipay".equals(payType)) {//支付宝支付
                                getData(1);
                            } else if ("wechar".equals(payType)) {//微信支付
                                getData(2);
                            }
                        }
                    });
                }
            });

        }

        /**
         * 去到登陆界面
         */
        @android.webkit.JavascriptInterface
        public void app_viplogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MinPriviActivity.this, LoginActivity.class);
                    // Once login finishes and this activity resumes, initData reloads the page
                    // with the new token.
                    startActivityForResult(intent, STARTACTIVITY_SHOPPINGCART);
                }
            });
        }

        /**
         * 跳到协议界面
         */
        @android.webkit.JavascriptInterface
        public void app_toAgreement() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The agreement screen receives its title and page URL as the "title" and
                    // "url" extras.
                    Intent intent = new Intent(MinPriviActivity.this, PriviCardProcotolActivity.class);
                    intent.putExtra("title", "守护者特权会员卡用户协议");
                    intent.putExtra("url", "http://m.shop.example/vipCard/agreement");
                    startActivity(intent);
                }
            });

        }

        /**
         * 跳到我的特权界面
         */
        @android.webkit.JavascriptInterface
        public void app_myPrivilege() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MinPriviActivity.this, MyPrivilegeActivity.class);
                    startActivity(intent);
                }
            });

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {//支付成功
                        // The status is compared as a string, and any value other than the success
                        // code opens the fail screen.
                        Intent allIntent = new Intent(MinPriviActivity.this, PriviCardPayCompleteActivity.class);
                        startActivity(allIntent);
                    } else {//支付失败
                        Intent allIntent = new Intent(MinPriviActivity.this, PriviCardPayFailActivity.class);
                        startActivity(allIntent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * payType 1 means Alipay and 2 means WeChat, matching the popup choice. It is sent as a
     * string, e.g. 2 becomes "2", together with the stored token and platform "2" in a multipart
     * POST.
     */
    private void getData(final int payType) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));
        params.put("platform", "2");
        params.put("pay_type", payType + "");
        OkGo.post("http://api.shop.example/Api/V1_2/UserVip/open").tag(TAG_TYPE_KEY_PAY).params(params).isMultipart(true).execute(new RequestCallback<String>(MinPriviActivity.this, 0) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.e("特权卡-支付信息", s.toString());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(s);
                    // Only status 1000 goes on to payment; any other status shows data.message as
                    // a toast. A reply with no status reads as 0 through optInt and lands in
                    // default.
                    switch (obj.optInt("status")) {
                        case 1000:
                            JSONObject data = obj.getJSONObject("data");

                            if (payType == 1) {
                                ToastUtils.showShortBottom(data.getString("message"));

                                // The link field holds the order string that is handed unchanged
                                // to PayTask.payV2.
                                final String sign = data.getString("link");
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(MinPriviActivity.this);
                                        Map<String, String> result = alipay.payV2(sign, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // payV2 runs on a new thread, and its result map is posted to
                                // mHandler, so the switch to the next screen happens on the UI
                                // thread.
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (payType == 2) {
                                // For WeChat, the whole response string is parsed again into
                                // ShoppingWeixinPayData instead of reading fields from data.
                                ShoppingWeixinPayData mData = GsonUtils.parseJSON(s, ShoppingWeixinPayData.class);


                                if (isWXAppInstalledAndSupported()) {
                                    // Both flags are written to UserDb before the WeChat request
                                    // is sent.
                                    UserDb.saveIsShop_Weix(MinPriviActivity.this, false);
                                    UserDb.saveIsPri_Weix(MinPriviActivity.this, true);
                                    startWxPay(mData);
                                } else {
                                    ToastUtils.showShort("请先安装微信客户端或者检查微信版本是否过低");
                                }
                            }
                            break;
                        default:
                            ToastUtils.showShortBottom("" + obj.getJSONObject("data").getString("message"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Leaves error handling to RequestCallback.
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 调起微信支付
     */
    private void startWxPay(ShoppingWeixinPayData wxBean) {
        // Copies the server's fields one to one into a WeChat PayReq. The timestamp is turned into
        // a string by concatenation, and api.sendReq hands the request to the WeChat client.
        ShoppingWeixinPayData.DataBean wxData = wxBean.getData();
        PayReq request = new PayReq();
        //应用id
        request.appId = wxData.getAppid();
        //商户号
        request.partnerId = wxData.getMch_id();
        //预支付订单
        request.prepayId = wxData.getPrepay_id();
        request.packageValue = wxData.getPackageX();
        //随机字符串
        request.nonceStr = wxData.getNonce_str();
        //时间戳
        request.timeStamp = wxData.getTimestamp() + "";
        //签名
        request.sign = wxData.getSign();
        Logger.d("appId---》" + wxData.getAppid());
        Logger.d("partnerId---》" + wxData.getMch_id());
        Logger.d("prepayId---》" + wxData.getPrepay_id());
        Logger.d("packageValue---》" + wxData.getPackageX());
        Logger.d("nonceStr---》" + wxData.getNonce_str());

        Logger.d("timeStamp---》" + wxData.getTimestamp());
        Logger.d("sign---》" + wxData.getSign());
        //发起支付请求
        api.sendReq(request);
    }


    /**
     * 判断用户是否安装微信客户端 并且是否支持微信开放接口
     *
     * @return boolean
     */
    private boolean isWXAppInstalledAndSupported() {
        // Because of &&, API support is only checked when the app is installed; both checks use
        // the api registered in initView.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;

    }
}
