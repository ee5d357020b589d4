/*
 * Wires the address-list screen's views into NewAddressActivity fields and sends taps on three of
 * them to the activity's one onViewClicked handler. It then detaches all of this again in unbind
 * by clearing those fields and removing the listeners. The constructor must run on the UI thread
 * after the layout is set, because each lookup is required and fails if its view id is absent.
 */
package com.zenralix.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class NewAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private NewAddressActivity target;

  /**
   * This and the next two view references are kept only so unbind can remove the click listener
   * from the same views.
   */
  private View reNewAddressView;

  private View titlebarLeftView;

  private View titlebarRightTvView;

  @UiThread
  public NewAddressActivity_ViewBinding(NewAddressActivity target) {
    // The single-argument form searches the whole window's decor view, so the activity's content
    // must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddressActivity_ViewBinding(final NewAddressActivity target, View source) {
    this.target = target;

    View view;
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Re_new_address, "field 'ReNewAddress' and method 'onViewClicked'");
    target.ReNewAddress = Utils.castView(view, R.id.Re_new_address, "field 'ReNewAddress'", LinearLayout.class);
    reNewAddressView = view;
    // The debouncing listener drops a repeat tap that arrives too soon before forwarding to
    // onViewClicked; all three clickable views share that handler, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Mlistview = Utils.findRequiredViewAsType(source, R.id.Mlistview, "field 'Mlistview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv' and method 'onViewClicked'");
    target.titlebarRightTv = Utils.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'", TextView.class);
    titlebarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddressNum = Utils.findRequiredViewAsType(source, R.id.tv_address_num, "field 'tvAddressNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddressActivity target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarTitle = null;
    target.ReNewAddress = null;
    target.Mlistview = null;
    target.titlebarLeft = null;
    target.titlebarRightTv = null;
    target.tvAddressNum = null;

    // Removing the listeners drops the references the anonymous listener classes hold to the
    // activity.
    reNewAddressView.setOnClickListener(null);
    reNewAddressView = null;
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    titlebarRightTvView.setOnClickListener(null);
    titlebarRightTvView = null;
  }
}
