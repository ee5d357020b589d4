/*
 * Depth-style page transition for a ViewPager. A page moving off to the left stays fully opaque
 * and is left to scroll normally. A page entering from the right is held in place by a
 * counter-translation while it fades. Pages more than one width away are hidden.
 */
package com.zenralix.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CustomTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        depthPage(view, position);
    }
    private static final String TAG = "3.2.0";
    private static final float MIN_SCALE = 1.0f;

    private void raised3D(View view, float position) {
        if (position >= -1 && position <= 1) {
            // Pivots on the edge nearest the center and rotates up to 90 degrees at position -1 or
            // 1.
            view.setPivotX((position < 0) ? view.getWidth() : 0);
            view.setRotationY(90 * position);
        }
    }

    private void depthPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) {
            // 这一页不可见
            view.setAlpha(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            // fade out
            view.setAlpha(1 - position);
            // Cancels the normal scroll offset. At position 0.5 on a 1000 px page the shift is
            // -500 px and alpha is 0.5, so the page fades where it stands.
            view.setTranslationX(pageWidth * -position);

            // Scale the page (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // With MIN_SCALE at 1.0 the factor works out to 1 for every position, so the scale
            // does not change.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is off-screen to the right.
            view.setAlpha(0);
        }
    }
}
