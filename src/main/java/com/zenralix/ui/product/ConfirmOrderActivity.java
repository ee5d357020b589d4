/*
 * Loads one order from the server, shows its details, and then lets the user pay in full by
 * coupon, by Alipay or by WeChat. initView reads the order and product numbers from the Intent and
 * builds the views and the payment popup. initData fetches the order, and setDataToUI fills
 * confirmOrderData, pro_num and payMoney from the response. The pay button opens the popup with
 * those amounts, and the user's choice leads to getVipPayData, getAliPayData or getWxPayData, each
 * of which posts num_id. Coupon and Alipay outcomes open MinePolicyActivity and close this screen,
 * while WeChat hands a PayReq to the WeChat app.
 */
package com.zenralix.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.ConfirmOrderData;
import com.zenralix.model.PayResult;
import com.zenralix.model.TianAnWxBean;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.ui.mine.policy.MinePolicyDetailActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.PopupConfirmPay;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG_TYPE = ConfirmOrderActivity.class.getSimpleName();
    /**
     * Marks the message that carries the Alipay result from the worker thread to mHandler, which
     * ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    private TextView tv_name;
    private TextView tv_people;
    private TextView tv_peopleStr;
    private TextView tv_time;
    private LinearLayout ll_time;
    private ImageView iv_logo;
    private String num_id;//订单编号
    private TextView tv_discount_price;
    private TextView tv_money;
    private PopupConfirmPay popupConfirmOrder;
    /**
     * Starts as the Intent's product_mun extra and is replaced by the server's product number once
     * the order loads, so PayOrderMoney can proceed even if the extra was absent.
     */
    private String pro_num;
    /**
     * The WeChat SDK handle, created and registered in initView and used both to check the WeChat
     * install and to send the pay request.
     */
    private IWXAPI api;
    /**
     * Stays 0 until setDataToUI parses the policy money, and it is the amount the popup shows and
     * the coupon check compares against.
     */
    private double payMoney = 0;
    /**
     * Stays null until checkOrder returns status 1000, yet the pay button, the coupon call and the
     * Alipay call all read it.
     */
    private ConfirmOrderData confirmOrderData = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        // The SDK handle is created with a null app id and registered on the next line, so
        // registration has to happen before any isWXAppInstalled or sendReq call.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        tv_peopleStr = (TextView) findViewById(R.id.activity_confirm_tv_peopleStr);
        ll_time = (LinearLayout) findViewById(R.id.activity_confirm_ll_time);
        tv_name = (TextView) findViewById(R.id.activity_confirm_tv_name);
        tv_people = (TextView) findViewById(R.id.activity_confirm_tv_people);
        tv_time = (TextView) findViewById(R.id.activity_confirm_tv_time);
        iv_logo = (ImageView) findViewById(R.id.activity_confirm_iv_logo);
        findViewById(R.id.activity_confirm_ll_detail).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            num_id = intent.getStringExtra("order_number");
            pro_num = intent.getStringExtra("product_mun");
        }
        Log.e("pro_num", pro_num + "");
        tv_discount_price = (TextView) findViewById(R.id.confirm_tv_price);
        tv_money = (TextView) findViewById(R.id.activity_confirm_tv_money);
        findViewById(R.id.activity_confirm_btn_import_order).setOnClickListener(this);
        // A single popup is built here and reused for every click, and onClick only refreshes its
        // amounts before showing it again.
        popupConfirmOrder = new PopupConfirmPay(this, false);
        popupConfirmOrder.setOnClickPayListener(new PopupConfirmPay.OnClickPayListener() {
            @Override
            public void payOnClick(String payType) {
                // The popup reports "other" for the full coupon payment. Every other value goes to
                // PayOrderMoney, which then picks between Alipay and WeChat.
                if (payType.equals("other")){
                    getVipPayData();
                }else {
                    PayOrderMoney(payType);
                }
            }
        });
    }

    /**
     * Does nothing while pro_num is null. Only the exact string "alipay" selects Alipay, and any
     * other type, including an unknown one, falls through to WeChat.
     */
    public void PayOrderMoney(String payType) {
        if (pro_num != null) {
            if (payType.equals("alipay")) {
                getAliPayData();
            } else {
                getWxPayData();
            }
        }
    }

    @Override
    public void initData() {
        setTitle("确认支付");
        getConfirmData();
    }

    /**
     * Asks the server for the order identified by num_id. Only status 1000 fills confirmOrderData
     * and the views. Any other status shows the server's data text as a toast, and a response that
     * is not JSON is only printed, so the screen stays empty.
     */
    private void getConfirmData() {
        Map<String, String> orderMap = new HashMap<>();
        orderMap.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        orderMap.put("num_id", num_id);
        PostRequest postRequest = OkGo.post("http://api.insure.example/Api/V1_2/LongZhu/checkOrder")
                .tag(TAG_TYPE)
                .params(orderMap)
                .isMultipart(true);
        postRequest.execute(new RequestCallback<String>(ConfirmOrderActivity.this, 0) {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(responseData);
                    switch (obj.optInt("status")) {
                        case 1000:
                            confirmOrderData = GsonUtils.parseJSON(responseData, ConfirmOrderData.class);
                            setDataToUI(confirmOrderData);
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
                Logger.e("onError------>=");
            }
        });
    }

    /**
     * Copies the order fields into the views and sets pro_num and payMoney. Both amount texts show
     * the raw number, so a policy money of 12.5 appears as "¥12.5" here, while the popup later
     * gets "12.50".
     */
    private void setDataToUI(ConfirmOrderData confirmOrderData) {
        ConfirmOrderData.DataBean dataEntity = confirmOrderData.getData();
        tv_name.setText(dataEntity.getProductName());
        tv_people.setText(dataEntity.getAssureName());
        pro_num = dataEntity.getProductNum();
        tv_peopleStr.setText("被保险人：");
        ll_time.setVisibility(View.VISIBLE);
        // The start and end times fill the two placeholders of the order_deadline_time string
        // resource, in that order.
        String deadline = getResources().getString(R.string.order_deadline_time, dataEntity.getS_time(), dataEntity.getE_time());
        tv_time.setText(deadline);

        String imgUrl = confirmOrderData.getData().getComImage();
        GlideUtils.loadRemoteImage(this, imgUrl, iv_logo);

        tv_discount_price.setText(dataEntity.getPolicy_money() + "");
        // Double.valueOf throws if the policy money is not a number, and that would happen before
        // the remaining amount text is set.
        payMoney = Double.valueOf(dataEntity.getPolicy_money());
        tv_money.setText("还需支付：\u00a5" + payMoney);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_confirm_btn_import_order:
                // Passes true to the popup only when vip is "1" and the coupon amount covers the
                // whole price. For example, a privilege of "50" against a payMoney of 30.0 passes,
                // while "20" against 30.0 does not, and in both cases the popup receives the same
                // two amounts.
                if (confirmOrderData.getData().getVip() !=null && confirmOrderData.getData().getVip().equals("1") && Double.valueOf(confirmOrderData.getData().getPrivilege())>= payMoney){
                    popupConfirmOrder.setMoney(keepTwoDecimals(payMoney), confirmOrderData.getData().getPrivilege(),true);
                }else {
                    popupConfirmOrder.setMoney(keepTwoDecimals(payMoney), confirmOrderData.getData().getPrivilege(),false);
                }
                // The popup is anchored to tv_money with gravity 0 and no offset.
                popupConfirmOrder.showAtLocation(tv_money, 0, 0, 0);
                break;
            case R.id.activity_confirm_ll_detail:
                // Opens a web page of order details, with num_id appended to the link.
                Intent policyIntent = new Intent();
                policyIntent.setClass(ConfirmOrderActivity.this, MinePolicyDetailActivity.class);
                policyIntent.putExtra("title_name", "订单详情");
                policyIntent.putExtra("link", "http://wap.insure.example/LongZhu/orderDetail?platform=2&num_id=" + num_id);
                startActivity(policyIntent);
                break;
        }
    }

    /**
     * 优惠券全抵支付接口
     */
    public void getVipPayData(){
        // Pays the whole order with the coupon, sending its privilege amount along with num_id and
        // the access token. Status 1000 opens the policy list at position 0 and finishes. Any
        // other status only shows the server's message, and the user stays on this screen.
        Map<String, String> orderMap = new HashMap<>();
        orderMap.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        orderMap.put("num_id", num_id);
        orderMap.put("privilege",confirmOrderData.getData().getPrivilege());//优惠券金额
        PostRequest postRequest = OkGo.post("http://api.insure.example/Api/V1_2/LongZhu/vipPay")
                .tag(TAG_TYPE)
                .params(orderMap)
                .isMultipart(true);
        postRequest.execute(new RequestCallback<String>(ConfirmOrderActivity.this, 0) {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(responseData);
                    switch (obj.optInt("status")) {
                        case 1000:
                            Intent allIntent = new Intent(ConfirmOrderActivity.this, MinePolicyActivity.class);
                            allIntent.putExtra("mine_policy_position", 0);
                            startActivity(allIntent);
                            finish();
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
                Logger.e("onError");
            }
        });
    }

    /**
     * Asks the pay server for an Alipay order string, using the enstr from the loaded order rather
     * than the one stored in UserDb, unlike the WeChat path.
     */
    public void getAliPayData() {
        Map<String, String> orderMap = new HashMap<>();
        orderMap.put("enstr", confirmOrderData.getData().getEnstr());
        orderMap.put("num_id", num_id);
        PostRequest postRequest = OkGo.post("http://newapi.pay.example/v5_5/AliPay/pay")
                .tag(TAG_TYPE)
                .params(orderMap)
                .isMultipart(true);
        postRequest.execute(new RequestCallback<String>(ConfirmOrderActivity.this, 0) {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(responseData);
                    switch (obj.optInt("status")) {
                        case 1000:
                            // The data field is passed unchanged to PayTask as the signed order
                            // string.
                            final String sign = obj.optString("data");

                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread, and its result map travels back in a Message so mHandler can
                            // act on the main thread.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ConfirmOrderActivity.this);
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
                Logger.e("onError");
            }
        });
    }

    /**
     * Asks the pay server for WeChat prepay parameters and launches WeChat only when it is
     * installed and supports the API. Otherwise a toast asks the user to install it.
     */
    private void getWxPayData() {
        Map<String, String> orderMap = new HashMap<>();
        orderMap.put("enstr", UserDb.getUserEnstr(getApplicationContext()));
        orderMap.put("num_id", num_id);
        PostRequest postRequest = OkGo.post("http://newapi.pay.example/v5_5/WeiXinPay/pay")
                .tag(TAG_TYPE)
                .params(orderMap)
                .isMultipart(true);
        postRequest.execute(new RequestCallback<String>(ConfirmOrderActivity.this, 0) {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(responseData);
                    switch (obj.optInt("status")) {
                        case 1000:
                            //调起微信支付
                            TianAnWxBean wxBean = GsonUtils.parseJSON(responseData, TianAnWxBean.class);
                            if (isWXAppInstalledAndSupported()) {
                                startWxPay(wxBean);
                            } else {
                                ToastUtils.showShort("请先安装微信客户端");
                            }
                            break;
                        default:
                            // Here data must be a JSON object holding a message field. If it is
                            // not, getJSONObject throws, the catch below only prints the error,
                            // and no toast appears.
                            ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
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
     * Both checks must pass, because an installed WeChat that is too old for the API counts as
     * unsupported.
     */
    private boolean isWXAppInstalledAndSupported() {
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    /**
     * Stores the order number and a false member flag in UserDb before sending anything. It then
     * copies the server's prepay fields into a PayReq and hands it to WeChat. This activity reads
     * neither stored value back, and it neither finishes nor waits for a result.
     */
    private void startWxPay(TianAnWxBean wxBean) {
        UserDb.saveOrderNum( getApplicationContext(), num_id);
        UserDb.saveIsMember( getApplicationContext(), false);

        TianAnWxBean.DataBean wxData = wxBean.getData();
        PayReq request = new PayReq();
        request.appId = wxData.getAppid();
        request.partnerId = wxData.getMch_id();
        request.prepayId = wxData.getPrepay_id();
        request.packageValue = wxData.getPackageX();
        request.nonceStr = wxData.getNonce_str();
        // Appending an empty string turns the numeric timestamp into the String that PayReq
        // expects.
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


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng pairs this call with the onPause call below to measure the time spent on this
        // screen.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent allIntent = new Intent(ConfirmOrderActivity.this, MinePolicyActivity.class);
                        allIntent.putExtra("mine_policy_position", 0);
                        allIntent.putExtra("order_link_type", 1);
                        startActivity(allIntent);
                        finish();

                    } else {
                        Toast.makeText(ConfirmOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ConfirmOrderActivity.this, MinePolicyActivity.class);
                        intent.putExtra("mine_policy_position", 2);
                        intent.putExtra("order_link_type", 1);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 保留两位小数,结果String类型
     */
    public String keepTwoDecimals(double money) {
        // The "0.00" pattern always gives exactly two decimals, for example 12.5 becomes "12.50"
        // and 3.456 becomes "3.46".
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(money));
    }
}
