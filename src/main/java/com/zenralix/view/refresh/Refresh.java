/*
 * Header view for a pull-to-refresh frame from the in.srain.cube ptr library. It inflates a layout
 * with an animated icon and a status label, and implements PtrUIHandler so the frame drives it
 * through reset, prepare, begin, complete and position-change callbacks. The label follows the
 * pull state, and the icon animates while the pull is past the refresh offset or a refresh runs;
 * it stops on reset and on completion. startframe and stopframe check the running state, so
 * repeated calls do nothing.
 */
package com.zenralix.view.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.utils.NetUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class Refresh extends RelativeLayout implements PtrUIHandler {

    private ImageView refreshing_icon;
    private AnimationDrawable  frameAnim;
    private TextView state_tv;
    public Refresh(Context context) {
        super(context);
        init();
    }

    public Refresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Refresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init(){
        // Inflating with this as root attaches the layout to this view and returns this, so the
        // lookups search the inflated children.
        View header_view = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_head, this);
        refreshing_icon = (ImageView)header_view. findViewById(R.id.refreshing_icon);
        // The icon's background in the layout must be an AnimationDrawable, or this cast throws.
        frameAnim = (AnimationDrawable) refreshing_icon.getBackground();
        state_tv = (TextView)header_view. findViewById(R.id.state_tv);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stopframe();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        state_tv.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        startframe();
        state_tv.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The label reflects connectivity at completion time, not the outcome of the refresh.
        if(NetUtils.isNetworkConnected(getContext()))
            state_tv.setText("更新完成");
        else
            state_tv.setText("无网络");
        stopframe();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Only a crossing of the refresh offset during a drag changes the state. Going back below
        // it restores the pull hint and stops the icon, and going above it shows the release hint
        // and starts the icon. With offset 100, last 105 and current 95 counts as crossing down,
        // and last 100 and current 101 counts as crossing up.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                state_tv.setText("下拉刷新");
                stopframe();
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                state_tv.setText("松开刷新");
                startframe();
            }
        }
    }

    private void startframe(){
        if(frameAnim != null && !frameAnim.isRunning())
            frameAnim.start();
    }

    private void stopframe(){
        if(frameAnim != null && frameAnim.isRunning())
            frameAnim.stop();
    }
}
