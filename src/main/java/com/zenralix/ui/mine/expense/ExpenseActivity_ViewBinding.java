/*
 * Binds the required titlebar_left ImageView of ExpenseActivity into its field and clears it in
 * unbind(); any click handling for that view is left to the activity.
 */
package com.zenralix.ui.mine.expense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.R;

public class ExpenseActivity_ViewBinding implements Unbinder {
  private ExpenseActivity target;

  @UiThread
  public ExpenseActivity_ViewBinding(ExpenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseActivity_ViewBinding(ExpenseActivity target, View source) {
    this.target = target;

    // Throws if titlebar_left is missing under source or is not an ImageView.
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseActivity target = this.target;
    // unbind() may run once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_left = null;
  }
}
