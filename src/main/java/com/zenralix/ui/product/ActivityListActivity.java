/*
 * Lists activities in a paged, pull-to-refresh RecyclerView. initData loads page 1, and
 * onLoadMoreRequested raises mPage and loads the next page. Both go through RequestProduct, whose
 * callback replaces the adapter data for page 1 or appends it for later pages, and moves the
 * LoadingLayout between its empty, success and no-network states. Tapping an item with status 2
 * opens a detail screen carrying its title, its link and a tag chosen from that link. The title
 * bar's right text opens a help screen for a logged-in user and the login screen otherwise.
 */
package com.zenralix.ui.product;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.HomeActivityListData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.HelpActivity;
import com.zenralix.ui.product.adapter.ActivityListAdapt;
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
 * Registered as the adapter's load-more listener, so onLoadMoreRequested runs when the list is
 * scrolled near its end.
 */
public class ActivityListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "ActivityListActivity";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ActivityListAdapt mAdapter;
    private mPtrClassicFrameLayout mSwipeRefreshLayout;
    /**
     * The 1-based page last requested; onError moves it back by one when a later page fails.
     */
    private int mPage = 1;
    private LoadingLayout loading;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void initView() {
        setTitle("活动", "我的");
        // Both layouts come from the base class and are kept here so the network callback can
        // update them.
        loading = showLoading();
        mSwipeRefreshLayout = showRefreshing();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Starts with no data; the first successful page-1 response fills it through setNewData.
        mAdapter = new ActivityListAdapt(R.layout.item_home_hot_activity, null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only items with act_status 2 open; a tap on any other item does nothing.
                if (mAdapter.getItem(position).getAct_status()==2) {
                    Intent intent = new Intent();
                    intent.setClass(ActivityListActivity.this, ActivityDetailActivity.class);
                    intent.putExtra("group_activity_title", mAdapter.getItem(position).getTitle());
                    intent.putExtra("group_activity_link", mAdapter.getItem(position).getAct_link());
                    // The first match wins: a link containing the unlock-card path gets tag 3, a
                    // vote link gets 9, and a link matching neither opens the detail screen with
                    // no tag.
                    if (mAdapter.getItem(position).getAct_link().contains("UnlockBenefits/unlock_card")) {
                        intent.putExtra("group_activity_tag", 3);
                    } else if (mAdapter.getItem(position).getAct_link().contains("Vote/home")) {
                        intent.putExtra("group_activity_tag", 9);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Going back to page 1 makes a reload replace the list instead of appending to it.
        mPage = 1;
        RequestProduct(mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request goes out; a failure restores it, so the next load-more asks
        // for the same page again.
        mPage++;
        RequestProduct(mPage);
    }

    /**
     * page is final so the callback, which runs later, works with the page this call asked for
     * even if mPage changes in the meantime.
     */
    private void RequestProduct(final int page) {
        //执行请求
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        OkGo.<String>post("http://api.app.example/Api/V1_2//index/getActivity")
                .tag(TAG)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, mSwipeRefreshLayout) {

                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // Only status 1000 counts as success; any other status shows the
                            // response's data field as the empty-state message.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    HomeActivityListData mData = GsonUtils.parseJSON(responseData, HomeActivityListData.class);
                                    List<HomeActivityListData.DataBean.ListBean> mListData = new ArrayList<>();
                                    mListData.addAll(mData.getData().getList());
                                    // For example, an empty page 1 shows the empty state, a
                                    // non-empty page 1 replaces the list, a non-empty page 3
                                    // appends and ends the load-more spinner, and an empty page 3
                                    // calls loadMoreEnd so no further pages are asked for.
                                    if (mListData.size() == 0 && page == 1) {
                                        loading.setEmptyText("暂无数据")
                                                .setStatus(LoadingLayout.EMPTY);
                                    } else {
                                        loading.setStatus(LoadingLayout.SUCCESS);
                                        if (mListData.size() > 0) {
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

                                    }
                                    break;
                                default:
                                    loading.setEmptyText(obj.optString("data"))
                                            .setStatus(LoadingLayout.EMPTY);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback handles the error first. A failed first page switches
                        // the loading layout to NO_NETWORK; a failed later page fails the load-more.
                        super.onError(call, response, e);
                        // For example, if page 3 fails, mPage drops back to 2, so the next
                        // load-more requests page 3 again.
                        if (page > 1) {
                            mPage = page - 1;
                            mAdapter.loadMoreFail();
                        } else {
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }
                    }
                });
    }

    @OnClick(R.id.titlebar_right_tv)
    public void onViewClicked() {
        // The login state is read on each tap, so a login made elsewhere takes effect on the next
        // tap.
        boolean isLogin= UserDb.getLoginState(getApplicationContext());
        Intent intent = new Intent();
        if (isLogin) {
            intent.setClass(this, HelpActivity.class);
            intent.putExtra("title_name", "我的活动");
            intent.putExtra("link", "http://m.app.example/ucenter/activityList?platform=2");
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
    }
}
