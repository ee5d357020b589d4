/*
 * Connects a CommitCheckSmsActivity to a phone text view, a code edit text and two buttons. Both
 * buttons are stored in activity fields and send debounced taps to onViewClicked(View), which
 * receives the tapped button to tell commit and resend apart. The one-argument constructor uses
 * the window's decor view as its root. unbind nulls the four fields and both listeners and throws
 * if called twice.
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

public class CommitCheckSmsActivity_ViewBinding implements Unbinder {
  private CommitCheckSmsActivity target;

  /**
   * This field and loginCommitBtnRSendView keep the buttons only so that unbind can detach their
   * listeners.
   */
  private View loginCommitBtnCommitView;

  private View loginCommitBtnRSendView;

  @UiThread
  public CommitCheckSmsActivity_ViewBinding(CommitCheckSmsActivity target) {
    // Binds against the activity's whole window, which must already hold the layout containing
    // these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitCheckSmsActivity_ViewBinding(final CommitCheckSmsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if its id is missing or the view has
    // the wrong type.
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.login_commit_tv_tel, "field 'mTvTel'", TextView.class);
    target.mEdtCheckSms = Utils.findRequiredViewAsType(source, R.id.login_commit_edt_checkSms, "field 'mEdtCheckSms'", EditText.class);
    // The commit button is looked up once, then cast into the field and wired to the click
    // handler.
    view = Utils.findRequiredView(source, R.id.login_commit_btn_commit, "field 'loginCommitBtnCommit' and method 'onViewClicked'");
    target.loginCommitBtnCommit = Utils.castView(view, R.id.login_commit_btn_commit, "field 'loginCommitBtnCommit'", Button.class);
    loginCommitBtnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_commit_btn_rSend, "field 'loginCommitBtnRSend' and method 'onViewClicked'");
    target.loginCommitBtnRSend = Utils.castView(view, R.id.login_commit_btn_rSend, "field 'loginCommitBtnRSend'", Button.class);
    loginCommitBtnRSendView = view;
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
    CommitCheckSmsActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTel = null;
    target.mEdtCheckSms = null;
    target.loginCommitBtnCommit = null;
    target.loginCommitBtnRSend = null;

    // Detaching the listeners drops the path from each button back to the activity through the
    // captured target.
    loginCommitBtnCommitView.setOnClickListener(null);
    loginCommitBtnCommitView = null;
    loginCommitBtnRSendView.setOnClickListener(null);
    loginCommitBtnRSendView = null;
  }
}
