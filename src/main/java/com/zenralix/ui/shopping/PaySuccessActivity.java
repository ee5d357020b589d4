/*
 * Shows a payment-success screen that moves on to MinePolicyActivity, with a fixed page link in
 * the "link" extra, either when OK is tapped or automatically on the third tick of a one-second
 * timer. initView starts the timer, the runnable reposts itself through the shared handler, and
 * onDestroy removes it.
 */
package com.zenralix.ui.shopping;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.mine.policy.MinePolicyActivity;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.btn_ok)
    Button btnOk;


    /**
     * Timer interval in milliseconds, used both for the first post and for every repost.
     */
    private  int DELYED = 1000;
    private int tickCount = 0;

    Handler handler = new Handler();

    Runnable runnable = new Runnable() {

        public void run() {
            try {

                tickCount++;
                // Ticks land about 1, 2 and 3 seconds after initView, so the jump happens on the
                // third, roughly 3000 ms in.
                if (tickCount == 3){
                    Intent intent = new Intent();
                    intent.setClass(PaySuccessActivity.this, MinePolicyActivity.class);
                    intent.putExtra("link", "https://m.mall-shop.example/ucenter/myMall?platform=2");
                    startActivity(intent);
                    finish();
                }
                // The repost also runs after the third tick; the loop ends only when onDestroy
                // removes the callback.
                handler.postDelayed(this, DELYED);
            }
            catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titlebarTitle.setText("支付成功");
        handler.postDelayed(runnable, DELYED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                Intent intent = new Intent();
                intent.setClass(PaySuccessActivity.this, MinePolicyActivity.class);
                intent.putExtra("link", "https://m.mall-shop.example/ucenter/myMall?platform=2");
                startActivity(intent);
                finish();
                break;
        }
    }
}
