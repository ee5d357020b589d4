/*
 * Shows the list of system-message categories. Each time the screen starts, it posts the user
 * token and platform to the notify index endpoint. A reply with status 1000 is parsed into
 * SysMsgData, kept in mData and handed to SystemMessageAdapter, so adapter positions and mData's
 * category list come from the same response. Tapping the row whose nc_id is "3" opens
 * AdvisoryDetailActivity on a fixed notice page. Any other row opens SysMsgListActivity with that
 * category's nc_id and its name as the title.
 */
package com.zenralix.ui.mine.systemmsg;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.SysMsgData;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.DividerLine;
import com.zenralix.view.LoadingLayout;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*****************
 * 系统消息 界面
 ****************/
public class SysMsgActivity extends BaseActivity {
    /**
     * Request tag attached to the category fetch so that OkGo can identify this screen's requests.
     */
    private static final String TAG_TYPE = "SysMsgActivity";

    @BindView(R.id.sysMessage_rv)
    RecyclerView mRecyclerView;

    /**
     * Holds the last successfully parsed reply and is null until the first status-1000 response;
     * the row click handler reads it to pick the target screen.
     */
    private SysMsgData mData;
    private LoadingLayout loading;

    private SystemMessageAdapter mAdapter;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sysmsg;
    }

    @Override
    public void initView() {
        setTitle("系统消息");

        loading = showLoading();
        // The layout is put in SUCCESS state at once; the same layout object is later given to the
        // request's LoadingCallback.
        loading.setStatus(LoadingLayout.SUCCESS);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // 自定义分割线
        DividerLine hDividerLine = new DividerLine(1);
        hDividerLine.setSize(1);
        // ARGB 0xffdddddd is an opaque light grey, drawn as a divider of size 1 between rows.
        hDividerLine.setColor(0xffdddddd);
        mRecyclerView.addItemDecoration(hDividerLine);

        // 创建适配器
        mAdapter = new SystemMessageAdapter(this);
        mRecyclerView.setAdapter(mAdapter); // 给RecyclerView 设置适配器

        // Item的点击事件
        mAdapter.setOnItemClickListener(new SystemMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Rows exist only after setDataChange, which runs right after mData is assigned,
                // so position indexes the same cate list here.
                if(mData.getData().getCate().get(position).getNc_id().equals("3")){ //等于3 表示是 系统公告
                    intent.setClass(SysMsgActivity.this,AdvisoryDetailActivity.class);
                    intent.putExtra("advisory_url","http://m.msgcenter.example/ucenter/sysNoticeList?platform=2&type=2&id=3");
                }else{
                    intent.setClass(SysMsgActivity.this,SysMsgListActivity.class);
                    // The list screen uses nc_id to filter its request and to decide where its own
                    // rows lead, and uses title as its header.
                    intent.putExtra("nc_id",mData.getData().getCate().get(position).getNc_id());
                    intent.putExtra("title",mData.getData().getCate().get(position).getNc_name());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than initData reloads the categories and their badge counts
        // every time the user comes back from a list or detail screen.
        getSystemMessage();
    }

    @Override
    public void initData() {
    }

    private void getSystemMessage() {
        //获取系统消息的各个类型的列表
        Map<String, String> map = new HashMap<>();
        String enstr = UserDb.getUserEnstr(this);
        // The token is sent only when it is longer than three characters; a shorter value leaves
        // access_token out of the request.
        if (enstr.length() > 3) {
            map.put("access_token", enstr);
        }
        map.put("platform", "2");

        OkGo.post("http://api.msgcenter.example/Api/V1_2/Notify/index")
                .tag(TAG_TYPE)
                .params(map)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(loading, null) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // Status 1000 is the only value handled as success; any other status
                            // shows data.message as a toast. If such a reply has no data object,
                            // getJSONObject throws, and the catch only logs the stack trace.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    SysMsgData messageData = GsonUtils.parseJSON(responseData, SysMsgData.class);
                                    mData = messageData;
                                    mAdapter.setDataChange(messageData.getData().getCate());
                                    break;
                                default:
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
    }
}
