/*
 * Connects a NewFragmentMine to its layout. The constructor fills nine fragment fields: the
 * refresh layout, the head and two VIP images, and the nickname, red-point and three value text
 * views. It also attaches a debounced listener to fifteen views, and every one passes the tapped
 * view to the same onViewClicked(View). The head image is the only view that is both a field and a
 * click target. unbind nulls the nine fields, detaches all fifteen listeners and refuses a second
 * call.
 */
package com.zenralix.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;

public class NewFragmentMine_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks this binding as released.
   */
  private NewFragmentMine target;

  /**
   * Each of the fifteen View fields from here down holds a view only so unbind can remove the
   * listener set on it.
   */
  private View fragmentMineIvHeadView;

  private View fragmentMineRlMessageView;

  private View fragmentMineLlMemberView;

  private View fragmentMineLlInsuranceView;

  private View fragmentMineLlConsultView;

  private View fragmentMineLlCyclopediaView;

  private View fragmentMineLlActivityView;

  private View fragmentMineLlFriendView;

  private View fragmentMineLlExpenseView;

  private View fragmentMineLlDragonballView;

  private View fragmentMineLlDiscountView;

  private View fragmentMineRlTelView;

  private View fragmentMineLlBabyView;

  private View fragmentMineLlBaozhangView;

  private View fragmentMineRlSettingView;

  /**
   * source must be the root of the fragment's inflated layout. Every id below has to exist under
   * it, or the lookup throws and names the quoted field or method.
   */
  @UiThread
  public NewFragmentMine_ViewBinding(final NewFragmentMine target, View source) {
    this.target = target;

    View view;
    // The id here is mSwipeRefreshLayout, which differs from the name of the field it fills.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mRefreshLayout'", mPtrClassicFrameLayout.class);
    // The head image is looked up once and used twice: castView stores it as an ImageView in
    // iv_head, and the same instance gets the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_mine_iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.fragment_mine_iv_head, "field 'iv_head'", ImageView.class);
    fragmentMineIvHeadView = view;
    // Each listener captures the final target parameter, so it would keep calling the fragment
    // after release; unbind removes it for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.fragment_mine_tv_nickname, "field 'tv_nickname'", TextView.class);
    // This id carries a sys_ prefix, unlike the fragment_mine_ ids around it.
    target.tv_red_point = Utils.findRequiredViewAsType(source, R.id.sys_tv_red_point, "field 'tv_red_point'", TextView.class);
    target.mTvExpense = Utils.findRequiredViewAsType(source, R.id.fragment_mine_tv_expense, "field 'mTvExpense'", TextView.class);
    target.mTvDragonball = Utils.findRequiredViewAsType(source, R.id.fragment_mine_tv_dragonball, "field 'mTvDragonball'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.fragment_mine_tv_discount, "field 'mTvDiscount'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_vip_2 = Utils.findRequiredViewAsType(source, R.id.iv_vip_2, "field 'iv_vip_2'", ImageView.class);
    // From here on every lookup binds only a click. The view is kept in its own field for unbind
    // and sends taps to onViewClicked with the tapped view.
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_message, "method 'onViewClicked'");
    fragmentMineRlMessageView = view;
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
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_consult, "method 'onViewClicked'");
    fragmentMineLlConsultView = view;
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
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_activity, "method 'onViewClicked'");
    fragmentMineLlActivityView = view;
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
    view = Utils.findRequiredView(source, R.id.fragment_mine_rl_tel, "method 'onViewClicked'");
    fragmentMineRlTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_baby, "method 'onViewClicked'");
    fragmentMineLlBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_ll_baozhang, "method 'onViewClicked'");
    fragmentMineLlBaozhangView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFragmentMine target = this.target;
    // A null target means unbind already ran. Throwing here also prevents the listener fields,
    // which are nulled below, from being dereferenced a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared on the fragment so it stops referring to views of a layout that is
    // being discarded.
    target.mRefreshLayout = null;
    target.iv_head = null;
    target.tv_nickname = null;
    target.tv_red_point = null;
    target.mTvExpense = null;
    target.mTvDragonball = null;
    target.mTvDiscount = null;
    target.iv_vip = null;
    target.iv_vip_2 = null;

    // Every listener field is non-null at this point because the constructor set all fifteen. Each
    // is detached before it is dropped so no view keeps a path back to the fragment.
    fragmentMineIvHeadView.setOnClickListener(null);
    fragmentMineIvHeadView = null;
    fragmentMineRlMessageView.setOnClickListener(null);
    fragmentMineRlMessageView = null;
    fragmentMineLlMemberView.setOnClickListener(null);
    fragmentMineLlMemberView = null;
    fragmentMineLlInsuranceView.setOnClickListener(null);
    fragmentMineLlInsuranceView = null;
    fragmentMineLlConsultView.setOnClickListener(null);
    fragmentMineLlConsultView = null;
    fragmentMineLlCyclopediaView.setOnClickListener(null);
    fragmentMineLlCyclopediaView = null;
    fragmentMineLlActivityView.setOnClickListener(null);
    fragmentMineLlActivityView = null;
    fragmentMineLlFriendView.setOnClickListener(null);
    fragmentMineLlFriendView = null;
    fragmentMineLlExpenseView.setOnClickListener(null);
    fragmentMineLlExpenseView = null;
    fragmentMineLlDragonballView.setOnClickListener(null);
    fragmentMineLlDragonballView = null;
    fragmentMineLlDiscountView.setOnClickListener(null);
    fragmentMineLlDiscountView = null;
    fragmentMineRlTelView.setOnClickListener(null);
    fragmentMineRlTelView = null;
    fragmentMineLlBabyView.setOnClickListener(null);
    fragmentMineLlBabyView = null;
    fragmentMineLlBaozhangView.setOnClickListener(null);
    fragmentMineLlBaozhangView = null;
    fragmentMineRlSettingView.setOnClickListener(null);
    fragmentMineRlSettingView = null;
  }
}
