/*
 * Butter Knife binding that stores the activity's one RecyclerView on creation and clears it in
 * unbind, throwing if unbind runs twice.
 */
package com.zenralix.ui.advisory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.R;

public class EncyclopediaListActivity_ViewBinding implements Unbinder {
  private EncyclopediaListActivity target;

  @UiThread
  public EncyclopediaListActivity_ViewBinding(EncyclopediaListActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncyclopediaListActivity_ViewBinding(EncyclopediaListActivity target, View source) {
    this.target = target;

    // The field is named mRecyclerView_encylopedia but the view id is mRecyclerView; renaming
    // either side means updating this lookup.
    target.mRecyclerView_encylopedia = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView_encylopedia'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncyclopediaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView_encylopedia = null;
  }
}
