/*
 * Pull-to-refresh frame configured the same way by every constructor. It sets a light background,
 * resistance, close durations and the header ratio, and starts refresh on release rather than
 * during the pull. It keeps the header shown while refreshing, ignores horizontal moves and
 * installs a Refresh view.
 */
package com.zenralix.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class mPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public mPtrClassicFrameLayout(Context context) {
        super(context);
        initUI();
    }

    public mPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();

    }

    public mPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();

    }

    private void initUI(){
        setBackgroundColor(Color.parseColor("#f7f7f7"));
        setResistance(3.5f);
        setRatioOfHeaderHeightToRefresh(0.8f);
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        setPullToRefresh(false);
        setKeepHeaderWhenRefresh(true);
        Refresh refresh = new Refresh(getContext());
        setLastUpdateTimeRelateObject(this);
        setHeaderView(refresh);
        // The same Refresh instance serves as both header and UI handler, so its label and icon
        // follow this frame's state.
        addPtrUIHandler(refresh);
        disableWhenHorizontalMove(true);
        setInterceptEventWhileWorking(true);
    }

}
