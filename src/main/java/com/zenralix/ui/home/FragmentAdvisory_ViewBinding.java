/*
 * Butter Knife binding for the advisory home fragment: it stores a SliderLayout and three
 * LinearLayout lists in the fragment. It also sends clicks from six further views, a click view
 * and a more view for each of the bigclass, online and wenda sections, to the fragment's
 * onViewClicked(View). Those six views exist only as private fields here, so unbind can null the
 * fragment's four fields and then detach and drop each listener. A second unbind throws
 * IllegalStateException.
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

public class FragmentAdvisory_ViewBinding implements Unbinder {
  private FragmentAdvisory target;

  /**
   * There is one field per click view, and none of them has a counterpart in the fragment.
   */
  private View fragmentAdvisoryBigclassClickView;

  private View fragmentAdvisoryOnlineClickView;

  private View fragmentAdvisoryWendaClickView;

  private View fragmentAdvisoryBigclassMoreView;

  private View fragmentAdvisoryWendaMoreView;

  private View fragmentAdvisoryOnlineMoreView;

  @UiThread
  public FragmentAdvisory_ViewBinding(final FragmentAdvisory target, View source) {
    this.target = target;

    View view;
    // The slider type comes from the daimajia slider library, so the layout must use that class
    // under this id or the cast throws.
    target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.fragment_advisory_slider, "field 'mSliderLayout'", SliderLayout.class);
    target.fragmentAdvisoryBigclassList = Utils.findRequiredViewAsType(source, R.id.fragment_advisory_bigclass_list, "field 'fragmentAdvisoryBigclassList'", LinearLayout.class);
    target.fragmentAdvisoryWendaList = Utils.findRequiredViewAsType(source, R.id.fragment_advisory_wenda_list, "field 'fragmentAdvisoryWendaList'", LinearLayout.class);
    // This field uses an underscore name unlike its siblings; the binding copies field names
    // exactly, so renaming it in the fragment needs the same change here.
    target.fragment_advisory_online_list = Utils.findRequiredViewAsType(source, R.id.fragment_advisory_online_list, "field 'fragment_advisory_online_list'", LinearLayout.class);
    // Click-only lookups skip the cast because the fragment keeps no field for these views.
    view = Utils.findRequiredView(source, R.id.fragment_advisory_bigclass_click, "method 'onViewClicked'");
    fragmentAdvisoryBigclassClickView = view;
    // Every listener calls the same handler with the clicked view, so the fragment must branch on
    // that view's id; the debounced listener ignores a click that follows too closely on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_advisory_online_click, "method 'onViewClicked'");
    fragmentAdvisoryOnlineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_advisory_wenda_click, "method 'onViewClicked'");
    fragmentAdvisoryWendaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_advisory_bigclass_more, "method 'onViewClicked'");
    fragmentAdvisoryBigclassMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_advisory_wenda_more, "method 'onViewClicked'");
    fragmentAdvisoryWendaMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_advisory_online_more, "method 'onViewClicked'");
    fragmentAdvisoryOnlineMoreView = view;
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
    FragmentAdvisory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSliderLayout = null;
    target.fragmentAdvisoryBigclassList = null;
    target.fragmentAdvisoryWendaList = null;
    target.fragment_advisory_online_list = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the fragment and would keep it alive through the view.
    fragmentAdvisoryBigclassClickView.setOnClickListener(null);
    fragmentAdvisoryBigclassClickView = null;
    fragmentAdvisoryOnlineClickView.setOnClickListener(null);
    fragmentAdvisoryOnlineClickView = null;
    fragmentAdvisoryWendaClickView.setOnClickListener(null);
    fragmentAdvisoryWendaClickView = null;
    fragmentAdvisoryBigclassMoreView.setOnClickListener(null);
    fragmentAdvisoryBigclassMoreView = null;
    fragmentAdvisoryWendaMoreView.setOnClickListener(null);
    fragmentAdvisoryWendaMoreView = null;
    fragmentAdvisoryOnlineMoreView.setOnClickListener(null);
    fragmentAdvisoryOnlineMoreView = null;
  }
}
