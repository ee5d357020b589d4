/*
 * Shows a success screen titled for a completed protection upgrade, with a back arrow and two
 * buttons bound through ButterKnife. The back arrow finishes the screen. Nothing is requested from
 * the server: initData is empty, and the screen is built from its layout and the title text set in
 * initView.
 */
package com.zenralix.ui.privicard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.ui.base.BaseActivity;

public class PriviCardSafeUpdatSuccessActivity extends BaseActivity {
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.btn_meSafe)
    Button btnMeSafe;
    @BindView(R.id.btn_mePri)
    Button btnMePri;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privi_card_safe_updat_success;
    }

    @Override
    protected void initView() {
        // Has to run before the title bar fields are used, because it fills them and attaches
        // onViewClicked.
        ButterKnife.bind(this);
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarTitle.setText("升级保障成功");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.titlebar_left, R.id.btn_meSafe, R.id.btn_mePri})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.btn_meSafe:
                break;
            case R.id.btn_mePri:
                break;
        }
    }
}
