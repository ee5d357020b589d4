/*
 * Drives the checkout screen. It shows the shipping address and the priced list of items being
 * bought, submits the order, and then runs the payment the user picks. On start, GetDefaultAddress
 * loads the receiving address and also calls GetData, which posts the cart selection carried in
 * the intent and fills the shared item list. The submit button first calls SubMitOrder; on success
 * that stores the order number and calls GetPayTypt, which fills the pay-type popup. The popup's
 * choice reaches PayMent, which either finishes directly or hands off to Alipay or WeChat. Address
 * changes come back through onActivityResult and reload the address block.
 */
package com.zenralix.ui.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.AdvisorySubmitOrderData;
import com.zenralix.model.PayResult;
import com.zenralix.model.ShoppingAddressData;
import com.zenralix.model.ShoppingClearningData;
import com.zenralix.model.ShoppingDefaultAddressData;
import com.zenralix.model.ShoppingWeixinPayData;
import com.zenralix.model.TabData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.adapter.ShoppingCearingAdapter;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.MyListview;
import com.zenralix.view.PopupAdvisoryPayType;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//结算

public class ClearingActivity extends BaseActivity {

    /**
     * These views are only usable after ButterKnife.bind in initView; every network callback below
     * writes into them.
     */
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.tv_Rece_name)
    TextView tvReceName;
    @BindView(R.id.tv_rece_phone)
    TextView tvRecePhone;
    @BindView(R.id.tv_recev_address)
    TextView tvRecevAddress;
    /**
     * youAddress and ReReceveEdit are shown one at a time: the address block when an address id is
     * known, the add-address row when it is empty.
     */
    @BindView(R.id.you_address)
    LinearLayout youAddress;
    @BindView(R.id.mListview)
    MyListview mListview;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_Total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_priceTotal)
    TextView tvPriceTotal;
    @BindView(R.id.Re_submit)
    RelativeLayout ReSubmit;
    @BindView(R.id.Re_receve_Edit)
    RelativeLayout ReReceveEdit;
    @BindView(R.id.image_default)
    ImageView imageDefault;
    @BindView(R.id.layout_address)
    RelativeLayout layoutAddress;
    /**
     * Compared with the address's is_default value to decide whether imageDefault is shown.
     */
    private String is_default = "1";

    private ShoppingCearingAdapter shoppingCearingAdapter;
    /**
     * The same list instance is handed to the adapter in initView, so GetData must clear and
     * refill it in place rather than replace it, or the adapter would keep showing the old list.
     */
    List<ShoppingClearningData.DataBean.CartListBean> cartListBeen = new ArrayList<>();

    private Intent intent;
    private static final String TAG_TYPE_KEY = "ClearingActivity_address";
    private static final String TAG_TYPE_KEY_PAY = "ClearingActivity_PAY";
    /**
     * JSON text from the launching intent with goods_num, spec_key and cart_select objects;
     * GetData only reads it when opt_type is not "4".
     */
    private String data;
    /**
     * When equal to "4", GetData skips parsing data, and both SubMitOrder and PayMent add
     * buy_now=1.
     */
    private String opt_type;

    /**
     * Set from the default-address reply or from the result of an address screen; SubMitOrder
     * sends it, and the address list screen receives it as its starting value.
     */
    private String address_id;
    /**
     * Kept so each request callback can switch the page state to SUCCESS or NO_NETWORK.
     */
    private LoadingLayout loading;
    /**
     * Request code for both address screens, so onActivityResult handles the list and the
     * add-address results the same way.
     */
    private static int GOTON_NEWADDRESS = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_clearing;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titlebarTitle.setText("结算");
        titlebarLeft.setVisibility(View.VISIBLE);
        youAddress.setVisibility(View.GONE);
        ReReceveEdit.setVisibility(View.VISIBLE);
        // The returned layout is stored before any request is started, because every callback
        // calls setStatus on it.
        loading = showLoading();

        // The WeChat API is created and registered here, before any payment, because
        // isWXAppInstalledAndSupported and startWxPay both use this instance.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // The launching intent must carry extras; with none, getExtras() returns null and this
        // line throws.
        data = this.getIntent().getExtras().getString("data");
        opt_type = this.getIntent().getExtras().getString("opt_type");
        Logger.e("data", data);

        shoppingCearingAdapter = new ShoppingCearingAdapter(ClearingActivity.this, cartListBeen);
        mListview.setAdapter(shoppingCearingAdapter);
        mListview.setFocusable(false);
        // Sizes the list from whatever the adapter holds at this moment, by the method further
        // down.
        setListViewHeightBasedOnChildren(mListview);
    }

    @Override
    protected void initData() {
        // Besides the address request, GetDefaultAddress also starts GetData, so this one call
        // loads both the address and the item list.
        GetDefaultAddress();
        // The popup must exist before the submit button is pressed a second time, since that path
        // only re-shows it.
        popupConfirmOrder = new PopupAdvisoryPayType(this);
    }

    /**
     * Posts the chosen pay types for the stored Order_sn and then branches on paytype: -1 goes
     * straight to the success screen, 2 runs Alipay, and 1 runs WeChat. Order_sn must already be
     * set by SubMitOrder.
     */
    private void PayMent(List<TabData> paycode, final int paytype) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        params.put("order_sn", Order_sn);
        params.put("platform", "2");
        for (int i = 0; i < paycode.size(); i++) {
            // Each selected entry becomes one indexed field; for example, an entry with title "3"
            // and id "7" is sent as pay_type[3]=7.
            params.put("pay_type[" + paycode.get(i).getTitle() + "]", paycode.get(i).getId());
        }
        if ("4".equals(opt_type)) {
            params.put("buy_now", "1");
        }
        // 日志中不输出 access_token
        Map<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("access_token");
        Logger.e("上传的参数\n" + loggedParams.toString());
        // Tagged with TAG_TYPE_KEY, so onDestroy cancels it if the screen closes while it is in
        // flight.
        OkGo.<String>post("https://api.shop.example/Api/V1_2/MallPay/Pay")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        Logger.e("支付", data.toString());
                        try {
                            JSONObject obj = new JSONObject(data);
                            // Only status 1000 is handled as success; any other status shows the
                            // message from the reply's data object.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    JSONObject jsonObject = obj.getJSONObject("data");
                                    // For -1 no third-party step runs: the server message is shown
                                    // and the screen is replaced by PaySuccessActivity.
                                    if (paytype == -1) {
                                        ToastUtils.showShortBottom(jsonObject.getString("message"));
                                        intent = new Intent(ClearingActivity.this, PaySuccessActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else if (paytype == 2) {
                                        // The link field is passed to the Alipay SDK as the signed
                                        // order string.
                                        final String sign = jsonObject.getString("link");
                                        // payV2 blocks until the Alipay flow returns, so it runs
                                        // on its own thread, and the result map is posted back to
                                        // mHandler for handling on the main thread.
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(ClearingActivity.this);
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
                                    } else if (paytype == 1) {
                                        // The whole reply is parsed again as
                                        // ShoppingWeixinPayData, whose data object carries the
                                        // fields that startWxPay copies into the request.
                                        ShoppingWeixinPayData mData = GsonUtils.parseJSON(data,
                                                ShoppingWeixinPayData.class);
                                        if (isWXAppInstalledAndSupported()) {
                                            // Two stored flags are set just before WeChat is
                                            // launched.
                                            UserDb.saveIsShop_Weix(ClearingActivity.this, true);
                                            UserDb.saveIsPri_Weix(ClearingActivity.this, false);
                                            startWxPay(mData);
                                        } else {
                                            // Without a usable WeChat client, a web page is opened
                                            // with the link instead and this screen closes.
                                            ToastUtils.showShort("请先安装微信客户端或者检查微信版本是否过低");
                                            Intent Intent1 = new Intent();
                                            Intent1.setClass(ClearingActivity.this, MinePolicyActivity.class);
                                            Intent1.putExtra("link", "https://m.shop.example/ucenter/myMall?platform=2");
                                            startActivity(Intent1);
                                            finish();
                                        }
                                    }

                                    break;
                                default:
                                    // getJSONObject or getString throws when data or message is
                                    // missing; the catch below only prints it, so nothing is shown
                                    // in that case.
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort("服务器连接失败");
                    }
                });
    }

    /**
     * Created as a field initializer, so it is bound to the main thread's looper and can update
     * the UI from the Alipay result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2 on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortBottom("付款成功");
                        intent = new Intent(ClearingActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showShortBottom("付款失败");
                        startActivity(new Intent(ClearingActivity.this, PayFailActivity.class));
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
     * 微信支付
     */
    private IWXAPI api;

    /**
     * Both the installed check and the API-support check must pass; PayMent falls back to the web
     * page otherwise.
     */
    private boolean isWXAppInstalledAndSupported() {
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Copies the server-signed fields one to one into a PayReq and hands it to the WeChat client;
     * no signing happens here.
     */
    private void startWxPay(ShoppingWeixinPayData wxBean) {
        ShoppingWeixinPayData.DataBean wxData = wxBean.getData();
        PayReq request = new PayReq();
        request.appId = wxData.getAppid();
        request.partnerId = wxData.getMch_id();
        request.prepayId = wxData.getPrepay_id();
        request.packageValue = wxData.getPackageX();
        request.nonceStr = wxData.getNonce_str();
        // The SDK field is a string, so the numeric timestamp is turned into text by
        // concatenation.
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
        // The screen closes three seconds after the request is sent, whatever the payment result;
        // the Handler is created on the calling thread, here the main thread of the response
        // callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    /**
     * Builds the checkout request from the intent JSON and shows the returned item list and
     * totals. It throws JSONException when data is not valid JSON or lacks one of the three
     * objects, which GetDefaultAddress catches and prints.
     */
    private void GetData() throws JSONException {
        Map<String, String> params = new HashMap<>();
        if (!"4".equals(opt_type)) {
            // An empty data string stops here with a toast, and no request is sent.
            if (TextUtils.isEmpty(data)) {
                ToastUtils.showShortBottom("获取数据失败");
                return;
            }
            JSONObject jsonObject = new JSONObject(data);
            //goods_num----------------------------------
            JSONObject jsonObject_num = jsonObject.getJSONObject("goods_num");
            Iterator<?> iterator_num = jsonObject_num.keys();
            while (iterator_num.hasNext()) {
                String key = (String) iterator_num.next();
                params.put("goods_num[" + key + "]", jsonObject_num.getString(key));
            }

//        spec_key----------------------
            JSONObject jsonObject_spec = jsonObject.getJSONObject("spec_key");
            Iterator<?> iterator_spec = jsonObject_spec.keys();
            while (iterator_spec.hasNext()) {
                String key = (String) iterator_spec.next();
                params.put("spec_key[" + key + "]", jsonObject_spec.getString(key));
            }
            JSONObject jsonObject_cart = jsonObject.getJSONObject("cart_select");
            Iterator<?> iterator_cart = jsonObject_cart.keys();
            while (iterator_cart.hasNext()) {
                String key = (String) iterator_cart.next();
                params.put("cart_select[" + key + "]", jsonObject_cart.getString(key));
            }
        }
        // These three fields are sent in both modes; for opt_type "4" they are the only ones.
        params.put("access_token", UserDb.getUserEnstr(this));
        params.put("platform", "2");
        params.put("opt_type", opt_type);
        OkGo.<String>post("https://api.shop.example/Api/V1_2/MallCart/cart")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    ShoppingClearningData mData = GsonUtils.parseJSON(data,
                                            ShoppingClearningData.class);
                                    // The list and price_info are read without null checks, so a
                                    // reply missing them would throw outside the JSONException
                                    // catch.
                                    List<ShoppingClearningData.DataBean.CartListBean> cart_list = mData.getData().getCart_list();

                                    cartListBeen.clear();
                                    cartListBeen.addAll(cart_list);
                                    ShoppingClearningData.DataBean.PriceInfoBean price_info = mData.getData().getPrice_info();
                                    // Both the item count and the total come from the server's
                                    // price_info; nothing is summed on the client.
                                    tvTotalNum.setText("共" + price_info.getNum() + "件商品");
                                    tvTotalPrice.setText("¥" + price_info.getTotal_fee());

                                    Logger.e("结算列表", mData.toString());
                                    tvPriceTotal.setText("¥" + price_info.getTotal_fee());
                                    // Needed because the list was refilled in place rather than
                                    // through a new adapter.
                                    shoppingCearingAdapter.notifyDataSetChanged();
                                    break;
                                default:
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure switches the page to the no-network state, with no
                        // retry here.
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
    }

    /**
     * Back closes the screen; the address block opens the address list with the current id; the
     * add row opens the editor in add mode; and submit either places the order or re-shows the pay
     * popup.
     */
    @OnClick({R.id.titlebar_left, R.id.you_address, R.id.Re_receve_Edit, R.id.Re_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.you_address:
                Intent intent = new Intent(this, NewAddressActivity.class);
                intent.putExtra("address_id", address_id);
                // Both address screens share GOTON_NEWADDRESS, and onActivityResult reads
                // address_id from either result.
                startActivityForResult(intent, GOTON_NEWADDRESS);
                break;
            case R.id.Re_receve_Edit:
                Intent intent1 = new Intent(this, NewAddressEditActivity.class);
                // type "1" with an empty address_id and the add-address title opens the editor for
                // a new address.
                intent1.putExtra("type", "1");
                intent1.putExtra("address_id", "");
                intent1.putExtra("title", "新增地址");
                startActivityForResult(intent1, GOTON_NEWADDRESS);
                break;

            //提交订单
            case R.id.Re_submit:
                // isSubMit is true only after a successful SubMitOrder, so later presses reuse the
                // existing order and its popup instead of submitting again.
                if (!isSubMit) {
                    SubMitOrder();
                } else {
                    popupConfirmOrder.showAtLocation(titlebarLeft, Gravity.NO_GRAVITY, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with the shared request code is handled; the result intent must
        // carry an extras bundle.
        if (requestCode == GOTON_NEWADDRESS && resultCode == RESULT_OK) {
            address_id = data.getExtras().getString("address_id");
            Logger.e("address_id", address_id);
            // A non-empty id loads that address; an empty one falls back to the default address,
            // which also reloads the item list.
            if (!TextUtils.isEmpty(address_id)) {
                GetAddressInfo(address_id);
            } else {
                GetDefaultAddress();
            }

        }
    }

    /**
     * Loads the user's default receiving address and fills the address block, then immediately
     * starts GetData without waiting for this reply.
     */
    private void GetDefaultAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));
        params.put("platform", "2");
        OkGo.<String>post("https://api.shop.example/Api/V1_2/MallAddress/get_receipt_address")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    ShoppingDefaultAddressData mData = GsonUtils.parseJSON(data,
                                            ShoppingDefaultAddressData.class);
                                    ShoppingDefaultAddressData.DataBean dataBean = mData.getData();
                                    Logger.e("默认收货地址_获取信息", dataBean.toString());
                                    // The field is overwritten with the reply's id, so an empty id
                                    // here leaves the order with no address and shows the add row.
                                    address_id = dataBean.getAddress_id();
                                    if ("".equals(address_id) || TextUtils.isEmpty(address_id)) {
                                        ReReceveEdit.setVisibility(View.VISIBLE);
                                        youAddress.setVisibility(View.GONE);
                                    } else {
                                        ReReceveEdit.setVisibility(View.GONE);
                                        youAddress.setVisibility(View.VISIBLE);
                                        tvReceName.setText(dataBean.getConsignee());
                                        tvRecePhone.setText(dataBean.getMobile());
                                        address_id = dataBean.getAddress_id();
                                        tvRecevAddress.setText("收货地址:" + dataBean.getAddress());
                                        // The badge shows only when the server's is_default equals
                                        // "1".
                                        if (is_default.equals(dataBean.getIs_default())) {
                                            imageDefault.setVisibility(View.VISIBLE);
                                        } else {
                                            imageDefault.setVisibility(View.GONE);
                                        }

                                    }
                                    break;
                                default:
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
        // GetData runs right after this request is queued, so the two requests run concurrently
        // and their replies may arrive in either order.
        try {
            GetData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one address by id and fills the same views that GetDefaultAddress fills, with the
     * province, city, district and town names joined before the street.
     */
    private void GetAddressInfo(String address_id) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));
        params.put("id", address_id);
        params.put("platform", "2");
        OkGo.<String>post("https://api.shop.example/Api/V1_2/MallAddress/get_address_info")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    ShoppingAddressData mData = GsonUtils.parseJSON(data,
                                            ShoppingAddressData.class);
                                    ShoppingAddressData.DataBean dataBean = mData.getData();
                                    Logger.e("clearingactvitity_获取信息", dataBean.toString());

                                    // This local shadows the parameter and the field; only the
                                    // display is decided from it, and the field keeps the id set
                                    // in onActivityResult.
                                    String address_id = dataBean.getAddress_id();
                                    if ("".equals(address_id) || TextUtils.isEmpty(address_id)) {
                                        ReReceveEdit.setVisibility(View.VISIBLE);
                                        youAddress.setVisibility(View.GONE);
                                    } else {
                                        ReReceveEdit.setVisibility(View.GONE);
                                        youAddress.setVisibility(View.VISIBLE);
                                        tvReceName.setText(dataBean.getConsignee());
                                        tvRecePhone.setText(dataBean.getMobile());
                                        tvRecevAddress.setText("收货地址:" + dataBean.getProvince_name() + dataBean.getCity_name() + dataBean.getDistrict_name() + dataBean.getTwon_name() + dataBean.getAddress());
                                        if (is_default.equals(dataBean.getIs_default())) {
                                            imageDefault.setVisibility(View.VISIBLE);
                                        } else {
                                            imageDefault.setVisibility(View.GONE);
                                        }

                                    }
                                    break;
                                default:
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });

    }


    /**
     * Sets the ListView's height to the sum of its item heights plus dividers, so every item is
     * laid out at once. It does nothing when no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a fresh view for each position
            // just to measure it.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec UNSPECIFIED with size 0, so each item reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between items, so there are count - 1 of them; for example, three items of
        // 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tags are cancelled, which covers the address, cart and payment requests (tagged
        // TAG_TYPE_KEY) and the submit and pay-method requests (tagged TAG_TYPE_KEY_PAY).
        OkGo.getInstance().cancelTag(TAG_TYPE_KEY);
        OkGo.getInstance().cancelTag(TAG_TYPE_KEY_PAY);
    }

    private String NoClearn_message;

    /**
     * Asks the server which pay methods apply to Order_sn and shows them in the popup; the pay
     * listener set here leads to PayMent.
     */
    private void GetPayTypt() {
        Logger.e("支付-收货地址addree_id", address_id);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));
        params.put("platform", "2");
        params.put("order_sn", Order_sn);
        OkGo.<String>post("https://api.shop.example/Api/V1_2/MallPay/pay_method")
                .tag(TAG_TYPE_KEY_PAY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(loading, null) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        Logger.e("支付方式", data.toString());
                        try {
                            JSONObject obj = new JSONObject(data);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    AdvisorySubmitOrderData mData = GsonUtils.parseJSON(data,
                                            AdvisorySubmitOrderData.class);
                                    // The popup is filled with the methods from this reply before
                                    // being shown over the whole window.
                                    popupConfirmOrder.setData(mData.getData());
                                    popupConfirmOrder.showAtLocation(ClearingActivity.this.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                    // 点击支付的监听事件
                                    popupConfirmOrder.setOnClickPayListener(new PopupAdvisoryPayType.OnClickPayListener() {
                                        @Override
                                        public void payOnClick(final int payType, List<TabData> index_selector_paycode) {
                                            PayMent(index_selector_paycode, payType);
                                        }
                                    });
                                    break;
                                default:
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
    }


    // 支付宝标示
    private static final int SDK_PAY_FLAG = 1;

    /*提交订单*/
    private boolean isSubMit;
    /**
     * Created in initData; filled and shown by GetPayTypt, and shown again directly by later
     * submit presses.
     */
    private PopupAdvisoryPayType popupConfirmOrder;

    /**
     * Set only when SubMitOrder succeeds; GetPayTypt and PayMent both send it.
     */
    private String Order_sn;

    /**
     * Places the order for the current address_id. On status 1000 it marks the order as submitted,
     * stores its number and moves on to GetPayTypt; on failure it leaves submission open so the
     * button tries again.
     */
    private void SubMitOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));
        // address_id may still be null or empty here if no address has loaded, and it is sent as
        // is.
        params.put("address_id", address_id);
        params.put("platform", "2");
        if ("4".equals(opt_type)) {
            params.put("buy_now", "1");
        }
        OkGo.<String>post("https://api.shop.example/Api/V1_2/MallOrder/submit_order")
                .tag(TAG_TYPE_KEY_PAY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(loading, null) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        Logger.e("提交订单", data.toString());
                        try {
                            JSONObject obj = new JSONObject(data);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    isSubMit = true;
                                    // optString yields an empty string when order_sn is absent, so
                                    // Order_sn is never null after a successful reply.
                                    Order_sn = obj.getJSONObject("data").optString("order_sn");
                                    GetPayTypt();
                                    break;
                                default:
                                    // A rejected order clears the flag, so the next press calls
                                    // SubMitOrder again rather than showing the popup.
                                    isSubMit = false;
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure also resets the flag, so the order can be resubmitted.
                        isSubMit = false;
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
    }
}
