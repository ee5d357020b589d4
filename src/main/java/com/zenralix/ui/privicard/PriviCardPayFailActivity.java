/*
 * Shows the failure screen that PriviCardOpenActivity opens when an Alipay result is not a
 * success. Both the back arrow and btn_fail finish it, which returns to the purchase screen left
 * open underneath so the user can try again.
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

public class PriviCardPayFailActivity extends BaseActivity {
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.btn_fail)
    Button btnFail;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privi_card_pay_fail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarTitle.setText("支付失败");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.titlebar_left, R.id.btn_fail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            // Does the same as the back arrow.
            case R.id.btn_fail:
                finish();
                break;
        }
    }
}
