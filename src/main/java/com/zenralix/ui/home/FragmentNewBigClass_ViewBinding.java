/*
 * Connects a FragmentNewBigClass to its inflated layout. The constructor looks up the slider and
 * class-list views by id and stores them in the fragment's fields. It also sends debounced taps on
 * the apply_advisory view to the fragment's no-argument onViewClicked. unbind undoes this once by
 * nulling those fields and the listener, and a second call throws.
 */
package com.zenralix.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.zenralix.R;

public class FragmentNewBigClass_ViewBinding implements Unbinder {
  private FragmentNewBigClass target;

  /**
   * Kept only so unbind can detach the click listener, because the fragment has no field for this
   * view.
   */
  private View applyAdvisoryView;

  @UiThread
  public FragmentNewBigClass_ViewBinding(final FragmentNewBigClass target, View source) {
    this.target = target;

    View view;
    target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.fragment_bigclass_slider, "field 'mSliderLayout'", SliderLayout.class);
    target.fragmentBigclassClassList = Utils.findRequiredViewAsType(source, R.id.fragment_bigclass_class_list, "field 'fragmentBigclassClassList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apply_advisory, "method 'onViewClicked'");
    applyAdvisoryView = view;
    // The anonymous listener captures the final target parameter, not this.target, so it keeps
    // reaching the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewBigClass target = this.target;
    // A null target means unbind has already run, so failing here stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSliderLayout = null;
    target.fragmentBigclassClassList = null;

    applyAdvisoryView.setOnClickListener(null);
    applyAdvisoryView = null;
  }
}
