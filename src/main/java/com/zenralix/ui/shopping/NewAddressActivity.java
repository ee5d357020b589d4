/*
 * Lets the user pick a shipping address from the server's list and hands the chosen address_id
 * back to the caller through setResult. The caller's address_id extra marks a preselected row.
 * GetData loads the list, reads how many more addresses the server allows, and sets isSeclect when
 * the preselected id is among the rows. Tapping a row returns that row's id. Leaving by the back
 * arrow or the back key goes through Finish, which returns the original id only if isSeclect is
 * true and null otherwise. Opening the management screen clears isSeclect, and a return from it or
 * from the add screen reloads the list.
 */
package com.zenralix.ui.shopping;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.ShoppingAddressListData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.adapter.shoppingNewAddressAdapter;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
 * 新增收货地址  列表选择
 */

public class NewAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Lets onDestroy cancel a pending list request.
     */
    private static final String TAG_TYPE_KEY = "NewAddressActivity_list";
    @BindView(R.id.Mlistview)
    ListView Mlistview;
    @BindView(R.id.tv_address_num)
    TextView tvAddressNum;
    @BindView(R.id.Re_new_address)
    LinearLayout ReNewAddress;
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    private shoppingNewAddressAdapter shoppingNewAddressAdapter;
    List<ShoppingAddressListData.DataBean.AddressListBean> addressListBeanList = new ArrayList<>();
    /**
     * Remaining additions allowed by the server. It stays 0 until a list loads, so the
     * add row is blocked until then.
     */
    private int address_num;
    private LoadingLayout loading;
    /**
     * Starts as the caller's extra; GetData or Finish may set it to null, and Finish returns
     * whatever is left.
     */
    private String address_id;
    /**
     * Shared by the management and add screens; any return from either reloads the list.
     */
    private static int STRATACTIVITY_ADDRESS = 0x01;
    /**
     * Set only when a loaded list contains address_id, and cleared only when the management screen
     * is opened.
     */
    private boolean isSeclect;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_address;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        loading = showLoading();
        titlebarRightTv.setText("管理");
        titlebarTitle.setText("新增地址");
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarRightTv.setVisibility(View.VISIBLE);
        //记录位置
        address_id = getIntent().getExtras().getString("address_id");
        shoppingNewAddressAdapter = new shoppingNewAddressAdapter(this, addressListBeanList);
        // The adapter gets only this initial id; later changes to address_id in this class are not
        // passed to it.
        shoppingNewAddressAdapter.setAddress_id(address_id);
        Mlistview.setAdapter(shoppingNewAddressAdapter);
        // Row taps go to onItemClick, which returns at once without passing through Finish.
        Mlistview.setOnItemClickListener(this);


    }

    @Override
    protected void initData() {
        GetData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through Finish so the caller still gets an address_id. Returning false
        // without calling super skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 获取数据
    private void GetData() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));
        // The same token and platform pair as the list request on the management screen.
        params.put("platform", "2");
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
                            JSONObject obj = new JSONObject(responseData);
                            // Only status 1000 updates the rows; any other status toasts the
                            // server's message.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    ShoppingAddressListData mData = GsonUtils.parseJSON
                                            (responseData, ShoppingAddressListData.class);
                                    List<ShoppingAddressListData.DataBean.AddressListBean>
                                            address_list =
                                            mData.getData().getAddress_list();
                                    // An empty list returns early after clearing the rows and
                                    // taking the allowed count. tvAddressNum and isSeclect keep
                                    // their previous values.
                                    if (address_list.size() == 0) {
                                        address_num = mData.getData().getAllow_add_num();
                                        addressListBeanList.clear();
                                        shoppingNewAddressAdapter.notifyDataSetChanged();
                                        // The empty state replaces the SUCCESS status set just
                                        // above.
                                        loading.setEmptyText("暂无数据")
                                                .setStatus(LoadingLayout.EMPTY);
                                        return;
                                    }
                                    Logger.e("地址列表", mData.toString());
//                                    拿到可以添加的数量
                                    address_num = mData.getData().getAllow_add_num();
                                    // Example: if getAllow_add_num returns 3, the label shows 3
                                    // and address_num becomes 3, so the add row opens the edit
                                    // screen; a 0 blocks it.
                                    tvAddressNum.setText("还可以添加" + mData.getData()
                                            .getAllow_add_num() +
                                            "个地址");
                                    addressListBeanList.clear();
                                    addressListBeanList.addAll(address_list);
                                    shoppingNewAddressAdapter.notifyDataSetChanged();

                                    // When the server allows 10 more, the preselected id is
                                    // dropped, so the loop below cannot match it and Finish will
                                    // return null.
                                    if (mData.getData().getAllow_add_num() == 10) {
                                        address_id = null;
                                    }

                                    //判断是否又默认选择的地址,如果没有重置地址id
                                    if (null != address_list && address_list.size() > 0) {
                                        // Each row's id is compared with equals against
                                        // address_id, so a null address_id never matches. A miss
                                        // leaves isSeclect unchanged rather than resetting it.
                                        for (int i = 0; i < address_list.size(); i++) {
                                            if (address_list.get(i).getAddress_id()
                                                            .equals(address_id)) {

                                                isSeclect = true;
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString
                                            ("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            // On a parse failure the previous rows and address_num stay as they
                            // were.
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
                        // A network failure switches the layout to its no-network state instead of
                        // showing a toast.
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });


    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onItemClick(this, parent, view, position, id);
        ShoppingAddressListData.DataBean.AddressListBean addressListBean = addressListBeanList.get
                (position);
        // The tapped row's id is returned directly, regardless of isSeclect or the preselected id.
        String address_id = addressListBean.getAddress_id();
        Intent intent = new Intent();
        intent.putExtra("address_id", address_id);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.titlebar_left, R.id.Re_new_address, R.id.titlebar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                Logger.e("address_id", isSeclect + "");
                Finish();
                break;
            case R.id.titlebar_right_tv:
                // Cleared before opening management, so the preselected address being deleted
                // there leaves it false; the reload on return sets it again only if the id is
                // still listed.
                isSeclect = false;
                Intent intent = new Intent(this, ManageGoodsAddressActivity.class);
                startActivityForResult(intent, STRATACTIVITY_ADDRESS);
                //管理收货地址
                break;
            case R.id.Re_new_address:
                //无法添加
                if (address_num == 0) {
                    ToastUtils.showShortBottom("最多可添加10个地址");
                } else {
                    Intent intent1 = new Intent(this, NewAddressEditActivity.class);
                    intent1.putExtra("type", "2");
                    intent1.putExtra("address_id", "");
                    intent1.putExtra("title", "新增地址");
                    startActivityForResult(intent1, STRATACTIVITY_ADDRESS);
                }

                break;
        }
    }

    /**
     * Example: if the caller passed an id and a loaded list contained it, that id goes back;
     * otherwise null goes back. The result is RESULT_OK in both cases.
     */
    private void Finish() {
        if (!isSeclect) {
            //不在列表里  为空
            address_id = null;
        }
        Intent intent = new Intent();
        intent.putExtra("address_id", address_id);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs for any resultCode, covering both the management and add screens.
        if (requestCode == STRATACTIVITY_ADDRESS) {
            GetData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a list request still pending when the screen is destroyed.
        OkGo.getInstance().cancelTag(TAG_TYPE_KEY);
    }
}
