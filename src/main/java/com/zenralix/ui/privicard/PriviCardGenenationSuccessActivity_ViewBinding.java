/*
 * Wires PriviCardGenenationSuccessActivity to its layout. The constructor stores five required
 * views in the activity's fields. Four of them, titlebarLeft, tvWeb, tvLook and btnGeneration,
 * also become debounced click targets that pass the clicked view to onViewClicked(View);
 * titlebarTitle is the one field without a listener. unbind() nulls the five fields first, then
 * detaches the four listeners through this binding's own references, and throws if run twice.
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

public class PriviCardGenenationSuccessActivity_ViewBinding implements Unbinder {
  private PriviCardGenenationSuccessActivity target;

  /**
   * These four fields mirror the activity's clickable fields; they outlive the nulling of those
   * fields in unbind() so the listeners can still be removed.
   */
  private View titlebarLeftView;

  private View tvWebView;

  private View tvLookView;

  private View btnGenerationView;

  @UiThread
  public PriviCardGenenationSuccessActivity_ViewBinding(PriviCardGenenationSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriviCardGenenationSuccessActivity_ViewBinding(final PriviCardGenenationSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once and cast for its field, so the field and the listener
    // share one instance; a mismatched widget type throws at the cast.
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
    view = Utils.findRequiredView(source, R.id.tv_web, "field 'tvWeb' and method 'onViewClicked'");
    target.tvWeb = Utils.castView(view, R.id.tv_web, "field 'tvWeb'", TextView.class);
    tvWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
    tvLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnGeneration must be a Button in the layout; any other widget type under btn_generation
    // throws at the cast.
    view = Utils.findRequiredView(source, R.id.btn_generation, "field 'btnGeneration' and method 'onViewClicked'");
    target.btnGeneration = Utils.castView(view, R.id.btn_generation, "field 'btnGeneration'", Button.class);
    btnGenerationView = view;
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
    PriviCardGenenationSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.tvWeb = null;
    target.tvLook = null;
    target.btnGeneration = null;

    // Detached after the fields are cleared, using the binding's copies, since the activity's
    // references are already null.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    tvWebView.setOnClickListener(null);
    tvWebView = null;
    tvLookView.setOnClickListener(null);
    tvLookView = null;
    btnGenerationView.setOnClickListener(null);
    btnGenerationView = null;
  }
}
