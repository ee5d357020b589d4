/*
 * Lets the user pick a street under a given area and returns the choice to the calling activity.
 * initView reads the "city1_id" extra and binds views to an adapter over the shared list. initData
 * posts that id to the sub-region endpoint, then appends the parsed entries and refreshes the
 * adapter on status 1000. Tapping a row returns that entry's name and id with RESULT_OK. The back
 * icon, or an empty reply, also returns RESULT_OK, but with both extras null.
 */
package com.zenralix.ui.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.model.ShoppingChooseAreaData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.adapter.ShoppingChooseAreaAdapter;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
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

public class GetStreetInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.mListview)
    ListView mListview;
    private ShoppingChooseAreaAdapter shoppingChooseAreaAdapter;
    private String city_id;
    private LoadingLayout loading;

    /**
     * Backs the adapter: the adapter is created over this same list object, so entries added here
     * show up after notifyDataSetChanged. Within this class, List used as an expression means this
     * field, and used as a type means java.util.List.
     */
    List<ShoppingChooseAreaData.DataBean> List = new ArrayList<>();
    private static final String TAG_TYPE_KEY = "GetStreetInfoActivity_area";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_get_street_info;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        loading = showLoading();
        // getExtras must be non-null, so callers have to start this screen with the "city1_id"
        // extra.
        city_id = getIntent().getExtras().getString("city1_id");
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarTitle.setText("选择地区");
        shoppingChooseAreaAdapter = new ShoppingChooseAreaAdapter(this, List);
        mListview.setAdapter(shoppingChooseAreaAdapter);
        mListview.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

        GetAreaInfo(city_id);
    }


    /**
     * Handles only the title-bar back icon. It finishes with null extras but still reports
     * RESULT_OK, so the caller must check street_id for null to tell a cancel from a choice.
     */
    @OnClick(R.id.titlebar_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                FinishActvity(null, null);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //每个子项点击获取当前字条目

        ShoppingChooseAreaData.DataBean o = List.get(i);
        String street_name = o.getName();
        String id = o.getId();
        //返回
        FinishActvity(street_name, id);
    }

    /**
     * Both keys are always put, with null values when called from the back icon or an empty reply.
     * setResult runs before finish so the caller receives it.
     */
    private void FinishActvity(String street_name, String id) {
        Intent intent = new Intent();
        intent.putExtra("street_name", street_name);
        intent.putExtra("street_id", id);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 根据区域id获取下级街道数据
     *
     * @param id 上级区域id
     */
    private void GetAreaInfo(String id) {
        // Sends id and platform as multipart form fields; platform is always the fixed string "2".
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("platform", "2");
        OkGo.post("http://api.shop.example/Api/V1_2/MallAddress/get_sub_region")
                .tag(TAG_TYPE_KEY).params(map).isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(final String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // Only status 1000 counts as success. Any other status expects
                            // data.message in the body; if it is missing, a JSONException is
                            // thrown and the error state is shown.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);

                                    // The whole body is parsed with Gson. The reply must carry a
                                    // data array, because its size is read right after.
                                    ShoppingChooseAreaData mData = GsonUtils.parseJSON(responseData, ShoppingChooseAreaData.class);
                                    List<ShoppingChooseAreaData.DataBean> data = mData.getData();
                                    Logger.d("GetStreetInfoActivity", data.toString() + data.size());

                                    // An empty list shows a toast and finishes with null extras.
                                    // Control then continues to the addAll and refresh below,
                                    // which add nothing.
                                    if (data.size() == 0) {
                                        ToastUtils.showShortBottom("本地区没有对应街道信息");
                                        FinishActvity(null, null);
                                    }
                                    // Appends rather than replaces, so each successful reply adds
                                    // to whatever the list already holds.
                                    List.addAll(data);
                                    shoppingChooseAreaAdapter.notifyDataSetChanged();
                                    break;
                                default:
                                    // Any status other than 1000 shows the no-network state along
                                    // with the server's message.
                                    loading.setStatus(LoadingLayout.NO_NETWORK);
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON gets the same no-network state as a transport error,
                            // and the list is left unchanged.
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Runs the base callback first, then switches the overlay; the list keeps
                        // its current entries.
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);

                    }

                });
    }

}
