/*
 * Binds AdvisoryDetailActivity's webView and titlebar_ll fields and routes clicks on titlebar_left
 * to its no-argument onViewClicked, then clears all of them on unbind. A lookup throws
 * IllegalStateException when a required id is absent, and a second unbind throws the same
 * exception because target is already null.
 */
package com.zenralix.ui.advisory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class AdvisoryDetailActivity_ViewBinding implements Unbinder {
  private AdvisoryDetailActivity target;

  private View view2131755183;

  @UiThread
  public AdvisoryDetailActivity_ViewBinding(AdvisoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvisoryDetailActivity_ViewBinding(final AdvisoryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_acitivity, "field 'webView'", WebView.class);
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left, "method 'onViewClicked'");
    view2131755183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no View, so the clicked view passed to this listener is discarded.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvisoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titlebar_ll = null;

    // Removing the listener drops the reference from titlebar_left back to the activity.
    view2131755183.setOnClickListener(null);
    view2131755183 = null;
  }
}
