/*
 * Shows an extra health declaration whose text depends on the product number taken from the
 * detail_write_policy JSON extra. The user must mark Yes or No before continuing. Yes opens a
 * dialog that blocks the purchase, and No forwards the same JSON unchanged to WritePolicyActivity,
 * leaving this screen on the stack.
 */
package com.zenralix.ui.product;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.model.IntentDataDetailWritePolicy;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.view.dialog.OneBtnDialog;

/**
 * 额外的健康告知
 */
public class ExtraNotifyActivity extends BaseActivity {

    private Context context;
    /**
     * The raw JSON is kept so it can be passed on to WritePolicyActivity exactly as it arrived.
     */
    private String jsonIntentData;
    private String mProductNumber;

    @BindView(R.id.tv_extra_notify_content)
    TextView tvExtraNotifyContent;
    @BindView(R.id.tv_btn_no)
    TextView tvNo;
    @BindView(R.id.tv_btn_yes)
    TextView tvYes;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_extra_notify;
    }

    @Override
    public void initView() {
        context = this;
        setTitle("被保险人健康告知");
        jsonIntentData = getIntent().getStringExtra("detail_write_policy");
        IntentDataDetailWritePolicy detailData = GsonUtils.parseJSON(jsonIntentData, IntentDataDetailWritePolicy.class);
        // mProductNumber must not be null, because initData switches on it and a switch on a null
        // String throws NullPointerException.
        mProductNumber = detailData.getProductNumber();
    }

    @Override
    public void initData() {
        // Product 111006 reuses the 111009 text. Any product number not listed leaves the text
        // that comes from the layout.
        switch (mProductNumber) {
            case "102006":
                tvExtraNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_shidai_102006));
                break;
            case "110013":
                tvExtraNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_anlian_110013));
                break;
            case "111009":
                tvExtraNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_yian_111009));
                break;
            case "111006":
                tvExtraNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_yian_111009));
                break;
            case "101011":
                tvExtraNotifyContent.setText(context.getResources().getString(R.string.health_notify_content_pinan_101011));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_btn_no, R.id.tv_btn_yes, R.id.tv_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_yes:
                // Yes and No act as a pair of radio buttons through their selected state, so
                // picking one always clears the other.
                tvYes.setSelected(true);
                tvNo.setSelected(false);
                break;
            case R.id.tv_btn_no:
                tvYes.setSelected(false);
                tvNo.setSelected(true);
                break;
            case R.id.tv_btn_next:
                // Next stays on this screen until one of the two answers is selected.
                if (!tvYes.isSelected() && !tvNo.isSelected()) {
                    ToastUtils.showShort("您尚未选择是否存在上述状况~");
                } else {
                    // A Yes answer only shows a dismissible dialog, and the user can then switch
                    // to No and press Next again.
                    if (tvYes.isSelected()){
                        final OneBtnDialog oneBtnDialog = new OneBtnDialog(this);
                        oneBtnDialog.setContent("您的健康告知存在问题，暂无法进行投保，您可以重新选择~");
                        oneBtnDialog.setBtnText("确定");
                        oneBtnDialog.show();
                        oneBtnDialog.setOnBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                oneBtnDialog.dismiss();
                            }
                        });
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(context, WritePolicyActivity.class);
                        intent.putExtra("detail_write_policy", jsonIntentData);
                        context.startActivity(intent);
                    }
                }
                break;
        }
    }
}
