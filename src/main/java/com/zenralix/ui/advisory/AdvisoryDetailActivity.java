/*
 * Shows a web page in a WebView and lets that page call back into the app through a JavaScript
 * bridge named "android". Through the bridge the page can close the screen, open login, open other
 * pages, share content or start a course purchase. A purchase takes two requests: SubmitPayList
 * fetches the pay methods and shows a popup, and the user's choice drives SubmitPayOrder, which
 * runs balance, WeChat or Alipay payment. Each payment success relaunches this activity on the
 * course's aplayer page and finishes the current one. File inputs on the page open a
 * gallery-or-camera chooser, and onActivityResult hands the result back to the stored WebView
 * callback.
 */
package com.zenralix.ui.advisory;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.AdvisorySubmitOrderData;
import com.zenralix.model.PayResult;
import com.zenralix.model.ProductDetailData;
import com.zenralix.model.TabData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.PopupAdvisoryPayType;
import com.zenralix.view.dialog.ShareDialog;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State for the purchase flow lives in instance fields (link, course_id_index) and two static
 * flags. Every refresh after payment or login starts a new instance of this same activity with a
 * new advisory_url and finishes the old one.
 */
public class AdvisoryDetailActivity extends BaseActivity {

    /**
     * Bound by ButterKnife. onDestroy sets it to null, and every other use expects it to be bound.
     */
    @BindView(R.id.web_acitivity)
    WebView webView;
    /**
     * Created first in initView. The WebChromeClient switches it to SUCCESS at progress 100, and
     * initData switches it to NO_NETWORK when offline.
     */
    private LoadingLayout loading;
    /**
     * URL to load. initData may append access_token to it. Payment success and onActivityResult
     * reassign it, and the TO_REPLY_CARDPAY result reloads whatever it holds at that moment.
     */
    private String link;

    /**
     * A value of 1 makes app_detail_indexback finish instead of going back, and makes a login
     * result relaunch the page. to_aplayer and to_aplayer_pay always pass 1.
     */
    private int advisory_start_id = 0;//1 从上个页面跳转过来的 如老师问答，在线作业等

    /**
     * Stays "0" until appkcpay stores the page's course id. onStart ignores a WeChat return while
     * it is "0", and every success path builds the aplayer URL from it.
     */
    private String course_id_index = "0";
    /**
     * Created and registered in initView; SubmitPayOrder sends the WeChat PayReq through it.
     */
    private IWXAPI api;

    /**
     * Value of Message.what used by the Alipay thread when it posts its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Tags attached to the pay-order and pay-method requests in OkGo.
     */
    private static final String TAG_PAY = "AdvisoryDetailActivity_pay";
    private static final String TAG_PAYLIST = "AdvisoryDetailActivity_paylist";

    /**
     * Hidden or shown by the layout; initView only ever makes it visible, when advisory_is_toolbar
     * is 1.
     */
    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    private int advisory_is_toolbar = 0;//0完全h5; 1带toolbar的h5

    private String refresh_url = "";//用于检测返回的url 正确刷新数据


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_advisory_detail;
    }

    @Override
    protected void initView() {
        // Runs before anything else so loading is set before initData's callbacks can touch it.
        loading = showLoading();
        // Any missing extra leaves link null and both ints at 0. 0 means full-screen H5 with no
        // title bar and a plain, non-child start.
        link = getIntent().getStringExtra("advisory_url");
        advisory_start_id = getIntent().getIntExtra("advisory_start_id", 0);
        advisory_is_toolbar = getIntent().getIntExtra("advisory_is_toolbar", 0);
        //0完全h5; 1带toolbar的h5
        if (advisory_is_toolbar == 1) {
            titlebar_ll.setVisibility(View.VISIBLE);
        }
        // Turns on hardware acceleration for this window, which the WebView's rendering and video
        // playback use.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on, or the page cannot call the "android" bridge added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Multiple windows are allowed, but only onProgressChanged, onJsAlert and the file
        // choosers are handled in the chrome client set in initData.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        // The marker is appended with no separator, so a default agent ending in "Safari/537.36"
        // becomes "Safari/537.36pop=1". Pages can test for "pop=1".
        String userAgent = webSettings.getUserAgentString();//1、获取默认的UA
        webSettings.setUserAgentString(userAgent + "pop=1");//2、添上自定义的标记

        // Every @JavascriptInterface method of this object becomes callable from page script as
        // window.android.<name>(...). Such calls arrive on a WebView background thread, not the UI
        // thread.
        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        webView.addJavascriptInterface(JSInterface, "android");

        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version check.
        // Turning it off lets page media start without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        //注册微信回调
        api = WXAPIFactory.createWXAPI(this, null);
        // The WeChat SDK must be registered with an app id before sendReq in SubmitPayOrder can
        // launch payment.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick(R.id.titlebar_left)
    public void onViewClicked() {
        // The title-bar back button always closes the screen. Hardware back first walks WebView
        // history in onKeyDown.
        finish();
    }


    /**
     * 获取购买相关数据
     *
     * @param course_id
     */
    private void SubmitPayList(String course_id) {
        // Called only from appkcpay, and only once the user is logged in. It posts the token and
        // course id as multipart form fields.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        params.put("course_id", course_id);
        OkGo.<String>post("http://api.lesson.example/Api/V1_2//LessonPay/payMethod")
                .tag(TAG_PAYLIST)
                .params(params)
                .isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            final JSONObject obj = new JSONObject(responseData);
                            // optInt returns 0 when "status" is missing, so such a response takes
                            // the default branch.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    //弹出支付选项
                                    final PopupAdvisoryPayType popupConfirmOrder = new PopupAdvisoryPayType(AdvisoryDetailActivity.this);
                                    // The same body is parsed a second time into a typed model.
                                    // The popup shows its data, and the listener later takes
                                    // order_num from the same object.
                                    final AdvisorySubmitOrderData mData = GsonUtils.parseJSON(responseData, AdvisorySubmitOrderData.class);
                                    popupConfirmOrder.setData(mData.getData());
                                    popupConfirmOrder.showAtLocation(AdvisoryDetailActivity.this.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                    // The chosen pay type and the selected TabData list, together
                                    // with this order's number, go straight to SubmitPayOrder.
                                    popupConfirmOrder.setOnClickPayListener(new PopupAdvisoryPayType.OnClickPayListener() {
                                        @Override
                                        public void payOnClick(int payType, List<TabData> index_selector_paycode) {
                                            SubmitPayOrder(mData.getData().getOrder_num(), index_selector_paycode, payType);
                                        }
                                    });
                                    break;
                                default:
                                    // getJSONObject throws when "data" is missing or not an
                                    // object. The catch below only prints the trace, so no toast
                                    // appears in that case.
                                    final String message = obj.getJSONObject("data").optString("message");
                                    // The Handler is bound to the calling thread's Looper, so the
                                    // toast runs on that thread's message queue.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showShort(message);
                                        }
                                    });
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Runs the base callback's error handling first, then shows a generic
                        // connection-failure toast.
                        super.onError(call, response, e);
                        ToastUtils.showShort("服务器连接失败");
                    }
                });
    }

    /**
     * 作业支付接口
     *
     * @param order_num  订单编号
     * @param paycode    支付选项
     * @param index_paid 支付方式
     */
    private void SubmitPayOrder(String order_num, List<TabData> paycode, final int index_paid) {
        // Uses the order number from SubmitPayList and the popup's selections. index_paid chooses
        // how the success response is read: -1 balance, 1 WeChat, 2 Alipay.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        params.put("order_num", order_num);
        // Each selected TabData becomes one form field named by its title. For example, title "a"
        // with id "5" gives pay_type[a]=5. Entries with the same title overwrite one another.
        for (int i = 0; i < paycode.size(); i++) {
            params.put("pay_type[" + paycode.get(i).getTitle() + "]", paycode.get(i).getId());
        }
        // The log copy drops access_token so the token is not written to the log.
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("access_token");
        Logger.e("上传的参数\n" + logParams.toString());

        OkGo.<String>post("http://api.lesson.example/Api/V1_2//LessonPay/pay")
                .tag(TAG_PAY)
                .params(params)
                .isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            final JSONObject obj = new JSONObject(responseData);
                            // Only status 1000 goes on to payment handling. Any other status shows
                            // data.msg.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    // Only the balance branch reads this code, and it treats 2 as
                                    // paid.
                                    final int paycode =
                                            obj.optJSONObject("data").optInt("code");
                                    // Any index_paid other than -1, 1 or 2 does nothing after a
                                    // status-1000 reply.
                                    switch (index_paid) {
                                        case -1://余额支付
                                            if (paycode == 2) {
                                                // Balance payment finishes on the server, so success
                                                // is handled right away: set is_pay, then relaunch
                                                // on the aplayer page.
                                                AdvisoryDetailActivity.is_pay = true;
                                                ToastUtils.showShort("支付成功");
                                                link = "http://m.lesson.example/aplayer/" + course_id_index;
                                                // The new instance gets no advisory_start_id, so it
                                                // starts with 0, and its course_id_index is back to
                                                // "0".
                                                Intent intent_start = new Intent(AdvisoryDetailActivity.this, AdvisoryDetailActivity.class);
                                                intent_start.putExtra("advisory_url", link);
                                                startActivity(intent_start);
                                                // Passing 0,0 drops the transition animation, so the
                                                // relaunch looks like an in-place refresh.
                                                overridePendingTransition(0, 0);
                                                finish();
                                            }
                                            break;
                                        case 1://微信支付
                                            // Saves a WeChat marker in UserDb before handing off,
                                            // since the result comes back outside this callback.
                                            UserDb.saveIsAdvisory_Weix(AdvisoryDetailActivity.this, true);
                                            JSONObject data = obj.optJSONObject("data");
                                            // Each PayReq field is copied from the server's "data"
                                            // object. timestamp is read as an int and turned into
                                            // a string, so a missing value gives "0".
                                            PayReq request = new PayReq();
                                            request.appId = data.optString("appid");
                                            request.partnerId = data.optString("mch_id");
                                            request.prepayId = data.optString("prepay_id");
                                            request.packageValue = data.optString("package");
                                            request.nonceStr = data.optString("nonce_str");
                                            request.timeStamp = data.optInt("timestamp") + "";
                                            request.sign = data.optString("sign");
                                            // Opens WeChat to pay. The return is handled in
                                            // onStart when is_weixin_pay is set, not here.
                                            api.sendReq(request);
                                            break;
                                        case 2://支付宝支付
                                            // data.link is passed to payV2 as the Alipay order
                                            // string.
                                            final String pay_url =
                                                    obj.optJSONObject("data").optString("link");
                                            // payV2 blocks until the user finishes in Alipay, so
                                            // it runs on a new thread. Its result map is posted to
                                            // mHandler, which handles it on the main thread.
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(AdvisoryDetailActivity.this);
                                                    Map<String, String> result = alipay.payV2(pay_url, true);
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };
                                            // 必须异步调用
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                            break;
                                    }
                                    break;
                                default:
                                    // This branch reads "msg", while SubmitPayList's error branch
                                    // reads "message".
                                    final String msg = obj.getJSONObject("data").optString("msg");
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showShort(msg);
                                        }
                                    });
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {//需要在支付宝收到支付结果再做刷新结果
                    // The cast holds because the only SDK_PAY_FLAG sender puts payV2's Map in
                    // msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        is_pay = true;
                        ToastUtils.showShortBottom("付款成功");
                        // Same relaunch as the balance path, built from the course id stored by
                        // appkcpay.
                        link = "http://m.lesson.example/aplayer/" + course_id_index;
                        Intent intent_start = new Intent(AdvisoryDetailActivity.this, AdvisoryDetailActivity.class);
                        intent_start.putExtra("advisory_url", link);
                        startActivity(intent_start);
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        ToastUtils.showShortBottom("付款失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 从微信支付返回，刷新页面
     */
    @Override
    protected void onStart() {
        // onStart runs whenever the activity becomes visible again, including on return from the
        // WeChat app.
        super.onStart();
        // Both conditions are needed: the static flag is set, and a course was chosen through
        // appkcpay in this instance.
        if (is_weixin_pay && !course_id_index.equals("0")) {//微信支付
            is_pay = true;
            // The flag is cleared before the relaunch, so other instances do not treat the same
            // return as a purchase.
            is_weixin_pay = false;
            //购买成功
            link = "http://m.lesson.example/aplayer/" + course_id_index;
            Intent intent_start = new Intent(AdvisoryDetailActivity.this, AdvisoryDetailActivity.class);
            intent_start.putExtra("advisory_url", link);
            startActivity(intent_start);
            overridePendingTransition(0, 0);
            finish();
        }
    }


    @Override
    protected void initData() {
        //已经登录的用户
        if (UserDb.getLoginState(getApplicationContext()) && isLessonHost(link)) {
            if (link.contains("?")) {
                link += "&access_token=" + UserDb.getUserEnstr(getApplicationContext());
            } else {
                link += "?access_token=" + UserDb.getUserEnstr(getApplicationContext());
            }
        }
        // Connectivity is checked once. When offline, NO_NETWORK is shown, nothing is loaded, and
        // this method does not retry.
        if (NetUtils.isNetworkConnected(this)) {
            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only exactly 100 clears the loading view. A load that stops earlier leaves
                    // it showing.
                    if (newProgress == 100) {
                        loading.setStatus(LoadingLayout.SUCCESS);//加载成功
                    }
                }

                /**
                 * alert提示框背景标记 文字暂时写为xxx
                 * @param view
                 * @param url
                 * @param message
                 * @param result
                 * @return
                 */
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // Shows the page's alert text in a non-cancelable dialog whose OK button only
                    // closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("xxx提示").setMessage(message)
                            .setPositiveButton("确定", null);
                    // 不需要绑定按键事件
                    // 屏蔽keycode等于84之类的按键
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // confirm() is called at once, so page script resumes without waiting for the
                    // OK tap. Returning true tells the WebView the alert was handled.
                    result.confirm();
                    return true;
                }


                // These openFileChooser overloads are not public WebView overrides. Older WebView
                // versions call them by name, and all of them route the single-Uri callback to
                // openFileChooserImpl.
                public void openFileChooser(ValueCallback<Uri> valueCallback) {
                    openFileChooserImpl(valueCallback);
                }

                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                    openFileChooserImpl(valueCallback);
                }

                // This Lollipop-and-later callback takes a Uri array. Returning true promises that
                // the callback will be answered, which onActivityResult does.
                public boolean onShowFileChooser(WebView webView,
                                                 ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    openFileChooserImplForAndroid5(filePathCallback);
                    return true;
                }

                public void openFileChooser(ValueCallback<Uri> uploadFiles, String acceptType, String capture) {
                    openFileChooserImpl(uploadFiles);
                }
            });
            // Loads the possibly token-bearing link, but logs it with the token masked.
            webView.loadUrl(link);
            Logger.e(hideToken(link));
        } else {
            loading.setStatus(LoadingLayout.NO_NETWORK);//无网络
        }

    }

    // 仅对本站页面附加 access_token
    private static boolean isLessonHost(String url) {
        // A null URL, for example a missing advisory_url extra, never gets a token.
        if (url == null) {
            return false;
        }
        // The host must match exactly, ignoring case. "x.m.lesson.example" does not match, and a
        // URL without a host gives null, which compares false.
        Uri uri = Uri.parse(url);
        return "m.lesson.example".equalsIgnoreCase(uri.getHost());
    }

    // 日志中隐藏 access_token 的值
    private static String hideToken(String url) {
        // Every token value up to the next '&' is masked. "a?access_token=abc&x=1" becomes
        // "a?access_token=***&x=1".
        return url == null ? null : url.replaceAll("access_token=[^&]*", "access_token=***");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks WebView history. Only when there is none does the default handling,
        // which finishes the activity, run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // destroy() releases the WebView. The field is then nulled so onDestroy does not
            // destroy it twice.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the WebView's pause and resume state in step with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }


    //*************************************************h5拍照上传相关配置 start*************************************************//

    public ValueCallback<Uri> mUploadMessage;
    /**
     * Request code for the single-Uri file chooser.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending callback for the Uri-array chooser, cleared after it is answered.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Static, so the flag is shared by all instances. onStart reads and clears it.
     */
    public static boolean is_weixin_pay = false;//是否刚从微信付款的状态

    /**
     * Static. It is set to true on every payment success path: balance, Alipay and the WeChat
     * return.
     */
    public static boolean is_pay = false;//是否刚从支付（包含微信）付款的状态

    /**
     * Request code for the Uri-array file chooser.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Request code for LoginActivity started by app_detail_login.
     */
    private static final int TO_REPLY = 100;
    /**
     * Request code whose OK result reloads the current link.
     */
    private static final int TO_REPLY_CARDPAY = 101;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.e("requestCode" + requestCode + "\nresultCode" + resultCode);
        // Only a successful login started by app_detail_login reaches this branch. A canceled
        // login changes nothing.
        if (resultCode == RESULT_OK && requestCode == TO_REPLY) {
            //刷新当前网页的逻辑
            if (refresh_url.contains("consult/teacherwd") || advisory_start_id == 1) {
                //老师问答还需要刷新上一个页面
                link = "http://m.lesson.example/" + refresh_url;
                Intent intent_start = new Intent(AdvisoryDetailActivity.this, AdvisoryDetailActivity.class);
                intent_start.putExtra("advisory_url", link);
                startActivity(intent_start);
                overridePendingTransition(0, 0);
                finish();
            } else {
                link = "http://m.lesson.example/" + refresh_url + "?access_token=" + UserDb.getUserEnstr(getApplicationContext());
                // goBack first leaves the page that asked for login. The posted loadUrl then runs
                // after it, on the UI thread.
                webView.goBack();
                webView.post(new Runnable() {
                    public void run() {
                        webView.loadUrl(link);
                        Logger.e("刷新网页" + hideToken(link));
                    }
                });
            }
        } else if (resultCode == RESULT_OK && requestCode == TO_REPLY_CARDPAY) {
            // Reloads link exactly as it is, including any token appended earlier.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(link);
                    Logger.e("刷新网页" + hideToken(link));
                }
            });
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // This result code also matches other requests with code 1, so a missing callback
            // simply ends handling.
            if (null == mUploadMessage) return;
            // A cancel or missing data sends null, which ends the page's pending file input with
            // no file.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) return;
            // There are three cases. Picked content returns its Uri. RESULT_OK without data means
            // the camera wrote to uri, which is returned. A cancel returns null.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else if (resultCode == RESULT_OK) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(null);
            }
            // Cleared after every answer, because a WebView callback is answered once per chooser.
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * Path the camera will write to. It is regenerated each time a chooser opens.
     */
    private String mCameraFilePath;


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        // The gallery picker becomes the chooser's main intent, with the camera capture added as
        // an extra option.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        // createCameraIntent also sets uri, which onActivityResult returns when the camera writes
        // the image.
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Same chooser as the array version, but answers a single-Uri callback under
     * FILECHOOSER_RESULTCODE.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }


    //照相获取图片
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go to DCIM/browser-photos in public storage. mkdirs returns false when the folder
        // already exists, and that result is not checked.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        // Each capture is named by the current time in milliseconds, for example
        // ".../browser-photos/<millis>.jpg", so opening a chooser again gives a new file.
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        // Stored in the field so onActivityResult can return the camera output, which arrives with
        // no data Uri.
        uri = Uri.fromFile(new File(mCameraFilePath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // Every intent passed in becomes an extra option alongside the caller's EXTRA_INTENT. The
        // chooser shows a fixed Chinese title.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooser;
    }
    //*************************************************h5拍照上传配置 end*************************************************//

    //拍照输出的图片地址
    private Uri uri;


    /**
     * @param mDetailData 分享数据
     */
    private void showOneKeyShare(ProductDetailData.DataBean.ShareBean mDetailData) {
        // A null bean shows a no-data toast and shares nothing.
        if (mDetailData == null) {
            ToastUtils.showShort("暂未获取到数据");
            return;
        }
        String title = mDetailData.getTitle();
        // An empty or null description is replaced by ".".
        String desc = (!StringUtils.isNullOrEmpty(mDetailData.getDesc())) ? mDetailData.getDesc() : ".";
        String clickUrl = mDetailData.getLink();
        String imgUrl = mDetailData.getImgUrl();
        UMImage image;
        // Uses the page's image URL when present, otherwise the app launcher icon as a bitmap.
        if (!StringUtils.isNullOrEmpty(mDetailData.getImgUrl())) {
            image = new UMImage(this, imgUrl);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
            image = new UMImage(this, bitmap);
        }

        // The share dialog offers four targets: WeChat chat, WeChat Moments, QQ and Qzone.
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE};
        final ShareDialog shareDialog = ShareDialog.getInstance();
        Logger.e(title + "\n" + clickUrl + "\n" + image + "\n" + desc);
        shareDialog.showShareDialog(this, title, clickUrl, image, desc, platforms);
    }

    //*********************************h5调用到的方法 start*********************************//

    public class JavaScriptInterface {/* 让网页中的javascript可以访问本地手机方法的类 */

        /**
         * 用于执行网页传回来的JS的应用程序上下文.
         */
        Context mContext;

        /**
         * 专为执行从网页传过来JS的函数
         *
         * @param c
         */
        JavaScriptInterface(Context c) {
            // Holds the activity passed in initView. The login checks and LoginActivity intents
            // use it.
            mContext = c;
        }

        /**
         * 返回还原 app_detail_back
         */
        @JavascriptInterface
        public void app_detail_back() {
            // Just closes this screen, the same as app_searchresult_back.
            Logger.e("app_detail_back");
            finish();
        }

        /**
         * 返回 app_searchresult_back
         */
        @JavascriptInterface
        public void app_searchresult_back() {
            // Just closes this screen.
            Logger.e("app_searchresult_back");
            finish();
        }

        /**
         * 返回首页 app_detail_indexback
         */
        @JavascriptInterface
        public void app_detail_indexback() {
            Logger.e("app_detail_indexback");
            // A child page (start id 1) closes. Otherwise the WebView goes back, posted to the UI
            // thread because bridge calls arrive on another thread.
            if (advisory_start_id == 1) {
                finish();
            } else {
                webView.post(new Runnable() {
                    public void run() {
                        webView.goBack();
                    }
                });
            }
        }


        /**
         * 登录界面方法，会跳转登录界面 javascript:app_detail_login()
         */

        @JavascriptInterface
        public void app_detail_login(String url) {
            Logger.e("app_detail_login====" + url);
            // Stored before the login check so the TO_REPLY result knows which path to reload.
            refresh_url = url;
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            // A logged-in user only gets a toast. Otherwise LoginActivity starts for a result, and
            // onActivityResult refreshes the page.
            if (isLogin) {
                ToastUtils.showShort("已登录，响应交互按钮了");
            } else {
                Intent Intent1 = new Intent();
                Intent1.setClass(mContext, LoginActivity.class);
                startActivityForResult(Intent1, TO_REPLY);
            }
        }

        /**
         * 进入到首页 app_goto_Index
         */

        @JavascriptInterface
        public void app_goto_Index() {
            Logger.e("app_goto_Index");
            // Opens MainActivity with jump_home_key "jump_home" and leaves this activity in place.
            Intent intent = new Intent(AdvisoryDetailActivity.this, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_home");
            startActivity(intent);
        }

        /**
         * 进入到首页的产品页 app_description_cancel
         */
        @JavascriptInterface
        public void app_description_cancel(String url) {
            Logger.e("app_description_cancel");
            // Same as app_goto_Index but with jump_home_key "jump_product"; the url argument is
            // not read.
            Intent intent = new Intent(AdvisoryDetailActivity.this, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_product");
            startActivity(intent);
        }


        /**
         * 视频免费介绍页面，点击立即购买 (在线作业，同课程介绍)appkcpay()
         * OnlineExam_ Detail
         */
        @JavascriptInterface
        public void appkcpay(String course_id) {
            // Stored before the login check so onStart and the payment success paths can build the
            // aplayer URL from it.
            course_id_index = course_id;
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            if (isLogin) {
//              接口获取支付方式并弹出选择层
                SubmitPayList(course_id);
            } else {
                // LoginActivity is started without a result, so nothing resumes the purchase after
                // login. The page must call appkcpay again.
                Intent Intent1 = new Intent();
                Intent1.setClass(mContext, LoginActivity.class);
                startActivity(Intent1);
            }
        }


        /**
         * 进入到免费aplayer视频  to_aplayer
         */
        @JavascriptInterface
        public void to_aplayer(String id) {
            // Opens a new instance as a child (start id 1) on the aplayer page, with id appended
            // to the URL as given.
            Intent Intent1 = new Intent();
            Intent1.setClass(mContext, AdvisoryDetailActivity.class);
            Intent1.putExtra("advisory_url", "http://m.lesson.example/aplayer/" + id);
            Intent1.putExtra("advisory_start_id", 1);
            startActivity(Intent1);
        }

        /**
         * 进入到收费 课程 to_aplayer_pay
         */
        @JavascriptInterface
        public void to_aplayer_pay(String id) {
            // Opens a new instance as a child on the course introduction page for id.
            Intent Intent1 = new Intent();
            Intent1.setClass(mContext, AdvisoryDetailActivity.class);
            Intent1.putExtra("advisory_url", "http://m.lesson.example/education/introduce/" + id);
            Intent1.putExtra("advisory_start_id", 1);
            startActivity(Intent1);
        }


        /**
         * 课程分享
         */
        @JavascriptInterface
        public void app_aplayer_share(String data) {
            try {
                // data must be a JSON object. Missing keys become "" through optString, and
                // invalid JSON only prints a trace, so nothing is shared.
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.optString("title");
                String desc = jsonObject.optString("desc");
                String link = jsonObject.optString("link");
                String imgUrl = jsonObject.optString("imgUrl");
                ProductDetailData.DataBean.ShareBean shareBean = new ProductDetailData.DataBean.ShareBean(title, desc, link, imgUrl);
                showOneKeyShare(shareBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        /**
         * 文章分享
         */
        @JavascriptInterface
        public void app_aplayer_article_share(String data) {
            try {
                // Same parsing and sharing as app_aplayer_share: title, desc, link and imgUrl into
                // a ShareBean.
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.optString("title");
                String desc = jsonObject.optString("desc");
                String link = jsonObject.optString("link");
                String imgUrl = jsonObject.optString("imgUrl");
                ProductDetailData.DataBean.ShareBean shareBean = new ProductDetailData.DataBean.ShareBean(title, desc, link, imgUrl);
                showOneKeyShare(shareBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * app_zxDetail_share 咨询详情分享
         */
        @JavascriptInterface
        public void app_zxDetail_share(String data) {
            try {
                // Same parsing and sharing as the two methods above. A JSON error prints a trace
                // and shares nothing.
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.optString("title");
                String desc = jsonObject.optString("desc");
                String link = jsonObject.optString("link");
                String imgUrl = jsonObject.optString("imgUrl");
                ProductDetailData.DataBean.ShareBean shareBean = new ProductDetailData.DataBean.ShareBean(title, desc, link, imgUrl);
                showOneKeyShare(shareBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    //*********************************h5调用到的方法 end*********************************//

}
