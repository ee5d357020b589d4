/*
 * Connects PriviCardPayCompleteActivity's fields to the views in its layout and routes clicks on
 * the back arrow and on btn_sheng to onViewClicked. The constructor looks up each view once and
 * keeps the clickable ones in fields. unbind later clears the activity's references and removes
 * both listeners, so it can be called only once.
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

public class PriviCardPayCompleteActivity_ViewBinding implements Unbinder {
  private PriviCardPayCompleteActivity target;

  private View view2131755183;

  private View view2131755399;

  @UiThread
  public PriviCardPayCompleteActivity_ViewBinding(PriviCardPayCompleteActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriviCardPayCompleteActivity_ViewBinding(final PriviCardPayCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field if the id is absent. castView checks
    // the view's type before it is assigned.
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    view2131755183 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sheng, "field 'btnSheng' and method 'onViewClicked'");
    target.btnSheng = Utils.castView(view, R.id.btn_sheng, "field 'btnSheng'", Button.class);
    view2131755399 = view;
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
    PriviCardPayCompleteActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.btnSheng = null;

    view2131755183.setOnClickListener(null);
    view2131755183 = null;
    view2131755399.setOnClickListener(null);
    view2131755399 = null;
  }
}
