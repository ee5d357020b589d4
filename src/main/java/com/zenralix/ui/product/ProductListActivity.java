/*
 * Loads a product list with one POST request and shows it in a RecyclerView under a banner header
 * whose button target depends on the response. initView builds the list, its item click handler
 * and the header, and RequestProduct writes into that header and adapter, so it needs initView to
 * have run first. The response callback stores flag, product_link, pro_num and is_vip in fields
 * that both click listeners read later. Until a successful response arrives these keep their
 * defaults, so the header button does nothing and the VIP extra is never added. The LoadingLayout
 * shows success, empty text, or the no-network state on failure.
 */
package com.zenralix.ui.product;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.ProductListData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.privicard.MinPriviActivity;
import com.zenralix.ui.product.adapter.ProductListAdapt;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.CustomLoadMoreView;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品列表
 */
public class ProductListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Attached to the OkGo request so it can be addressed by this tag.
     */
    private static final String TAG = "ProductListActivity";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ProductListAdapt mAdapter;
    private LoadingLayout loading;
    private mPtrClassicFrameLayout mSwipeRefreshLayout;
    private ImageView thumb;
    private TextView bt;
    /**
     * Set from the banner in the response: 1 or 2 make the header button open MinPriviActivity, 3
     * opens the detail page, and any other value hides the button and makes clicks do nothing.
     */
    private int flag = 0;
    /**
     * Used only by the flag 3 case of the header button, together with pro_num.
     */
    private String product_link;
    private String pro_num;
    /**
     * Copied from the response and checked with one product number to decide whether the detail
     * page gets the product_is_send extra.
     */
    private int is_vip = 0;

    @Override
    protected void initData() {

        RequestProduct();

    }

    @Override
    protected int getContentViewLayoutID() {

        return R.layout.activity_product_list;
    }

    @Override
    protected void initView() {
        setTitle("保险");
        loading = showLoading();
        // Passed to LoadingCallback so the request can drive the pull-to-refresh indicator.
        mSwipeRefreshLayout = showRefreshing();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Starts with no data; items arrive only through setNewData after a successful request.
        mAdapter = new ProductListAdapt(R.layout.item_product_list, null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView()); //设置上拉加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView); //设置上拉加载更多
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.item_product_list_bt:
                        Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);

                        // The "product_mun" key carries the product number, and the detail link
                        // appends that same number as its query parameter.
                        intent.putExtra("product_mun", mAdapter.getItem(position).getPro_num());
                        intent.putExtra("product_link", "https://wap.app.example/NewProduct/detail?pro_num=" + mAdapter.getItem(position).getPro_num());
                        // product_is_send is added only when this item's product number is 101011
                        // and the last response set is_vip to 1.
                        if (mAdapter.getItem(position).getPro_num().equals("101011")&&is_vip==1){
                            intent.putExtra("product_is_send", 1);
                        }
                        startActivity(intent);
                        break;
                }

            }
        });
        // Inflated without a parent and added to the adapter as a header, so the banner scrolls
        // with the list.
        View inflate = getLayoutInflater().inflate(R.layout.activity_product_list_head, null, false);
        thumb = inflate.findViewById(R.id.activity_product_list_head_thumb);
        bt = inflate.findViewById(R.id.activity_product_list_head_bt);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This intent is used only by case 3; cases 1 and 2 each build their own.
                switch (flag) {
                    case 1:
                        Intent intent1 = new Intent();
                        intent1.setClass(ProductListActivity.this, MinPriviActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent Intent1 = new Intent();
                        Intent1.setClass(ProductListActivity.this, MinPriviActivity.class);
                        startActivity(Intent1);
                        break;
                    case 3:
                        intent.setClass(ProductListActivity.this, ProductDetailActivity.class);
                        intent.putExtra("product_mun", pro_num);
                        intent.putExtra("product_link", product_link);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Added after the click listeners are set, so it is in place before RequestProduct fills
        // thumb and bt.
        mAdapter.addHeaderView(inflate);

    }

    @Override
    public void onLoadMoreRequested() {

    }

    private void RequestProduct() {
        Map<String, String> params = new HashMap<>();
        params.put("appFlag", "1");
        // The access token is sent only when logged in; otherwise only appFlag goes in the form.
        boolean isLogin = UserDb.getLoginState(getApplicationContext());
        if (isLogin) {
            params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        }
        // Sent as a multipart form POST.
        OkGo.post("https://api.app.example/Api/V1_2//NewProduct/index").tag(TAG).params(params).isMultipart(true)
                .execute(new LoadingCallback<String>(null, mSwipeRefreshLayout) {
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // Only status 1000 parses the payload; any other status shows the
                            // response's "data" string as the empty text.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    // After the JSONObject check, the same string is parsed again
                                    // into the typed model for the banner and list.
                                    ProductListData mData = GsonUtils.parseJSON(responseData, ProductListData.class);
                                    GlideUtils.loadRemoteImage(ProductListActivity.this, mData.getData().getImg().getImageurl(), thumb);
                                    is_vip = mData.getData().getIs_vip();
                                    flag = mData.getData().getImg().getFlag();
                                    product_link = mData.getData().getImg().getLink();
                                    // Appending "" turns the number into the String passed as the
                                    // "product_mun" extra.
                                    pro_num = mData.getData().getImg().getPro_num() + "";
                                    // INVISIBLE rather than GONE keeps the button's space in the
                                    // header when the flag is not 1 to 3.
                                    switch (flag) {
                                        case 1:
                                            bt.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:
                                            bt.setVisibility(View.VISIBLE);
                                            break;
                                        case 3:
                                            bt.setVisibility(View.VISIBLE);
                                            break;
                                        default:
                                            bt.setVisibility(View.INVISIBLE);
                                            break;
                                    }
                                    // A new list is filled and handed to setNewData in place of
                                    // the model's own list.
                                    List<ProductListData.DataBean.PolicyBean> mListData = new ArrayList<>();
                                    mListData.addAll(mData.getData().getPolicy());
                                    // An empty policy list shows the "暂无数据" (no data) text instead
                                    // of the list.
                                    if (mListData.size() == 0) {
                                        loading.setEmptyText("暂无数据");
                                        loading.setStatus(LoadingLayout.EMPTY);
                                    } else {
                                        loading.setStatus(LoadingLayout.SUCCESS);
                                        mAdapter.setNewData(mListData);
                                        // Marks loading as finished, so the whole list comes from
                                        // this one response.
                                        mAdapter.loadMoreEnd();
                                    }
                                    break;
                                default:
                                    loading.setEmptyText(obj.optString("data"));
                                    loading.setStatus(LoadingLayout.EMPTY);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Base handling runs first, then the layout switches to the no-network
                        // state.
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
    }
}
