/*
 * Connects PriviCardPayFailActivity's fields to its layout and sends clicks on the back arrow and
 * on btn_fail to onViewClicked. Each view is found once in the constructor. The clickable views
 * are kept so that unbind can remove their listeners after it nulls the activity's fields, and a
 * second unbind is rejected.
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

public class PriviCardPayFailActivity_ViewBinding implements Unbinder {
  private PriviCardPayFailActivity target;

  private View view2131755183;

  private View view2131755400;

  @UiThread
  public PriviCardPayFailActivity_ViewBinding(PriviCardPayFailActivity target) {
    // Searches from the decor view, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriviCardPayFailActivity_ViewBinding(final PriviCardPayFailActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field and method named in the message if the layout lacks this id; castView
    // then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    view2131755183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_fail, "field 'btnFail' and method 'onViewClicked'");
    target.btnFail = Utils.castView(view, R.id.btn_fail, "field 'btnFail'", Button.class);
    view2131755400 = view;
    // Rapid repeat taps are collapsed by the debouncing listener before they reach onViewClicked.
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
    PriviCardPayFailActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.btnFail = null;

    view2131755183.setOnClickListener(null);
    view2131755183 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
  }
}
