/*
 * Links EncyclopediaDetailWebActivity's WebView and share-icon fields to views found in a view
 * tree, and sends share-icon clicks to the activity's onViewClicked. unbind clears those fields
 * and the click listener, and it may only run once.
 */
package com.zenralix.ui.advisory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class EncyclopediaDetailWebActivity_ViewBinding implements Unbinder {
  private EncyclopediaDetailWebActivity target;

  private View view2131755789;

  @UiThread
  public EncyclopediaDetailWebActivity_ViewBinding(EncyclopediaDetailWebActivity target) {
    // When no root view is given, the window's decor view is used as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncyclopediaDetailWebActivity_ViewBinding(final EncyclopediaDetailWebActivity target,
      View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_encyclopedia, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_right_icon, "field 'titlebar_right_icon' and method 'onViewClicked'");
    target.titlebar_right_icon = Utils.castView(view, R.id.titlebar_right_icon, "field 'titlebar_right_icon'", ImageView.class);
    // Keeps a reference to the clicked view so that unbind can remove its listener later.
    view2131755789 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled.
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
    EncyclopediaDetailWebActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titlebar_right_icon = null;

    view2131755789.setOnClickListener(null);
    view2131755789 = null;
  }
}
