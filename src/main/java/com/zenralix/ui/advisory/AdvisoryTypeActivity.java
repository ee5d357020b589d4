/*
 * Shows a list of advisory categories fetched from the server and opens AdvisoryEditActivity for
 * the one tapped. initView reads advisory_type and advisory_sort_pid from the launching intent. It
 * then sets up the loading overlay, the pull-to-refresh frame and an adapter that starts empty.
 * initData calls RequestProduct, whose callback parses the reply and either fills the adapter or
 * switches the overlay to an empty or no-network state.
 */
package com.zenralix.ui.advisory;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenralix.R;
import com.zenralix.model.AdvisoryGroupListData;
import com.zenralix.ui.advisory.adapt.AdvisoryTypeListAdapt;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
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

public class AdvisoryTypeActivity extends BaseActivity
{
    private static final String TAG = "AdvisoryTypeActivity";
    /**
     * Status overlay driven by the request callback: SUCCESS, EMPTY with a message, or NO_NETWORK.
     */
    private LoadingLayout loading;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    private mPtrClassicFrameLayout mSwipeRefreshLayout;
    private AdvisoryTypeListAdapt mAdapter;
    /**
     * Parent id from the intent, null if the extra was absent; it is sent either as pid or as id,
     * depending on advisory_type.
     */
    private String advisory_sort_pid;
    /**
     * Defaults to 0 when the intent carries no advisory_type, which selects the pid query.
     */
    private int advisory_type;

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_advisory_type;
    }

    @Override
    protected void initView()
    {
        setTitle("选择咨询类型");
        advisory_type = getIntent().getIntExtra("advisory_type", 0);
        advisory_sort_pid = getIntent().getStringExtra("advisory_sort_pid");
        loading = showLoading();
        mSwipeRefreshLayout = showRefreshing();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Null initial data leaves the list empty until a successful response calls setNewData.
        mAdapter = new AdvisoryTypeListAdapt(R.layout.item_advisory_type, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                Intent intent = new Intent(AdvisoryTypeActivity.this, AdvisoryEditActivity.class);
                // The tapped row's id is passed on as advisory_cate_id for the edit screen.
                intent.putExtra("advisory_cate_id", mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData()
    {
        RequestProduct();
    }

    /**
     * 获取咨询分类列表*
     */
    private void RequestProduct()
    {
        Map<String, String> params = new HashMap<>();
        // Type 0 asks for the children of the given parent; any other type sends level 1 with the
        // id. For example, advisory_type 2 with advisory_sort_pid "7" posts level=1 and id=7.
        if (advisory_type == 0)
        {
            params.put("pid", advisory_sort_pid);
        } else {
            params.put("level", "1");
            params.put("id", advisory_sort_pid);
        }
        // Sent as a multipart POST, tagged with TAG so OkGo can cancel it by that tag; the refresh
        // frame is handed to LoadingCallback.
        OkGo.<String>post("http://api.example/Api/V1_2//Wenda/category").tag(TAG).params(params).isMultipart(true)
                .execute(new LoadingCallback<String>(null, mSwipeRefreshLayout)
                {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response)
                    {
                        try
                        {
                            JSONObject obj = new JSONObject(responseData);
                            // A missing status reads as 0, so only an explicit 1000 takes the
                            // success branch; any other value shows the reply's data field as the
                            // empty-state text.
                            switch (obj.optInt("status"))
                            {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    AdvisoryGroupListData mData = GsonUtils.parseJSON(responseData,
                                                                                      AdvisoryGroupListData.class);
                                    // Copied into a fresh list before it is given to the adapter.
                                    List<AdvisoryGroupListData.DataBeanX.DataBean> mListData = new ArrayList<>();
                                    mListData.addAll(mData.getData().getData());
                                    if (mListData.size() > 0)
                                    {
                                        mAdapter.setNewData(mListData);
                                    } else {
                                        // When the list is empty the adapter is not updated; only
                                        // the empty overlay is shown.
                                        loading.setEmptyText("暂无数据").setStatus(LoadingLayout.EMPTY);
                                    }
                                    break;
                                default:
                                    loading.setEmptyText(obj.optString("data")).setStatus(LoadingLayout.EMPTY);
                                    break;
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            // A reply that is not valid JSON is shown the same way as a failed
                            // connection.
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e)
                    {
                        // The base handler runs first, then the overlay switches to the no-network
                        // state.
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
    }
}
