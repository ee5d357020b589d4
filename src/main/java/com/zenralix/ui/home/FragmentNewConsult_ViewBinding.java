/*
 * Connects a FragmentNewConsult to its layout. Six views are looked up by id into the fragment's
 * fields. The go_advisory_go image and the titlebar_right_icon view both send debounced taps to
 * onViewClicked(View), which receives the tapped view and so can tell the two apart. unbind clears
 * those fields and both listeners, and it may run only once.
 */
package com.zenralix.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;
import com.zenralix.view.CustomCollapsingToolbarLayout;
import com.zenralix.view.MyGridView;

public class FragmentNewConsult_ViewBinding implements Unbinder {
  private FragmentNewConsult target;

  /**
   * This field and titlebarRightIconView keep the two click targets so that unbind can remove
   * their listeners.
   */
  private View goAdvisoryGoView;

  private View titlebarRightIconView;

  @UiThread
  public FragmentNewConsult_ViewBinding(final FragmentNewConsult target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is an ImageView and fails with the quoted description if it is not.
    view = Utils.findRequiredView(source, R.id.go_advisory_go, "field 'go_advisory_go' and method 'onViewClicked'");
    target.go_advisory_go = Utils.castView(view, R.id.go_advisory_go, "field 'go_advisory_go'", ImageView.class);
    goAdvisoryGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'slidingTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", CustomCollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.mMyGridView = Utils.findRequiredViewAsType(source, R.id.mMyGridView, "field 'mMyGridView'", MyGridView.class);
    // Only a listener is bound here, so this view is held in titlebarRightIconView and in no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.titlebar_right_icon, "method 'onViewClicked'");
    titlebarRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewConsult target = this.target;
    // A null target means the bindings were already released, so a second unbind fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_advisory_go = null;
    target.slidingTab = null;
    target.viewPager = null;
    target.toolBar = null;
    target.appBar = null;
    target.mMyGridView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through the captured target.
    goAdvisoryGoView.setOnClickListener(null);
    goAdvisoryGoView = null;
    titlebarRightIconView.setOnClickListener(null);
    titlebarRightIconView = null;
  }
}
