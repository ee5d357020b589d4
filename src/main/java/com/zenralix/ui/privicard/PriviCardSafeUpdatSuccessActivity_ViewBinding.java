/*
 * Wires PriviCardSafeUpdatSuccessActivity to its layout. Four required views are stored in the
 * activity's fields. titlebarLeft, btnMeSafe and btnMePri also receive debounced listeners that
 * hand the clicked view to onViewClicked(View); titlebarTitle has none. unbind() nulls the fields,
 * then removes the three listeners, and throws if called again.
 */
package com.zenralix.ui.privicard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class PriviCardSafeUpdatSuccessActivity_ViewBinding implements Unbinder {
  private PriviCardSafeUpdatSuccessActivity target;

  private View titlebarLeftView;

  /**
   * Same instance as the activity's btnMeSafe, held here so its listener can be removed after that
   * field is nulled.
   */
  private View btnMeSafeView;

  private View btnMePriView;

  @UiThread
  public PriviCardSafeUpdatSuccessActivity_ViewBinding(PriviCardSafeUpdatSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriviCardSafeUpdatSuccessActivity_ViewBinding(final PriviCardSafeUpdatSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // btn_meSafe and btn_mePri must both be Buttons in the layout; a different widget type throws
    // at the cast.
    view = Utils.findRequiredView(source, R.id.btn_meSafe, "field 'btnMeSafe' and method 'onViewClicked'");
    target.btnMeSafe = Utils.castView(view, R.id.btn_meSafe, "field 'btnMeSafe'", Button.class);
    btnMeSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mePri, "field 'btnMePri' and method 'onViewClicked'");
    target.btnMePri = Utils.castView(view, R.id.btn_mePri, "field 'btnMePri'", Button.class);
    btnMePriView = view;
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
    PriviCardSafeUpdatSuccessActivity target = this.target;
    // The first unbind() nulls target, so any later call throws before reaching the already
    // cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.btnMeSafe = null;
    target.btnMePri = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    btnMeSafeView.setOnClickListener(null);
    btnMeSafeView = null;
    btnMePriView.setOnClickListener(null);
    btnMePriView = null;
  }
}
