/*
 * Shows a paged list of teachers for one category inside AdvisoryUserListActivity, fetching each
 * page with a POST that carries the page number, searchType 2 and the category id. initView
 * registers the fragment with the host activity and wires the adapter, whose load-more callback
 * bumps mPage and asks for the next page, while setDataChange from the activity starts again at
 * page 1 for a new category. Each response replaces the rows (page 1), appends to them or ends
 * paging, and failures go through onRequestFailed, which can step the page counter back.
 */
package com.zenralix.ui.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenralix.R;
import com.zenralix.model.AdvisoryTeacherListData;
import com.zenralix.ui.advisory.adapt.AdvisoryTeacherListAdapt;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.CustomLoadMoreView;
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

/**
 * 找老师
 */
public class FragmentTeacherAdvisoryList extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, AdvisoryUserListActivity.DataChange2 {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String TAG = "FragmentTeacherAdvisoryList";
    private AdvisoryTeacherListAdapt mAdapter;
    private LoadingLayout loading;

    private String mParam1;
    private int mParam2;
    /**
     * Category id sent as cate_id; it comes from the arguments and is replaced by setDataChange.
     */
    private String mParam3;
    /**
     * Page last requested; starts at 1, rises on each load-more and is stepped back when a later
     * page fails.
     */
    private int mPage = 1;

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
     * The three values go into the arguments bundle, which Android keeps when the fragment is
     * recreated, and onCreate reads them back; cate_id becomes mParam3, the category used for
     * every request.
     */
    public static FragmentTeacherAdvisoryList newInstance(String param1, int position, String cate_id) {
        FragmentTeacherAdvisoryList fragment = new FragmentTeacherAdvisoryList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, position);
        args.putString(ARG_PARAM3, cate_id);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.layout_norefresh_recycle;
    }

    @Override
    public void initView(View view) {
        ((AdvisoryUserListActivity) getActivity()).setData(this);
        // The loading layout must exist before any request goes out, because both callbacks set
        // its status; the cast above needs the host to be an AdvisoryUserListActivity or it throws
        // ClassCastException.
        loading = showLoading(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AdvisoryTeacherListAdapt(R.layout.item_advisory_about_teacher, null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Scrolling to the end of mRecyclerView calls onLoadMoreRequested on this fragment.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_advisory_about_teacher_go_advisory:
                        Intent intent = new Intent(getActivity(), AdvisoryTypeActivity.class);
                        intent.putExtra("advisory_type", 1);
                        // The tapped row's category id is passed as advisory_sort_pid together
                        // with advisory_type 1.
                        intent.putExtra("advisory_sort_pid", ((AdvisoryTeacherListData.DataBean.ListBean) mAdapter.getItem(position)).getCat_id());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // When AdvisoryUserListActivity.is_first is set, no page is fetched here and the list
        // waits for setDataChange to start loading.
        if (!AdvisoryUserListActivity.is_first) {
            mPage = 1;
            RequestProduct(mPage, mParam3);
        }
    }

    /**
     * page is final so both callbacks can tell a first page from a later one and roll back the
     * counter for that exact page.
     */
    private void RequestProduct(final int page, String curr) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("searchType", "2");
        params.put("cate_id", curr);
        params.put("platform", "2");
        Logger.e(params.toString());
        OkGo.<String>post("http://api.advisory.example/Api/V1_2//Wenda/showIndex").tag(TAG).params(params)
                .isMultipart(true).execute(new LoadingCallback<String>(null, null) {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseData);
                    // Status 1000 is the success branch; any other status shows the server's data
                    // text as the empty message.
                    switch (obj.optInt("status")) {
                        //服务器返回成功数据
                        case 1000:
                            loading.setStatus(LoadingLayout.SUCCESS);

                            AdvisoryTeacherListData mData = GsonUtils.parseJSON(responseData, AdvisoryTeacherListData.class);
                            List<AdvisoryTeacherListData.DataBean.ListBean> mListData = new ArrayList<>();
                            mListData.addAll(mData.getData().getList());
                            // Page 1 with no rows shows the empty state; rows on page 1 replace
                            // the adapter's data, rows on a later page are appended and end the
                            // current load-more, and a later page with no rows calls loadMoreEnd
                            // to mark the end of paging.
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
                    // A body that is not a JSON object is logged and handled like a failed request.
                    e.printStackTrace();
                    onRequestFailed(page);
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onRequestFailed(page);
            }
        });
    }

    /**
     * Shows the error state and, for a later page, undoes the increment from onLoadMoreRequested:
     * if page 3 fails while mPage is 3, mPage drops to 2 so the next load-more asks for 3 again,
     * but if setDataChange has meanwhile reset mPage to 1 the counter is left alone.
     */
    private void onRequestFailed(int page) {
        loading.setStatus(LoadingLayout.NO_NETWORK);
        if (page > 1) {
            if (mPage == page) {
                mPage--;
            }
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter rises before the request so RequestProduct receives the new page;
        // onRequestFailed reverts it on failure.
        mPage++;
        RequestProduct(mPage, mParam3);
    }

    @Override
    public void setDataChange(String curr) {
        // Back to page 1 so the reply replaces the previous category's rows instead of appending
        // to them.
        loading.setStatus(LoadingLayout.LOADING);
        mPage = 1;
        // remember the category so that later pages are loaded for it
        mParam3 = curr;
        RequestProduct(mPage, curr);
    }
}
