/*
 * Connects the feedback screen's text field and commit button to its activity. The text field goes
 * into mEdtFeedback. A click on the commit button calls the activity's no-argument onViewClicked,
 * so the clicked view is not passed on. unbind clears the field and the listener, and throws if
 * called twice.
 */
package com.zenralix.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The commit button has no activity field, so this reference is the only way unbind can reach
   * it.
   */
  private View activityMineBtnCommitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtFeedback = Utils.findRequiredViewAsType(source, R.id.activity_mine_edt_feedback, "field 'mEdtFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_mine_btn_commit, "method 'onViewClicked'");
    activityMineBtnCommitView = view;
    // Clicks arriving in quick succession are dropped, so one tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument p0 is ignored because the activity's handler takes no parameters and
        // serves a single button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Throws on a repeat call because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtFeedback = null;

    activityMineBtnCommitView.setOnClickListener(null);
    activityMineBtnCommitView = null;
  }
}
