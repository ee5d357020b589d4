/*
 * Shows the signed-in user's saved shipping addresses in a list and lets them delete one, edit
 * one, make one the default, or add a new one. Every change is an OkGo post tagged with
 * TAG_TYPE_KEY. After a successful delete or default change, or on return from the edit screen,
 * GetData reloads the whole list from the server instead of patching rows locally. The list object
 * passed to the adapter is cleared and refilled in place, then notifyDataSetChanged redraws it.
 * Deleting spans two callbacks: the row's delete click stores selector_position and opens the
 * dialog, and the dialog's confirm reads that position back.
 */
package com.zenralix.ui.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.ShoppingAddressListData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.adapter.ShoppingManageGoodsAddressAdapter;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.AddressDelDialog;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理收货地址
 */

public class ManageGoodsAddressActivity extends BaseActivity {
    /**
     * Shared by all three requests here, so the single cancelTag call in onDestroy stops any of
     * them that are still pending.
     */
    private static final String TAG_TYPE_KEY = "ManageGoodsAddressActivity_list";
    @BindView(R.id.Mlistview)
    ListView Mlistview;
    @BindView(R.id.tv_NewAddress)
    TextView tvNewAddress;

    private ShoppingManageGoodsAddressAdapter shoppingManageGoodsAddressAdapter;
    /**
     * Rows shown by the adapter; every click handler uses the adapter's position as an index into
     * this same list, so it must stay the instance given to the adapter.
     */
    List<ShoppingAddressListData.DataBean.AddressListBean> addressListBeanList = new ArrayList<>();
    private LoadingLayout loading;
    private AddressDelDialog addressDelDialog;
    /**
     * Set when a row's delete is tapped and read when the dialog confirms; if a reload lands in
     * between, the index applies to the reloaded rows.
     */
    private int selector_position;
    /**
     * Value of a row's is_default that marks it as the current default; checked before any
     * set-default request is sent.
     */
    private String is_default_ = "1";
    /**
     * Request code for both the edit and the add screen, so onActivityResult treats a return from
     * either the same way.
     */
    private static int ACTIVITY_ACTION_EDIT = 0x01;
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_manage_goods_address;
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields; it must run before any of them, such as titlebarLeft just
        // below, is used.
        ButterKnife.bind(this);
        // Kept so the network callbacks can switch the loading layout to SUCCESS when a reply
        // arrives.
        loading = showLoading();
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarTitle.setText("管理收货地址");
        // The adapter starts with the empty list; rows appear only after GetData's first reply
        // fills it.
        shoppingManageGoodsAddressAdapter = new ShoppingManageGoodsAddressAdapter(this,
                addressListBeanList);
        Mlistview.setAdapter(shoppingManageGoodsAddressAdapter);
        //点击删除按钮
        addressDelDialog = new AddressDelDialog(this);

        // All three row actions receive the tapped row's position, which is looked up in
        // addressListBeanList.
        shoppingManageGoodsAddressAdapter.setOnClickence(new ShoppingManageGoodsAddressAdapter
                .SetonClickence() {
            @Override
            public void SetonClickence_Del(View view, int position) {
                // Only the index is saved here; the address itself is fetched when the dialog's
                // confirm runs.
                selector_position = position;
                addressDelDialog.show();
            }

            @Override
            public void SetonClickence_Edit(View view, int position) {
                // 编辑地址
                Intent intent = new Intent(ManageGoodsAddressActivity.this, NewAddressEditActivity
                        .class);
                // The edit path sends type "2" with this row's address_id, while the add path in
                // onViewClicked sends the same type with an empty address_id, so the id is what
                // separates the two.
                intent.putExtra("type", "2");
                intent.putExtra("address_id", addressListBeanList.get(position).getAddress_id());
                intent.putExtra("title", "编辑地址");
                // The outcome is not read; onActivityResult just reloads the list.
                startActivityForResult(intent, ACTIVITY_ACTION_EDIT);


            }

            // Example: a row whose is_default is "1" only gets a toast and no request; any other
            // value, including null, sends SetDefault with that row's address_id.
            @Override
            public void SetonClickence_Default(View view, final int position) {
                // 判断是否是默认地址了
                String is_default = addressListBeanList.get(position).getIs_default();
                // 1 为默认地址
                if (is_default_.equals(is_default)) {
                    ToastUtils.showShortBottom("已经是默认地址了");
                } else {
                    // 设置默认
                    SetDefault(addressListBeanList.get(position).getAddress_id());
                }
            }
        });
        // Confirm reads the row at selector_position, sends the delete, and dismisses the dialog
        // at once without waiting for the server's reply.
        addressDelDialog.setOnClickence(new AddressDelDialog.SetonClickence() {
            @Override
            public void SetonClickence_ok(View view) {
                // 删除地址

                ShoppingAddressListData.DataBean.AddressListBean addressListBean =
                        addressListBeanList
                                .get(selector_position);
                DelAddress(addressListBean.getAddress_id());
                addressDelDialog.dismiss();
            }
        });
    }

    // 编辑地址
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload below runs for any resultCode, so it also happens when the user leaves the
        // edit screen without saving.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_ACTION_EDIT) {
            //重新列表
            GetData();
        }
    }

    @Override
    protected void initData() {
        // Initial load; the list stays empty until this reply arrives.
        GetData();

    }


    @OnClick({R.id.tv_NewAddress, R.id.titlebar_left})
    public void onViewClicked(View view) {
        // Handles the back arrow and the add-address text bound by the @OnClick above.
        switch (view.getId()) {
            case R.id.titlebar_left:
                //退出
                finish();
                break;

            case R.id.tv_NewAddress:
                //最多添加10个地址
                if (addressListBeanList != null && addressListBeanList.size() == 10) {
                    ToastUtils.showShortBottom("最多可添加10个地址");
                } else {
                    Intent intent = new Intent(this, NewAddressEditActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("address_id", "");
                    intent.putExtra("title", "新增地址");
                    // Same request code as editing, so the list reloads when the add screen
                    // returns.
                    startActivityForResult(intent, ACTIVITY_ACTION_EDIT);
                }

                break;
        }
    }

    // 请求地址列表
    private void GetData() {
        // Access token from UserDb plus a platform flag; the set-default and delete requests send
        // the same pair along with an id.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));
        params.put("platform", "2");
        // Tagged for cancellation in onDestroy and sent as a multipart form body.
        OkGo.post("https://api.mall.example/Api/V1_2/MallAddress/get_address_list")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    /**
                     * 请求成功
                     *
                     * @param responseData   responseData
                     * @param call     call
                     * @param response response
                     */
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            // optInt gives 0 when status is missing, which falls through to the
                            // default branch.
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                // Status 1000 is the only value treated as success, here and in
                                // the other two callbacks.
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    ShoppingAddressListData mData = GsonUtils.parseJSON
                                            (responseData, ShoppingAddressListData.class);
                                    List<ShoppingAddressListData.DataBean.AddressListBean>
                                            address_list =
                                            mData.getData().getAddress_list();
                                    // An empty reply still runs the clear below, so the rows are
                                    // emptied as well as the toast being shown.
                                    if (address_list.size() == 0) {
                                        ToastUtils.showShortBottom("暂无数据");
                                    }
                                    // Clearing and refilling in place keeps the list shared with
                                    // the adapter and the click handlers.
                                    addressListBeanList.clear();
                                    addressListBeanList.addAll(address_list);
                                    shoppingManageGoodsAddressAdapter.notifyDataSetChanged();
                                    break;
                                default:
                                    // getString throws JSONException when data or message is
                                    // missing; the catch below then swallows it and no toast
                                    // appears.
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString
                                            ("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            // A parse failure only prints the trace; the rows and the loading
                            // state stay as they were.
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 请求失败
                     *
                     * @param call     call
                     * @param response response
                     * @param e        e
                     */
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base LoadingCallback handling runs first, then the toast.
                        super.onError(call, response, e);
                        ToastUtils.showShortBottom("请检查网络");
                    }
                });
    }

    //设置默认
    private void SetDefault(String address_id) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));
        // The id of the address to become the default.
        params.put("id", address_id);
        params.put("platform", "2");
        OkGo.post("https://api.mall.example/Api/V1_2/MallAddress/set_default_address")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    /**
                     * 请求成功
                     *
                     * @param responseData   responseData
                     * @param call     call
                     * @param response response
                     */
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    Logger.d("设置默认", obj.toString());
                                    // optString returns a fallback instead of throwing when
                                    // message is absent. GetData then reloads the list so each
                                    // row's is_default reflects the new default.
                                    ToastUtils.showShortBottom(obj.getJSONObject("data")
                                            .optString
                                                    ("message"));
                                    //刷新数据
                                    GetData();
                                    break;
                                default:
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString
                                            ("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 请求失败
                     *
                     * @param call     call
                     * @param response response
                     * @param e        e
                     */
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure only toasts; the list is not reloaded.
                        ToastUtils.showShortBottom("网络错误");
                    }
                });
    }

    //删除地址
    private void DelAddress(String address_id) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));
        // The id comes from the row saved in selector_position.
        params.put("id", address_id);
        params.put("platform", "2");
        OkGo.post("https://api.mall.example/Api/V1_2/MallAddress/delete_address")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    /**
                     * 请求成功
                     *
                     * @param responseData   responseData
                     * @param call     call
                     * @param response response
                     */
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    Logger.d("地址删除", obj.toString());
                                    // The deleted row stays visible until the GetData call that
                                    // follows brings back the new list.
                                    ToastUtils.showShortBottom(obj.getJSONObject("data")
                                            .optString
                                                    ("message"));
                                    //刷新列表
                                    GetData();
                                    break;
                                default:
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString
                                            ("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 请求失败
                     *
                     * @param call     call
                     * @param response response
                     * @param e        e
                     */
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the row stays in the list, and the dialog has already been
                        // closed.
                        ToastUtils.showShortBottom("网络错误");

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under TAG_TYPE_KEY when the screen is destroyed.
        OkGo.getInstance().cancelTag(TAG_TYPE_KEY);
    }
}
