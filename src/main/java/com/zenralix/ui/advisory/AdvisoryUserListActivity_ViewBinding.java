/*
 * Butter Knife binding for the user-list activity: the constructor finds five required views by
 * id, casts each one to its declared type and stores it in the activity's fields, and unbind nulls
 * the same five fields. A missing id or a wrong view type makes the constructor throw.
 */
package com.zenralix.ui.advisory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.R;
import com.zenralix.view.CustomCollapsingToolbarLayout;
import com.zenralix.view.MyGridView;

public class AdvisoryUserListActivity_ViewBinding implements Unbinder {
  private AdvisoryUserListActivity target;

  @UiThread
  public AdvisoryUserListActivity_ViewBinding(AdvisoryUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvisoryUserListActivity_ViewBinding(AdvisoryUserListActivity target, View source) {
    this.target = target;

    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'slidingTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // The toolbar field is the app's own CustomCollapsingToolbarLayout, so the layout must declare
    // that class under this id or the cast fails.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", CustomCollapsingToolbarLayout.class);
    target.mMyGridView = Utils.findRequiredViewAsType(source, R.id.mMyGridView, "field 'mMyGridView'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvisoryUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call hit the check above instead of
    // nulling twice.
    this.target = null;

    target.slidingTab = null;
    target.viewPager = null;
    target.appBar = null;
    target.toolBar = null;
    target.mMyGridView = null;
  }
}
