/*
 * Shows a paged list for one category inside AdvisoryUserListActivity, requested with searchType
 * 1, plus a button that opens AdvisoryTypeActivity with advisory_type 0. Requests start from
 * initData (page 1), onLoadMoreRequested (next page) and setDataChange (page 1 of a new category),
 * and all go through RequestProduct, whose callbacks replace, append or end the list. A generation
 * counter shared by setDataChange and the callbacks makes replies to requests sent before a
 * category switch be ignored.
 */
package com.zenralix.ui.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenralix.R;
import com.zenralix.model.AdvisoryUserListData;
import com.zenralix.ui.advisory.adapt.AdvisoryUserListAdapt;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.CustomLoadMoreView;
import com.zenralix.view.LoadingLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUserAdvisoryList extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, AdvisoryUserListActivity.DataChange {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String TAG = "FragmentUserAdvisoryList";
    private AdvisoryUserListAdapt mAdapter;
    private LoadingLayout loading;

    private String mParam1;
    private int mParam2;
    /**
     * Category id sent as cate_id; starts as the empty string, but onCreate overwrites it from the
     * arguments and setDataChange replaces it.
     */
    private String mParam3 = "";

    private int mPage = 1;

    /**
     * Raised on each category switch; every request captures it so its callbacks can drop replies
     * that belong to an earlier category.
     */
    private int mGeneration = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);

        }


    }

    /**
     * The values go into the arguments bundle and are read back in onCreate; cat_id becomes
     * mParam3 and param1 is later sent by the ask button.
     */
    public static FragmentUserAdvisoryList newInstance(String param1, int position, String cat_id) {
        FragmentUserAdvisoryList fragment = new FragmentUserAdvisoryList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, position);
        args.putString(ARG_PARAM3, cat_id);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_advisory_user_list;
    }

    @Override
    public void initView(View view) {
        ((AdvisoryUserListActivity) getActivity()).setData(this);
        // Set before any request goes out, because both callbacks update its status.
        loading = showLoading(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AdvisoryUserListAdapt(R.layout.item_advisory_about_user, null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void initData() {
        // Unlike the teacher list, page 1 is always requested here, using the category from the
        // arguments.
        mPage = 1;
        RequestProduct(mPage, mParam3);
    }

    private void RequestProduct(final int page, String cate_id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("searchType", "1");
        params.put("cate_id", cate_id);
        params.put("platform", "2");
        // Example: a page-2 request goes out with generation 0, the user picks a new category so
        // mGeneration becomes 1, and the late page-2 reply sees 0 != 1 and returns without
        // touching the adapter or the counter.
        final int generation = mGeneration;
        OkGo.<String>post("http://api.advisory.example/Api/V1_2//Wenda/showIndex").tag(TAG).params(params)
                .isMultipart(true).execute(new LoadingCallback<String>(null, null) {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                if (generation != mGeneration) {
                    return;
                }
                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseData);
                    // Status 1000 is the success branch; any other status shows the server's data
                    // text as the empty message.
                    switch (obj.optInt("status")) {
                        //服务器返回成功数据
                        case 1000:
                            loading.setStatus(LoadingLayout.SUCCESS);
                            AdvisoryUserListData mData = GsonUtils.parseJSON(responseData, AdvisoryUserListData.class);
                            List<AdvisoryUserListData.DataBean.ListBean> mListData = new ArrayList<>();
                            mListData.addAll(mData.getData().getList());
                            // Page 1 with no rows shows the empty state; rows replace (page 1) or
                            // are appended and end the current load-more, and a later page with no
                            // rows calls loadMoreEnd.
                            if (mListData.size() == 0 && page == 1) {
                                loading.setEmptyText("暂无数据").setStatus(LoadingLayout.EMPTY);
                            } else if (mListData.size() > 0) {
                                loading.setStatus(LoadingLayout.SUCCESS);

                                if (page == 1) {
                                    mAdapter.setNewData(mListData);
                                } else {
                                    mAdapter.addData(mListData);
                                    mAdapter.loadMoreComplete();
                                }

                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            break;
                        default:
                            loading.setEmptyText(obj.optString("data")).setStatus(LoadingLayout.EMPTY);
                            break;
                    }

                } catch (JSONException e) {
                    // A body that is not a JSON object is logged and shows the error state.
                    e.printStackTrace();
                    // A parse failure only shows the error state, leaving mPage and the load-more
                    // footer as they are.
                    loading.setStatus(LoadingLayout.NO_NETWORK);
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The super call runs even for stale replies; only this fragment's own updates are
                // skipped.
                if (generation != mGeneration) {
                    return;
                }
                // A failed later page rolls the counter back: page 3 fails, mPage becomes 2 and
                // the next load-more asks for 3 again; a failed first page shows the error state
                // instead.
                if (page > 1) {
                    mPage = page - 1;
                    mAdapter.loadMoreFail();
                } else {
                    loading.setStatus(LoadingLayout.NO_NETWORK);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so RequestProduct gets the new page; onError lowers it again
        // if that page fails.
        mPage++;
        RequestProduct(mPage, mParam3);
    }

    @OnClick(R.id.advisory_go_ask)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), AdvisoryTypeActivity.class);
        intent.putExtra("advisory_type", 0);
        // mParam1, the first argument given to newInstance, is passed as advisory_sort_pid.
        intent.putExtra("advisory_sort_pid", mParam1);
        startActivity(intent);
    }

    @Override
    public void setDataChange(String curr) {
        loading.setStatus(LoadingLayout.LOADING);
        // Raised before the new request so that request carries the new generation and every reply
        // still in flight is discarded.
        mGeneration++;
        mPage = 1;
        // remember the category so that later pages are loaded for it
        mParam3 = curr;
        RequestProduct(mPage, curr);
    }
}
