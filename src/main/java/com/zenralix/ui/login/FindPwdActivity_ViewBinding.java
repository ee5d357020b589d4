/*
 * Connects a FindPwdActivity to its phone edit text and its get-code button. The button is stored
 * in mBtnGetCheckSms and also sends debounced taps to the activity's no-argument onViewClicked.
 * The one-argument constructor searches the window's decor view. unbind clears both fields and the
 * listener, and it throws if called again.
 */
package com.zenralix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View loginFindPwdBtnGetCheckSmsView;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Uses the activity's window as the lookup root, so its layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mPwdEdtTel = Utils.findRequiredViewAsType(source, R.id.login_findPwd_edt_tel, "field 'mPwdEdtTel'", EditText.class);
    // The same view fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.login_findPwd_btn_getCheckSms, "field 'mBtnGetCheckSms' and method 'onViewClicked'");
    target.mBtnGetCheckSms = Utils.castView(view, R.id.login_findPwd_btn_getCheckSms, "field 'mBtnGetCheckSms'", Button.class);
    loginFindPwdBtnGetCheckSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, which works here because this button is the only
        // click target.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // A null target shows the binding was already released, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdEdtTel = null;
    target.mBtnGetCheckSms = null;

    loginFindPwdBtnGetCheckSmsView.setOnClickListener(null);
    loginFindPwdBtnGetCheckSmsView = null;
  }
}
