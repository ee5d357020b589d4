/*
 * Binds DeTailSourceActivity's single WebView field by id from the given root view and clears it
 * on unbind. A missing id or a wrong view type fails at construction.
 */
package com.zenralix.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.R;

public class DeTailSourceActivity_ViewBinding implements Unbinder {
  private DeTailSourceActivity target;

  @UiThread
  public DeTailSourceActivity_ViewBinding(DeTailSourceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeTailSourceActivity_ViewBinding(DeTailSourceActivity target, View source) {
    this.target = target;

    target.WebView = Utils.findRequiredViewAsType(source, R.id.WebView, "field 'WebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeTailSourceActivity target = this.target;
    // Unbind works once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.WebView = null;
  }
}
