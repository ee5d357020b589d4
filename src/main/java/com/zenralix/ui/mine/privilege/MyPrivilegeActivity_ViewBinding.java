/*
 * Connects MyPrivilegeActivity's annotated fields to layout views by id, and routes clicks on
 * seven views to its single onViewClicked method. Binding from the activity searches its window
 * decor view. Each required view is looked up with Utils, which throws if the id is missing or the
 * view has the wrong type. Each clickable view is kept in a field so that unbind can detach its
 * listener; unbind also nulls every bound field and may run only once.
 */
package com.zenralix.ui.mine.privilege;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class MyPrivilegeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null here to detect a second call.
   */
  private MyPrivilegeActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; the field names carry no
   * other meaning here.
   */
  private View view2131755332;

  private View view2131755336;

  private View view2131755344;

  private View view2131755340;

  private View view2131755327;

  private View view2131755328;

  private View view2131755329;

  @UiThread
  public MyPrivilegeActivity_ViewBinding(MyPrivilegeActivity target) {
    // Delegates with the window's decor view as the root, so any view in the activity's window can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrivilegeActivity_ViewBinding(final MyPrivilegeActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvSafeguardTitle = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_title, "field 'tvSafeguardTitle'", TextView.class);
    target.tvSafeguardContent = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_content, "field 'tvSafeguardContent'", TextView.class);
    // The button is looked up once, then cast for the field and reused for the listener. The
    // description string names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_safeguard, "field 'tvSafeguard' and method 'onViewClicked'");
    target.tvSafeguard = Utils.castView(view, R.id.tv_safeguard, "field 'tvSafeguard'", TextView.class);
    view2131755332 = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap calls
    // onViewClicked once rather than starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Image views are looked up and typed in one step, since they need no click handling.
    target.ivSafeguard = Utils.findRequiredViewAsType(source, R.id.iv_safeguard, "field 'ivSafeguard'", ImageView.class);
    target.tvSafeguardUpgradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_upgrade_title, "field 'tvSafeguardUpgradeTitle'", TextView.class);
    target.tvSafeguardUpgradeContent = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_upgrade_content, "field 'tvSafeguardUpgradeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_safeguard_upgrade, "field 'tvSafeguardUpgrade' and method 'onViewClicked'");
    target.tvSafeguardUpgrade = Utils.castView(view, R.id.tv_safeguard_upgrade, "field 'tvSafeguardUpgrade'", TextView.class);
    view2131755336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSafeguardUpgrade = Utils.findRequiredViewAsType(source, R.id.iv_safeguard_upgrade, "field 'ivSafeguardUpgrade'", ImageView.class);
    target.tvConsultTitle = Utils.findRequiredViewAsType(source, R.id.tv_consult_title, "field 'tvConsultTitle'", TextView.class);
    target.tvConsultContent = Utils.findRequiredViewAsType(source, R.id.tv_consult_content, "field 'tvConsultContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_consult, "field 'tvConsult' and method 'onViewClicked'");
    target.tvConsult = Utils.castView(view, R.id.tv_consult, "field 'tvConsult'", TextView.class);
    view2131755344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivConsult = Utils.findRequiredViewAsType(source, R.id.iv_consult, "field 'ivConsult'", ImageView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
    target.tvActivityContent = Utils.findRequiredViewAsType(source, R.id.tv_activity_content, "field 'tvActivityContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tvActivity' and method 'onViewClicked'");
    target.tvActivity = Utils.castView(view, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    view2131755340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    // The ll_ rows have no field in the activity; they are bound only for clicks, so only the
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_safeguard, "method 'onViewClicked'");
    view2131755327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopping, "method 'onViewClicked'");
    view2131755328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consult, "method 'onViewClicked'");
    view2131755329 = view;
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
    MyPrivilegeActivity target = this.target;
    // A second unbind finds target null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer references the activity even if a later step fails.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; any later access to
    // them in the activity throws NullPointerException.
    target.tvBalance = null;
    target.tvSafeguardTitle = null;
    target.tvSafeguardContent = null;
    target.tvSafeguard = null;
    target.ivSafeguard = null;
    target.tvSafeguardUpgradeTitle = null;
    target.tvSafeguardUpgradeContent = null;
    target.tvSafeguardUpgrade = null;
    target.ivSafeguardUpgrade = null;
    target.tvConsultTitle = null;
    target.tvConsultContent = null;
    target.tvConsult = null;
    target.ivConsult = null;
    target.tvActivityTitle = null;
    target.tvActivityContent = null;
    target.tvActivity = null;
    target.ivActivity = null;

    // The anonymous listeners capture target, so each one is removed from its view before the view
    // reference is dropped.
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755336.setOnClickListener(null);
    view2131755336 = null;
    view2131755344.setOnClickListener(null);
    view2131755344 = null;
    view2131755340.setOnClickListener(null);
    view2131755340 = null;
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
    view2131755328.setOnClickListener(null);
    view2131755328 = null;
    view2131755329.setOnClickListener(null);
    view2131755329 = null;
  }
}
