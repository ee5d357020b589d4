package com.zenralix.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * Behavior of the collapsing header's AppBarLayout, set in the layout with
 * app:layout_behavior="com.zenralix.view.AppBarHeaderBehavior". The screens fetch it
 * from the app bar's CoordinatorLayout.LayoutParams.
 */
public class AppBarHeaderBehavior extends AppBarLayout.Behavior {

    public AppBarHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
