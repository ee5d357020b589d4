/*
 * Connects a ChangePhoneActivity to its views. The phone and code edit texts, the delete image and
 * two buttons become activity fields, and taps on both buttons go, debounced, to
 * onViewClicked(View). The one-argument constructor binds against the window's decor view, so it
 * has to run after the activity's layout is in place, or the required lookups throw. unbind clears
 * the five fields and both listeners, and it can run only once.
 */
package com.zenralix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * This field and loginSmsBtnEnterView keep the two buttons only so that unbind can detach their
   * listeners.
   */
  private View loginSmsBtnGetCheckSmsView;

  private View loginSmsBtnEnterView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the whole window as the search root, so every id below is looked for in the activity's
    // full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtTel = Utils.findRequiredViewAsType(source, R.id.activity_enter_register_edt_tel, "field 'mEdtTel'", EditText.class);
    target.mIvDeleteTel = Utils.findRequiredViewAsType(source, R.id.activity_enter_register_iv_deleteTel, "field 'mIvDeleteTel'", ImageView.class);
    target.mEdtSms = Utils.findRequiredViewAsType(source, R.id.activity_enter_register_edt_sms, "field 'mEdtSms'", EditText.class);
    // A single lookup is shared: the same Button is stored in mBtnGetCheckSms and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.login_sms_btn_getCheckSms, "field 'mBtnGetCheckSms' and method 'onViewClicked'");
    target.mBtnGetCheckSms = Utils.castView(view, R.id.login_sms_btn_getCheckSms, "field 'mBtnGetCheckSms'", Button.class);
    loginSmsBtnGetCheckSmsView = view;
    // The listener holds the final target parameter, so the activity stays reachable from the
    // button until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sms_btn_enter, "field 'mBtnEnter' and method 'onViewClicked'");
    target.mBtnEnter = Utils.castView(view, R.id.login_sms_btn_enter, "field 'mBtnEnter'", Button.class);
    loginSmsBtnEnterView = view;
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
    ChangePhoneActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtTel = null;
    target.mIvDeleteTel = null;
    target.mEdtSms = null;
    target.mBtnGetCheckSms = null;
    target.mBtnEnter = null;

    // Listeners are removed before the references are dropped, so neither button can call back
    // into the released activity.
    loginSmsBtnGetCheckSmsView.setOnClickListener(null);
    loginSmsBtnGetCheckSmsView = null;
    loginSmsBtnEnterView.setOnClickListener(null);
    loginSmsBtnEnterView = null;
  }
}
