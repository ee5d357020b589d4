/*
 * Lists the messages of one category and routes a tapped message according to that category.
 * initView reads nc_id and title from the intent and starts the request; initData then builds
 * SystemMsgListAdapter and the click routing. A status-1000 reply is parsed into SysMsgListData,
 * kept in mData and passed to the adapter. An empty list or a parse error swaps the RecyclerView
 * for the no-data text. Categories 4, 5 and 1 open SysMsgDetailActivity, and category 2 opens
 * MinePolicyDetailActivity with an order link.
 */
package com.zenralix.ui.mine.systemmsg;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.SysMsgListData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.mine.policy.MinePolicyDetailActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*******************
 * 消息系统列表 Acitvity
 *******************/
public class SysMsgListActivity extends BaseActivity {
    private static final String TAG_TYPE = "SysMsgListActivity";

    @BindView(R.id.sysMessage_list_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.sysMessage_tv_noData)
    TextView tv_noData;

    /**
     * Set only by a successful reply. The click handler indexes its data list by adapter position,
     * which lines up because the adapter receives that same list.
     */
    private SysMsgListData mData;
    private LoadingLayout loading;

    private String nc_id = "";
    /**
     * Default header text, kept only when there is no intent; otherwise the intent's title extra
     * replaces it.
     */
    private String title = "我的消息";
    private SystemMsgListAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sysmsg_list;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        loading = showLoading();
        if (intent != null) {
            nc_id = intent.getStringExtra("nc_id");
            title = intent.getStringExtra("title");
        }
        setTitle(title);
        // The request starts here, before the adapter exists. onSuccess uses mAdapter, so initData
        // must create the adapter before the reply is handled.
        getMessageList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initData() {
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new SystemMsgListAdapter(this, nc_id);
        mRecyclerView.setAdapter(mAdapter); // 给RecyclerView 设置适配器

        mAdapter.setOnItemClickListener(new SystemMsgListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (nc_id.equals("4")) {//跳转到消息详情界面，显示列表item 的图片；
                    Intent intent = new Intent(SysMsgListActivity.this, SysMsgDetailActivity.class);
                    intent.putExtra("no_id", mData.getData().get(position).getId());    // 传递 消息的ID
                    intent.putExtra("nc_id", nc_id);    // 传递 当前消息的类型的ID值
                    // Only category 4 forwards the row's image URL, and the detail screen loads a
                    // header image only when nc_id is 4.
                    intent.putExtra("img_url",mData.getData().get(position).getImg());
                    startActivity(intent);
                } else if (nc_id.equals("5") || nc_id.equals("1")) {//跳转到消息详情界面，不带图片
                    Intent intent = new Intent(SysMsgListActivity.this, SysMsgDetailActivity.class);
                    intent.putExtra("no_id", mData.getData().get(position).getId());    // 传递 消息的ID
                    intent.putExtra("nc_id", nc_id);    // 传递 当前消息的类型的ID值
                    startActivity(intent);
                } else if (nc_id.equals("2")) {//跳转到订单详情
                    String num_id = mData.getData().get(position).getId();
                    Intent intent = new Intent();
                    intent.setClass(SysMsgListActivity.this, MinePolicyDetailActivity.class);
                    intent.putExtra("title_name", "订单详情");
                    // The token is joined with '&', so the row URL is expected to carry a query
                    // string already; for example, a URL ending in ?id=7 becomes
                    // ?id=7&access_token= followed by the token.
                    intent.putExtra("link", mData.getData().get(position).getUrl() +
                            "&access_token=" + UserDb.getUserEnstr(SysMsgListActivity.this));
                    intent.putExtra("order_number", num_id);//订单编号，
                    startActivity(intent);
                } else if (nc_id.equals("3")) {//【公告】的跳转
                }
            }
        });

        mAdapter.setOnChildClickListener(new SystemMsgListAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int position) {

            }
        });
    }

    private void getMessageList() {
        //获取某一类型的消息列表
        Map<String, String> map = new HashMap<>();
        String enstr = UserDb.getUserEnstr(this);
        if (enstr.length() > 3) {
            map.put("access_token", enstr);
        }
        // An empty nc_id leaves the category filter out of the request.
        if (!nc_id.equals("")) {
            map.put("nc_id", nc_id);
        }
        // This screen sends type 0 with nc_id to get a category's list; the detail screen uses
        // type 1 with a message id.
        map.put("type", "0");
        map.put("platform", "2");

        OkGo.post("https://api.msgcenter.example/Api/V1_2/Notify/get_noty")
                .tag(TAG_TYPE)
                .params(map)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(loading, null) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    SysMsgListData msgListData = GsonUtils.parseJSON(responseData, SysMsgListData.class);
                                    mData = msgListData;
                                    // An empty list hides the RecyclerView and shows the no-data
                                    // text, and a non-empty list reverses that. The adapter is
                                    // updated in both cases, for example with zero items.
                                    if (msgListData.getData().size() > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        tv_noData.setVisibility(View.GONE);
                                    } else {
                                        mRecyclerView.setVisibility(View.GONE);
                                        tv_noData.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.setDataChange(msgListData.getData());
                                    break;
                                default:
                                    // optJSONObject returns null instead of throwing when data is
                                    // missing, so a failure reply without it shows no toast and
                                    // leaves the list as it was.
                                    JSONObject dataObj = obj.optJSONObject("data");
                                    if (dataObj != null) {
                                        ToastUtils.showShort(dataObj.optString("message"));
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON falls back to the no-data text.
                            mRecyclerView.setVisibility(View.GONE);
                            tv_noData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
}
