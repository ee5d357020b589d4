/*
 * Binds GetStreetInfoActivity's three views by id and sends clicks on titlebar_left to its
 * onViewClicked. That view is kept so unbind can remove the listener. Every lookup is required, so
 * a layout missing any of the three ids, or one where mListview is not a ListView, throws
 * IllegalStateException at construction.
 */
package com.zenralix.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class GetStreetInfoActivity_ViewBinding implements Unbinder {
  private GetStreetInfoActivity target;

  private View titlebarLeftView;

  @UiThread
  public GetStreetInfoActivity_ViewBinding(GetStreetInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetStreetInfoActivity_ViewBinding(final GetStreetInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    // Kept separately because unbind nulls the activity's titlebarLeft field before it detaches
    // the listener.
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.mListview, "field 'mListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetStreetInfoActivity target = this.target;
    // Unbind works once; a second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.mListview = null;

    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
  }
}
