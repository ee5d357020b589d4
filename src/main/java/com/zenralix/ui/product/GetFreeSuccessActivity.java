/*
 * Shows a static success screen titled "领取保障" after a free cover has been claimed. initData does
 * nothing, and both click handlers are empty.
 */
package com.zenralix.ui.product;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.ui.base.BaseActivity;

/**
 * 领取保障成功页面
 */
public class GetFreeSuccessActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.activity_success_getfree_icon)
    ImageView activitySuccessGetfreeIcon;
    @BindView(R.id.activity_success_getfree_title)
    TextView activitySuccessGetfreeTitle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_success_getfree;
    }

    @Override
    public void initView() {
        context = this;
        setTitle("领取保障");
    }

    @Override
    public void initData() {

    }

    /**
     * Both the back arrow and the back button have empty cases, so neither click does anything in
     * this class.
     */
    @OnClick({R.id.lv_back, R.id.activity_success_getfree_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_back:
                break;
            case R.id.activity_success_getfree_btn_back:
                break;
        }
    }
}
