/*
 * Subclass of CollapsingToolbarLayout that adds no behaviour; its three constructors pass straight
 * to the parent, so the view can be built from code, from XML, or with a default style attribute.
 */
package com.zenralix.view;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

/**
 * Collapsing header of the consult screens (the category grid above the tabs).
 */
public class CustomCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public CustomCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CustomCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
