/*
 * Butter Knife binding for ChangePhoneVerifyActivity. The constructor looks up each annotated view
 * in the source view, stores it in the activity's fields, and wires the two buttons to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * removing the listeners. It may run only once, because a second call finds target already null
 * and throws.
 */
package com.zenralix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class ChangePhoneVerifyActivity_ViewBinding implements Unbinder {
  private ChangePhoneVerifyActivity target;

  private View view2131755267;

  private View view2131755268;

  @UiThread
  public ChangePhoneVerifyActivity_ViewBinding(ChangePhoneVerifyActivity target) {
    // Binds against the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneVerifyActivity_ViewBinding(final ChangePhoneVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRegisterTvPhone = Utils.findRequiredViewAsType(source, R.id.activity_enter_register_tv_phone, "field 'mRegisterTvPhone'", TextView.class);
    target.mRegisterEdtSms = Utils.findRequiredViewAsType(source, R.id.activity_enter_register_edt_sms, "field 'mRegisterEdtSms'", EditText.class);
    // Throws IllegalStateException naming this field and method if the layout lacks the id. The
    // same view is kept in view2131755267 so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.login_sms_btn_getCheckSms, "field 'mBtnGetCheckSms' and method 'onViewClicked'");
    target.mBtnGetCheckSms = Utils.castView(view, R.id.login_sms_btn_getCheckSms, "field 'mBtnGetCheckSms'", Button.class);
    view2131755267 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been
    // released, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRegisterTvPhoneSend = Utils.findRequiredViewAsType(source, R.id.activity_enter_register_tv_phone_send, "field 'mRegisterTvPhoneSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_sms_btn_enter, "field 'loginSmsBtnEnter' and method 'onViewClicked'");
    target.loginSmsBtnEnter = Utils.castView(view, R.id.login_sms_btn_enter, "field 'loginSmsBtnEnter'", Button.class);
    view2131755268 = view;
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
    ChangePhoneVerifyActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegisterTvPhone = null;
    target.mRegisterEdtSms = null;
    target.mBtnGetCheckSms = null;
    target.mRegisterTvPhoneSend = null;
    target.loginSmsBtnEnter = null;

    // Listeners are cleared through the kept references, because the target's fields were already
    // nulled above.
    view2131755267.setOnClickListener(null);
    view2131755267 = null;
    view2131755268.setOnClickListener(null);
    view2131755268 = null;
  }
}
