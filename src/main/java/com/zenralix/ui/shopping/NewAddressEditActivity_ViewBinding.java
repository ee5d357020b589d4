/*
 * Binds the address-edit form's views into NewAddressEditActivity fields and sends taps to the
 * activity's one onViewClicked handler, which tells them apart by view id. Five views take taps:
 * the back icon, the region field, the street field, the default toggle and the save text. Every
 * lookup is required, so the layout must contain all nine ids. unbind nulls the fields, removes
 * the five listeners, and throws if it is called again.
 */
package com.zenralix.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class NewAddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private NewAddressEditActivity target;

  /**
   * This and the next four references to the tappable views are kept only so unbind can remove
   * their listeners.
   */
  private View titlebarLeftView;

  private View edAddressCityView;

  private View edAddressStreetView;

  private View imageSelectorView;

  private View titlebarRightTvView;

  @UiThread
  public NewAddressEditActivity_ViewBinding(NewAddressEditActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddressEditActivity_ViewBinding(final NewAddressEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fetches the view first and castView then checks its type, so one view
    // object serves both as the field and as the listener target.
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    titlebarLeftView = view;
    // The debouncing wrapper ignores a tap that arrives too soon after the previous one, which
    // limits duplicate calls to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only read or written, not tapped, use findRequiredViewAsType directly and get
    // no stored reference here.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.edGoodsAddress = Utils.findRequiredViewAsType(source, R.id.ed_goods_address, "field 'edGoodsAddress'", EditText.class);
    target.edGoodsPhone = Utils.findRequiredViewAsType(source, R.id.ed_goods_phone, "field 'edGoodsPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_address_city, "field 'edAddressCity' and method 'onViewClicked'");
    target.edAddressCity = Utils.castView(view, R.id.ed_address_city, "field 'edAddressCity'", TextView.class);
    edAddressCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_address_street, "field 'edAddressStreet' and method 'onViewClicked'");
    target.edAddressStreet = Utils.castView(view, R.id.ed_address_street, "field 'edAddressStreet'", TextView.class);
    edAddressStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edDetailAddress = Utils.findRequiredViewAsType(source, R.id.ed_detail_address, "field 'edDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_selector, "field 'imageSelector' and method 'onViewClicked'");
    target.imageSelector = Utils.castView(view, R.id.image_selector, "field 'imageSelector'", ImageView.class);
    imageSelectorView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddressEditActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.edGoodsAddress = null;
    target.edGoodsPhone = null;
    target.edAddressCity = null;
    target.edAddressStreet = null;
    target.edDetailAddress = null;
    target.imageSelector = null;
    target.titlebarRightTv = null;

    // Removing the listeners drops the references the anonymous listener classes hold to the
    // activity.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    edAddressCityView.setOnClickListener(null);
    edAddressCityView = null;
    edAddressStreetView.setOnClickListener(null);
    edAddressStreetView = null;
    imageSelectorView.setOnClickListener(null);
    imageSelectorView = null;
    titlebarRightTvView.setOnClickListener(null);
    titlebarRightTvView = null;
  }
}
