/*
 * Shows the parenting consult screen: a grid of question categories above two pager tabs, one for
 * user questions and one for expert teachers. initData posts for level-1 categories; on success
 * the grid gets its adapter, the first category's id becomes cat_id, and the pager is notified.
 * Each page fragment receives cat_id when it is created. A grid tap updates cat_id, re-highlights
 * the grid and posts an EventBus event carrying the new id. The go button shows only on the first
 * page and opens the consult page, or the login screen when no user is logged in.
 */
package com.zenralix.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.AdvisoryGroupListData;
import com.zenralix.model.TabData;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.advisory.FragmentTeacherAdvisoryList;
import com.zenralix.ui.advisory.FragmentUserAdvisoryList;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.utils.Event;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.AppBarHeaderBehavior;
import com.zenralix.view.CustomCollapsingToolbarLayout;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.MyGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNewConsult extends BaseFragment {

    @BindView(R.id.go_advisory_go)
    ImageView go_advisory_go;
    @BindView(R.id.slidingTab)
    TabLayout slidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolBar)
    CustomCollapsingToolbarLayout toolBar;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.mMyGridView)
    MyGridView mMyGridView;
    private HomeSubFragmentAdapter fragmentAdapter;
    private LoadingLayout loading;
    private HeadSortAdapt headSortAdapt;
    private AppBarHeaderBehavior behavior;

    private List<TabData> mListData = new ArrayList<>();

    private static final String TAG = "FragmentNewConsult";
    /**
     * Id of the selected category, read by the pager adapter when it creates a page and sent with
     * each grid tap; it stays empty until categories load.
     */
    private String cat_id = "";
    /**
     * Position of the highlighted grid cell; it starts at 0, matching the first category chosen on
     * load.
     */
    private int index_head = 0;


    @Override
    public int getCurrentLayoutId() {
        return R.layout.activity_advisory_user_list;
    }

    @Override
    public void initView(View view) {
        setTitle("育儿", R.mipmap.search);
        loading = showLoading(view);

        // Two fixed tabs; their ids are handed to the page fragments, and position 0 gets the user
        // list in the pager adapter.
        mListData.add(new TabData("用户咨询","0"));
        mListData.add(new TabData("专家导师","1"));

        // The cast assumes the layout sets an AppBarHeaderBehavior on the app bar; any other
        // behavior type throws ClassCastException here.
        behavior = (AppBarHeaderBehavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        fragmentAdapter = new HomeSubFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        slidingTab.setupWithViewPager(viewPager);

        // The adapter holds the same list object as mListData_Head, so filling that list later is
        // seen without handing it over again; the grid only gets this adapter once data has
        // loaded.
        headSortAdapt = new HeadSortAdapt(mListData_Head);
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                headSortAdapt.select(position);
                cat_id = mListData_Head.get(position).getId();
                // Pages already built keep the cat_id they were created with, because
                // FragmentPagerAdapter only calls getItem for pages it has not made yet; the event
                // below is how those pages learn the new id.
                fragmentAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new Event.UpDateListWendaItemChangeEvent(cat_id));
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The go button belongs to the user consult tab; INVISIBLE keeps its space in the
                // layout while it is hidden.
                if (position == 0) {
                    go_advisory_go.setVisibility(View.VISIBLE);
                } else {
                    go_advisory_go.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initData() {
        RequestProduct();
    }


    /**
     * Category list loaded from the server and shared with headSortAdapt.
     */
    List<AdvisoryGroupListData.DataBeanX.DataBean> mListData_Head = new ArrayList<>();

    /**
     * 网络请求
     */
    private void RequestProduct() {

        Map<String, String> params = new HashMap<>();
        // Asks only for level-1 categories.
        params.put("level", "1");

        PostRequest postRequest = OkGo.post("http://api.consult.example/Api/V1_4//Wenda/category").tag(TAG);

        postRequest.params(params).isMultipart(true).execute(new LoadingCallback<String>(null, null) {

            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(responseData);
                    AdvisoryGroupListData mData = null;
                    switch (obj.optInt("status")) {
                        case 1000:
                            // 0: success
                            loading.setStatus(LoadingLayout.SUCCESS);
                            // Cleared before adding, so a repeated load replaces the categories
                            // instead of duplicating them.
                            mListData_Head.clear();

                            mData = GsonUtils.parseJSON(responseData, AdvisoryGroupListData.class);
                            mListData_Head.addAll(mData.getData().getData());
                            // With at least one category, the first is selected to match
                            // index_head's starting value, and the pager is told so that newly
                            // made pages use its id. An empty list shows the empty state instead.
                            if (mListData_Head.size()>0) {
                                cat_id = mListData_Head.get(0).getId();
                                mMyGridView.setAdapter(headSortAdapt);
                                fragmentAdapter.notifyDataSetChanged();
                            } else {
                                // 1: empty
                                loading.setEmptyText("暂无数据").setStatus(LoadingLayout.EMPTY);
                            }


                            break;
                        default:
                            // Any status other than 1000 shows the server's "data" string as the
                            // empty-state text.
                            loading.setEmptyText(obj.optString("data")).setStatus(LoadingLayout.EMPTY);
                            break;
                    }

                } catch (JSONException e) {
                    // A body that isn't JSON is logged and shown as an error.
                    e.printStackTrace();
                    loading.setStatus(LoadingLayout.NO_NETWORK);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                // 3: error
                loading.setStatus(LoadingLayout.NO_NETWORK);
            }
        });

    }


    /**
     * The title bar icon opens the search page. The go button checks the login state from UserDb
     * on each tap and opens the login screen when it is false.
     */
    @OnClick({R.id.go_advisory_go, R.id.titlebar_right_icon})
    public void onViewClicked(View view) {
        Intent sentItem = new Intent();
        switch (view.getId()) {
            case R.id.titlebar_right_icon:
                sentItem.setClass(mContext, AdvisoryDetailActivity.class);
                sentItem.putExtra("advisory_url", "http://m.consult.example/consult/search");
                sentItem.putExtra("advisory_start_id", 1);
                startActivity(sentItem);
                break;

            case R.id.go_advisory_go:
                boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
                if (isLogin) {
                    sentItem.setClass(mContext, AdvisoryDetailActivity.class);
                    sentItem.putExtra("advisory_url", "http://m.consult.example/consult/consultType");
                    sentItem.putExtra("advisory_start_id", 1);
                    startActivity(sentItem);
                } else {
                    sentItem.setClass(mContext, LoginActivity.class);
                    startActivity(sentItem);
                }

                break;
        }

    }


    /**
     * Builds the two pages on demand: position 0 gets a user question list and any other position
     * a teacher list, each given its tab id, its position and cat_id as it is at that moment.
     */
    private class HomeSubFragmentAdapter extends FragmentPagerAdapter {

        public HomeSubFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ?
                    FragmentUserAdvisoryList.newInstance(mListData.get(position).getId(), position,cat_id) :
                    FragmentTeacherAdvisoryList.newInstance(mListData.get(position).getId(), position,cat_id);
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mListData.get(position).getTitle();
        }

    }


    /**
     * Grid adapter for the categories; it highlights the cell at index_head, a field of the outer
     * fragment.
     */
    private class HeadSortAdapt extends BaseAdapter {
        public HeadSortAdapt(List<AdvisoryGroupListData.DataBeanX.DataBean> listdata) {
            mListdata = listdata;
        }

        List<AdvisoryGroupListData.DataBeanX.DataBean> mListdata;

        /**
         * Stores the position in the outer fragment and redraws the grid, so only that cell gets
         * the highlight color.
         */
        public void select(int pos) {
            index_head = pos;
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

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {

            // Each call inflates a new cell and fills in the category name and its remote image.
            View inflate_paystyle = LayoutInflater.from(getActivity()).inflate(R.layout.item_advisory_headsort, null);
            ImageView thumb = inflate_paystyle.findViewById(R.id.item_advisory_headsort_thumb);
            TextView title = inflate_paystyle.findViewById(R.id.item_advisory_headsort_title);

            title.setText(mListdata.get(pos).getName());
            GlideUtils.loadRemoteImage(getActivity(),mListdata.get(pos).getImg_mobile_url(),thumb);

            // The selected cell's title is drawn in the highlight color and every other title in
            // dark grey.
            if (index_head == pos) {
                title.setTextColor(Color.parseColor("#f1c142"));
            } else {
                title.setTextColor(Color.parseColor("#333333"));
            }

            return inflate_paystyle;
        }
    }


}
