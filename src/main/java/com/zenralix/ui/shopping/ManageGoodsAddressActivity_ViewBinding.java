/*
 * Connects ManageGoodsAddressActivity's @BindView fields and its @OnClick handler to views in the
 * layout, following ButterKnife's binding scheme. The constructor finds each required view under
 * the source view, assigns it to the activity's field, and routes taps on the back arrow and the
 * add-address text to onViewClicked. unbind clears those fields and listeners, and a second call
 * throws.
 */
package com.zenralix.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class ManageGoodsAddressActivity_ViewBinding implements Unbinder {
  private ManageGoodsAddressActivity target;

  private View titlebarLeftView;

  private View tvNewAddressView;

  @UiThread
  public ManageGoodsAddressActivity_ViewBinding(ManageGoodsAddressActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageGoodsAddressActivity_ViewBinding(final ManageGoodsAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing from the layout, naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    // Kept so unbind can detach its click listener later.
    titlebarLeftView = view;
    // The debouncing listener ignores rapid repeat taps, so onViewClicked sees one click per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.Mlistview = Utils.findRequiredViewAsType(source, R.id.Mlistview, "field 'Mlistview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_NewAddress, "field 'tvNewAddress' and method 'onViewClicked'");
    target.tvNewAddress = Utils.castView(view, R.id.tv_NewAddress, "field 'tvNewAddress'", TextView.class);
    tvNewAddressView = view;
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
    ManageGoodsAddressActivity target = this.target;
    // target is set to null right after this check, which is how a second unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.Mlistview = null;
    target.tvNewAddress = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    tvNewAddressView.setOnClickListener(null);
    tvNewAddressView = null;
  }
}
