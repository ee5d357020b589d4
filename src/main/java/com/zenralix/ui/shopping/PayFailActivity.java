/*
 * Shows a payment-failure screen that moves on to MinePolicyActivity with the order-page link.
 * This happens either when the user taps the order button or automatically on a one-second timer
 * that repeats. Both paths put the same link in the intent and then finish this screen, and
 * onDestroy removes the pending timer callback.
 */
package com.zenralix.ui.shopping;

import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.mine.policy.MinePolicyActivity;

public class PayFailActivity extends BaseActivity {

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.btn_order)
    Button btnOrder;
    /**
     * Timer period in milliseconds.
     */
    private int DELYED = 1000;
    /**
     * Counts timer ticks; the jump happens on the third tick, about three seconds after initView.
     */
    private int i = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_fail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titlebarTitle.setText("支付失败");
        // Starts the tick loop; each run posts itself again, so the loop keeps going until
        // onDestroy removes it.
        handler.postDelayed(runnable, DELYED);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reposting loop so it does not fire after the activity is destroyed.
        handler.removeCallbacks(runnable);
    }

    @OnClick(R.id.btn_order)
    public void onViewClicked() {
        Intent Intent=new Intent();
        Intent.setClass(this,MinePolicyActivity.class);
        Intent.putExtra("link","https://m.mall.example/ucenter/myMall?platform=2");
        startActivity(Intent);
        finish();
    }

    Handler handler = new Handler();
    // 每秒计数一次，第3次时跳转到订单页面
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                i++;
                if (i == 3) {
                    Intent Intent=new Intent();
                    Intent.setClass(PayFailActivity.this,MinePolicyActivity.class);
                    Intent.putExtra("link","https://m.mall.example/ucenter/myMall?platform=2");
                    startActivity(Intent);
                    finish();
                }
                handler.postDelayed(this, DELYED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
