/*
 * Butter Knife binding for a fragment: the constructor takes the fragment's root view explicitly
 * and finds the RecyclerView under it, and unbind clears the field, throwing if called again.
 */
package com.zenralix.ui.advisory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.R;

public class FragmentAdvisoryNew_ViewBinding implements Unbinder {
  private FragmentAdvisoryNew target;

  @UiThread
  public FragmentAdvisoryNew_ViewBinding(FragmentAdvisoryNew target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing it lets the instance field be nulled while the
    // method still reaches the fragment.
    FragmentAdvisoryNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
