/*
 * Runs a screen with two switchable sections: a WebView mall page and a five-tab pager of policy
 * lists. initView reads the intent extras, builds the pager and calls initShopping, which
 * configures the WebView and builds the URL carrying the user's access token; initData then loads
 * that URL. The page calls back through the JavaScript bridge named "android" to open detail
 * screens, contact support, close the screen or pay an order. Paying takes two requests: one
 * fetches the methods shown in a popup, and the other submits the chosen method and hands off to
 * Alipay on a worker thread, with the result returned through mHandler, or to WeChat. The order id
 * set by the bridge is read by both requests.
 */
package com.zenralix.ui.mine.policy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.AdvisorySubmitOrderData;
import com.zenralix.model.PayResult;
import com.zenralix.model.ShoppingWeixinPayData;
import com.zenralix.model.TabData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.mine.shopping.MineShoppingDetailActivity;
import com.zenralix.ui.shopping.PayFailActivity;
import com.zenralix.ui.shopping.PaySuccessActivity;
import com.zenralix.utils.Event;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.StatusBarUtil;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.PopupAdvisoryPayType;
import com.growingio.android.sdk.agent.VdsAgent;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MinePolicyActivity extends BaseActivity {
    @BindView(R.id.tv_title_shopping)
    TextView tv_title_shopping;
    @BindView(R.id.title_shopping)
    View title_shopping;
    @BindView(R.id.tv_title_policy)
    TextView tv_title_policy;
    @BindView(R.id.title_policy)
    View title_policy;
    @BindView(R.id.ll_policy)
    LinearLayout ll_policy;
    @BindView(R.id.ll_webView)
    FrameLayout ll_webView;
    /**
     * WeChat API handle, created in initShopping; startWxPay and isWXAppInstalledAndSupported use
     * it, so neither may run before initShopping.
     */
    private  IWXAPI api;
    private String mTitleName;
    /**
     * Full page URL with the access token appended; built in initShopping and loaded in initData.
     */
    private String mLinkUrl;
    private int goToWhere = 0;//1：返回时跳转到首页“我的”
    private int ORDER_LINK_TYPE = 0;//1：默认显示保单页

    @BindView(R.id.pager_policy)
    ViewPager pager;
    @BindView(R.id.main_tab_layout)
    TabLayout tableLayout;
    /**
     * Tab titles; their order must match the position switch in TitleAdapter.getItem, and the
     * array length sets the page count.
     */
    private String[] titles = {"全部", "保障中", "待支付", "未生效", "已失效"};
    /**
     * Tab fragments, created lazily by TitleAdapter.getItem and reused on later calls instead of
     * being rebuilt.
     */
    private FragmentPolicyAll allPager;
    private FragmentPolicyAll validPager;
    private FragmentPolicyAll falurePager;
    private FragmentPolicyAll unPayPager;
    private FragmentPolicyAll invalidPager;
    private TitleAdapter titleAdapter;
    /**
     * Pay-method popup, created in initShopping and filled each time GetPayTypt gets a status 1000
     * reply.
     */
    private PopupAdvisoryPayType popupConfirmOrder;
    /**
     * Order id last passed by the page's app_order_pay; GetPayTypt and PayMent both send it, so a
     * second call from the page overwrites it.
     */
    private String orderId;
    /**
     * Both payment requests share this tag.
     */
    private static final String TAG_TYPE_KEY="MineShoppingActivity";
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created during activity construction, so it is bound to the main looper; it moves the Alipay
     * result from the worker thread in PayMent back to the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2, as posted by the runnable in
                    // PayMent.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortBottom("付款成功");
                        Intent allIntent = new Intent(MinePolicyActivity.this, PaySuccessActivity.class);
                        startActivity(allIntent);
                    } else {
                        ToastUtils.showShortBottom("付款失败");

                        startActivity(new Intent(MinePolicyActivity.this, PayFailActivity.class));
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_policy;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarWhiteBg(this, false);
        findViewById(R.id.titlebar_left).setVisibility(View.VISIBLE);
        // The title-bar back button behaves the same as the hardware back key in onKeyDown.
        findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With go_main_activity set to 1, MainActivity is started with the jump_mine extra
                // and this activity is left in place; any other value just closes this screen.
                if (goToWhere == 1) {
                    Intent intent = new Intent(MinePolicyActivity.this, MainActivity.class);
                    intent.putExtra("jump_home_key", "jump_mine");
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        // Both extras default to 0, which keeps the default section and plain back handling.
        ORDER_LINK_TYPE = getIntent().getIntExtra("order_link_type", 0);
        goToWhere = getIntent().getIntExtra("go_main_activity", 0);


        pager.setOffscreenPageLimit(5);
        titleAdapter = new TitleAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(titleAdapter);
        pager.setOffscreenPageLimit(1);
        // Tabs take their labels from TitleAdapter.getPageTitle, that is, from titles.
        tableLayout.setupWithViewPager(pager);

        // Starting tab index; 0 selects the first tab, titles[0].
        int position = getIntent().getIntExtra("mine_policy_position", 0);

        pager.setCurrentItem(position);

        // Must run before initData, which uses the webView, loadingLayout and mLinkUrl set here.
        initShopping();//初始化webview
        // Registered here and unregistered in onDestroy, so onItemChangeEvent only runs while this
        // screen exists.
        EventBus.getDefault().register(this);

        // Value 1 opens directly on the policy section, with the same view states that
        // onViewClicked sets for ll_title_policy.
        if (ORDER_LINK_TYPE == 1) {
            tv_title_policy.setTextColor(Color.parseColor("#ffffff"));
            tv_title_shopping.setTextColor(Color.parseColor("#aaffffff"));
            title_policy.setVisibility(View.VISIBLE);
            title_shopping.setVisibility(View.INVISIBLE);
            ll_policy.setVisibility(View.VISIBLE);
            ll_webView.setVisibility(View.GONE);
        }

    }

    /**
     * Other screens post this event to switch the visible tab; ViewPager clamps an out-of-range
     * position to a valid page.
     */
    @Subscribe
    public void onItemChangeEvent(Event.MinePolicyItemChangeEvent event) {
        int position = event.position;
        pager.setCurrentItem(position);
        Logger.e("onMinePolicyItemChangeEvent---" + event.position);
    }

    /**
     * Toggles between the two sections: the chosen title turns opaque white and the other becomes
     * translucent white (#aa alpha). INVISIBLE keeps the unused underline's space so the layout
     * does not shift, while GONE removes the hidden content.
     */
    @OnClick({R.id.ll_title_shopping, R.id.ll_title_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_title_shopping:
                tv_title_shopping.setTextColor(Color.parseColor("#ffffff"));
                tv_title_policy.setTextColor(Color.parseColor("#aaffffff"));
                title_shopping.setVisibility(View.VISIBLE);
                title_policy.setVisibility(View.INVISIBLE);
                ll_webView.setVisibility(View.VISIBLE);
                ll_policy.setVisibility(View.GONE);
                break;
            case R.id.ll_title_policy:
                tv_title_policy.setTextColor(Color.parseColor("#ffffff"));
                tv_title_shopping.setTextColor(Color.parseColor("#aaffffff"));
                title_policy.setVisibility(View.VISIBLE);
                title_shopping.setVisibility(View.INVISIBLE);
                ll_policy.setVisibility(View.VISIBLE);
                ll_webView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Back is consumed (returns true) only when goToWhere is 1; otherwise the default handling
     * finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 从首页进入时，返回键回到首页“我的”
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (goToWhere == 1) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("jump_home_key", "jump_mine");
                startActivity(intent);
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private WebView webView;
    private LoadingLayout loadingLayout;

    /**
     * Builds the mall WebView without loading it: the URL, settings, SSL handling and JavaScript
     * bridge are set up here, and initData starts the load.
     */
    public void initShopping() {

        loadingLayout = showLoading();

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        //获取地址
        String link = getIntent().getStringExtra("link");
        if (link == null) link = "https://m.shop.example/ucenter/myMall?platform=2"; // policy screens pass none: the Mine tab's page

        // With no link extra the default mall page is used, so mLinkUrl is never built from null.
        webView = (WebView) findViewById(R.id.webview_activity_link);

        //微信

        api = WXAPIFactory.createWXAPI(this, null);
        // Registers this app with the WeChat client so that startWxPay can send requests through
        // api later.
        api.registerApp("YOUR_WECHAT_APP_ID");

        // The user token goes into the query string, so the page receives it at load time.
        String enstr = UserDb.getUserEnstr(this);
        String postDate = "access_token=" + enstr;

        //判断连接是有参数还是无参数
        if (link.contains("?")) {
            // The token is joined with & when the link already has a query string, otherwise with
            // ?; for example "page?a=1" becomes "page?a=1&access_token=T" and "page" becomes
            // "page?access_token=T".
            mLinkUrl = link + "&" + postDate;
        } else {
            mLinkUrl = link + "?" + postDate;
        }
        // Logs the link before the token is added.
        Logger.e("mLinkUrl:" + link);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();

        webView.setWebViewClient(new WebViewClient());

        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);// 设置可以支持缩放

        webSettings.setDisplayZoomControls(false);

        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setDomStorageEnabled(true);

        String ua = webSettings.getUserAgentString();

        // Pages loaded here see the default user agent with pop=1 appended directly, with no
        // separator.
        webSettings.setUserAgentString(ua + "pop=1");

        webSettings.setJavaScriptEnabled(true);
        // This client replaces the one set above; on any certificate error it calls
        // handler.cancel(), so the load stops and no unverified content is shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });

        /* Install a JavaScript interface that JS can call */
        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        // Page scripts reach the methods below as window.android.<name>(...).
        webView.addJavascriptInterface(JSInterface, "android");

        popupConfirmOrder = new PopupAdvisoryPayType(this);
    }


    /**
     * Methods the page calls from JavaScript. WebView invokes them on a background thread, not the
     * UI thread, so work that touches activity UI is posted with runOnUiThread.
     */
    public class JavaScriptInterface {

        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void app_go_detail(final String goods_id) {

            MinePolicyActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Intent detailIntent = new Intent();
                    detailIntent.setClass(MinePolicyActivity.this,
                            MineShoppingDetailActivity.class);
                    // The detail screen gets a fixed details path with goods_id appended
                    // unchanged.
                    detailIntent.putExtra("link", "http://m.mall.example/mall/details/"+goods_id);

                    startActivity(detailIntent);

                }

            });

        }

        @JavascriptInterface
        public void app_order_pay(final String orderId) {
            // Stores the id on the activity, where GetPayTypt and the later PayMent both read it.
            MinePolicyActivity.this.orderId = orderId;
            GetPayTypt();
        }


        @JavascriptInterface
        public void open_new_web(String url) {

            Intent intent = new Intent();
            intent.setClass(mContext, MineShoppingDetailActivity.class);
            // "?platform=2" is always appended, so a url of "list" becomes "list?platform=2" after
            // the base path.
            intent.putExtra("link", "http://m.mall.example/" + url+"?platform=2");

            startActivity(intent);

        }


        @JavascriptInterface
        public void app_detail_back() {

            MinePolicyActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Lets the page close this screen itself.
                    finish();

                }

            });

        }

        @JavascriptInterface
        public void app_customer() {
            MinePolicyActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {


                    // Opens the support chat straight away when a helpdesk session already exists.
                    if(ChatClient.getInstance().isLoggedInBefore()){
                        Logger.e("isLoggedInBefore");
                        Intent intent = new IntentBuilder(
                                MinePolicyActivity.this)
                                .setServiceIMNumber(
                                        "YOUR_SERVICE_IM_NUMBER")
                                .setTitleName("客服")
                                // 指定客服
                                .setScheduleAgent(
                                        ContentFactory
                                                .createAgentIdentityInfo("agent@helpdesk.example"))
                                .setShowUserNick(false)
                                .build();
                        startActivity(intent);
                    }else{
                        // With no session it logs in with the stored phone number first.
                        ChatClient.getInstance().login(UserDb.getUserTel(MinePolicyActivity.this), "YOUR_HELPDESK_PASSWORD", new com.hyphenate.helpdesk.callback.Callback() {
                            @Override
                            public void onSuccess() {
                                // After login succeeds it calls app_customer again, which now
                                // finds a session and opens the chat.
                                app_customer();
                            }

                            @Override
                            public void onError(int i, String s) {
                                // Login callbacks may arrive off the UI thread, so the toast is
                                // posted to it.
                                MinePolicyActivity.this.runOnUiThread(new Runnable() {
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

                    }

                }

            });

        }

    }


    /**
     * First payment step: asks the server which pay methods apply to orderId. On status 1000 the
     * popup shows them and its pay listener starts PayMent; other statuses and unparseable JSON
     * only log.
     */
    private void GetPayTypt() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserDb.getUserEnstr(this));
        params.put("order_sn", orderId);
        params.put("platform", "2");
        OkGo.post("http://api.mall.example/Api/V1_2/MallPay/pay_method")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.e("支付方式", s.toString());
                        JSONObject obj;
                        try {
                            obj = new JSONObject(s);
                            // optInt returns 0 when status is missing, which falls to the default
                            // branch and does nothing.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    final AdvisorySubmitOrderData mData= GsonUtils.parseJSON(s, AdvisorySubmitOrderData.class);
                                // The popup gets the method list before it is shown, so it opens
                                // with current data.
                                popupConfirmOrder.setData(mData.getData());
                                PopupWindow pop = popupConfirmOrder;
                                View parent = getWindow().getDecorView();
                                // Shows the popup over the window's decor view at offset 0,0;
                                // VdsAgent.showAtLocation performs the actual display.
                                if (!(pop instanceof PopupWindow)) pop.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                                else VdsAgent.showAtLocation((PopupWindow) pop, parent,  Gravity.NO_GRAVITY, 0, 0);


                                // Replaces any earlier listener, so the popup's pay button acts on
                                // the current orderId.
                                popupConfirmOrder.setOnClickPayListener(new PopupAdvisoryPayType.OnClickPayListener() {
                                    @Override
                                    public void payOnClick(int payType,List<TabData> index_selector_paycode) {
                                        PayMent(index_selector_paycode,payType);
                                    }
                                });

                                    break;
                                    // Any other status shows nothing to the user.
                                    default:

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
     * Second payment step: submits the chosen method for orderId. The branch on type decides what
     * follows a status 1000 reply: -1 goes straight to the success screen, 2 starts Alipay, 1
     * starts WeChat, and any other value does nothing.
     */
    private void PayMent(List<TabData> pay_type, final int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        params.put("order_sn", orderId);
        params.put("platform", "2");
        // Each selected entry becomes a key like pay_type[title] mapped to its id; entries titled
        // "a" and "b" with ids "1" and "2" give pay_type[a]=1 and pay_type[b]=2. A repeated title
        // keeps only the last id, since keys are unique.
        for (int i = 0; i < pay_type.size(); i++) {
            params.put("pay_type[" + pay_type.get(i).getTitle() + "]", pay_type.get(i).getId());
        }
        // 日志中不输出access_token
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("access_token");
        Logger.e("上传的参数\n" + logParams.toString());
        OkGo.post("http://api.mall.example/Api/V1_2/MallPay/Pay")
                .tag(TAG_TYPE_KEY).
                params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.e("支付", s.toString());
                        JSONObject obj;
                        try {
                            obj = new JSONObject(s);
                            // Any status other than 1000 shows data.message; if data is missing,
                            // getJSONObject throws and the exception is only printed.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    JSONObject jsonObject = obj.getJSONObject("data");
                                // Type -1 needs no external app: the server's message is shown,
                                // then the success screen opens and this activity finishes.
                                if (type==-1){
                                    ToastUtils.showShortBottom(jsonObject.getString("message"));
                                    Intent allIntent = new Intent(MinePolicyActivity.this, PaySuccessActivity.class);
                                    startActivity(allIntent);
                                    finish();
                                }else  if (type == 2) {
                                    // For type 2 the data's link field is the signed order string
                                    // handed to payV2.
                                    final String sign = jsonObject.getString("link");

                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(MinePolicyActivity.this);
                                            Map<String, String> result = alipay.payV2(sign, true);
                                            Log.e("msp", result.toString());
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            // The result returns to the UI thread through mHandler
                                            // with what = SDK_PAY_FLAG.
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    // payV2 blocks until the payment flow ends, so it runs on its
                                    // own thread rather than on the UI thread.
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else if (type == 1) {
                                    // For type 1 the whole reply is parsed again as WeChat pay
                                    // data.
                                    final ShoppingWeixinPayData mData = GsonUtils.parseJSON(s, ShoppingWeixinPayData.class);
                                    if (isWXAppInstalledAndSupported()) {
                                        // These two flags are saved before WeChat is launched.
                                        UserDb.saveIsShop_Weix(MinePolicyActivity.this, true);
                                        UserDb.saveIsPri_Weix(MinePolicyActivity.this, false);
                                        startWxPay(mData);
                                    } else {
                                        ToastUtils.showShort("请先安装微信客户端或者检查微信版本是否过低");
                                    }

                                }
                                    break;
                                default:

                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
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


    //调起app支付
    private void startWxPay(ShoppingWeixinPayData wxBean) {
        // Copies the server's prepay fields into a PayReq and sends it to WeChat; the outcome is
        // not handled in this class.
        ShoppingWeixinPayData.DataBean wxData = wxBean.getData();
        PayReq request = new PayReq();
        request.appId = wxData.getAppid();
        request.partnerId = wxData.getMch_id();
        request.prepayId = wxData.getPrepay_id();
        request.packageValue = wxData.getPackageX();
        request.nonceStr = wxData.getNonce_str();
        // PayReq holds the timestamp as a string, so the number is converted by concatenation.
        request.timeStamp = "" + wxData.getTimestamp();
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

    /**
     * Pay is attempted only when the WeChat client is both installed and supports the API.
     */
    private boolean isWXAppInstalledAndSupported() {
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Ends EventBus delivery before teardown.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // Loading empty content, clearing history and detaching the view before destroy()
            // releases the page. webView is nulled so this block runs only once.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts the page load that initShopping prepared. Without network it shows the no-network
     * state and a toast, and nothing is loaded or retried here.
     */
    @Override
    protected void initData() {

        if (NetUtils.isNetworkConnected(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only full progress (100) clears the loading overlay; earlier progress leaves
                    // it shown.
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
     * Supplies the policy tabs. The page count and labels come from _titles, and the fragments are
     * cached in the activity's fields.
     */
    public class TitleAdapter extends FragmentPagerAdapter {

        String[] _titles;

        public TitleAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this._titles = titles;
        }

        /**
         * Changes the labels without notifying the pager; setDataChange does the same and also
         * refreshes it.
         */
        public void setTitle(String[] titles) {
            _titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return _titles[position];
        }

        @Override
        public int getCount() {
            return _titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position gets its own FragmentPolicyAll with a fixed argument (positions 0 to 4
            // map to 1, 4, 3, 5, 6). A position above 4 returns null.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    if (allPager == null) {
                        allPager = FragmentPolicyAll.newInstance(1);
                    }
                    fragment = allPager;
                    break;

                case 1:
                    if (validPager == null) {
                        validPager = FragmentPolicyAll.newInstance(4);
                    }
                    fragment = validPager;
                    break;

                case 2:
                    if (unPayPager == null) {
                        unPayPager = FragmentPolicyAll.newInstance(3);
                    }
                    fragment = unPayPager;
                    break;

                case 3:
                    if (invalidPager == null) {
                        invalidPager = FragmentPolicyAll.newInstance(5);
                    }
                    fragment = invalidPager;
                    break;

                case 4:
                    if (falurePager == null) {
                        falurePager = FragmentPolicyAll.newInstance(6);
                    }
                    fragment = falurePager;
                    break;
            }

            return fragment;
        }

        /**
         * notifyDataSetChanged makes the pager reread getCount and the titles, so a shorter array
         * also reduces the number of pages.
         */
        private void setDataChange(String[] titles) {
            _titles = titles;

            //刷新标题,刷新Fragment数量
            notifyDataSetChanged();
        }
    }
}
