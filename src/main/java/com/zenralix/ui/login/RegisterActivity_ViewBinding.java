/*
 * Connects the registration screen's views to its activity. Three text fields and five views are
 * stored in the activity's fields. Seven views get click listeners that all call the same
 * onViewClicked(View), so the activity must tell them apart by the clicked view, for example by
 * its id. The two protocol views take clicks but have no field, so they are reachable only through
 * the private View fields kept here. unbind nulls every activity field, then clears the listeners,
 * and throws if it is called again.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * One private View per click-bound id, including those with no activity field. unbind uses these
   * to remove listeners without going through the activity.
   */
  private View activityEnterRegisterIvDeletePswView;

  private View activityEnterRegisterIvDeleteTelView;

  private View loginSmsBtnGetCheckSmsView;

  private View loginSmsBtnEnterView;

  private View imgTreatyReadView;

  private View loginSmsTvProtocolView;

  private View loginSmsTvProtocol2View;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as the search root. Each required id must be present once the activity's
    // content is set, or binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Field-only bindings use findRequiredViewAsType, which finds the view and checks its type in
    // one step; no listener is attached.
    target.mEdtTel = Utils.findRequiredViewAsType(source, R.id.activity_enter_register_edt_tel, "field 'mEdtTel'", EditText.class);
    target.mEdtPsw = Utils.findRequiredViewAsType(source, R.id.activity_enter_register_edt_psw, "field 'mEdtPsw'", EditText.class);
    target.mEdtSms = Utils.findRequiredViewAsType(source, R.id.activity_enter_register_edt_sms, "field 'mEdtSms'", EditText.class);
    // The field iv_showPwd is bound to the id activity_enter_register_iv_deletePsw. Renaming
    // either side without the other changes which view the activity sees.
    view = Utils.findRequiredView(source, R.id.activity_enter_register_iv_deletePsw, "field 'iv_showPwd' and method 'onViewClicked'");
    target.iv_showPwd = Utils.castView(view, R.id.activity_enter_register_iv_deletePsw, "field 'iv_showPwd'", ImageView.class);
    activityEnterRegisterIvDeletePswView = view;
    // Every listener here forwards the raw view to onViewClicked. Adding a new clickable id means
    // adding a matching case in the activity, or the click does nothing useful.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_enter_register_iv_deleteTel, "field 'iv_deleteTel' and method 'onViewClicked'");
    target.iv_deleteTel = Utils.castView(view, R.id.activity_enter_register_iv_deleteTel, "field 'iv_deleteTel'", ImageView.class);
    activityEnterRegisterIvDeleteTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sms_btn_getCheckSms, "field 'mBtnGetCheckSms' and method 'onViewClicked'");
    target.mBtnGetCheckSms = Utils.castView(view, R.id.login_sms_btn_getCheckSms, "field 'mBtnGetCheckSms'", Button.class);
    loginSmsBtnGetCheckSmsView = view;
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
    view = Utils.findRequiredView(source, R.id.img_treaty_read, "field 'imgTreatyRead' and method 'onViewClicked'");
    target.imgTreatyRead = Utils.castView(view, R.id.img_treaty_read, "field 'imgTreatyRead'", ImageView.class);
    imgTreatyReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only binding: the description names just the method, and the view is kept only in
    // loginSmsTvProtocolView.
    view = Utils.findRequiredView(source, R.id.login_sms_tv_protocol, "method 'onViewClicked'");
    loginSmsTvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sms_tv_protocol_2, "method 'onViewClicked'");
    loginSmsTvProtocol2View = view;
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
    RegisterActivity target = this.target;
    // A second unbind reaches this check because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtTel = null;
    target.mEdtPsw = null;
    target.mEdtSms = null;
    target.iv_showPwd = null;
    target.iv_deleteTel = null;
    target.mBtnGetCheckSms = null;
    target.mBtnEnter = null;
    target.imgTreatyRead = null;

    // Listeners are cleared after the fields. The private View fields are still set at this point,
    // so the protocol views can be released too.
    activityEnterRegisterIvDeletePswView.setOnClickListener(null);
    activityEnterRegisterIvDeletePswView = null;
    activityEnterRegisterIvDeleteTelView.setOnClickListener(null);
    activityEnterRegisterIvDeleteTelView = null;
    loginSmsBtnGetCheckSmsView.setOnClickListener(null);
    loginSmsBtnGetCheckSmsView = null;
    loginSmsBtnEnterView.setOnClickListener(null);
    loginSmsBtnEnterView = null;
    imgTreatyReadView.setOnClickListener(null);
    imgTreatyReadView = null;
    loginSmsTvProtocolView.setOnClickListener(null);
    loginSmsTvProtocolView = null;
    loginSmsTvProtocol2View.setOnClickListener(null);
    loginSmsTvProtocol2View = null;
  }
}
