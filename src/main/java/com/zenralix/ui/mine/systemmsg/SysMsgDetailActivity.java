/*
 * Shows one system message in full. initView reads the message id (no_id) and the category (nc_id)
 * from the launching intent. initData then posts them with the user token to the get_noty endpoint
 * using type 1. On status 1000, setDataToUI fills the description, time and body from the first
 * returned entry. For category "4" it also loads a header image from the intent's img_url extra;
 * for any other category the image view is hidden.
 */
package com.zenralix.ui.mine.systemmsg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.SysMsgDetailData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.GlideApp;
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

/*****************
 * 系统消息详情 界面
 ****************/
public class SysMsgDetailActivity extends BaseActivity {
    private static final String TAG_TYPE = "SysMsgDetailActivity";

    @BindView(R.id.sys_detail_item_tv_desc)
    TextView tv_desc;

    @BindView(R.id.sysMessage_detail_item_tv_time)
    TextView tv_time;

    @BindView(R.id.sysMessage_detail_item_tv_content)
    TextView tv_content;

    @BindView(R.id.sysMessage_detail_item_imv)
    ImageView iv_img;             // 显示系列图片

    @BindView(R.id.sys_detail_item_wb_title)
    WebView wb_title;
    private LoadingLayout loading;

    /**
     * Both start as empty strings and are replaced by the intent extras. SysMsgListActivity
     * supplies both on each path that opens this screen, and getStringExtra gives null for an
     * extra that was not passed.
     */
    private String no_id = "";
    private String nc_id = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sysmsg_detail;
    }

    @Override
    public void initView() {
        setTitle("我的消息");
        loading = showLoading();
        Intent intent = getIntent();
        if (intent != null) {
            no_id = intent.getStringExtra("no_id");
            nc_id = intent.getStringExtra("nc_id");
        }
    }

    @Override
    public void initData() {
        // Relies on initView having already read no_id from the intent, because the request
        // parameters are built from it.
        getDetailData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getDetailData() {
        //获取消息详情
        Map<String, String> map = new HashMap<>();
        String enstr = UserDb.getUserEnstr(this);
        // Same rule as the category screen: the token is sent only when it is longer than three
        // characters.
        if (enstr.length() > 3) {
            map.put("access_token", enstr);
        }
        // An empty no_id leaves out the id parameter, so the request then carries only the token,
        // type and platform.
        if (!no_id.equals("")) {
            map.put("id", no_id);
        }
        // This screen sends type 1 with a message id; SysMsgListActivity calls the same endpoint
        // with type 0 and nc_id to get a category's list.
        map.put("type", "1");
        map.put("platform", "2");

        OkGo.post("http://api.msgcenter.example/Api/V1_2/Notify/get_noty")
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
                                    setDataToUI(responseData);
                                    break;
                                default:
                                    // The error text here is read from data.msg, not data.message
                                    // as on the other two screens. A reply without a data object
                                    // throws into the catch, which logs it and shows a
                                    // parse-failure toast.
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("msg"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    // --------------------------------------------------------
    // 设置数据
    private void setDataToUI(String json) {
        // Only the first entry of the parsed data list is shown, so a success reply is expected to
        // hold at least one entry.
        SysMsgDetailData detailData = GsonUtils.parseJSON(json, SysMsgDetailData.class);
        tv_desc.setText(detailData.getData().get(0).getDesc());
        tv_time.setText(detailData.getData().get(0).getTime());
        tv_content.setText(detailData.getData().get(0).getBody());

        if(nc_id.equals("4")){//nc_id = 4 时有头图片；其他的没有
            // The bitmap goes into a SimpleTarget and is set on iv_img by hand in onResourceReady.
            // DiskCacheStrategy.ALL keeps both the downloaded data and the center-cropped result
            // on disk.
            GlideApp.with(this).asBitmap()
                    .load(getIntent().getStringExtra("img_url"))
                    .error(R.mipmap.ic_default_error)
                    .placeholder(R.mipmap.ic_default_loading)
                    .fallback(R.mipmap.ic_default_error)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    iv_img.setImageBitmap(resource);
                }
            });
        }else {
            // Categories other than 4 carry no header image, so the view is removed from the
            // layout instead of being left blank.
            iv_img.setVisibility(View.GONE);
        }
    }
}
