/*
 * Links SysMsgListActivity's RecyclerView and its no-data TextView to their layout ids and clears
 * both on unbind.
 */
package com.zenralix.ui.mine.systemmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.R;

public class SysMsgListActivity_ViewBinding implements Unbinder {
  private SysMsgListActivity target;

  @UiThread
  public SysMsgListActivity_ViewBinding(SysMsgListActivity target) {
    // Binds against the window decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysMsgListActivity_ViewBinding(SysMsgListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sysMessage_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    // If either id is missing from the layout, or belongs to a view of another type,
    // findRequiredViewAsType throws and names the field.
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.sysMessage_tv_noData, "field 'tv_noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysMsgListActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_noData = null;
  }
}
