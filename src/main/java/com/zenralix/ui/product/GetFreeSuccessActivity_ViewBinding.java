/*
 * Binds GetFreeSuccessActivity's icon and title, and wires two views, lv_back and the screen's
 * back button, to the same onViewClicked(View) handler. Construction finds each id under a source
 * root and throws if any is absent. unbind nulls the fields, removes both listeners and may be
 * called only once.
 */
package com.zenralix.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class GetFreeSuccessActivity_ViewBinding implements Unbinder {
  private GetFreeSuccessActivity target;

  /**
   * Neither clickable view has a field on the activity, so these references are the only way
   * unbind can reach them.
   */
  private View lvBackView;

  private View activitySuccessGetfreeBtnBackView;

  @UiThread
  public GetFreeSuccessActivity_ViewBinding(GetFreeSuccessActivity target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetFreeSuccessActivity_ViewBinding(final GetFreeSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.activitySuccessGetfreeIcon = Utils.findRequiredViewAsType(source, R.id.activity_success_getfree_icon, "field 'activitySuccessGetfreeIcon'", ImageView.class);
    target.activitySuccessGetfreeTitle = Utils.findRequiredViewAsType(source, R.id.activity_success_getfree_title, "field 'activitySuccessGetfreeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_back, "method 'onViewClicked'");
    lvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same handler with the clicked view, and the activity tells them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_success_getfree_btn_back, "method 'onViewClicked'");
    activitySuccessGetfreeBtnBackView = view;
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
    GetFreeSuccessActivity target = this.target;
    // Stops a second unbind before it would call setOnClickListener on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activitySuccessGetfreeIcon = null;
    target.activitySuccessGetfreeTitle = null;

    // Clearing the listener releases the captured target that the anonymous listener holds.
    lvBackView.setOnClickListener(null);
    lvBackView = null;
    activitySuccessGetfreeBtnBackView.setOnClickListener(null);
    activitySuccessGetfreeBtnBackView = null;
  }
}
