/*
 * Binds ProductDetailActivity's title bar (left image, title and right text) and its WebView, and
 * sends clicks on the right text to onViewClicked(View). Every lookup runs in the constructor
 * against a source root and throws if an id is missing or a view has the wrong type. unbind nulls
 * the four fields and the listener, and it throws on a second call.
 */
package com.zenralix.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Kept apart from target.titlebarRightTv so that the listener can still be removed after the
   * target's fields are nulled.
   */
  private View titlebarRightTvView;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // The right text view is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv' and method 'onViewClicked'");
    target.titlebarRightTv = Utils.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'", TextView.class);
    titlebarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This lookup is independent of the others, and a layout without web_detail makes the
    // constructor throw here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as used, so a repeat call throws above.
    this.target = null;

    target.titlebar_left = null;
    target.titlebarTitle = null;
    target.titlebarRightTv = null;
    target.webView = null;

    titlebarRightTvView.setOnClickListener(null);
    titlebarRightTvView = null;
  }
}
