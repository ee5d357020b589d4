/*
 * Shows a shop page in a WebView, with the user's access token added to the link. The page drives
 * the app through a JavaScript bridge named "android": it can open a goods detail page, start
 * paying for an order, go back, or open customer service chat. For payment, the bridge stores the
 * order id in orderId, which GetPayTypt and Pay then send as "order_sn". Pay branches on the
 * payment type. Alipay runs on a worker thread and reports back through mHandler on the main
 * thread; WeChat stores origin flags in UserDb and then sends a PayReq. The activity registers
 * with EventBus in initView and unregisters in onDestroy, and an "evenbus_minshop" event reloads
 * the page.
 */
package com.zenralix.ui.mine.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.PayResult;
import com.zenralix.model.ShoppingPayData;
import com.zenralix.model.ShoppingWeixinPayData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.shopping.PayFailActivity;
import com.zenralix.ui.shopping.PaySuccessActivity;
import com.zenralix.utils.Event;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MineShoppingActivity extends BaseActivity {
    /**
     * Tag attached to every OkGo request this activity sends, so its requests can be grouped by
     * it.
     */
    private static final String TAG_TYPE_KEY = "MineShoppingActivity";
    private LoadingLayout loadingLayout;
    private WebView webView;
    private String mTitleName;
    private String mLinkUrl;
    /**
     * Read from the "personal" extra, false if absent; it decides whether app_detail_back opens
     * MainActivity or just finishes.
     */
    private boolean isPersonal;
    /**
     * Created and registered in initView; startWxPay and isWXAppInstalledAndSupported rely on it,
     * so they must not run before initView.
     */
    private IWXAPI api;
    /**
     * Written by the bridge's app_order_pay and read by GetPayTypt and Pay as "order_sn"; it stays
     * null until the page calls that bridge method.
     */
    private String orderId;


    @Override
    protected int getContentViewLayoutID() {
        // The same layout as MineShoppingDetailActivity, which also looks up
        // webview_activity_link.
        return R.layout.activity_mine_shopping;
    }

    @Override
    protected void initView() {
        // The returned layout stays in its loading state until initData sets it to SUCCESS at full
        // progress or to NO_NETWORK.
        loadingLayout = showLoading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        // The "link" extra is required: a null value makes the contains check below throw a
        // NullPointerException.
        String link = intent.getStringExtra("link");
        isPersonal = intent.getBooleanExtra("personal", false);
        webView = (WebView) findViewById(R.id.webview_activity_link);
        setTitle(mTitleName, webView);

        api = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        String enstr = UserDb.getUserEnstr(this);
        String postDate = "access_token=" + enstr;
        if (link.contains("?")) {
            mLinkUrl = link + "&" + postDate;
        } else {
            mLinkUrl = link + "?" + postDate;
        }
        // Logs the link as passed in, before the token is added.
        Logger.e("mLinkUrl:" + link);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();// 获取设置
        // A plain WebViewClient keeps page navigation inside this WebView. It is replaced a few
        // lines below by the subclass that also handles certificate errors.
        webView.setWebViewClient(new WebViewClient());// 去除浏览器
        webSettings.setJavaScriptEnabled(true);// 允许JS代码
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 页面适配手机屏幕
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);// 设置DOM Storage 缓存
        String userAgentString = webSettings.getUserAgentString();// 获取原来的ua
        // The marker is added straight onto the existing user agent, with no separator.
        webSettings.setUserAgentString(userAgentString + "pop=1");// 配置自己的参数
        webSettings.setJavaScriptEnabled(true);//开启javaScript交互
        // 证书有错误时拒绝加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        // 注册刷新页面通知
        EventBus.getDefault().register(this);

        // Pages call this as window.android. WebView runs these calls on a background thread, so
        // bridge methods that touch UI post to runOnUiThread.
        final JavaScriptInterface testInter = new JavaScriptInterface(this);
        webView.addJavascriptInterface(testInter, "android");
    }

    @Override
    protected void initData() {
        // The network is checked once per call. When offline nothing is loaded, and only a later
        // "evenbus_minshop" event runs this method again.
        if (NetUtils.isNetworkConnected(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Intermediate progress values are ignored; the loading layout is switched
                    // only when the page reports 100.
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



    /*
    刷新详情
     */
    @Subscribe
    public void onMainItemChangeEvent(Event.ChangeEvent event) {
        // The constant-first equals avoids a NullPointerException when event.type is null. A match
        // reloads mLinkUrl, which still carries the token built in initView.
        if ( "evenbus_minshop".equals(event.type) ){
            initData();
        }
    }


    /**
     * Posts the token, orderId and platform "2" to the pay-method endpoint. Only status 1000 is
     * handled, by parsing the body into ShoppingPayData; other statuses fall through the switch,
     * and a JSONException is only printed.
     */
    private void GetPayTypt() {

        Map<String, String> params = new HashMap<>();
        params.put("access_token",UserDb.getUserEnstr(this));
        params.put("order_sn",orderId);
        params.put("platform","2");
        OkGo.<String>post("http://api.mall.example/Api/V1_2/MallPay/pay_method")
                .tag(TAG_TYPE_KEY)
                .params(params).isMultipart(true)
                .execute(new LoadingCallback<String>(null,null) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        Logger.e("支付方式",responseData.toString());
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // optInt gives 0 when "status" is missing or not numeric, so such a
                            // body matches no case.
                            int status = obj.optInt("status");
                            switch (status) {
                                case 1000:
                                  ShoppingPayData data = GsonUtils.parseJSON(responseData, ShoppingPayData.class);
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



    /**
     * payType picks the branch after success, while PayCode and Value form one multipart field.
     * For example, PayCode "x" with Value "1" sends the key "pay_type[x]" with value "1", beside
     * the token, orderId and platform "2".
     */
    private void Pay(final String payType,String PayCode,String Value){

        Map<String, String> params = new HashMap<>();
        params.put("access_token",UserDb.getUserEnstr(this));
        params.put("order_sn",orderId);
        params.put("platform","2");
        params.put("pay_type["+PayCode+"]",Value);
        OkGo.<String>post("http://api.mall.example/Api/V1_2/MallPay/Pay")
                .tag(TAG_TYPE_KEY)
                .params(params).isMultipart(true)
                .execute(new LoadingCallback<String>(null,null) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        Logger.e("支付",responseData.toString());
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            int status = obj.optInt("status");
                            switch (status) {
                                case 1000:
                                  // Throws when "data" is absent; the catch below then shows the
                                  // payment-info error toast.
                                  JSONObject jsonObject = obj.getJSONObject("data");

                                  // Any payType other than the three literals here does nothing
                                  // after status 1000.
                                  if ("priv_pay".equals(payType)){
                                       ToastUtils.showShortBottom(jsonObject.getString("message"));
                                       finish();
                                 }else if ("alipay".equals(payType)){
                                      // The "link" string is passed unchanged to PayTask.payV2 as
                                      // the order info.
                                      String sign = jsonObject.getString("link");
                                      // payV2 blocks until the Alipay flow ends, so it runs on a
                                      // new thread. Its result map is sent to mHandler, so the UI
                                      // work happens on the main thread.
                                      Runnable payRunnable = new Runnable() {

                                          @Override
                                          public void run() {
                                              PayTask alipay = new PayTask(MineShoppingActivity.this);
                                              Map<String, String> result = alipay.payV2(sign, true);
                                              Log.e("msp", result.toString());

                                              Message msg = new Message();
                                              msg.what = SDK_PAY_FLAG;
                                              msg.obj = result;
                                              mHandler.sendMessage(msg);
                                          }
                                      };

                                      Thread payThread = new Thread(payRunnable);
                                      payThread.start();
                                 }else if ("wechar".equals(payType)){
                                      // The whole response body is parsed again, this time as
                                      // ShoppingWeixinPayData, instead of reading the data object
                                      // above.
                                      ShoppingWeixinPayData mData = GsonUtils.parseJSON(responseData, ShoppingWeixinPayData.class);
                                      if (isWXAppInstalledAndSupported()) {
                                          // Sets the three stored flags so that only the Minshop
                                          // one is true before the WeChat request is sent.
                                          UserDb.saveIsShop_Weix(MineShoppingActivity.this, false);
                                          UserDb.saveIsPri_Weix(MineShoppingActivity.this, false);
                                          UserDb.saveIsMinshop_Weix(MineShoppingActivity.this, true);
                                          startWxPay(mData);
                                      } else {
                                          ToastUtils.showShort("请先安装微信客户端或者检查微信版本是否过低");
                                      }
                                    }

                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("支付信息异常");
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * The message code that links the Alipay thread's result to the matching branch in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2; the cast depends on the message having
                    // been sent with SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // TextUtils.equals accepts null, so a missing status, like any value other
                    // than "9000", leads to PayFailActivity.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showShortBottom("付款成功");
                        Intent allIntent = new Intent(MineShoppingActivity.this, PaySuccessActivity.class);
                        startActivity(allIntent);

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showShortBottom("付款失败");
                        startActivity(new Intent(MineShoppingActivity.this, PayFailActivity.class));

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Copies the server's prepay fields into a PayReq and sends it through the api registered in
     * initView. The timestamp is turned into a string by concatenation; for example, 12345 becomes
     * "12345".
     */
    private void startWxPay(ShoppingWeixinPayData wxBean) {
        ShoppingWeixinPayData.DataBean wxData = wxBean.getData();
        PayReq request = new PayReq();
        request.appId = wxData.getAppid();
        request.partnerId = wxData.getMch_id();
        request.prepayId = wxData.getPrepay_id();
        request.packageValue = wxData.getPackageX();
        request.nonceStr = wxData.getNonce_str();
        request.timeStamp = wxData.getTimestamp() + "";
        request.sign = wxData.getSign();
        Logger.d("appId---》" + wxData.getAppid());
        Logger.d("partnerId---》" + wxData.getMch_id());
        Logger.d("prepayId---》" + wxData.getPrepay_id());
        Logger.d("packageValue---》" + wxData.getPackageX());
        Logger.d("nonceStr---》" + wxData.getNonce_str());
        Logger.d("timeStamp---》" + wxData.getTimestamp());
        Logger.d("sign---》" + wxData.getSign());
        api.sendReq(request);
    }


    private boolean isWXAppInstalledAndSupported() {
        // Both checks must pass: the WeChat app is installed, and its version supports the API.
        // When either fails, Pay shows the install/version toast instead.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }




    /**
     * 设置回退
     * 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through the WebView's history; only when there is no history does the
        // activity finish.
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


        if (webView!=null){
            // The page is blanked and its history cleared, then the WebView is detached and
            // destroyed. The cast assumes it still has a ViewGroup parent.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8",null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView=null;
        }
        // Balances the register call in initView; without it, EventBus would keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    /**
     * 供网页JS调用的本地方法
     */
    public class JavaScriptInterface {
        /**
         * Stored but not read; the bridge methods use the outer activity directly.
         */
        Context mContext;
        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * 跳转到商品详情
         */
        @JavascriptInterface
        public void app_go_detail(final String goods_id) {
            MineShoppingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent detailIntent = new Intent();
                    detailIntent.setClass(MineShoppingActivity.this, MineShoppingDetailActivity.class);
                    // goods_id is put into the path as given; for example, "42" gives
                    // ".../mall/details/42". The detail activity then adds the token itself.
                    detailIntent.putExtra("link", "http://m.mall.example/mall/details/"+goods_id);
                    startActivity(detailIntent);
                }
            });

        }


        /**
         *  订单支付
         */
        @JavascriptInterface
        public void app_order_pay(final String orderId) {
            // Called on the bridge thread: it stores the id for later requests and starts the
            // asynchronous OkGo call directly, without posting to the UI thread.
            MineShoppingActivity.this.orderId = orderId;
            GetPayTypt();
        }

        /**
         *  返回
         */
        @JavascriptInterface
        public void app_detail_back() {
            MineShoppingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When isPersonal is true, MainActivity is opened on its "jump_mine" tab, and
                    // this activity is not finished here.
                    if (isPersonal) {
                        Intent intent = new Intent(MineShoppingActivity.this, MainActivity.class);
                        intent.putExtra("jump_home_key", "jump_mine");
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
            });

        }

        /**
         *  在线客服
         */
        @JavascriptInterface
        public void app_customer() {
            MineShoppingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // If the chat client is not logged in, it logs in with the user's phone
                    // number. On success it calls app_customer again, which posts once more and
                    // now reaches the else branch.
                    if (!ChatClient.getInstance().isLoggedInBefore()) {
                        ChatClient.getInstance().login(UserDb.getUserTel(MineShoppingActivity.this), "YOUR_CHAT_PASSWORD", new Callback() {
                            @Override
                            public void onSuccess() {
                                app_customer();
                            }

                            @Override
                            public void onError(int i, String s) {
                                // The error toast is posted to the UI thread because the login
                                // callback's thread is not under this code's control.
                                MineShoppingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort("客服连接失败");
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    } else {
                        Logger.e("isLoggedInBefore");
                        // Builds the helpdesk chat screen intent, with a fixed service number,
                        // title and scheduled agent, and with the user nickname hidden.
                        Intent intent = new IntentBuilder(MineShoppingActivity.this)

                                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                .setTitleName("客服")
                                .setScheduleAgent(ContentFactory.createAgentIdentityInfo("agent@helpdesk.example"))
                                .setShowUserNick(false)
                                .build();
                        startActivity(intent);
                    }

                }
            });

        }

    }



}
