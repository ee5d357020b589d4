/*
 * Shows a full-screen list of babies for switching the active one, and marks the row whose bid
 * matches baby_index_bid with a check icon. Tapping a row starts two chained POST requests.
 * GetBabyInfo loads that baby's details into an InsuranceBean, and only on status 1000 does it
 * call GetBabyMark to record the selection on the server. When that second request also returns
 * 1000, the registered onSetClickence receives the bean and the dialog closes. Tapping the outside
 * area dismisses the dialog, and the add button opens NewBabySexActivity before dismissing.
 */
package com.zenralix.view.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.GroupData;
import com.zenralix.ui.mine.babyinfo.NewBabySexActivity;
import com.zenralix.utils.ScreenUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.RequestCallback;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeChangeBabyDialog extends AlertDialog {

    /**
     * OkGo tag attached to the detail request.
     */
    private static final String TAG_BABY_INFO = "baby_info";

    private RecyclerView dialog_home_change_baby_list;
    private BabyChangeListAdapt mAdapter;

    /**
     * The caller's list, handed to the adapter as is; when null, no adapter or item click handler
     * is set up.
     */
    private List<GroupData.DataBean.BabyBean> baby;
    /**
     * bid of the currently selected baby; rows whose bid equals it show the check icon.
     */
    private String baby_index_bid;
    private TextView dialog_home_change_baby_add;

    /**
     * Called only after both requests return status 1000; when it is null the server switch still
     * happens but no callback runs.
     */
    private onSetClickence setonClickence;
    /**
     * Kept as an Activity so the add button can start NewBabySexActivity and the request callbacks
     * get a context.
     */
    private Activity context;

    /**
     * Receives the InsuranceBean built from the getBaby response after the server accepts the
     * selection.
     */
    public interface onSetClickence {
        void SetonClickence_ok(GroupData.DataBean.InsuranceBean insuranceBean);
    }

    public void setOnClickence(onSetClickence setonClickence) {
        this.setonClickence = setonClickence;
    }

    public HomeChangeBabyDialog(Activity context, List<GroupData.DataBean.BabyBean> baby, String baby_index_bid) {
        super(context, R.style.HomeChangeBabyDialog);
        this.baby = baby;
        this.baby_index_bid = baby_index_bid;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //1 隐藏状态栏
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        //2 隐藏标题栏
        ActionBar actionBar = getActionBar();
        // getActionBar can return null, so the bar is hidden only when one exists.
        if (actionBar != null){
            actionBar.hide();
        }

        //3 获取手机屏幕的宽和高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        //4 找到要展示的布局文件
        View view = getLayoutInflater().inflate(R.layout.dialog_home_change_baby, null);

        //5 设置宽度为全屏
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels));

        //6 Dialog管理的界面设置对应的RecyclerView
        dialog_home_change_baby_list = (RecyclerView) view.findViewById(R.id.dialog_home_change_baby_list);

        //7 设置RecyclerView的布局管理器,线性显示
        dialog_home_change_baby_list.setLayoutManager(new LinearLayoutManager(context));

        //禁用RecyclerView的嵌套滚动
        dialog_home_change_baby_list.setNestedScrollingEnabled(false);


        //8 将宝宝的数据传递给RecyclerView
        if (baby != null) {
            // The adapter gets the current bid once here, so its check mark shows the selection as
            // of creation.
            mAdapter = new BabyChangeListAdapt(R.layout.item_dialog_change_baby, baby, baby_index_bid);
            dialog_home_change_baby_list.setAdapter(mAdapter);

            // With more than three babies the list is fixed at 280 dp converted to pixels, so it
            // scrolls instead of growing; -1 is MATCH_PARENT width. Three or fewer keep the
            // layout's own height.
            if (baby.size() > 3) {
                int height = ScreenUtils.dp2px(context, 280);
                dialog_home_change_baby_list.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
            }

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row's bid, not its position, is what identifies the baby to the server.
                    String bid = mAdapter.getItem(position).getBid();

                    //新的请求数据传递
                    GetBabyInfo(bid);
                }
            });
        }


        //新增宝宝按钮
        dialog_home_change_baby_add = (TextView) view.findViewById(R.id.dialog_home_change_baby_add);

        //点击隐藏
        view.findViewById(R.id.out_side).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        //点击新增宝宝
        dialog_home_change_baby_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到新增宝宝页面
                context.startActivity(new Intent(context, NewBabySexActivity.class));

                // The picker closes as soon as the activity starts, so it is not showing when the
                // user comes back.
                dismiss();
            }
        });
    }

    /**
     * 获取baby基本信息
     */
    private void GetBabyInfo(final String bid) {
        // The user's token and the chosen bid go out as multipart form fields.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(context.getApplicationContext()));
        params.put("bid", bid);
        // Status 1000 moves on to GetBabyMark. Any other status or an unparsable body shows a
        // toast and closes the dialog. A transport error only shows a toast and leaves the dialog
        // open for another tap.
        OkGo.<String>post("http://api.app-server.example/Api/V1_2//Index/getBaby")
                .tag(TAG_BABY_INFO)
                .isMultipart(true)
                .params(params)
                .execute(new RequestCallback<String>(context, 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // optInt yields 0 when status is missing or not numeric, which falls
                            // through to default.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    JSONObject data = obj.optJSONObject("data");

                                    String bid = data.optString("bid");
                                    String baby_avatar = data.optString("baby_avatar");
                                    String baby_name = data.optString("baby_name");
                                    String insured_sum = data.optString("insured_sum");
                                    String age = data.optString("age");
                                    String is_free = data.optString("is_free");
                                    // The opt getters fill absent fields with empty strings or 0
                                    // instead of throwing, so a sparse response still builds a
                                    // bean.
                                    int rank = data.optInt("rank");
                                    int sum_score = data.optInt("sum_score");


                                    // The argument order puts is_free last, after rank and
                                    // sum_score.
                                    final GroupData.DataBean.InsuranceBean insuranceBean = new GroupData.DataBean.InsuranceBean(
                                            bid, baby_avatar, baby_name, insured_sum, age, rank, sum_score, is_free
                                    );

                                    GetBabyMark(insuranceBean);
                                    break;
                                default:
                                    // The error text is read from data.message; getJSONObject
                                    // throws when data is missing, which lands in the
                                    // JSONException branch.
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                    dismiss();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("服务器连接失败");
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // RequestCallback's own handling runs first; no dismiss follows, unlike
                        // the JSON failure paths.
                        super.onError(call, response, e);
                        ToastUtils.showShort("服务器连接失败");
                    }
                });
    }

    private static final String TAG_BABY_MARK = "baby_mark";

    /**
     * 切换宝宝
     */
    private void GetBabyMark(final GroupData.DataBean.InsuranceBean insuranceBean) {
        // Marks the chosen baby as selected on the server, then passes the same bean on; it runs
        // only after GetBabyInfo saw status 1000.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(context.getApplicationContext()));
        // Appending an empty string turns the bid into a String whatever type getBid returns.
        params.put("bid", insuranceBean.getBid() + "");
        OkGo.<String>post("http://api.app-server.example/Api/V1_2//Baby/mark_select_baby")
                .tag(TAG_BABY_MARK)
                .isMultipart(true)
                .params(params)
                .execute(new RequestCallback<String>(context, 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    //切换成功，回调通知调用方
                                    if (setonClickence != null){
                                        setonClickence.SetonClickence_ok(insuranceBean);
                                    }

                                    // Closes on success whether or not a listener was registered.
                                    dismiss();
                                    break;
                                default:
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                    dismiss();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("服务器连接失败");
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort("服务器连接失败");
                    }
                });
    }


    //定义RecyclerView的Adapt
    private class BabyChangeListAdapt extends BaseQuickAdapter<GroupData.DataBean.BabyBean, BaseViewHolder> {

        /**
         * The adapter's own copy of the selected bid, fixed at construction.
         */
        private String baby_index_bid;

        public BabyChangeListAdapt(int layoutResId, List<GroupData.DataBean.BabyBean> data, String baby_index_bid) {
            super(layoutResId, data);
            this.baby_index_bid = baby_index_bid;
        }


        @Override
        protected void convert(BaseViewHolder helper, GroupData.DataBean.BabyBean item) {
            // mContext is the context BaseQuickAdapter holds; the avatar is loaded cropped to a
            // circle.
            GlideUtils.loadCircleImage(mContext, item.getBaby_avatar(), (ImageView) helper.getView(R.id.item_dialog_change_baby_avatar));
            helper.setText(R.id.item_dialog_change_baby_name, item.getBaby_name());
            helper.setText(R.id.item_dialog_change_baby_age, item.getAge());

            // equals is called on the row's bid, so that bid must not be null; a null
            // baby_index_bid simply leaves every row unchecked.
            if (item.getBid().equals(baby_index_bid)) {
                // Visibility is set in both branches because rows are recycled, and a reused row
                // would otherwise keep the previous item's check.
                helper.setVisible(R.id.item_dialog_change_baby_check, true);
            } else {
                helper.setVisible(R.id.item_dialog_change_baby_check, false);
            }
        }
    }
}
