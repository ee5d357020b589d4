/*
 * Wires the views of AdvisoryEditActivity's layout into the activity's fields and routes clicks on
 * four of them to its onViewClicked. The one-argument constructor searches the window's decor
 * view. The two-argument constructor looks up every required view by id and casts it to the
 * field's type. For the four clickable views it also keeps the view in a private field, so unbind
 * can later remove the listener. unbind may run only once: it nulls every target field, detaches
 * those listeners and drops the target reference, and a second call throws.
 */
package com.zenralix.ui.advisory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;
import com.zenralix.view.SwitchButton;

public class AdvisoryEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is also how a repeated unbind is detected.
   */
  private AdvisoryEditActivity target;

  /**
   * Kept only so unbind can clear the click listener set on this view; the next three fields do
   * the same for their views.
   */
  private View titlebarLeftView;
  private View titlebarRightTvView;
  private View advisoryEditUploadImgView;
  private View advisoryEditSubmitView;

  @UiThread
  public AdvisoryEditActivity_ViewBinding(AdvisoryEditActivity target) {
    // Searches the whole window, so the activity's content view must already be set; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvisoryEditActivity_ViewBinding(final AdvisoryEditActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped first so the same instance can be cast into
    // the field, stored for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    titlebarLeftView = view;
    // All four listeners call the same onViewClicked, so that handler has to tell the buttons
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and need no retained reference.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv' and method 'onViewClicked'");
    target.titlebarRightTv = Utils.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'", TextView.class);
    titlebarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.advisoryEditContent = Utils.findRequiredViewAsType(source, R.id.advisory_edit_content, "field 'advisoryEditContent'", EditText.class);
    target.advisoryEditImgList = Utils.findRequiredViewAsType(source, R.id.advisory_edit_img_list, "field 'advisoryEditImgList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.advisory_edit_upload_img, "field 'advisoryEditUploadImg' and method 'onViewClicked'");
    target.advisoryEditUploadImg = Utils.castView(view, R.id.advisory_edit_upload_img, "field 'advisoryEditUploadImg'", TextView.class);
    advisoryEditUploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.advisoryEditContentLength = Utils.findRequiredViewAsType(source, R.id.advisory_edit_content_length, "field 'advisoryEditContentLength'", TextView.class);
    target.advisoryEditTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.advisory_edit_teacher_avatar, "field 'advisoryEditTeacherAvatar'", ImageView.class);
    target.advisoryEditTeacherName = Utils.findRequiredViewAsType(source, R.id.advisory_edit_teacher_name, "field 'advisoryEditTeacherName'", TextView.class);
    target.advisoryEditTeacherType = Utils.findRequiredViewAsType(source, R.id.advisory_edit_teacher_type, "field 'advisoryEditTeacherType'", TextView.class);
    target.advisoryEditCouponTv = Utils.findRequiredViewAsType(source, R.id.advisory_edit_coupon_tv, "field 'advisoryEditCouponTv'", TextView.class);
    // SwitchButton is the app's own widget; if the layout holds a view of another class here, the
    // cast fails with an exception naming the field.
    target.advisoryEditCouponBt = Utils.findRequiredViewAsType(source, R.id.advisory_edit_coupon_bt, "field 'advisoryEditCouponBt'", SwitchButton.class);
    target.advisoryEditOpenQuestionBt = Utils.findRequiredViewAsType(source, R.id.advisory_edit_open_question_bt, "field 'advisoryEditOpenQuestionBt'", SwitchButton.class);
    target.advisoryEditSupportCommentBt = Utils.findRequiredViewAsType(source, R.id.advisory_edit_support_comment_bt, "field 'advisoryEditSupportCommentBt'", SwitchButton.class);
    target.advisoryEditCheckRead = Utils.findRequiredViewAsType(source, R.id.advisory_edit_check_read, "field 'advisoryEditCheckRead'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.advisory_edit_submit, "field 'advisoryEditSubmit' and method 'onViewClicked'");
    target.advisoryEditSubmit = Utils.castView(view, R.id.advisory_edit_submit, "field 'advisoryEditSubmit'", TextView.class);
    advisoryEditSubmitView = view;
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
    AdvisoryEditActivity target = this.target;
    // Guards against a double unbind, because this.target is cleared on the next line and any
    // later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds references to the bound views.
    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.titlebarRightTv = null;
    target.advisoryEditContent = null;
    target.advisoryEditImgList = null;
    target.advisoryEditUploadImg = null;
    target.advisoryEditContentLength = null;
    target.advisoryEditTeacherAvatar = null;
    target.advisoryEditTeacherName = null;
    target.advisoryEditTeacherType = null;
    target.advisoryEditCouponTv = null;
    target.advisoryEditCouponBt = null;
    target.advisoryEditOpenQuestionBt = null;
    target.advisoryEditSupportCommentBt = null;
    target.advisoryEditCheckRead = null;
    target.advisoryEditSubmit = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    titlebarRightTvView.setOnClickListener(null);
    titlebarRightTvView = null;
    advisoryEditUploadImgView.setOnClickListener(null);
    advisoryEditUploadImgView = null;
    advisoryEditSubmitView.setOnClickListener(null);
    advisoryEditSubmitView = null;
  }
}
