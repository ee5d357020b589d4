/*
 * Shows a result screen with a visible back arrow, a title set in code and an underlined,
 * recoloured text view, and closes itself when the back arrow is tapped.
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

public class PriviCardpPayCompleteSafeActivity extends BaseActivity {
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.btn_sheng)
    Button btnSheng;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privi_cardp_pay_complete_safe;
    }

    @Override
    protected void initView() {
        // Binding must run first, because the view fields below stay null until it does.
        ButterKnife.bind(this);

        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarTitle.setText("支付成功");
        //下划线
        tvLook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLook.setTextColor(getResources().getColor(R.color.text_yellow));
    }

    @Override
    protected void initData() {
    }


    @OnClick({R.id.titlebar_left, R.id.btn_sheng})
    public void onViewClicked(View view) {
        // The back arrow finishes the activity, which returns to whatever sits beneath it on the
        // back stack.
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_sheng:
                break;
        }
    }
}
