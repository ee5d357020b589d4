/*
 * Shows an order's number, description and price together with up to three attached pictures, then
 * submits a card payment for that order. initView reads content, order_sn, pay_money and the byte
 * arrays img_file1 to img_file3 from the launching Intent and fills the bound views. The image row
 * is hidden only when all three arrays are absent. Tapping the submit view posts the stored
 * order_sn with the access token to the payment endpoint. On status 1000 the activity returns
 * RESULT_OK to its caller and closes; otherwise it stays open and shows the server's message. The
 * right title action closes the screen without setting a result, so the caller sees
 * RESULT_CANCELED.
 */
package com.zenralix.ui.advisory;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.BitmapUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.RequestCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付弹出的提示信息
 */
public class AdvisoryConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.confirm_cardpay_sn)
    TextView confirmCardpaySn;
    @BindView(R.id.confirm_cardpay_content)
    TextView confirmCardpayContent;
    @BindView(R.id.confirm_cardpay_img1)
    ImageView confirmCardpayImg1;
    @BindView(R.id.confirm_cardpay_img2)
    ImageView confirmCardpayImg2;
    @BindView(R.id.confirm_cardpay_img3)
    ImageView confirmCardpayImg3;
    @BindView(R.id.confirm_cardpay_img_ll)
    LinearLayout confirmCardpayImgLl;
    @BindView(R.id.confirm_cardpay_price)
    TextView confirmCardpayPrice;

    /**
     * Raw image bytes taken from the Intent; any of the three may be null when fewer pictures were
     * attached.
     */
    private byte[] img_file1;
    private byte[] img_file2;
    private byte[] img_file3;

    /**
     * These start as empty strings, but initView overwrites them with getStringExtra, which
     * returns null for a missing extra. String concatenation then prints the word null, e.g.
     * "订单编号:null".
     */
    private String content ="";
    private String order_sn = "";
    private String pay_money = "";
    /**
     * Tag attached to the payment request, so OkGo can identify it by this tag, for example to
     * cancel it.
     */
    private static final String TAG_CARDPAY="AdvisoryConfirmOrderActivity_cardpay";


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_advisory_confirm_order;
    }

    @Override
    protected void initView() {
        setTitle("确认支付", "取消");
        content = getIntent().getStringExtra("content");
        order_sn = getIntent().getStringExtra("order_sn");
        pay_money = getIntent().getStringExtra("pay_money");

        confirmCardpaySn.setText("订单编号:"+order_sn);
        confirmCardpayContent.setText(content);
        confirmCardpayPrice.setText("￥"+pay_money);

        Bundle bundle = getIntent().getExtras();
        img_file1 = bundle.getByteArray("img_file1");
        img_file2 = bundle.getByteArray("img_file2");
        img_file3 = bundle.getByteArray("img_file3");

        // Example: if only img_file2 is present, the row is shown, img2 gets the decoded picture,
        // and img1 and img3 keep whatever the layout gives them.
        if(img_file1 == null && img_file2 == null && img_file3 == null){
            confirmCardpayImgLl.setVisibility(View.GONE);
        }else {
            confirmCardpayImgLl.setVisibility(View.VISIBLE);
        }
        if(img_file1 != null){
            Drawable drawable = BitmapUtils.getBytesToBitmap(img_file1);
            confirmCardpayImg1.setImageDrawable(drawable);
        }
        if(img_file2 != null){
            Drawable drawable = BitmapUtils.getBytesToBitmap(img_file2);
            confirmCardpayImg2.setImageDrawable(drawable);
        }
        if(img_file3 != null){
            Drawable drawable = BitmapUtils.getBytesToBitmap(img_file3);
            confirmCardpayImg3.setImageDrawable(drawable);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends order_sn with the stored token as a multipart POST. RequestCallback delivers the body
     * as a String, which is parsed here as JSON carrying a numeric status field.
     */
    private void CardPay(String order_sn){
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        params.put("order_sn",order_sn);
        PostRequest request = OkGo.post("https://api.app.example/Api/V1_2//WendaPay/cardPay").tag(TAG_CARDPAY);
        request.params(params).isMultipart(true).execute(new RequestCallback<String>(this, 0) {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(responseData);
                    // optInt returns 0 when status is missing or not a number, and 0 falls into
                    // the default branch.
                    switch (obj.optInt("status")) {
                        case 1000:
                            ToastUtils.showShort("支付成功");
                            // An empty Intent is enough, because the caller only reads RESULT_OK
                            // to learn that payment succeeded.
                            Intent intent =new Intent();
                            setResult(RESULT_OK,intent);
                            finish();
                            break;
                        default:
                            // The failure text comes from data.msg, and the generic text is used
                            // when data is absent. If data exists without msg, optString gives an
                            // empty string and the toast is blank.
                            JSONObject data = obj.optJSONObject("data");
                            ToastUtils.showShort(data != null ? data.optString("msg") : "支付失败");
                            break;
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON leaves the outcome unknown. The user is
                    // therefore told to check the order later rather than that the payment failed.
                    e.printStackTrace();
                    ToastUtils.showShort("支付结果未知，请稍后查看订单");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super.onError keeps RequestCallback's own handling, and this toast is added
                // after it.
                super.onError(call, response, e);
                ToastUtils.showShort("服务器连接失败");

            }
        });
    }


    @OnClick({R.id.titlebar_right_tv, R.id.confirm_cardpay_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_right_tv:
                finish();
                break;
            case R.id.confirm_cardpay_submit:
                CardPay(order_sn);
                break;
        }
    }
}
