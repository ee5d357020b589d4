/*
 * Butter Knife binding that stores the fragment's RecyclerView and wires the ask button's click to
 * the fragment's no-argument onViewClicked(); unbind nulls the field, detaches the listener and
 * drops the saved button reference.
 */
package com.zenralix.ui.advisory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class FragmentUserAdvisoryList_ViewBinding implements Unbinder {
  private FragmentUserAdvisoryList target;

  /**
   * The ask button has no field in the fragment, so this reference is the only way unbind can
   * reach it.
   */
  private View advisoryGoAskView;

  @UiThread
  public FragmentUserAdvisoryList_ViewBinding(final FragmentUserAdvisoryList target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.advisory_go_ask, "method 'onViewClicked'");
    advisoryGoAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument because this is the only bound click, so the clicked view
        // is discarded.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentUserAdvisoryList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    advisoryGoAskView.setOnClickListener(null);
    advisoryGoAskView = null;
  }
}
