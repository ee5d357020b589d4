/*
 * Connects AdvisoryConfirmOrderActivity's annotated fields and click handler to views in its
 * layout, and undoes that connection on unbind. The one-argument constructor searches the activity
 * window's decor view. The two-argument one looks up each id under the given root and fails if a
 * required view is missing or has the wrong type. Both clickable views route to onViewClicked
 * through DebouncingOnClickListener, which ignores rapid repeat clicks. unbind may run only once:
 * it nulls the fields and listeners, and a second call throws IllegalStateException.
 */
package com.zenralix.ui.advisory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class AdvisoryConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields. It is set to null on unbind, which is how
   * a second unbind is detected.
   */
  private AdvisoryConfirmOrderActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners; while set, each listener
   * holds a reference to the activity.
   */
  private View view2131755185;

  private View view2131755193;

  @UiThread
  public AdvisoryConfirmOrderActivity_ViewBinding(AdvisoryConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvisoryConfirmOrderActivity_ViewBinding(final AdvisoryConfirmOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, using the quoted field name in its message.
    target.confirmCardpaySn = Utils.findRequiredViewAsType(source, R.id.confirm_cardpay_sn, "field 'confirmCardpaySn'", TextView.class);
    target.confirmCardpayContent = Utils.findRequiredViewAsType(source, R.id.confirm_cardpay_content, "field 'confirmCardpayContent'", TextView.class);
    target.confirmCardpayImg1 = Utils.findRequiredViewAsType(source, R.id.confirm_cardpay_img1, "field 'confirmCardpayImg1'", ImageView.class);
    target.confirmCardpayImg2 = Utils.findRequiredViewAsType(source, R.id.confirm_cardpay_img2, "field 'confirmCardpayImg2'", ImageView.class);
    target.confirmCardpayImg3 = Utils.findRequiredViewAsType(source, R.id.confirm_cardpay_img3, "field 'confirmCardpayImg3'", ImageView.class);
    target.confirmCardpayImgLl = Utils.findRequiredViewAsType(source, R.id.confirm_cardpay_img_ll, "field 'confirmCardpayImgLl'", LinearLayout.class);
    target.confirmCardpayPrice = Utils.findRequiredViewAsType(source, R.id.confirm_cardpay_price, "field 'confirmCardpayPrice'", TextView.class);
    // The quoted method name appears only in the error message thrown when this view is missing.
    view = Utils.findRequiredView(source, R.id.titlebar_right_tv, "method 'onViewClicked'");
    view2131755185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_cardpay_submit, "method 'onViewClicked'");
    view2131755193 = view;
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
    AdvisoryConfirmOrderActivity target = this.target;
    // Because target is cleared straight after this check, any later call fails here before
    // touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmCardpaySn = null;
    target.confirmCardpayContent = null;
    target.confirmCardpayImg1 = null;
    target.confirmCardpayImg2 = null;
    target.confirmCardpayImg3 = null;
    target.confirmCardpayImgLl = null;
    target.confirmCardpayPrice = null;

    // Removing the listeners breaks the link from the views back to the activity.
    view2131755185.setOnClickListener(null);
    view2131755185 = null;
    view2131755193.setOnClickListener(null);
    view2131755193 = null;
  }
}
