/*
 * Connects a ClearingActivity to its layout. The constructor looks up fourteen views by id under
 * the source view and stores them in the activity's fields. Clicks on four of them (ReReceveEdit,
 * ReSubmit, titlebarLeft and youAddress) all go to the activity's one onViewClicked method. Those
 * four views are also kept in this object so that unbind, which may run once, can detach their
 * listeners after clearing the activity's fields.
 */
package com.zenralix.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;
import com.zenralix.view.MyListview;

public class ClearingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind uses null here to detect a second call.
   */
  private ClearingActivity target;

  /**
   * This and the next three fields keep the clickable views apart from the activity. Unbind can
   * then still remove their listeners after the activity's own fields have been nulled.
   */
  private View reReceveEditView;

  private View reSubmitView;

  private View titlebarLeftView;

  private View youAddressView;

  /**
   * Searches the window's decor view, so every id is looked up across the whole window. The
   * activity's content view must already be set before this runs.
   */
  @UiThread
  public ClearingActivity_ViewBinding(ClearingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearingActivity_ViewBinding(final ClearingActivity target, View source) {
    this.target = target;

    View view;
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.tvReceName = Utils.findRequiredViewAsType(source, R.id.tv_Rece_name, "field 'tvReceName'", TextView.class);
    target.tvRecePhone = Utils.findRequiredViewAsType(source, R.id.tv_rece_phone, "field 'tvRecePhone'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", RelativeLayout.class);
    // A clickable view is fetched untyped first. The same View object is then cast into the
    // activity field, stored for unbind and given the listener. The description names both the
    // field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.Re_receve_Edit, "field 'ReReceveEdit' and method 'onViewClicked'");
    target.ReReceveEdit = Utils.castView(view, R.id.Re_receve_Edit, "field 'ReReceveEdit'", RelativeLayout.class);
    reReceveEditView = view;
    // All four listeners call the same onViewClicked, which has to tell the views apart by id.
    // ButterKnife's debouncing base ignores clicks on any debounced view until the main thread has
    // re-enabled them after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as MyListview, so the layout must declare that class at this id; a plain ListView
    // would fail the type check.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.mListview, "field 'mListview'", MyListview.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_Total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_priceTotal, "field 'tvPriceTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Re_submit, "field 'ReSubmit' and method 'onViewClicked'");
    target.ReSubmit = Utils.castView(view, R.id.Re_submit, "field 'ReSubmit'", RelativeLayout.class);
    reSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.you_address, "field 'youAddress' and method 'onViewClicked'");
    target.youAddress = Utils.castView(view, R.id.you_address, "field 'youAddress'", LinearLayout.class);
    youAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecevAddress = Utils.findRequiredViewAsType(source, R.id.tv_recev_address, "field 'tvRecevAddress'", TextView.class);
    target.imageDefault = Utils.findRequiredViewAsType(source, R.id.image_default, "field 'imageDefault'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field. The rest of the method still reaches
    // the activity, while a second call sees null and throws.
    ClearingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarTitle = null;
    target.tvReceName = null;
    target.tvRecePhone = null;
    target.layoutAddress = null;
    target.ReReceveEdit = null;
    target.mListview = null;
    target.tvTotalPrice = null;
    target.tvTotalNum = null;
    target.tvPriceTotal = null;
    target.ReSubmit = null;
    target.titlebarLeft = null;
    target.youAddress = null;
    target.tvRecevAddress = null;
    target.imageDefault = null;

    // The anonymous listeners capture the activity. Removing them stops these views from holding a
    // reference back to it.
    reReceveEditView.setOnClickListener(null);
    reReceveEditView = null;
    reSubmitView.setOnClickListener(null);
    reSubmitView = null;
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    youAddressView.setOnClickListener(null);
    youAddressView = null;
  }
}
