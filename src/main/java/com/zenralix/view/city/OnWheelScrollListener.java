package com.zenralix.view.city;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called just after wheel started scrolling
 * <p>The onScrollingFinished() method is called to notify when same wheel is stopped
 * being scrolled
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when the wheel has started scrolling
     */
    void onScrollingStarted(WheelView wheel);
    /**
     * Callback method to be invoked when the wheel has stopped scrolling
     */
    void onScrollingFinished(WheelView wheel);
}
