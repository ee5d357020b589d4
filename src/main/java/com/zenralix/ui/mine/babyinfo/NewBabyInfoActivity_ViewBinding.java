/*
 * Wires NewBabyInfoActivity to its layout. The constructor finds each required view under the
 * source view and stores eight of them in the activity's fields. It also gives five views a
 * debounced listener that hands the clicked view to onViewClicked(View), so that one method must
 * tell the clicks apart by the view it receives. Those five views are kept in this binding's own
 * fields because unbind() needs them to detach the listeners after it nulls the activity's fields,
 * and unbind() may run only once.
 */
package com.zenralix.ui.mine.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class NewBabyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(); a null value marks this binding as already unbound.
   */
  private NewBabyInfoActivity target;

  private View ivHeadView;

  private View itemMineSettingLlSexView;

  private View llNameView;

  private View llBirView;

  private View llIdView;

  @UiThread
  public NewBabyInfoActivity_ViewBinding(NewBabyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id throws at once, naming the field or method it was meant
   * for, so every id below must exist in the layout under source.
   */
  @UiThread
  public NewBabyInfoActivity_ViewBinding(final NewBabyInfoActivity target, View source) {
    this.target = target;

    View view;
    // iv_head is fetched once as a View, then cast to ImageView for the field and reused for the
    // listener; a layout that puts another widget type under this id throws here.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_ID = Utils.findRequiredViewAsType(source, R.id.tv_ID, "field 'tv_ID'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tv_birthday_old = Utils.findRequiredViewAsType(source, R.id.tv_birthday_old, "field 'tv_birthday_old'", TextView.class);
    target.iv_id = Utils.findRequiredViewAsType(source, R.id.iv_id, "field 'iv_id'", ImageView.class);
    // The next four views are click targets only. The activity holds no field for them, so these
    // binding fields are their only references here until unbind().
    view = Utils.findRequiredView(source, R.id.item_mine_setting_ll_sex, "method 'onViewClicked'");
    itemMineSettingLlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bir, "method 'onViewClicked'");
    llBirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_id, "method 'onViewClicked'");
    llIdView = view;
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
    NewBabyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tv_ID = null;
    target.tvSex = null;
    target.tv_time = null;
    target.tvBirthday = null;
    target.tv_birthday_old = null;
    target.iv_id = null;

    // Each anonymous listener captures the activity, so clearing them stops these views from
    // keeping it reachable after unbinding.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    itemMineSettingLlSexView.setOnClickListener(null);
    itemMineSettingLlSexView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llBirView.setOnClickListener(null);
    llBirView = null;
    llIdView.setOnClickListener(null);
    llIdView = null;
  }
}
