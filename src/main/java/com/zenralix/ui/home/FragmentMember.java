/*
 * Shows the membership card web page in a WebView and lets that page call native code through a
 * JavaScript bridge named "android". Each resume, and each return from the login screen, reloads
 * the page through initData, adding the stored access token when the user is logged in. When the
 * page calls app_vipbuy, a payment popup opens, and the chosen method sends the request in
 * getData. A status of 1000 sends the returned data either to the Alipay SDK on a worker thread,
 * whose result comes back through mHandler, or to the WeChat API. initData uses webView and
 * loading, which initView assigns, so initView has to have run first.
 */
package com.zenralix.ui.home;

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
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.PayResult;
import com.zenralix.model.ShoppingWeixinPayData;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.privilege.MyPrivilegeActivity;
import com.zenralix.ui.privicard.PriviCardPayCompleteActivity;
import com.zenralix.ui.privicard.PriviCardPayFailActivity;
import com.zenralix.ui.privicard.PriviCardProcotolActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.PopupConfirmPay;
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

public class FragmentMember extends BaseFragment {
    /**
     * Holds the time of the last back press that showed the exit prompt. It starts at 0, so the
     * first press with no WebView history always shows the prompt.
     */
    private long exitTime = 0;//再次点击退出程序
    /**
     * Tag attached to the payment request in getData, which lets that request be found by its OkGo
     * tag.
     */
    private static final String TAG_TYPE_KEY_PAY = "FragmentMember";
    private WebView webView;
    private LoadingLayout loading;
    private PopupConfirmPay popupConfirmOrder;//提交订单选择支付方式


    /**
     * Used as Message.what between the Alipay worker thread and mHandler. It shares the value 1
     * with STARTACTIVITY_SHOPPINGCART, but the two are read in unrelated places.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * app_viplogin starts the login screen with the literal 1, which matches this code, so coming
     * back from login reloads the page.
     */
    private static final int STARTACTIVITY_SHOPPINGCART = 1;
    /**
     * Created and registered in initView, then used by startWxPay and
     * isWXAppInstalledAndSupported, so neither can run before initView.
     */
    private IWXAPI api;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent allIntent = new Intent(getActivity(), PriviCardPayCompleteActivity.class);
                        startActivity(allIntent);
                    } else {
                        // Every status other than "9000" ends up here, including a null status,
                        // and opens the failure screen.
                        Intent allIntent = new Intent(getActivity(), PriviCardPayFailActivity.class);
                        startActivity(allIntent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Without a network the page is not loaded at all, and the loading layout shows its
        // no-network state.
        if (NetUtils.isNetworkConnected(getActivity())) {
            // A new chrome client is built on each call. It moves the loading layout to SUCCESS
            // only when progress reaches exactly 100, and lower values leave it unchanged.
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        //加载完成
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }
                }
            };
            webView.setWebChromeClient(webChromeClient);
            // Logged-in users get their stored token as access_token, and everyone else gets a
            // fixed value. Both URLs send platform=2, the same platform value that getData posts.
            if (UserDb.getLoginState(getActivity())) {
                webView.loadUrl("https://m.app.example/vipCard/index?access_token=" + UserDb.getUserEnstr(getActivity()) + "&platform=2");
            } else {
                webView.loadUrl("https://m.app.example/vipCard/index?access_token=kong&platform=2");
            }
        } else {
            loading.setStatus(LoadingLayout.NO_NETWORK);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_fragment3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because initData runs on every resume, the page reloads after each return from the
        // result, agreement or privilege screens.
        initData();
    }

    @Override
    public void initView(View v) {
        setTitle("召唤神龙");
        webView = (WebView) v.findViewById(R.id.webView);
        loading = showLoading(v);
        api = WXAPIFactory.createWXAPI(getActivity(), null);
        // The app must be registered before startWxPay calls sendReq on this api.
        api.registerApp("YOUR_WECHAT_APP_ID");
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);//是否使用js,不然页面无法加载
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true);//设置缩放

        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setDomStorageEnabled(true);
        String ua = webSettings.getUserAgentString();
        // The marker is appended straight onto the default user agent with no separator, so it
        // joins the default string's last token.
        webSettings.setUserAgentString(ua + "pop=1");
        webSettings.setJavaScriptEnabled(true);

        // Page script can reach only the methods of JavaScriptInterface that carry
        // @JavascriptInterface, through the object named "android".
        webView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "android");

        // After each page finishes, the title is set from the URL: a URL containing
        // "CustomerService" gets the customer-service title, and any other URL brings back the
        // default title.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 不记录查询参数，避免 access_token 出现在日志中
                Logger.e("member_url", url.split("\\?")[0]);
                if (url.contains("CustomerService")) {
                    setTitle("在线客服");
                } else {
                    setTitle("召唤神龙");
                }

            }
        });
        // One popup is built here and reused for every app_vipbuy call, and each of those calls
        // replaces its pay listener.
        popupConfirmOrder = new PopupConfirmPay(getActivity(), true);
    }

    /**
     * Returns true only for a back key-down, which consumes it; every other key or action returns
     * false. Back first walks the WebView history. With no history left, presses 1500 ms apart
     * finish the activity, while presses 2500 ms apart show the prompt both times.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack(); //goBack()表示返回WebView的上一页面
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {//当系统当前的时间-记录的时间>2000,就提示"再按一次退出程序";否则结束程序
                    ToastUtils.showShort("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    getActivity().finish();
                }
            }
            isReturn = true;
        }
        return isReturn;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 reloads the page, whatever resultCode comes back, so a login from
        // app_viplogin is followed by a reload that carries the new token.
        switch (requestCode) {
            case STARTACTIVITY_SHOPPINGCART:
                initData();
                break;
        }
    }

    /**
     * Being an inner class, it can reach the fragment's getActivity, webView and
     * popupConfirmOrder. WebView calls bridge methods off the UI thread, so each method posts its
     * work through runOnUiThread.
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
    public void app_vipbuy(final String mount) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //弹出popup支付方式
                popupConfirmOrder.setMoney(mount, false);
                popupConfirmOrder.showAtLocation(webView, Gravity.NO_GRAVITY, 0, 0);//显示位置
                popupConfirmOrder.setOnClickPayListener(new PopupConfirmPay.OnClickPayListener() {
                    @Override
                    public void payOnClick(String payType) {
                        // "alipay" maps to 1 and "wechar" maps to 2, and any other payType string
                        // does nothing.
                        if ("alipay".equals(payType)) {
                            getData(1);
                        } else if ("wechar".equals(payType)) {
                            getData(2);
                        }
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void app_viplogin() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                // Request code 1 is what makes onActivityResult call initData again.
                startActivityForResult(intent1, 1);
            }
        });
    }

    /**
     * 跳转到守护者特权会员卡协议页
     */
    @JavascriptInterface
    public void app_toAgreement() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), PriviCardProcotolActivity.class);
                intent.putExtra("title", "守护者特权会员卡用户协议");
                intent.putExtra("url", "http://m.app.example/vipCard/agreement");
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void app_myPrivilege() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), MyPrivilegeActivity.class);
                startActivity(intent);
            }
        });
    }
}

    /**
     * 支付宝、微信支付
     *
     * @param payType 1 支付宝，2 微信
     */
    private void getData(int payType) {
        // The pay type is sent as its decimal string, 1 or 2, beside the same token and platform
        // that the page URL uses.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(getActivity()));
        params.put("platform", "2");
        params.put("pay_type", payType + "");

        OkGo.post("https://api.app.example/Api/V1_2/UserVip/open")
                .tag(TAG_TYPE_KEY_PAY)
                .params(params)
                .isMultipart(true)
                .execute(new RequestCallback<String>(getActivity(), 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        Logger.e("特权卡-支付信息", responseData.toString());
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // optInt returns 0 when status is missing or not a number, so such
                            // replies fall to default. If that reply also lacks data,
                            // getJSONObject throws, and the catch prints the trace with no toast.
                            switch (obj.optInt("status")) {
                                case 1000: {
                                    JSONObject data = obj.getJSONObject("data");
                                    if (payType == 1) {
                                        ToastUtils.showShortBottom(data.getString("message"));//弹出提示
                                        // The link field is the signed order string that payV2
                                        // needs.
                                        final String sign = data.getString("link");
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // payV2 blocks until the Alipay flow ends, so it
                                                // runs on its own thread, and true asks the SDK to
                                                // show its loading indicator.
                                                PayTask alipay = new PayTask(getActivity());
                                                Map<String, String> result = alipay.payV2(sign, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    } else if (payType == 2) {
                                        // The WeChat branch parses the whole response again into
                                        // ShoppingWeixinPayData instead of reading the data object
                                        // above.
                                        ShoppingWeixinPayData mData = GsonUtils.parseJSON(responseData, ShoppingWeixinPayData.class);
                                        if (isWXAppInstalledAndSupported()) {
                                            // Shop_Weix is set false and Pri_Weix true before the
                                            // request goes out, so whatever reads them after
                                            // WeChat returns sees which payment was pending.
                                            UserDb.saveIsShop_Weix(getActivity(), false);
                                            UserDb.saveIsPri_Weix(getActivity(), true);
                                            startWxPay(mData);
                                        } else {
                                            ToastUtils.showShort("请先安装微信客户端或者检查微信版本是否过低");
                                        }
                                    }
                                    break;
                                }
                                default:
                                    ToastUtils.showShortBottom("" + obj.getJSONObject("data").getString("message"));//弹出提示
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are handled only by RequestCallback's default, and the popup and
                    // screen stay as they were.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 微信支付
     *
     * @param wxBean
     */
    private void startWxPay(ShoppingWeixinPayData wxBean) {
        // Maps the server's field names onto PayReq: mch_id becomes partnerId and packageX becomes
        // packageValue. The numeric timestamp is turned into a string.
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

        // sendReq only hands the request to WeChat, and no result comes back to this method.
        api.sendReq(request);
    }

    private boolean isWXAppInstalledAndSupported() {
        // Both checks must pass; otherwise getData shows the install-or-upgrade toast and sends
        // nothing.
        boolean isPaySupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        return isPaySupported;
    }
}
