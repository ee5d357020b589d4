/*
 * Connects the activity's four view fields to views found by id, and sends clicks on the back
 * arrow and the button to onViewClicked; unbind later undoes every one of those links. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root it is given. Each required lookup throws if its id is missing or the view has the wrong
 * type, so the searched layout must contain all four ids.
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

public class PriviCardpPayCompleteSafeActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which then marks the bindings as released, so a second unbind
   * throws.
   */
  private PriviCardpPayCompleteSafeActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View titlebarLeftView;
  private View btnShengView;

  @UiThread
  public PriviCardpPayCompleteSafeActivity_ViewBinding(PriviCardpPayCompleteSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriviCardpPayCompleteSafeActivity_ViewBinding(final PriviCardpPayCompleteSafeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    titlebarLeftView = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sheng, "field 'btnSheng' and method 'onViewClicked'");
    target.btnSheng = Utils.castView(view, R.id.btn_sheng, "field 'btnSheng'", Button.class);
    btnShengView = view;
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
    PriviCardpPayCompleteSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else, so a repeated call fails at the check above instead
    // of touching released views.
    this.target = null;

    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.tvLook = null;
    target.btnSheng = null;

    // Removing the listeners drops their references to target, so these views no longer keep the
    // activity reachable.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    btnShengView.setOnClickListener(null);
    btnShengView = null;
  }
}
