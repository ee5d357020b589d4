/*
 * Screen for one advisory section: a grid of subcategories above two tabs,
 * FragmentUserAdvisoryList on the first and FragmentTeacherAdvisoryList on the second. initView
 * reads the section title and pid from the intent, then builds the two fixed tab entries and the
 * grid adapter. initData requests the subcategories for that pid. On success the first subcategory
 * becomes cat_id, the grid is filled and a fresh pager adapter creates both fragments with that
 * id. Tapping a grid cell highlights it, stores its id in cat_id, installs a new pager adapter and
 * notifies the DataChange and DataChange2 listeners registered through setData.
 */
package com.zenralix.ui.advisory;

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

import com.zenralix.R;
import com.zenralix.model.AdvisoryGroupListData;
import com.zenralix.model.TabData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.AppBarHeaderBehavior;
import com.zenralix.view.CustomCollapsingToolbarLayout;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.MyGridView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvisoryUserListActivity extends BaseActivity
{
    private static final String TAG = "AdvisoryUserListActivity";
    /**
     * The two fixed tab entries, both carrying advisory_sort_pid as id; their count sets the
     * pager's page count.
     */
    private List<TabData> mListData = new ArrayList<>();
    @BindView(R.id.slidingTab) TabLayout slidingTab;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.appBar) AppBarLayout appBar;
    private HomeSubFragmentAdapter fragmentAdapter;
    private AppBarHeaderBehavior behavior;
    private LoadingLayout loading;
    /**
     * Registered from outside through setData and told the new cat_id when a grid cell is tapped;
     * either listener may still be null at that point.
     */
    private DataChange dataChange;
    private String advisory_sort_title, advisory_sort_pid;
    private DataChange2 dataChange2;
    /**
     * Subcategory id given to each fragment when the pager adapter creates it; empty until the
     * first successful response.
     */
    private String cat_id = "";
    @BindView(R.id.toolBar) CustomCollapsingToolbarLayout toolBar;
    /**
     * Position of the highlighted grid cell, written by HeadSortAdapt.select and read in getView;
     * it starts at 0, matching the first subcategory chosen on load.
     */
    private int index_head = 0;
    @BindView(R.id.mMyGridView) MyGridView mMyGridView;
    private HeadSortAdapt headSortAdapt;
    /**
     * The same list object is handed to headSortAdapt, so clearing and refilling it changes what
     * the grid shows.
     */
    List<AdvisoryGroupListData.DataBeanX.DataBean> mListData_Head = new ArrayList<>();
    public static boolean is_first = false;

    public interface DataChange
    {
        void setDataChange(String cat_id);
    }

    /**
     * The two overloads have identically shaped interfaces, so a lambda argument would be
     * ambiguous; callers pass an instance of one interface.
     */
    public void setData(DataChange dataChange)
    {
        this.dataChange = dataChange;
    }

    public interface DataChange2
    {
        void setDataChange(String cat_id);
    }

    public void setData(DataChange2 dataChange2)
    {
        this.dataChange2 = dataChange2;
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_advisory_user_list;
    }

    @Override
    protected void initView()
    {
        advisory_sort_title = getIntent().getStringExtra("advisory_sort_title");
        advisory_sort_pid = getIntent().getStringExtra("advisory_sort_pid");
        setTitle(advisory_sort_title, R.mipmap.search);
        loading = showLoading();
        mListData.add(new TabData("用户咨询", advisory_sort_pid));
        mListData.add(new TabData("专家导师", advisory_sort_pid));
        // Expects the app bar's layout params to carry an AppBarHeaderBehavior; any other behavior
        // class throws ClassCastException here.
        behavior = (AppBarHeaderBehavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        // Created now but attached to the grid only after the subcategories arrive.
        headSortAdapt = new HeadSortAdapt(mListData_Head);
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                is_first=true;
                // select stores the position and redraws the grid, so the tapped cell becomes the
                // highlighted one.
                headSortAdapt.select(i);
                cat_id = mListData_Head.get(i).getId();
                // FragmentPagerAdapter first looks for fragments already held under the pager id
                // and position, so existing pages may be reused rather than rebuilt with the new
                // cat_id; the listeners below receive the new id either way.
                fragmentAdapter = new HomeSubFragmentAdapter(getSupportFragmentManager());
                viewPager.setAdapter(fragmentAdapter);
                if (dataChange != null)
                {
                    dataChange.setDataChange(cat_id);
                }
                if (dataChange2 != null)
                {
                    dataChange2.setDataChange(cat_id);
                }
            }
        });
    }

    @Override
    protected void initData()
    {
        RequestProduct(advisory_sort_pid);
    }

    private void RequestProduct(String advisory_sort_pid)
    {
        Map<String, String> params = new HashMap<>();
        params.put("pid", advisory_sort_pid);
        // The grid and pager stay empty until this request succeeds; no refresh frame is passed to
        // the callback here.
        OkGo.<String>post("http://api.example/Api/V1_2//Wenda/category").tag(TAG).params(params).isMultipart(true)
                .execute(new LoadingCallback<String>(null, null)
                {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response)
                    {
                        try
                        {
                            JSONObject obj = new JSONObject(responseData);
                            // Only status 1000 counts as success; any other value, including a
                            // missing one read as 0, shows the reply's data field as the empty
                            // text.
                            switch (obj.optInt("status"))
                            {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    // Cleared before refilling so a repeated request does not
                                    // append to earlier results.
                                    mListData_Head.clear();
                                    AdvisoryGroupListData mData = GsonUtils.parseJSON(responseData,
                                                                                      AdvisoryGroupListData.class);
                                    mListData_Head.addAll(mData.getData().getData());
                                    if (mListData_Head.size() > 0)
                                    {
                                        // Defaults to the first subcategory, which matches
                                        // index_head's initial 0. For example, with ids ["3","9"]
                                        // the fragments first load with cat_id "3".
                                        cat_id = mListData_Head.get(0).getId();
                                        mMyGridView.setAdapter(headSortAdapt);
                                        fragmentAdapter = new HomeSubFragmentAdapter(getSupportFragmentManager());
                                        viewPager.setAdapter(fragmentAdapter);
                                        // Tab labels come from getPageTitle, that is, the two
                                        // TabData titles.
                                        slidingTab.setupWithViewPager(viewPager);
                                    } else {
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
                            // A reply that cannot be parsed shows the no-network state, the same
                            // as a failed request.
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e)
                    {
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
    }

    private class HomeSubFragmentAdapter extends FragmentPagerAdapter
    {

        public HomeSubFragmentAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Position 0 builds the user list and every other position the teacher list. Each gets
            // the tab's id, its position and the cat_id current at creation time.
            Fragment fragment = position == 0 ? FragmentUserAdvisoryList
                    .newInstance(mListData.get(position).getId(), position, cat_id)
                    : FragmentTeacherAdvisoryList
                            .newInstance(mListData.get(position).getId(), position, cat_id);
            return fragment;
        }

        @Override
        public int getCount()
        {
            // Two, since mListData only receives the two entries added in initView.
            return mListData.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mListData.get(position).getTitle();
        }

    }

    private class HeadSortAdapt extends BaseAdapter
    {
        /**
         * Same list instance as mListData_Head, so it reflects the refill done in the success
         * branch.
         */
        List<AdvisoryGroupListData.DataBeanX.DataBean> mListdata;

        public HeadSortAdapt(List<AdvisoryGroupListData.DataBeanX.DataBean> data)
        {
            this.mListdata = data;
        }

        public void select(int postion)
        {
            // Writes the activity's index_head, so the selection is kept outside this adapter.
            index_head = postion;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return mListdata.size();
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // Each call inflates a fresh row and loads the thumbnail from the item's img_url
            // through GlideUtils.
            View inflate_paystyle = LayoutInflater.from(AdvisoryUserListActivity.this)
                    .inflate(R.layout.item_advisory_headsort, null);
            ImageView thumb = (ImageView) inflate_paystyle
                    .findViewById(R.id.item_advisory_headsort_thumb);
            TextView title = (TextView) inflate_paystyle
                    .findViewById(R.id.item_advisory_headsort_title);
            title.setText(mListdata.get(i).getName());
            GlideUtils.loadRemoteImage(AdvisoryUserListActivity.this, mListdata.get(i).getImg_url(),
                                       thumb);
            // The selected cell's title gets the highlight colour and every other cell the grey
            // default, so the redraw after select moves the highlight.
            if (index_head == i)
            {
                title.setTextColor(Color.parseColor("#f1c142"));
            } else {
                title.setTextColor(Color.parseColor("#333333"));
            }
            return inflate_paystyle;
        }
    }
}
