/*
 * Binds MinePolicyActivity's views by id and releases them in unbind. The constructor looks each
 * view up under the given root, which is the window's decor view by default, and writes it into
 * the activity's package-visible fields. It also wires the clicks on both title rows to the
 * activity's onViewClicked. unbind must be called only once; it nulls the activity's fields and
 * detaches both listeners.
 */
package com.zenralix.ui.mine.policy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

/**
 * 我的保单-订单界面ViewBinding
 */
public class MinePolicyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call and throws.
   */
  private MinePolicyActivity target;

  /**
   * The two click-wired views are kept only so unbind can detach their listeners later.
   */
  private View llTitleShoppingView;
  private View llTitlePolicyView;

  @UiThread
  public MinePolicyActivity_ViewBinding(MinePolicyActivity target) {
    // Uses the whole window content as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePolicyActivity_ViewBinding(MinePolicyActivity target, View source) {
    this.target = target;
    // Each findRequired call throws if the id is absent, and the AsType form also throws if the
    // view has another type; the message names the field from the description string.
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'tableLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_policy, "field 'pager'", ViewPager.class);
    target.tv_title_shopping = Utils.findRequiredViewAsType(source, R.id.tv_title_shopping, "field 'tv_title_shopping'", TextView.class);
    target.title_shopping = Utils.findRequiredView(source, R.id.title_shopping, "field 'title_shopping'");
    target.tv_title_policy = Utils.findRequiredViewAsType(source, R.id.tv_title_policy, "field 'tv_title_policy'", TextView.class);
    target.title_policy = Utils.findRequiredView(source, R.id.title_policy, "field 'title_policy'");
    target.ll_policy = Utils.findRequiredViewAsType(source, R.id.ll_policy, "field 'll_policy'", LinearLayout.class);
    target.ll_webView = Utils.findRequiredViewAsType(source, R.id.ll_webView, "field 'll_webView'", FrameLayout.class);
    View view;
    // Both title rows call the same onViewClicked, so the activity must tell them apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.ll_title_shopping, "method 'onViewClicked'");
    llTitleShoppingView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_policy, "method 'onViewClicked'");
    llTitlePolicyView = view;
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
    MinePolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tableLayout = null;
    target.pager = null;
    target.tv_title_shopping = null;
    target.title_shopping = null;
    target.tv_title_policy = null;
    target.title_policy = null;
    target.ll_policy = null;
    target.ll_webView = null;

    // Each listener holds the activity, so detaching it keeps the views from holding the activity
    // after unbind.
    llTitleShoppingView.setOnClickListener(null);
    llTitleShoppingView = null;
    llTitlePolicyView.setOnClickListener(null);
    llTitlePolicyView = null;
  }
}
