/*
 * Connects the newer settings screen's views to its activity. The address text view is stored in
 * mTvAddress. Six rows and buttons, covering info, address, feedback, log out, about and help, are
 * click-only. Each one calls onViewClicked with the clicked view, so the activity branches on that
 * view's id. The private View fields are the only references to these six views, and unbind uses
 * them to remove the listeners. unbind must be called once; a second call throws.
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

public class NewSettingActivity_ViewBinding implements Unbinder {
  private NewSettingActivity target;

  /**
   * Each of these six fields holds a view that has no field in the activity. They exist only so
   * unbind can detach listeners.
   */
  private View personalInfoRlInfoView;

  private View personalInfoRlAddressView;

  private View fragmentMineRlFeedbackView;

  private View settingBtnLogOutView;

  private View fragmentMineRlAboutView;

  private View fragmentMineRlHelpView;

  @UiThread
  public NewSettingActivity_ViewBinding(NewSettingActivity target) {
    // Searches from the window's decor view. Every id below must be in the activity's layout, or
    // the constructor throws before any later binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSettingActivity_ViewBinding(final NewSettingActivity target, View source) {
    this.target = target;

    View view;
    // The only field binding on this screen; its type is checked against TextView at bind time.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.personal_info_tv_address, "field 'mTvAddress'", TextView.class);
    // Click-only binding. The description names the method so a missing id reports which handler
    // it was meant for.
    view = Utils.findRequiredView(source, R.id.personal_info_rl_info, "method 'onViewClicked'");
    personalInfoRlInfoView = view;
    // Every listener forwards the clicked view to the same handler. The activity must handle all
    // six ids, including setting_btn_LogOut.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_rl_address, "method 'onViewClicked'");
    personalInfoRlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_feedback, "method 'onViewClicked'");
    fragmentMineRlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn_LogOut, "method 'onViewClicked'");
    settingBtnLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_about, "method 'onViewClicked'");
    fragmentMineRlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_help, "method 'onViewClicked'");
    fragmentMineRlHelpView = view;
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
    NewSettingActivity target = this.target;
    // Setting target to null right after this check is what makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;

    // Listeners are removed in the same order they were set. The order has no effect, since each
    // removal is independent.
    personalInfoRlInfoView.setOnClickListener(null);
    personalInfoRlInfoView = null;
    personalInfoRlAddressView.setOnClickListener(null);
    personalInfoRlAddressView = null;
    fragmentMineRlFeedbackView.setOnClickListener(null);
    fragmentMineRlFeedbackView = null;
    settingBtnLogOutView.setOnClickListener(null);
    settingBtnLogOutView = null;
    fragmentMineRlAboutView.setOnClickListener(null);
    fragmentMineRlAboutView = null;
    fragmentMineRlHelpView.setOnClickListener(null);
    fragmentMineRlHelpView = null;
  }
}
