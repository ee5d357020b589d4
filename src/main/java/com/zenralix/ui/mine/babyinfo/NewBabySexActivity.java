/*
 * Lets the user pick the baby's sex before the baby details are entered. The two row layouts are
 * bound to onViewClicked. A tap marks the chosen icon as checked and resets the other one. It then
 * opens NewBabyInfoEditActivity with a "sex" extra of "woman" or "man".
 */
package com.zenralix.ui.mine.babyinfo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.StatusBarUtil;

/**
 * 新生儿信息 -- 性别
 */

public class NewBabySexActivity extends BaseActivity {

    @BindView(R.id.iv_woman)
    ImageView ivWoman;
    @BindView(R.id.ll_woman)
    LinearLayout llWoman;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_baby_sex_new;
    }

    @Override
    protected void initView() {
        // Passes false to the status-bar helper so the status bar blends into the white page
        // background (the original note says transparent, immersive).
        StatusBarUtil.StatusBarWhiteBg(this, false); // 透明沉侵
        setTitle("添加宝宝");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_woman, R.id.ll_man})
    public void onViewClicked(View view) {
        // The intent is built before the switch. Each case only adds its own "sex" value, and
        // @OnClick lists just these two ids, so every started intent carries the extra.
        Intent intent = new Intent(this, NewBabyInfoEditActivity.class);
        switch (view.getId()) {
            case R.id.ll_woman: // 女
                ivWoman.setImageResource(R.drawable.ic_check_woman);
                ivMan.setImageResource(R.drawable.ic_man);
                intent.putExtra("sex", "woman");
                break;
            case R.id.ll_man: // 男
                ivWoman.setImageResource(R.drawable.ic_woman);
                ivMan.setImageResource(R.drawable.ic_check_man);
                intent.putExtra("sex", "man");
                break;
        }
        // A new edit screen starts on every tap, and this screen stays open behind it. Tapping
        // again, even on the same row, starts another one.
        startActivity(intent);
    }
}
