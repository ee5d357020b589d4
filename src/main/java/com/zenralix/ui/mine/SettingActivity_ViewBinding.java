/*
 * Connects the settings screen's views to its activity. Six text views, for address, bank card,
 * password, phone update, weixin and QQ, are stored in the activity's fields for display. Seven
 * rows and the log-out button get click listeners that all call onViewClicked with the clicked
 * view. The clickable rows have no activity fields; this object keeps them privately so unbind can
 * detach their listeners. unbind nulls the six fields, then clears the seven listeners, and a
 * second call throws.
 */
package com.zenralix.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The row views are separate from the text views bound below. For example,
   * personal_info_rl_address takes the click while personal_info_tv_address shows the value.
   */
  private View personalInfoRlAddressView;

  private View personalInfoRlBankCardView;

  private View personalInfoRlWeixinView;

  private View personalInfoRlQQView;

  private View personalInfoRlPwdView;

  private View personalInfoRlTelUpdateView;

  private View settingBtnLogOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view. The layout must already contain all thirteen ids, or
    // the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // All six text views are bound before any listener is attached. A click therefore never
    // reaches the activity while one of its fields is still unset.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.personal_info_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.personal_info_tv_bank_card, "field 'mTvBankCard'", TextView.class);
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.personal_info_tv_pwd, "field 'mTvPwd'", TextView.class);
    target.mTvTelUpdate = Utils.findRequiredViewAsType(source, R.id.personal_info_tv_tel_update, "field 'mTvTelUpdate'", TextView.class);
    target.mTvWeixin = Utils.findRequiredViewAsType(source, R.id.personal_info_tv_weixin, "field 'mTvWeixin'", TextView.class);
    target.mTvQQ = Utils.findRequiredViewAsType(source, R.id.personal_info_tv_QQ, "field 'mTvQQ'", TextView.class);
    // From here on each binding is click-only, with the view recorded in its private field and
    // nowhere else.
    view = Utils.findRequiredView(source, R.id.personal_info_rl_address, "method 'onViewClicked'");
    personalInfoRlAddressView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession. A double tap
    // on a row opens its action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_rl_bank_card, "method 'onViewClicked'");
    personalInfoRlBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_rl_weixin, "method 'onViewClicked'");
    personalInfoRlWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_rl_QQ, "method 'onViewClicked'");
    personalInfoRlQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_rl_pwd, "method 'onViewClicked'");
    personalInfoRlPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_rl_tel_update, "method 'onViewClicked'");
    personalInfoRlTelUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The log-out button shares onViewClicked with the rows, so the activity tells it apart by its
    // id.
    view = Utils.findRequiredView(source, R.id.setting_btn_LogOut, "method 'onViewClicked'");
    settingBtnLogOutView = view;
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
    SettingActivity target = this.target;
    // A first unbind sets target to null below, so any later call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mTvBankCard = null;
    target.mTvPwd = null;
    target.mTvTelUpdate = null;
    target.mTvWeixin = null;
    target.mTvQQ = null;

    // The private references are used after the activity fields are already null. That is why they
    // are stored separately.
    personalInfoRlAddressView.setOnClickListener(null);
    personalInfoRlAddressView = null;
    personalInfoRlBankCardView.setOnClickListener(null);
    personalInfoRlBankCardView = null;
    personalInfoRlWeixinView.setOnClickListener(null);
    personalInfoRlWeixinView = null;
    personalInfoRlQQView.setOnClickListener(null);
    personalInfoRlQQView = null;
    personalInfoRlPwdView.setOnClickListener(null);
    personalInfoRlPwdView = null;
    personalInfoRlTelUpdateView.setOnClickListener(null);
    personalInfoRlTelUpdateView = null;
    settingBtnLogOutView.setOnClickListener(null);
    settingBtnLogOutView = null;
  }
}
