/*
 * Connects NewBabySexActivity to its layout. It fills the activity's four view fields and routes
 * clicks on both row layouts to onViewClicked. It keeps its own references to the two clickable
 * rows, so unbind can detach their listeners after the activity's fields are nulled. unbind may
 * run only once per binding.
 */
package com.zenralix.ui.mine.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class NewBabySexActivity_ViewBinding implements Unbinder {
  private NewBabySexActivity target;

  private View llWomanView;

  private View llManView;

  @UiThread
  public NewBabySexActivity_ViewBinding(NewBabySexActivity target) {
    // With only the activity given, lookups search the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBabySexActivity_ViewBinding(final NewBabySexActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field description when the id is missing or the view
    // has the wrong type.
    target.ivWoman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
    // One lookup serves both the llWoman field and the click handler, so the same view instance
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_woman, "field 'llWoman' and method 'onViewClicked'");
    target.llWoman = Utils.castView(view, R.id.ll_woman, "field 'llWoman'", LinearLayout.class);
    llWomanView = view;
    // A debouncing listener ignores a click that follows another one too quickly, which prevents
    // launching the edit screen twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_man, "field 'llMan' and method 'onViewClicked'");
    target.llMan = Utils.castView(view, R.id.ll_man, "field 'llMan'", LinearLayout.class);
    llManView = view;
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
    NewBabySexActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWoman = null;
    target.llWoman = null;
    target.ivMan = null;
    target.llMan = null;

    // The listeners are removed through the binding's own view references, because the activity
    // fields were cleared just above.
    llWomanView.setOnClickListener(null);
    llWomanView = null;
    llManView.setOnClickListener(null);
    llManView = null;
  }
}
