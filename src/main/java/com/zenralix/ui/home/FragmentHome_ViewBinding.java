/*
 * Binds the views of FragmentHome's layout into the fragment's fields and routes clicks on
 * thirteen of them to the fragment's onViewClicked. The constructor looks up every view by id
 * under the given root view, casts it to the field's type and stores it on the fragment. For each
 * clickable view it attaches a debouncing listener and keeps the view in a field here. unbind
 * reverses this: it nulls the fragment's view fields, then detaches each stored listener. The
 * constructor must run first, and unbind may run only once per instance.
 */
package com.zenralix.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.zenralix.R;
import com.zenralix.view.MyScrollView;

/**
 * Keeps the fragment and every view that has a click listener, so unbind can clear both the
 * fragment's fields and the listeners without looking views up again.
 */
public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind sets it to null and uses that null to
   * detect a second call.
   */
  private FragmentHome target;

  /**
   * Each of these fields holds a view whose listener must be removed in unbind. The last two are
   * the only references to their views, because the fragment has no field for them.
   */
  private View fragmentHomeInsureanceReceiveView;
  private View fragmentHomeCourseMoreView;
  private View fragmentHomeAdvisoryThumbView;
  private View fragmentHomeBaikearticleMoreView;
  private View fragmentHomeInsureanceBabyAvatarView;
  private View fragmentHomeInsureanceBabyChangeView;
  private View fragmentHomeInsureanceBabyGuaranteeView;
  private View fragmentHomeInsureanceBabyGuaranteeExplainView;
  private View fragmentHomeInsureanceBabyRankView;
  private View homeSuspensionHbView;
  private View homeKefurexianView;
  private View fragmentHomeInsureancelistMoreView;

  /**
   * source is the root of the inflated layout. Every id below is required: a missing id makes the
   * lookup throw IllegalStateException, and a view of the wrong class makes the cast fail. So the
   * layout must contain all of these views with matching types before the fragment can be bound.
   */
  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: first the untyped lookup, then the
    // listener, then the stored reference.
    View view;
    // findRequiredViewAsType looks up and casts in one call. It is used for views that are only
    // read or updated by the fragment and need no click handler.
    target.fragmentHomeInsureanceFreePrice = Utils.findRequiredViewAsType(source, R.id.fragment_home_insureance_free_price, "field 'fragmentHomeInsureanceFreePrice'", TextView.class);
    target.fragmentHomeInsureanceFreeName = Utils.findRequiredViewAsType(source, R.id.fragment_home_insureance_free_name, "field 'fragmentHomeInsureanceFreeName'", TextView.class);
    target.fragmentHomeInsureanceReceiveBg = Utils.findRequiredViewAsType(source, R.id.fragment_home_insureance_receive_bg, "field 'fragmentHomeInsureanceReceiveBg'", TextView.class);
    // The description string names both the field and the method, so a failed lookup reports which
    // binding broke. The view is looked up untyped first because it is needed both as a field
    // value and as a listener host.
    view = Utils.findRequiredView(source, R.id.fragment_home_insureance_receive, "field 'fragmentHomeInsureanceReceive' and method 'onViewClicked'");
    target.fragmentHomeInsureanceReceive = Utils.castView(view, R.id.fragment_home_insureance_receive, "field 'fragmentHomeInsureanceReceive'", TextView.class);
    fragmentHomeInsureanceReceiveView = view;
    // Every clickable view gets its own debouncing listener, but all of them call the same
    // onViewClicked. That method must tell them apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, passed on unchanged so the fragment can switch on its
        // id.
        target.onViewClicked(p0);
      }
    });
    // The slider is bound like the other plain fields and gets no click listener here.
    target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_slider, "field 'mSliderLayout'", SliderLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_course_more, "field 'fragmentHomeCourseMore' and method 'onViewClicked'");
    target.fragmentHomeCourseMore = Utils.castView(view, R.id.fragment_home_course_more, "field 'fragmentHomeCourseMore'", LinearLayout.class);
    fragmentHomeCourseMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentHomeCourseList = Utils.findRequiredViewAsType(source, R.id.fragment_home_course_list, "field 'fragmentHomeCourseList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_advisory_thumb, "field 'fragmentHomeAdvisoryThumb' and method 'onViewClicked'");
    target.fragmentHomeAdvisoryThumb = Utils.castView(view, R.id.fragment_home_advisory_thumb, "field 'fragmentHomeAdvisoryThumb'", ImageView.class);
    fragmentHomeAdvisoryThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_baikearticle_more, "field 'fragmentHomeBaikearticleMore' and method 'onViewClicked'");
    target.fragmentHomeBaikearticleMore = Utils.castView(view, R.id.fragment_home_baikearticle_more, "field 'fragmentHomeBaikearticleMore'", LinearLayout.class);
    fragmentHomeBaikearticleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentHomeBaikearticleList = Utils.findRequiredViewAsType(source, R.id.fragment_home_baikearticle_list, "field 'fragmentHomeBaikearticleList'", LinearLayout.class);
    target.fragment_home_insureancelist_list = Utils.findRequiredViewAsType(source, R.id.fragment_home_insureancelist_list, "field 'fragment_home_insureancelist_list'", LinearLayout.class);
    // Bound as the app's own MyScrollView class, so the layout element with this id must be that
    // class or a subclass.
    target.mMyScrollView = Utils.findRequiredViewAsType(source, R.id.mMyScrollView, "field 'mMyScrollView'", MyScrollView.class);
    target.scrollView_change_bg = Utils.findRequiredViewAsType(source, R.id.scrollView_change_bg, "field 'scrollView_change_bg'", FrameLayout.class);
    target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", LinearLayout.class);
    target.fragmentHomeInsureanceFreeLl = Utils.findRequiredViewAsType(source, R.id.fragment_home_insureance_free_ll, "field 'fragmentHomeInsureanceFreeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_insureance_baby_avatar, "field 'fragmentHomeInsureanceBabyAvatar' and method 'onViewClicked'");
    target.fragmentHomeInsureanceBabyAvatar = Utils.castView(view, R.id.fragment_home_insureance_baby_avatar, "field 'fragmentHomeInsureanceBabyAvatar'", ImageView.class);
    fragmentHomeInsureanceBabyAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentHomeInsureanceBabyName = Utils.findRequiredViewAsType(source, R.id.fragment_home_insureance_baby_name, "field 'fragmentHomeInsureanceBabyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_insureance_baby_change, "field 'fragmentHomeInsureanceBabyChange' and method 'onViewClicked'");
    target.fragmentHomeInsureanceBabyChange = Utils.castView(view, R.id.fragment_home_insureance_baby_change, "field 'fragmentHomeInsureanceBabyChange'", TextView.class);
    fragmentHomeInsureanceBabyChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentHomeInsureanceBabyAge = Utils.findRequiredViewAsType(source, R.id.fragment_home_insureance_baby_age, "field 'fragmentHomeInsureanceBabyAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_insureance_baby_guarantee, "field 'fragmentHomeInsureanceBabyGuarantee' and method 'onViewClicked'");
    target.fragmentHomeInsureanceBabyGuarantee = Utils.castView(view, R.id.fragment_home_insureance_baby_guarantee, "field 'fragmentHomeInsureanceBabyGuarantee'", TextView.class);
    fragmentHomeInsureanceBabyGuaranteeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_insureance_baby_guarantee_explain, "field 'fragmentHomeInsureanceBabyGuaranteeExplain' and method 'onViewClicked'");
    target.fragmentHomeInsureanceBabyGuaranteeExplain = Utils.castView(view, R.id.fragment_home_insureance_baby_guarantee_explain, "field 'fragmentHomeInsureanceBabyGuaranteeExplain'", ImageView.class);
    fragmentHomeInsureanceBabyGuaranteeExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_insureance_baby_rank, "field 'fragmentHomeInsureanceBabyRank' and method 'onViewClicked'");
    target.fragmentHomeInsureanceBabyRank = Utils.castView(view, R.id.fragment_home_insureance_baby_rank, "field 'fragmentHomeInsureanceBabyRank'", TextView.class);
    fragmentHomeInsureanceBabyRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentHomeInsureanceBabyLl = Utils.findRequiredViewAsType(source, R.id.fragment_home_insureance_baby_ll, "field 'fragmentHomeInsureanceBabyLl'", LinearLayout.class);
    target.fragment_home_insureance_wave = Utils.findRequiredViewAsType(source, R.id.fragment_home_insureance_wave, "field 'fragment_home_insureance_wave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_suspension_hb, "field 'home_suspension_hb' and method 'onViewClicked'");
    target.home_suspension_hb = Utils.castView(view, R.id.home_suspension_hb, "field 'home_suspension_hb'", ImageView.class);
    homeSuspensionHbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound here: the fragment has no field for this view, so the reference kept
    // in homeKefurexianView is the only one.
    view = Utils.findRequiredView(source, R.id.home_kefurexian, "method 'onViewClicked'");
    homeKefurexianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As above, this view exists only for its click. It is never assigned to the fragment, and
    // unbind reaches it only through fragmentHomeInsureancelistMoreView.
    view = Utils.findRequiredView(source, R.id.fragment_home_insureancelist_more, "method 'onViewClicked'");
    fragmentHomeInsureancelistMoreView = view;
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
    // Copied into a local so the field can be cleared right away while the fragment's fields are
    // still reachable below.
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails at the guard above instead of
    // clearing things twice.
    this.target = null;

    // Drops the fragment's references to the bound views. After this, the fragment no longer keeps
    // the old layout reachable, and it must not use these fields until it is bound again.
    target.fragmentHomeInsureanceFreePrice = null;
    target.fragmentHomeInsureanceFreeName = null;
    target.fragmentHomeInsureanceReceiveBg = null;
    target.fragmentHomeInsureanceReceive = null;
    target.mSliderLayout = null;
    target.fragmentHomeCourseMore = null;
    target.fragmentHomeCourseList = null;
    target.fragmentHomeAdvisoryThumb = null;
    target.fragmentHomeBaikearticleMore = null;
    target.fragmentHomeBaikearticleList = null;
    target.fragment_home_insureancelist_list = null;
    target.mMyScrollView = null;
    target.scrollView_change_bg = null;
    target.titlebar_layout = null;
    target.fragmentHomeInsureanceFreeLl = null;
    target.fragmentHomeInsureanceBabyAvatar = null;
    target.fragmentHomeInsureanceBabyName = null;
    target.fragmentHomeInsureanceBabyChange = null;
    target.fragmentHomeInsureanceBabyAge = null;
    target.fragmentHomeInsureanceBabyGuarantee = null;
    target.fragmentHomeInsureanceBabyGuaranteeExplain = null;
    target.fragmentHomeInsureanceBabyRank = null;
    target.fragmentHomeInsureanceBabyLl = null;
    target.fragment_home_insureance_wave = null;
    target.home_suspension_hb = null;

    // Each listener is an anonymous class that captures target. Removing it stops the view from
    // keeping the fragment reachable, and stops later clicks from calling onViewClicked after
    // unbinding. The stored view reference is dropped only after its listener is removed.
    fragmentHomeInsureanceReceiveView.setOnClickListener(null);
    fragmentHomeInsureanceReceiveView = null;
    fragmentHomeCourseMoreView.setOnClickListener(null);
    fragmentHomeCourseMoreView = null;
    fragmentHomeAdvisoryThumbView.setOnClickListener(null);
    fragmentHomeAdvisoryThumbView = null;
    fragmentHomeBaikearticleMoreView.setOnClickListener(null);
    fragmentHomeBaikearticleMoreView = null;
    fragmentHomeInsureanceBabyAvatarView.setOnClickListener(null);
    fragmentHomeInsureanceBabyAvatarView = null;
    fragmentHomeInsureanceBabyChangeView.setOnClickListener(null);
    fragmentHomeInsureanceBabyChangeView = null;
    fragmentHomeInsureanceBabyGuaranteeView.setOnClickListener(null);
    fragmentHomeInsureanceBabyGuaranteeView = null;
    fragmentHomeInsureanceBabyGuaranteeExplainView.setOnClickListener(null);
    fragmentHomeInsureanceBabyGuaranteeExplainView = null;
    fragmentHomeInsureanceBabyRankView.setOnClickListener(null);
    fragmentHomeInsureanceBabyRankView = null;
    homeSuspensionHbView.setOnClickListener(null);
    homeSuspensionHbView = null;
    // For this view and the next, removing the listener is the only cleanup needed, since the
    // fragment never held a reference to them.
    homeKefurexianView.setOnClickListener(null);
    homeKefurexianView = null;
    fragmentHomeInsureancelistMoreView.setOnClickListener(null);
    fragmentHomeInsureancelistMoreView = null;
  }
}
