/*
 * Shows the success screen that PriviCardOpenActivity opens after Alipay reports status 9000.
 * Nothing is loaded when the screen opens. Tapping btn_sheng calls getReceVice, which posts the
 * access token to getVipInsure. On status 1000, getReceVice builds a product link from the reply
 * and opens ProductDetailActivity in place of this screen; on any other status it toasts the
 * server's message. The request is tagged so that onDestroy can cancel it if the screen closes
 * first.
 */
package com.zenralix.ui.privicard;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.product.ProductDetailActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.RequestCallback;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PriviCardPayCompleteActivity extends BaseActivity {
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.btn_sheng)
    Button btnSheng;

    /**
     * Tag for getReceVice's request, used by onDestroy to cancel it.
     */
    private static final String TAG_TYPE_KEY_PAY = "PriviCardPayCompleteActivity";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privi_card_pay_complete;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarTitle.setText("支付成功");
    }

    /**
     * Left empty, so the screen shows only its layout until btn_sheng is tapped.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG_TYPE_KEY_PAY);
    }

    private void getReceVice() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserDb.getUserEnstr(PriviCardPayCompleteActivity.this));
        params.put("platform", "2");
        OkGo.<String>post("http://api.vendor.example/Api/V1_2/Vendor/getVipInsure").tag(TAG_TYPE_KEY_PAY)//
                .params(params)
                .isMultipart(true)
                .execute(new RequestCallback<String>(PriviCardPayCompleteActivity.this, 0) {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        Logger.e("立即领取信息", response.toString());
                        try {
                            JSONObject obj = new JSONObject(response);
                            int status = obj.optInt("status");
                            switch (status) {
                                case 1000:
                                    JSONObject data = obj.getJSONObject("data");
                                    // optString returns an empty string for a missing key, so a
                                    // reply without link or proNum still opens the detail screen
                                    // with empty values.
                                    String link = data.optString("link");
                                    String proNum = data.optString("proNum");

                                    Intent intent = new Intent();
                                    intent.setClass(PriviCardPayCompleteActivity.this, ProductDetailActivity.class);
                                    intent.putExtra("product_mun", proNum);
                                    // Example: a link of L and a proNum of P give
                                    // "L?pro_num=P&is_free_assurance=1&access_token=<token>", with
                                    // the token read again from UserDb.
                                    intent.putExtra("product_link", link + "?pro_num=" + proNum + "&is_free_assurance=" + 1 + "&access_token=" + UserDb.getUserEnstr(PriviCardPayCompleteActivity.this));
                                    intent.putExtra("product_is_send", 1);
                                    startActivity(intent);
                                    // Finishing here leaves the product detail in place of this
                                    // screen, so Back skips it.
                                    finish();
                                    break;
                                default:
                                    // A missing data.message throws, so the catch block only
                                    // prints the exception and no toast appears.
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

    @OnClick({R.id.titlebar_left, R.id.btn_sheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_sheng:
                getReceVice();
                break;
        }
    }
}
