/*
 * Butter Knife binding for the mine fragment. The constructor finds ten views that the fragment
 * keeps as fields, among them the avatar, nickname, login rows, vip icon, a red-point badge and
 * the refresh layout. It attaches a debouncing click listener to each of nineteen views, and every
 * listener calls the fragment's onViewClicked(View). The avatar and the head-login row are both
 * stored and clickable. Each clicked view is also saved in a private field so that unbind, after
 * nulling the ten fragment fields, can detach its listener. A missing id or a wrong view type
 * makes the constructor throw.
 */
package com.zenralix.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;

public class FragmentMine_ViewBinding implements Unbinder {
  private FragmentMine target;

  /**
   * Click views are kept here, not in the fragment, so unbind can reach them; seventeen of the
   * nineteen have no fragment field at all.
   */
  private View fragmentMineIvHeadView;

  private View fragmentMineLlHeadLoginView;

  private View fragmentMineRlMessageView;

  private View fragmentMineRlSettingView;

  private View fragmentMineLlMemberView;

  private View fragmentMineLlInsuranceView;

  private View fragmentMineLlFriendView;

  private View fragmentMineLlExpenseView;

  private View fragmentMineLlDragonballView;

  private View fragmentMineLlDiscountView;

  private View fragmentMineLlShopView;

  private View fragmentMineLlConsultView;

  /**
   * The name starts with gragment, matching the id gragment_mine_ll_record; keep the spelling as
   * it is, since the lookup needs the id in R to match exactly.
   */
  private View gragmentMineLlRecordView;

  private View fragmentMineRlHelpView;

  private View fragmentMineLlActivityView;

  private View fragmentMineRlAboutView;

  private View fragmentMineRlTelView;

  private View fragmentMineLlCyclopediaView;

  private View fragmentMineRlFeedbackView;

  /**
   * The root view passed in is the fragment's own; every lookup below searches under it, and any
   * required id missing from that layout aborts the binding with an exception.
   */
  @UiThread
  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    View view;
    // The avatar needs both a field and a click, so the raw view is looked up once, cast for the
    // field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.fragment_mine_iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.fragment_mine_iv_head, "field 'iv_head'", ImageView.class);
    fragmentMineIvHeadView = view;
    // Each listener forwards the clicked view, letting a single onViewClicked(View) tell all
    // nineteen sources apart by id; the debouncer drops clicks that arrive too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views such as this one use the one-step typed lookup, since nothing needs the
    // raw view afterwards.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.fragment_mine_tv_nickname, "field 'tv_nickname'", TextView.class);
    // ll_login is only stored, while ll_headLogin below is both stored and clickable; the two are
    // separate ids.
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.fragment_mine_ll_login, "field 'll_login'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_headLogin, "field 'll_headLogin' and method 'onViewClicked'");
    target.ll_headLogin = Utils.castView(view, R.id.fragment_mine_ll_headLogin, "field 'll_headLogin'", LinearLayout.class);
    fragmentMineLlHeadLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_vip is stored without a listener, so this binding attaches no click handling to it.
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.fragment_mine_iv_vip, "field 'iv_vip'", ImageView.class);
    // These three text views are display-only fields; their clickable rows are the separate
    // ll_expense, ll_dragonball and ll_discount views bound below.
    target.mTvExpense = Utils.findRequiredViewAsType(source, R.id.fragment_mine_tv_expense, "field 'mTvExpense'", TextView.class);
    target.mTvDragonball = Utils.findRequiredViewAsType(source, R.id.fragment_mine_tv_dragonball, "field 'mTvDragonball'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.fragment_mine_tv_discount, "field 'mTvDiscount'", TextView.class);
    // The field tv_red_point is bound to the id sys_tv_red_point, so the names on the two sides
    // differ.
    target.tv_red_point = Utils.findRequiredViewAsType(source, R.id.sys_tv_red_point, "field 'tv_red_point'", TextView.class);
    // The refresh field is typed as the app's mPtrClassicFrameLayout although its id is
    // mSwipeRefreshLayout; the layout must declare that class there or the cast fails.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mRefreshLayout'", mPtrClassicFrameLayout.class);
    // From here on the views are click-only, so each lookup's description mentions just the
    // method.
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_message, "method 'onViewClicked'");
    fragmentMineRlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_setting, "method 'onViewClicked'");
    fragmentMineRlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_member, "method 'onViewClicked'");
    fragmentMineLlMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_insurance, "method 'onViewClicked'");
    fragmentMineLlInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_friend, "method 'onViewClicked'");
    fragmentMineLlFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_expense, "method 'onViewClicked'");
    fragmentMineLlExpenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_dragonball, "method 'onViewClicked'");
    fragmentMineLlDragonballView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_discount, "method 'onViewClicked'");
    fragmentMineLlDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_shop, "method 'onViewClicked'");
    fragmentMineLlShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_consult, "method 'onViewClicked'");
    fragmentMineLlConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gragment_mine_ll_record, "method 'onViewClicked'");
    gragmentMineLlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_help, "method 'onViewClicked'");
    fragmentMineRlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_activity, "method 'onViewClicked'");
    fragmentMineLlActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_about, "method 'onViewClicked'");
    fragmentMineRlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tel row is wired like the rest; what a click does is decided solely by the fragment's
    // handler.
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_tel, "method 'onViewClicked'");
    fragmentMineRlTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_cyclopedia, "method 'onViewClicked'");
    fragmentMineLlCyclopediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The feedback row is the last of the nineteen click bindings; adding another one needs a new
    // view field, a lookup and listener here, and matching clear lines in unbind.
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_feedback, "method 'onViewClicked'");
    fragmentMineRlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper means that a subclass overriding unbind must still call this one, or the fields and
   * listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second call trips the
    // check while the fragment's fields stay reachable for nulling below.
    FragmentMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The ten fragment fields are nulled so that the fragment keeps no views after unbinding.
    target.iv_head = null;
    target.tv_nickname = null;
    target.ll_login = null;
    target.ll_headLogin = null;
    target.iv_vip = null;
    target.mTvExpense = null;
    target.mTvDragonball = null;
    target.mTvDiscount = null;
    target.tv_red_point = null;
    target.mRefreshLayout = null;

    // Listeners are detached before each reference is dropped, because every anonymous listener
    // captures the fragment and a view that outlives it would keep it reachable.
    fragmentMineIvHeadView.setOnClickListener(null);
    fragmentMineIvHeadView = null;
    fragmentMineLlHeadLoginView.setOnClickListener(null);
    fragmentMineLlHeadLoginView = null;
    fragmentMineRlMessageView.setOnClickListener(null);
    fragmentMineRlMessageView = null;
    fragmentMineRlSettingView.setOnClickListener(null);
    fragmentMineRlSettingView = null;
    fragmentMineLlMemberView.setOnClickListener(null);
    fragmentMineLlMemberView = null;
    fragmentMineLlInsuranceView.setOnClickListener(null);
    fragmentMineLlInsuranceView = null;
    fragmentMineLlFriendView.setOnClickListener(null);
    fragmentMineLlFriendView = null;
    fragmentMineLlExpenseView.setOnClickListener(null);
    fragmentMineLlExpenseView = null;
    fragmentMineLlDragonballView.setOnClickListener(null);
    fragmentMineLlDragonballView = null;
    fragmentMineLlDiscountView.setOnClickListener(null);
    fragmentMineLlDiscountView = null;
    fragmentMineLlShopView.setOnClickListener(null);
    fragmentMineLlShopView = null;
    fragmentMineLlConsultView.setOnClickListener(null);
    fragmentMineLlConsultView = null;
    gragmentMineLlRecordView.setOnClickListener(null);
    gragmentMineLlRecordView = null;
    fragmentMineRlHelpView.setOnClickListener(null);
    fragmentMineRlHelpView = null;
    fragmentMineLlActivityView.setOnClickListener(null);
    fragmentMineLlActivityView = null;
    fragmentMineRlAboutView.setOnClickListener(null);
    fragmentMineRlAboutView = null;
    fragmentMineRlTelView.setOnClickListener(null);
    fragmentMineRlTelView = null;
    fragmentMineLlCyclopediaView.setOnClickListener(null);
    fragmentMineLlCyclopediaView = null;
    fragmentMineRlFeedbackView.setOnClickListener(null);
    fragmentMineRlFeedbackView = null;
  }
}
