/*
 * Shows three dots and cycles which one is selected. The constructor adds three ImageViews that
 * share one selector drawable and enables only the first, so the enabled state alone decides which
 * dot looks selected. startDrawThread starts a background thread that posts an index to a
 * main-looper Handler every 300 ms. The handler disables lastImgView, enables the posted dot and
 * records it, so view state is only touched on the main thread. stopAnim clears isStartAnim, which
 * the loop checks after each sleep, and that ends the thread.
 */
package com.zenralix.ui.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenralix.R;
import com.zenralix.utils.ScreenUtils;

/**
 * 启动页的指示器
 */
public final class IndicatorView extends LinearLayout {

    // 存放三个指示器imageView
    private final ImageView[] imgViews = new ImageView[3];
    // 上一个选中的imageView
    private ImageView lastImgView;
    // 判断是否进行动画
    private boolean isStartAnim;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置此viewGroup包裹内容
        setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // One LayoutParams object is shared by all three children, and with 10dp on each side
        // neighbouring dots end up 20dp apart.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dp2px(context, 10);
        layoutParams.rightMargin = ScreenUtils.dp2px(context, 10);

        // 有三个imageView指示器
        for (int i = 0; i < imgViews.length; i++) {
            ImageView imgView = new ImageView(context, attrs);
            imgView.setLayoutParams(layoutParams);
            // 设置第一个imageView可用
            if (i == 0) {
                imgView.setEnabled(true);
            } else {
                imgView.setEnabled(false);
            }
            // 设置imageView的图片
            imgView.setImageResource(R.drawable.indicator_selector);
            // 添加imageView
            addView(imgView, i);
            imgViews[i] = imgView;
        }
        // 初始选中第一个imageView
        lastImgView = imgViews[0];
    }

    /**
     * 开始指示器滑动
     */
    public final void startDrawThread() {
        isStartAnim = true;
        final Handler updateHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 上一个设置为未选中
                if (lastImgView != null) {
                    lastImgView.setEnabled(false);
                    lastImgView.invalidate();
                }
                // 当前点的imageView设置为选中
                int currentIndex = msg.what;
                // msg.what is always position % 3, so the index stays within 0..2 for imgViews.
                ImageView currentView = imgViews[currentIndex];
                currentView.setEnabled(true);
                currentView.invalidate();
                // 上一个View 就是当前
                lastImgView = currentView;
            }
        };
        // 开启indicatorView动画
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Counting starts at 1 because dot 0 is already enabled: positions 1, 2, 3, 4 post
                // indices 1, 2, 0, 1.
                int position = 1;
                while (isStartAnim) {
                    try {
                        Thread.sleep(300);
                        updateHandler.obtainMessage(position % 3).sendToTarget();
                        position++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void stopAnim() {
        isStartAnim = false;
    }
}
