/*
 * Shows a paged list of encyclopedia articles below a grid of category headers, and both are
 * filled from a single list API. The first load, load-more and a category tap all call
 * RequestProduct with the current cate_id and page number. Each successful response replaces the
 * category grid, and either replaces the articles on page 1 or appends them on later pages. mPage
 * and is_show are shared state: a category tap resets the page to 1 and sets is_show to 1, and a
 * failed later page steps mPage back. Tapping an article opens EncyclopediaDetailActivity with
 * that article's id.
 */
package com.zenralix.ui.advisory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenralix.R;
import com.zenralix.model.EncyclopediaListData;
import com.zenralix.ui.advisory.adapt.EncyclopediaAdapt;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.CustomLoadMoreView;
import com.zenralix.view.GridLayout.SuperGridView;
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
 * 百科列表页
 *
 *
 */
public class EncyclopediaListActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Label attached to every list request sent by this activity.
     */
    private static final String TAG = "ActivityListActivity";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView_encylopedia;

    private LinearLayout mRecyclerView_encyclopedia_nodata;
    private EncyclopediaAdapt mAdapter;
    private LoadingLayout loading;
    private mPtrClassicFrameLayout mSwipeRefreshLayout;
    /**
     * Draws the category grid from mListData_Head and reads index_head to decide which cell to
     * highlight.
     */
    private HeadSortAdapt mAdapter_Head;
    /**
     * Position of the highlighted category, or -1 for none. It is stored by position, so after the
     * grid data is refreshed the highlight stays on the same index.
     */
    private int index_head = -1;
    /**
     * Changed only by a category tap. cate_sid and s_cate_id below always stay "0" in this class.
     */
    private String cate_id = "0";
    private String cate_sid = "0";
    private String s_cate_id = "0";
    /**
     * Page number for the next request. It is raised before each load-more and lowered again if
     * that request fails.
     */
    private int mPage = 1;
    /**
     * Starts at 0 and becomes 1 after any category tap. From then on, load-more requests also show
     * the loading dialog.
     */
    private int is_show = 0;
    /**
     * This same list object is given to HeadSortAdapt, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<EncyclopediaListData.DataBean.CategoryBean> mListData_Head = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void initView() {
        setTitle("百科");
        loading = showLoading();
        mSwipeRefreshLayout = showRefreshing();

        mRecyclerView_encylopedia.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView_encylopedia.setNestedScrollingEnabled(false);

        // Starts with no data; the first successful page 1 response fills it.
        mAdapter = new EncyclopediaAdapt(R.layout.item_advisory,
                null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView_encylopedia);
        mRecyclerView_encylopedia.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens EncyclopediaDetailActivity rather than the web variant, passing the tapped
                // article's id under the same extra key.
                Intent intent = new Intent(EncyclopediaListActivity.this, EncyclopediaDetailActivity.class);
                intent.putExtra("encyclopedia_detail_id", mAdapter.getItem(position).getBa_id());
                startActivity(intent);
            }
        });

        // Header inflated with no parent. It holds the category grid and the container that is
        // shown when page 1 has no articles.
        @SuppressLint("InflateParams") View inflate = this.getLayoutInflater().inflate(
                R.layout.fragment_encyclopedia_head, null, false);
        SuperGridView MyGridView_head = (SuperGridView) inflate
                .findViewById(R.id.mMyGridView);
        MyGridView_head.setNumColumns(4);
        mRecyclerView_encyclopedia_nodata = (LinearLayout) inflate
                .findViewById(R.id.mRecyclerView_encylopedia_data);
        mAdapter_Head = new HeadSortAdapt(mListData_Head);
        MyGridView_head.setAdapter(mAdapter_Head);
        MyGridView_head.setOnItemClickListener(new SuperGridView.OnItemClickListener() {

            @Override
            public void onItemClick(LinearLayout parent, View view, int position) {
                // Highlights the tapped cell, stores its category id, and reloads page 1 with the
                // loading dialog shown.
                mAdapter_Head.select(position);
                cate_id = mListData_Head.get(position).getId();
                mPage = 1;
                is_show = 1;
                RequestProduct(is_show, mPage);
            }

        });
        // Added as an adapter header so the category grid scrolls together with the articles.
        mAdapter.addHeaderView(inflate);

    }

    @Override
    protected void initData() {
        mPage = 1;
        is_show = 0;
        RequestProduct(is_show, mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // The field is raised before the request. If the request fails, onError lowers it again.
        mPage++;
        RequestProduct(is_show, mPage);
    }

    /**
     * The parameter mPage hides the field of the same name, so inside the callbacks mPage means
     * the page this request asked for.
     */
    private void RequestProduct(int type, final int mPage) {
        if (type == 1) {
            showLoadingDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cate_id", cate_id);
        params.put("cate_sid", cate_sid);
        params.put("s_cate_id", s_cate_id);
        params.put("p", mPage + "");

        OkGo.<String>post("http://api.shop.example/Api/V1_2//BaikeArticle/index")
                .tag(TAG)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {// 请求成功
                        // The overlay, pull-to-refresh and dialog are all cleared on any HTTP
                        // success, before the status is checked.
                        loading.setStatus(LoadingLayout.SUCCESS);
                        mSwipeRefreshLayout.refreshComplete();
                        dismissLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    EncyclopediaListData mData = GsonUtils.parseJSON(
                                            responseData, EncyclopediaListData.class);
                                    // The category grid is replaced on every successful response,
                                    // including load-more pages.
                                    mListData_Head.clear();
                                    mListData_Head.addAll(mData.getData().getCategory());
                                    mAdapter_Head.notifyDataSetChanged();
                                    List<EncyclopediaListData.DataBean.ArticleBean.ListBean> mListData =
                                            new ArrayList<>();
                                    mListData.addAll(mData.getData().getArticle().getList());
                                    // An empty page 1 shows the no-data container, replaces the
                                    // list with an empty one and ends load-more. An empty later
                                    // page only ends load-more.
                                    if (mData.getData().getArticle().getList().size() == 0
                                            && mPage == 1) {
                                        mRecyclerView_encyclopedia_nodata
                                                .setVisibility(View.VISIBLE);
                                        mAdapter.setNewData(mListData);
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mRecyclerView_encyclopedia_nodata.setVisibility(View.GONE);
                                        if (mListData.size() > 0) {
                                            // Page 1 replaces the list. Later pages are appended
                                            // and load-more is marked complete, so the next scroll
                                            // to the end can request another page.
                                            if (mPage == 1) {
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
                                    // For a non-1000 status the "data" text is shown as a toast
                                    // and the list is left unchanged.
                                    ToastUtils.showShort("" + obj.optString("data"));
                                    break;
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed; the refresh and dialog were already
                            // cleared above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                        mSwipeRefreshLayout.refreshComplete();
                        dismissLoadingDialog();
                        // Uses the requested page, not the field. Example: if a load-more for page
                        // 3 fails, the field goes back to 2 and loadMoreFail shows a retry, so the
                        // next request asks for page 3 again.
                        if (mPage > 1) {
                            EncyclopediaListActivity.this.mPage--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private class HeadSortAdapt extends SuperGridView.Adapter {
        List<EncyclopediaListData.DataBean.CategoryBean> mListdata;

        public HeadSortAdapt(List<EncyclopediaListData.DataBean.CategoryBean> listdata) {
            mListdata = listdata;
        }

        /**
         * Records the selected position in the activity's index_head and redraws every cell so
         * that only one cell is highlighted.
         */
        public void select(int position) {
            index_head = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mListdata.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"NewApi", "InflateParams"})
        @Override
        public View getView(int pos) {
            // Inflates a new cell on every call, filling in the category name and loading the
            // picture remotely.
            View inflate_paystyle = EncyclopediaListActivity.this.getLayoutInflater().inflate(
                    R.layout.item_advisory_headsort, null);
            ImageView thumb = (ImageView) inflate_paystyle
                    .findViewById(R.id.item_advisory_headsort_thumb);
            TextView title = (TextView) inflate_paystyle.findViewById(R.id.item_advisory_headsort_title);
            title.setText(mListdata.get(pos).getName());
            GlideUtils.loadRemoteImage(EncyclopediaListActivity.this, mListdata.get(pos).getPicture(),
                    thumb);
            // The cell at index_head gets the highlight text color; every other cell gets the
            // default dark text color.
            if (index_head == pos) {
                title.setTextColor(Color.parseColor("#f1c142"));
            } else {
                title.setTextColor(Color.parseColor("#333333"));
            }
            return inflate_paystyle;
        }
    }
}
