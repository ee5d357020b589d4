/*
 * Connects the password-reset screen's views to its activity. The constructor looks up the commit
 * button, the password field and the check box under the given root view. It stores them in the
 * activity's fields and sends clicks on the button and the check box to the activity's
 * onViewClicked, passing the clicked view. unbind undoes all of this and may only run once after
 * construction; a second call throws.
 */
package com.zenralix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class ReSetPwdActivity_ViewBinding implements Unbinder {
  private ReSetPwdActivity target;

  /**
   * Held here so unbind can still reach the view and detach its listener after the activity's
   * field has been nulled.
   */
  private View loginResetBtnCommitView;

  private View loginResetCheckBoxView;

  @UiThread
  public ReSetPwdActivity_ViewBinding(ReSetPwdActivity target) {
    // Binds against the whole window's decor view. The layout must already be set, because a
    // missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReSetPwdActivity_ViewBinding(final ReSetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method. It is used in the exception raised when
    // the id is absent from source or has the wrong type, so a layout mismatch fails here rather
    // than later as a null.
    view = Utils.findRequiredView(source, R.id.login_reset_btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = Utils.castView(view, R.id.login_reset_btn_commit, "field 'mBtnCommit'", Button.class);
    loginResetBtnCommitView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on commit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.login_reset_edt_password, "field 'mEdtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_reset_checkBox, "field 'mCheckBox' and method 'onViewClicked'");
    target.mCheckBox = Utils.castView(view, R.id.login_reset_checkBox, "field 'mCheckBox'", CheckBox.class);
    loginResetCheckBoxView = view;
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
    ReSetPwdActivity target = this.target;
    // Guards against a second unbind. Nulling the target just below makes the next call take this
    // branch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCommit = null;
    target.mEdtPassword = null;
    target.mCheckBox = null;

    // The anonymous listener captures the activity. Clearing it stops a view that outlives the
    // activity from keeping it reachable.
    loginResetBtnCommitView.setOnClickListener(null);
    loginResetBtnCommitView = null;
    loginResetCheckBoxView.setOnClickListener(null);
    loginResetCheckBoxView = null;
  }
}
