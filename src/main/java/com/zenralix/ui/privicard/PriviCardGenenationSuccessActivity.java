/*
 * Shows the success screen after card generation. initView binds views with ButterKnife, sets the
 * title, and underlines two text links in different colours. The back arrow is the only click that
 * does anything; clicks on the other three bound views reach onViewClicked and fall to default.
 */
package com.zenralix.ui.privicard;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.ui.base.BaseActivity;

public class PriviCardGenenationSuccessActivity extends BaseActivity {


    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.tv_web)
    TextView tvWeb;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.btn_generation)
    Button btnGeneration;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privi_card_genenation_success;
    }

    @Override
    protected void initView() {
        // The @BindView fields stay null until this call, so it must run before any of them are
        // used.
        ButterKnife.bind(this);
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarTitle.setText("生成成功");
        //设置下划线
        tvWeb.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvWeb.setTextColor(getResources().getColor(R.color.color_text1));
        //设置下划线
        tvLook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLook.setTextColor(getResources().getColor(R.color.text_yellow));
    }

    @Override
    protected void initData() {

    }


    /**
     * Four views are routed here, but only titlebar_left has a case; the rest end in default.
     */
    @OnClick({R.id.titlebar_left,R.id.tv_web, R.id.tv_look, R.id.btn_generation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }
}
