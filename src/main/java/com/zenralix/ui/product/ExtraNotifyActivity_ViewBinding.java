/*
 * Binds ExtraNotifyActivity's content text and its no and yes buttons, and sends clicks on those
 * two and on the next button to onViewClicked(View). That handler receives the clicked view, so
 * one method can tell the three apart. All lookups run at construction and throw if an id is
 * missing. unbind undoes each step once and throws if it is called again.
 */
package com.zenralix.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class ExtraNotifyActivity_ViewBinding implements Unbinder {
  private ExtraNotifyActivity target;

  /**
   * The three view references are kept here because the next button has a listener but no activity
   * field, and unbind must reach all three.
   */
  private View tvBtnNoView;

  private View tvBtnYesView;

  private View tvBtnNextView;

  @UiThread
  public ExtraNotifyActivity_ViewBinding(ExtraNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtraNotifyActivity_ViewBinding(final ExtraNotifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvExtraNotifyContent = Utils.findRequiredViewAsType(source, R.id.tv_extra_notify_content, "field 'tvExtraNotifyContent'", TextView.class);
    // A single lookup serves both the field and the click handler. castView then checks the type
    // and, if the view is not a TextView, fails with the description string.
    view = Utils.findRequiredView(source, R.id.tv_btn_no, "field 'tvNo' and method 'onViewClicked'");
    target.tvNo = Utils.castView(view, R.id.tv_btn_no, "field 'tvNo'", TextView.class);
    tvBtnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_yes, "field 'tvYes' and method 'onViewClicked'");
    target.tvYes = Utils.castView(view, R.id.tv_btn_yes, "field 'tvYes'", TextView.class);
    tvBtnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here, and no target field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_btn_next, "method 'onViewClicked'");
    tvBtnNextView = view;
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
    ExtraNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.tvExtraNotifyContent = null;
    target.tvNo = null;
    target.tvYes = null;

    // Listeners are removed through the stored views, because the target's fields for these
    // buttons were already cleared.
    tvBtnNoView.setOnClickListener(null);
    tvBtnNoView = null;
    tvBtnYesView.setOnClickListener(null);
    tvBtnYesView = null;
    tvBtnNextView.setOnClickListener(null);
    tvBtnNextView = null;
  }
}
