/*
 * Binds the views of a WebviewDefaultActivity to its fields and sends clicks on three title-bar
 * views to the activity's onViewClicked. The two-argument constructor does the work, using
 * required lookups that throw if an id is missing or has the wrong type. The clickable views are
 * also kept here so that unbind can detach their listeners after it clears the activity's fields.
 * unbind can run only once per binding.
 */
package com.zenralix.ui.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class WebviewDefaultActivity_ViewBinding implements Unbinder {
  private WebviewDefaultActivity target;

  /**
   * These three views are kept only so that unbind can remove their click listeners. The
   * activity's own fields have already been nulled by then.
   */
  private View titlebarLeftView;
  private View titlebarRightIconView;
  private View titlebarRightTvView;

  @UiThread
  public WebviewDefaultActivity_ViewBinding(WebviewDefaultActivity target) {
    // The decor view is used as the search root, so the activity's content view must be set before
    // binding or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewDefaultActivity_ViewBinding(final WebviewDefaultActivity target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.mWebview, "field 'mWebview'", WebView.class);
    View view;
    // The lookup description names both the field and the method, so a missing view reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    titlebarLeftView = view;
    // ButterKnife's debouncing listener ignores repeat clicks fired in quick succession, so a
    // double tap calls onViewClicked once. All three title-bar views share one handler and are
    // told apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_right_icon, "field 'titlebarRightIcon' and method 'onViewClicked'");
    target.titlebarRightIcon = Utils.castView(view, R.id.titlebar_right_icon, "field 'titlebarRightIcon'", ImageView.class);
    titlebarRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv' and method 'onViewClicked'");
    target.titlebarRightTv = Utils.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'", TextView.class);
    titlebarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", RelativeLayout.class);
    target.mWebview_ll = Utils.findRequiredViewAsType(source, R.id.mWebview_ll, "field 'mWebview_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewDefaultActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must pair each binding with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the steps below after the binding drops its
    // reference.
    this.target = null;

    target.mWebview = null;
    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.titlebarRightIcon = null;
    target.titlebarRightTv = null;
    target.titlebar_ll = null;
    target.mWebview_ll = null;

    // The listeners are cleared so the views no longer hold the anonymous listeners, which capture
    // the activity.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    titlebarRightIconView.setOnClickListener(null);
    titlebarRightIconView = null;
    titlebarRightTvView.setOnClickListener(null);
    titlebarRightTvView = null;
  }
}
