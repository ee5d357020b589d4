/*
 * Wires ActivityDetailActivity to its layout. Five required views go into the activity's fields,
 * among them the WebView and two LinearLayouts. titlebar_right_tv is both a field and a debounced
 * click target, while titlebar_left is a click target with no field. Both listeners pass the
 * clicked view to onViewClicked(View). unbind() nulls the fields, then detaches both listeners,
 * and throws on a second call.
 */
package com.zenralix.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
  private ActivityDetailActivity target;

  private View titlebarRightTvView;

  private View titlebarLeftView;

  @UiThread
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
    this.target = target;

    View view;
    // The WebView is looked up from R.id.web_acitivity and must be a WebView, or the binding
    // throws before any later view is bound.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_acitivity, "field 'webView'", WebView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebar_right_tv' and method 'onViewClicked'");
    target.titlebar_right_tv = Utils.castView(view, R.id.titlebar_right_tv, "field 'titlebar_right_tv'", TextView.class);
    titlebarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.web_acitivity_ll = Utils.findRequiredViewAsType(source, R.id.web_acitivity_ll, "field 'web_acitivity_ll'", LinearLayout.class);
    // titlebar_left is bound after the field lookups and stored only here, so unbind() is the only
    // place that releases its listener.
    view = Utils.findRequiredView(source, R.id.titlebar_left, "method 'onViewClicked'");
    titlebarLeftView = view;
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
    ActivityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titlebarTitle = null;
    target.titlebar_ll = null;
    target.titlebar_right_tv = null;
    target.web_acitivity_ll = null;

    // Uses the binding's references because the activity's titlebar_right_tv was nulled just
    // above.
    titlebarRightTvView.setOnClickListener(null);
    titlebarRightTvView = null;
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
  }
}
