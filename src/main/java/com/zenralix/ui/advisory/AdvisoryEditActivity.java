/*
 * Sets up a portrait-only form screen for describing a consultation. It has a title bar, a text
 * input, an image-upload action, three switches, a read-confirmation checkbox and a submit view.
 * onCreate sets the layout, calls StatusBarUtil and then binds the views before filling the title
 * bar. That order matters because the bound fields are null until ButterKnife.bind runs. One
 * onViewClicked method is registered for four views, and the two title-bar actions both close the
 * activity.
 */
package com.zenralix.ui.advisory;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.utils.StatusBarUtil;
import com.zenralix.view.SwitchButton;

/**
 * 信息补充页面
 */
public class AdvisoryEditActivity extends AppCompatActivity {
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @BindView(R.id.advisory_edit_teacher_avatar)
    ImageView advisoryEditTeacherAvatar;
    @BindView(R.id.advisory_edit_teacher_name)
    TextView advisoryEditTeacherName;
    @BindView(R.id.advisory_edit_teacher_type)
    TextView advisoryEditTeacherType;
    @BindView(R.id.advisory_edit_content)
    EditText advisoryEditContent;
    @BindView(R.id.advisory_edit_content_length)
    TextView advisoryEditContentLength;
    @BindView(R.id.advisory_edit_upload_img)
    TextView advisoryEditUploadImg;
    @BindView(R.id.advisory_edit_img_list)
    LinearLayout advisoryEditImgList;
    @BindView(R.id.advisory_edit_coupon_tv)
    TextView advisoryEditCouponTv;
    @BindView(R.id.advisory_edit_coupon_bt)
    SwitchButton advisoryEditCouponBt;
    @BindView(R.id.advisory_edit_open_question_bt)
    SwitchButton advisoryEditOpenQuestionBt;
    @BindView(R.id.advisory_edit_support_comment_bt)
    SwitchButton advisoryEditSupportCommentBt;
    @BindView(R.id.advisory_edit_check_read)
    CheckBox advisoryEditCheckRead;
    @BindView(R.id.advisory_edit_submit)
    TextView advisoryEditSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//让界面只能竖屏
        setContentView(R.layout.activity_advisory_edit);
        StatusBarUtil.StatusBarWhiteBg(this, true);
        // Must follow setContentView so the ids exist in the view tree, and must precede initUI,
        // which dereferences the bound fields.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        // The back arrow is shown explicitly here, so its starting visibility in the layout does
        // not matter.
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarTitle.setText("咨询描述");
        titlebarRightTv.setText("取消");
    }

    @OnClick({R.id.titlebar_left, R.id.titlebar_right_tv, R.id.advisory_edit_upload_img, R.id.advisory_edit_submit})
    public void onViewClicked(View view) {
        // The back arrow and the cancel text both just finish the activity, so nothing typed on
        // this screen is kept or returned to the caller.
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.titlebar_right_tv:
                finish();
                break;
        }
    }

}
