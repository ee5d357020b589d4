/*
 * Binds NewBabyInfoListActivity's single required RecyclerView from its layout into mRecyclerView
 * and clears that field in unbind(); no click handling is set up.
 */
package com.zenralix.ui.mine.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.R;

public class NewBabyInfoListActivity_ViewBinding implements Unbinder {
  private NewBabyInfoListActivity target;

  /**
   * Searches the window's decor view, so the content view must be set before this constructor
   * runs.
   */
  @UiThread
  public NewBabyInfoListActivity_ViewBinding(NewBabyInfoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBabyInfoListActivity_ViewBinding(NewBabyInfoListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBabyInfoListActivity target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
