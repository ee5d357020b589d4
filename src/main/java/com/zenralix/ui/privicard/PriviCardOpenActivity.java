/*
 * Lets a signed-in user buy the privilege member card. It loads the card's title, term and price
 * from the preOpen endpoint, and a tap on the open button shows PopupConfirmPay, whose chosen
 * method triggers a call to the open endpoint. For Alipay, the returned order string is paid on a
 * worker thread, and the result comes back through mHandler to open either the complete screen or
 * the fail screen. For WeChat, a PayReq is sent to the WeChat app, and this screen closes only
 * when an "evenbus_pr" ChangeEvent arrives. Both requests carry TAG_TYPE_KEY_PAY so that onDestroy
 * can cancel them.
 */
package com.zenralix.ui.privicard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.PayResult;
import com.zenralix.model.ShoppingWeixinPayData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.Event;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PriviCardOpenActivity extends BaseActivity {


    /**
     * ButterKnife fills these views in initView. titlebarLeft is also the anchor view that the
     * payment popup is shown against.
     */
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.tv_proto)
    TextView tvProto;

    /**
     * Status layout taken from showLoading. GetData switches it to SUCCESS, EMPTY or NO_NETWORK
     * depending on the preOpen reply.
     */
    private LoadingLayout loading;
    /**
     * Created in GetData, so it is non-null only after initData has run, and the open button
     * relies on it. Its amount is filled in only when preOpen succeeds.
     */
    private PopupConfirmPay popupConfirmOrder;
    private String protocolUrl;
    /**
     * Tag attached to both the preOpen and open requests, so a single cancelTag call in onDestroy
     * drops whichever is still in flight.
     */
    private static final String TAG_TYPE_KEY_PAY = "PriviCardOpenActivity";
    /**
     * WeChat API handle, created and registered in initView. It is used both for the install check
     * and for sending the PayReq.
     */
    private IWXAPI api;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privi_card_open;
    }

    @Override
    protected void initView() {
        // Must run before any view field is touched, because it fills the @BindView fields and
        // wires onViewClicked.
        ButterKnife.bind(this);
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarTitle.setText("开通守护者特权会员卡");
        loading = showLoading();
        // setFlags replaces the paint's flags with the underline flag alone.
        tvProto.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvProto.setTextColor(getResources().getColor(R.color.text_yellow));

        // The app has to be registered with WeChat before startWxPay calls sendReq on this handle.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        // Paired with unregister in onDestroy. Without it, onMainItemChangeEvent never receives
        // the event that closes this screen after a WeChat payment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        GetData();
    }

    private void GetData() {
        // The popup is built before the request is sent, so it exists even if preOpen fails; in
        // that case it simply has no amount.
        popupConfirmOrder = new PopupConfirmPay(PriviCardOpenActivity.this, true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserDb.getUserEnstr(PriviCardOpenActivity.this));
        params.put("platform", "2");
        OkGo.<String>post("https://api.vendor.example/Api/V1_2/UserVip/preOpen").tag(TAG_TYPE_KEY_PAY)//
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        Logger.e("特权卡-展示信息", response.toString());
                        try {
                            JSONObject obj = new JSONObject(response);
                            // optInt yields 0 when status is absent or not numeric, which falls
                            // through to the default branch.
                            int status = obj.optInt("status");
                            switch (status) {
                                case 1000:
                                    // SUCCESS is set before the fields are read. If any field is
                                    // missing, getString throws, and the catch block overrides
                                    // this state with NO_NETWORK.
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    JSONObject data = obj.getJSONObject("data");
                                    tvName.setText(data.getString("title"));
                                    tvDate.setText(data.getString("timeText"));
                                    tvPrice.setText(data.getString("amount"));
                                    protocolUrl = data.getString("protocolUrl");
                                    // Gives the popup the same amount string that tvPrice shows.
                                    popupConfirmOrder.setMoney(data.getString("amount"), false);
                                    break;
                                default:
                                    // Any status other than 1000 shows data.message as the empty
                                    // state. A reply without that message throws and ends in
                                    // NO_NETWORK instead.
                                    String message = obj.getJSONObject("data").getString("message");
                                    loading.setEmptyText(message).setStatus(LoadingLayout.EMPTY);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that cannot be parsed is shown the same way as a transport
                            // error in onError.
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
    }

    @OnClick({R.id.titlebar_left, R.id.btn_open, R.id.tv_proto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_open://开通
                // NO_GRAVITY with zero offsets places the popup at the window's top-left corner;
                // titlebarLeft only supplies the window.
                popupConfirmOrder.showAtLocation(titlebarLeft, Gravity.NO_GRAVITY, 0, 0);
                // The listener is set again on each tap. It maps the popup's "alipay" to pay type
                // 1 and "wechar" to pay type 2, and any other string starts no payment.
                popupConfirmOrder.setOnClickPayListener(new PopupConfirmPay.OnClickPayListener() {
                    @Override
                    public void payOnClick(String payType) {
                        if ("alipay".equals(payType)) {
                            getData(1);
                        } else if ("wechar".equals(payType)) {
                            getData(2);
                        }
                    }
                });
                break;
            case R.id.tv_proto:
                // The fixed title and address travel as the "title" and "url" extras; protocolUrl
                // is not consulted here.
                Intent intent = new Intent(PriviCardOpenActivity.this, PriviCardProcotolActivity.class);
                intent.putExtra("title", "守护者特权会员卡用户协议");
                intent.putExtra("url", "http://m.vendor.example/vipCard/agreement");
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests payment data with pay_type 1 (Alipay) or 2 (WeChat). The same payType value later
     * selects which branch handles the reply.
     */
    private void getData(final int payType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserDb.getUserEnstr(PriviCardOpenActivity.this));
        params.put("platform", "2");
        params.put("pay_type", payType + "");
        OkGo.<String>post("https://api.vendor.example/Api/V1_2/UserVip/open").tag(TAG_TYPE_KEY_PAY)//
                .params(params)
                .isMultipart(true)
                .execute(new RequestCallback<String>(PriviCardOpenActivity.this, 0) {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        Logger.e("特权卡-支付信息", response.toString());
                        try {
                            JSONObject obj = new JSONObject(response);
                            int status = obj.optInt("status");
                            switch (status) {
                                case 1000:
                                    JSONObject data = obj.getJSONObject("data");
                                    if (payType == 1) {
                                        ToastUtils.showShortBottom(data.getString("message"));
                                        // For Alipay, data.link is the signed order string and is
                                        // passed unchanged to payV2.
                                        final String sign = data.getString("link");
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(PriviCardOpenActivity.this);
                                                // payV2 blocks until the user leaves the Alipay
                                                // flow. Passing true lets the SDK show its own
                                                // loading indicator.
                                                Map<String, String> result = alipay.payV2(sign, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                // The result map is handed to mHandler so that it is
                                                // handled on the main thread, where the result
                                                // screens are started.
                                                mHandler.sendMessage(msg);
                                            }
                                        };

                                        // 在子线程中发起支付宝支付
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    } else if (payType == 2) {
                                        // For WeChat, the whole reply, not just data, is parsed,
                                        // and startWxPay reads its data block.
                                        ShoppingWeixinPayData mData = GsonUtils.parseJSON(response, ShoppingWeixinPayData.class);
                                        if (isWXAppInstalledAndSupported() == true) {
                                            // Both UserDb flags are stored before startWxPay sends
                                            // the request, so they already hold these values when
                                            // WeChat hands control back.
                                            UserDb.saveIsShop_Weix(PriviCardOpenActivity.this, false);
                                            UserDb.saveIsPri_Weix(PriviCardOpenActivity.this, true);
                                            startWxPay(mData);
                                        } else {
                                            ToastUtils.showShort("请先安装微信客户端或者检查微信版本是否过低");
                                        }
                                    }

                                    break;
                                default:
                                    // Other statuses toast data.message. If data or message is
                                    // missing, the JSONException is only printed and nothing is
                                    // shown.
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message") + "");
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only SDK_PAY_FLAG messages are acted on; any other what value is ignored.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, the complete screen opens and this one finishes, so Back
                        // does not return to the purchase form.
                        Intent allIntent = new Intent(PriviCardOpenActivity.this, PriviCardPayCompleteActivity.class);
                        startActivity(allIntent);
                        finish();
                    } else {
                        // For any other status, including a cancelled payment, the fail screen
                        // opens on top while this screen stays, so the user can come back and
                        // retry.
                        Intent allIntent = new Intent(PriviCardOpenActivity.this, PriviCardPayFailActivity.class);
                        startActivity(allIntent);
                    }
                    break;
                }
            }
        }
    };
    /**
     * Links the pay thread's message to its case in handleMessage. Because it is a static final
     * constant, it can serve as a case label above its declaration.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void startWxPay(ShoppingWeixinPayData wxBean) {
        // Each field of the data block is copied into PayReq. timeStamp is turned into a string by
        // concatenation because PayReq holds strings.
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

        // Hands the request to the WeChat app. No outcome returns to this method; this screen
        // reacts only through onMainItemChangeEvent.
        api.sendReq(request);
    }

    /**
     * 检测微信是否已安装且支持当前API。
     */
    private boolean isWXAppInstalledAndSupported() {
        // && short-circuits, so support for the API is checked only when WeChat is installed.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    @Subscribe
    public void onMainItemChangeEvent(Event.ChangeEvent event) {//接收事件
        // Only the "evenbus_pr" type closes this screen; other ChangeEvent types are ignored.
        if ("evenbus_pr".equals(event.type)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any preOpen or open request still under this screen's tag, then releases the
        // EventBus registration made in initView.
        OkGo.getInstance().cancelTag(TAG_TYPE_KEY_PAY);
        EventBus.getDefault().unregister(this);
    }
}
