/*
 * Lets the user create or edit a shipping address. It may first load an existing address from the
 * mall API, then gathers the region through two picker screens that report back via
 * onActivityResult, validates the form, and posts it to the save endpoint. The region ids held in
 * fields are the shared state: the region picker fills the province, city and district ids plus
 * city_id, which the street picker needs, and the street picker fills street_id. Both requests
 * share one tag, so onDestroy cancels any request still running. finishActivity uses the "type"
 * extra to decide whether the caller receives the saved address id.
 */
package com.zenralix.ui.shopping;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.ShoppingAddressData;
import com.zenralix.model.ShoppingSaveAddressData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.MobileUtil;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAddressEditActivity extends BaseActivity {

    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.ed_goods_address)
    EditText edGoodsAddress;
    @BindView(R.id.ed_goods_phone)
    EditText edGoodsPhone;
    @BindView(R.id.ed_address_city)
    TextView edAddressCity;
    @BindView(R.id.ed_address_street)
    TextView edAddressStreet;
    @BindView(R.id.ed_detail_address)
    EditText edDetailAddress;
    @BindView(R.id.image_selector)
    ImageView imageSelector;
    @BindView(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    /**
     * Request codes that onActivityResult uses to tell which picker returned.
     */
    private static int STARTACTIVITY_INFLG = 1;
    private static int STARTACTIVITY_STREET = 2;
    private String city_id;//用于查询街道的地区id
    private String privinc_id;//用户所选的省份id
    private String city1_id;//用户所选的城市id
    private String area_id;//用户所选的区域id
    private String street_id;//街道id
    private boolean isSector;//是否设为默认地址
    /**
     * Taken from the launching intent and sent unchanged as address_id on save, whether or not an
     * address was loaded.
     */
    private String address_id;
    /**
     * Tag shared by the detail and save requests so both can be cancelled together in onDestroy.
     */
    private static final String TAG_TYPE_KEY = "NewAddressEditActivity_area";
    private String type;
    /**
     * Replaced by each showLoading call; the callbacks set the status on whichever instance is
     * current.
     */
    private LoadingLayout loading;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_address_edit;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarRightTv.setVisibility(View.VISIBLE);
        titlebarRightTv.setText("保存");
        // The launching intent must carry extras; "type" controls how finishActivity ends the
        // screen, and "title" is shown as given.
        type = getIntent().getExtras().getString("type");
        address_id = getIntent().getExtras().getString("address_id");
        titlebarTitle.setText(getIntent().getExtras().getString("title"));
    }

    @Override
    protected void initData() {
        // Any value other than the empty string, including null, leads to a fetch.
        if (!"".equals(address_id)) {
            GetAddressInfo(address_id);
        }
    }

    /**
     * 获取地址详情
     *
     * @param address_id 地址id
     */
    private void GetAddressInfo(String address_id) {
        // The loading layout switches to SUCCESS only on status 1000 and to NO_NETWORK on a
        // transport error; any other status leaves it as it is and shows the server's message.
        loading = showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserDb.getUserEnstr(NewAddressEditActivity.this));//token
        params.put("id", address_id);
        params.put("platform", "2");
        // Sent as multipart form data; platform "2" goes with every request made from this screen.
        PostRequest postRequest = OkGo.post("https://api.mall.example/Api/V1_2/MallAddress/get_address_info")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true);
        postRequest.execute(new LoadingCallback<String>(null, null) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(s);
                    switch (obj.optInt("status")) {
                        case 1000://成功
                            loading.setStatus(LoadingLayout.SUCCESS);
                            ShoppingAddressData mData = GsonUtils.parseJSON(s, ShoppingAddressData.class);
                            ShoppingAddressData.DataBean data = mData.getData();
                            Logger.e("NewAddressEditActivity", data.toString());
                            // The stored ids are copied so that saving without picking again keeps
                            // the current region; city_id gets the district id because the street
                            // picker looks up streets by that id.
                            privinc_id = data.getProvince_id();
                            city1_id = data.getCity_id();
                            area_id = data.getDistrict_id();

                            //区域id
                            city_id = data.getDistrict_id();
                            //街道
                            street_id = data.getTwon_id();
                            edGoodsAddress.setText(data.getConsignee());
                            edGoodsPhone.setText(data.getMobile());
                            edDetailAddress.setText(data.getAddress());
                            // The province, city and district names are joined with no separator,
                            // so "A", "B" and "C" show as "ABC".
                            edAddressCity.setText(data.getProvince_name() + data.getCity_name() + data.getDistrict_name());
                            edAddressStreet.setText(data.getTwon_name());
                            // A value of "1" marks the default address and anything else shows the
                            // unchecked icon; isSector follows the icon so the save request can
                            // report it.
                            if (data.getIs_default().equals("1")) {
                                imageSelector.setImageResource(R.mipmap.ic_choose);
                                isSector = true;
                            } else {
                                imageSelector.setImageResource(R.mipmap.ic_choose_no);
                                isSector = false;
                            }
                            break;
                        default:
                            // On any other status the message is read from data.message; if that
                            // field is missing, a JSONException is thrown and only printed.
                            ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loading.setStatus(LoadingLayout.NO_NETWORK);
            }
        });
    }

    @OnClick({R.id.titlebar_left, R.id.ed_address_city, R.id.ed_address_street, R.id.image_selector, R.id.titlebar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                finishActivity(null);//返回
                break;
            case R.id.titlebar_right_tv://保存
                Address_save();
                break;
            case R.id.ed_address_city:
                //选择地址的省市区
                edAddressStreet.setText("");
                street_id = null;
                Intent intent = new Intent(this, ChooseAreaActivity.class);
                startActivityForResult(intent, STARTACTIVITY_INFLG);
                break;
            case R.id.ed_address_street:
                // The street picker needs the district id from the region step or from the loaded
                // address; without it a toast asks the user to pick the region first.
                if (TextUtils.isEmpty(city_id)) {
                    Toast.makeText(this, "先获取地区", Toast.LENGTH_SHORT).show();
                } else {
                    //选择地址的街道地址
                    Intent intent_a = new Intent(this, GetStreetInfoActivity.class);//跳转到街道详情地址
                    intent_a.putExtra("city1_id", city_id);
                    startActivityForResult(intent_a, STARTACTIVITY_STREET);
                }
                break;
            case R.id.image_selector://设置为默认地址
                // Toggles the default flag and its icon together so they stay in step.
                if (isSector) {
                    imageSelector.setImageResource(R.mipmap.ic_choose_no);
                    isSector = false;
                } else {
                    imageSelector.setImageResource(R.mipmap.ic_choose);
                    isSector = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Key code 4 is KEYCODE_BACK. It goes through finishActivity so the caller gets the same
        // result as with the title-bar back icon, and false is returned instead of passing the
        // event on.
        if (keyCode == 4)//点击返回
        {
            finishActivity(null);
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result returns null data, which leaves the current selections
        // untouched.
        if (data == null) {
            return;
        }
        if (requestCode == STARTACTIVITY_INFLG)//所在的省市区的地址
        {
            // The keys are crossed: the picker's "city1_id" extra becomes city_id, used for the
            // street lookup, while its "city_id" extra becomes city1_id, the chosen city.
            String cityName = data.getExtras().getString("city");
            city_id = data.getExtras().getString("city1_id");//用于查询街道的地区id
            privinc_id = data.getExtras().getString("pric_id");//用户所选的省份id
            city1_id = data.getExtras().getString("city_id");//用户所选的城市id
            area_id = data.getExtras().getString("district_id");//用户所选的区域id
            edAddressCity.setText(cityName);
        } else if (requestCode == STARTACTIVITY_STREET)//所在的省市区街道地址
        {
            String cityName = data.getExtras().getString("street_name");
            street_id = data.getExtras().getString("street_id");//街道id
            edAddressStreet.setText(cityName);
        }
    }

    private void Address_save() {
        String consignee = edGoodsAddress.getText().toString().trim();
        String mobile = edGoodsPhone.getText().toString().trim();
        String detail_addr = edDetailAddress.getText().toString().trim();
        // The checks run in order and stop at the first failure with a toast: consignee, mobile
        // format via MobileUtil, the three region ids, detail address present, then at least 5
        // characters. For example, "Room1" with 5 characters passes and "Rm 1" with 4 fails.
        if (TextUtils.isEmpty(consignee)) {
            ToastUtils.showShortBottom("收货人不能为空");
        } else if (!MobileUtil.isMobileNO(mobile)) {
            ToastUtils.showShortBottom("请输入正常的手机号码");
        } else if (TextUtils.isEmpty(privinc_id) || TextUtils.isEmpty(city1_id) || TextUtils.isEmpty(area_id)) {
            ToastUtils.showShortBottom("请选择正确的地址");
        } else if (TextUtils.isEmpty(detail_addr)) {
            ToastUtils.showShortBottom("请输入详细地址");
        } else if (detail_addr.length() < 5) {
            ToastUtils.showShortBottom("详细地址不能少于5个字");
        } else {
            loading = showLoading();
            //保存修改的地址
            Map<String, String> params = new HashMap<String, String>();
            params.put("access_token", UserDb.getUserEnstr(NewAddressEditActivity.this));//token
            params.put("province", privinc_id);
            params.put("city", city1_id);
            params.put("district", area_id);
            // street_id is not among the checked fields, so it may be null when no street was
            // chosen or after the region changed.
            params.put("twon", street_id);
            params.put("address", detail_addr);
            params.put("consignee", consignee);
            params.put("mobile", mobile);
            if (isSector) {
                params.put("is_default", "1");
            } else {
                params.put("is_default", "0");
            }
            params.put("address_id", address_id);
            params.put("platform", "2");
            PostRequest postRequest = OkGo.post("https://api.mall.example/Api/V1_2/MallAddress/save_address")
                    .tag(TAG_TYPE_KEY)
                    .params(params)
                    .isMultipart(true);
            postRequest.execute(new LoadingCallback<String>(null, null) {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        switch (obj.optInt("status")) {
                            case 1000://成功
                                loading.setStatus(LoadingLayout.SUCCESS);
                                Logger.e("保存地址", obj.toString());
                                ShoppingSaveAddressData mData = GsonUtils.parseJSON(s, ShoppingSaveAddressData.class);
                                ShoppingSaveAddressData.DataBean data = mData.getData();
                                Logger.e("save_address", data.toString());
                                // On success the server's address id is passed on; with type "1"
                                // the caller receives it as the address_id extra.
                                finishActivity(data.getAddress_id());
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
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loading.setStatus(LoadingLayout.NO_NETWORK);
                }
            });
        }
    }

    /**
     * 结束当前页面
     */
    private void finishActivity(String addressId) {
        // Only "1" and "2" close the screen. Type "1" returns RESULT_OK with address_id, which is
        // null when leaving by back; any other value leaves the activity open.
        switch (type) {
            case "1":
                Intent intent = new Intent();
                intent.putExtra("address_id", addressId);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case "2":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests by their shared tag so their callbacks do not reach views after
        // the screen is gone.
        OkGo.getInstance().cancelTag(TAG_TYPE_KEY);
    }
}
