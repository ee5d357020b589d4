/*
 * Shows the user's babies in a list fetched from the server in onStart, so it reloads whenever the
 * screen becomes visible again. That includes the new instance NewBabyInfoEditActivity starts
 * after a save. The parsed beans are stored in dataBean and handed to NewBabyInfoListAdapter, and
 * a tapped row's position is looked up in dataBean to open NewBabyInfoActivity with that baby's
 * bid. The title's right-hand action starts NewBabySexActivity to add a baby.
 */
package com.zenralix.ui.mine.babyinfo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.MineBabyInfoData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.StatusBarUtil;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewBabyInfoListActivity extends BaseActivity {

    private static final String TAG_TYPE = "NewBabyInfoListActivity";

    private NewBabyInfoListAdapter mAdapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private LoadingLayout loading;
    private mPtrClassicFrameLayout mSwipeRefreshLayout;

    /**
     * Holds the same list object that the adapter shows, so adapter positions index it directly;
     * it stays null until the first successful load.
     */
    private List<MineBabyInfoData.DataBean> dataBean;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_baby_info_list_new;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarWhiteBg(this, false);
        // The view returned by setTitle is the "添加" action, and tapping it opens
        // NewBabySexActivity to begin adding a baby.
        setTitle("我的宝宝", "添加").setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {//添加宝宝信息
                VdsAgent.onClick(this, v);
                startActivity(new Intent(NewBabyInfoListActivity.this, NewBabySexActivity.class));

            }
        });

        // The loading layout is set to SUCCESS at once, so the empty content is visible before the
        // request returns; the same layout is then passed to LoadingCallback.
        loading = showLoading();
        loading.setStatus(LoadingLayout.SUCCESS);

        // The refresh layout is kept only so initData can call refreshComplete on it.
        mSwipeRefreshLayout = showRefreshing();
        mAdapter = new NewBabyInfoListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(DeviceConfig.context));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new NewBabyInfoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This relies on dataBean having been set by onStart, the same way the adapter's
                // rows were.
                MineBabyInfoData.DataBean data = dataBean.get(position);
                Intent intent = new Intent(NewBabyInfoListActivity.this, NewBabyInfoActivity.class);
                intent.putExtra("bid", data.getBid());
                startActivity(intent);

            }
        });


    }

    /**
     * Fetching here instead of in initView refreshes the list each time the activity returns to
     * the foreground.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserDb.getUserEnstr(this));
            params.put("platform", "2");

            OkGo.post("https://api.babyapp.example/Api/V1_2/Baby/baby_list")
                    .tag(TAG_TYPE)
                    .params(params)
                    .isMultipart(true)
                    .execute(new LoadingCallback<String>(loading, null) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        if (!responseData.equals("")) {
                                            MineBabyInfoData mineBabyInfoData =
                                                    GsonUtils.parseJSON(responseData, MineBabyInfoData.class);
                                            // dataBean and the adapter receive the same getData
                                            // list, which keeps click positions and rows in step.
                                            dataBean = mineBabyInfoData.getData();
                                            mAdapter.setDataToAdapter(mineBabyInfoData.getData());
                                        }
                                        break;
                                    default:
                                        // A status other than 1000 shows the server message and
                                        // leaves the current list as it is.
                                        ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // This only ends the pull-to-refresh indicator; no request is made from here.
        mSwipeRefreshLayout.refreshComplete();
    }


}
