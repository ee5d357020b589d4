/*
 * Connects a LoginActivity to its views. Five become activity fields: two edit texts, the login
 * button and two images. Six views send debounced taps to onViewClicked(View), which receives the
 * tapped view so it can tell them apart: the button and the two images, plus the find-password
 * text and the WeiXin and QQ views. The one-argument constructor looks views up from the window's
 * decor view. unbind nulls the fields, detaches all six listeners and throws on a second call.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as released.
   */
  private LoginActivity target;

  /**
   * Each of these six View fields holds a click target only so that unbind can remove its
   * listener.
   */
  private View loginSmsBtnEnterView;

  private View loginPwdIvShowPwdView;

  private View loginSmsIvDeleteTelView;

  private View loginSmsTvFindPswView;

  private View loginLlWeiXinView;

  private View loginLlQQView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the whole window, so the login layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edt_tel = Utils.findRequiredViewAsType(source, R.id.login_sms_edt_tel, "field 'edt_tel'", EditText.class);
    // The id used here is login_pwd_edt_pwd, so edt_sms holds that edit text despite its own name.
    target.edt_sms = Utils.findRequiredViewAsType(source, R.id.login_pwd_edt_pwd, "field 'edt_sms'", EditText.class);
    // ChangePhoneActivity's binding uses the login_sms_btn_enter id too. Each binding searches
    // only its own window, so sharing the id does not mix the two screens.
    view = Utils.findRequiredView(source, R.id.login_sms_btn_enter, "field 'btn_login' and method 'onViewClicked'");
    target.btn_login = Utils.castView(view, R.id.login_sms_btn_enter, "field 'btn_login'", Button.class);
    loginSmsBtnEnterView = view;
    // The listener captures the final target parameter, so it can reach the activity until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_pwd_iv_showPwd, "field 'iv_showPwd' and method 'onViewClicked'");
    target.iv_showPwd = Utils.castView(view, R.id.login_pwd_iv_showPwd, "field 'iv_showPwd'", ImageView.class);
    loginPwdIvShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sms_iv_deleteTel, "field 'iv_deleteTel' and method 'onViewClicked'");
    target.iv_deleteTel = Utils.castView(view, R.id.login_sms_iv_deleteTel, "field 'iv_deleteTel'", ImageView.class);
    loginSmsIvDeleteTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on only clicks are bound. These three views have no activity field and are kept
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.login_sms_tv_find_psw, "method 'onViewClicked'");
    loginSmsTvFindPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll_weiXin, "method 'onViewClicked'");
    loginLlWeiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll_QQ, "method 'onViewClicked'");
    loginLlQQView = view;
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
    LoginActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_tel = null;
    target.edt_sms = null;
    target.btn_login = null;
    target.iv_showPwd = null;
    target.iv_deleteTel = null;

    // Each listener is removed before its reference is dropped; otherwise the views could still
    // call into the released activity through the captured target.
    loginSmsBtnEnterView.setOnClickListener(null);
    loginSmsBtnEnterView = null;
    loginPwdIvShowPwdView.setOnClickListener(null);
    loginPwdIvShowPwdView = null;
    loginSmsIvDeleteTelView.setOnClickListener(null);
    loginSmsIvDeleteTelView = null;
    loginSmsTvFindPswView.setOnClickListener(null);
    loginSmsTvFindPswView = null;
    loginLlWeiXinView.setOnClickListener(null);
    loginLlWeiXinView = null;
    loginLlQQView.setOnClickListener(null);
    loginLlQQView = null;
  }
}
