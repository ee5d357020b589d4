/*
 * Wires PersonalInfoActivity to its layout. The constructor stores five required display views,
 * ivHead and the tvName, tvAdd, tvBirthday and tvSex TextViews, in the activity. It gives five
 * separate container views a debounced listener that hands the clicked container to
 * onViewClicked(View). The displays and the click targets have different ids, so the activity's
 * fields are never the views that get clicked. unbind() nulls the fields, detaches the five
 * listeners and throws if called again.
 */
package com.zenralix.ui.mine.personalInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind(), which is how a repeat call is detected.
   */
  private PersonalInfoActivity target;

  private View llNameView;

  private View llHeadView;

  private View llSexView;

  private View llBirthdayView;

  private View llAddView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups throw if an id is absent under source or its view has the wrong type, so the
   * layout must hold all ten ids.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // ll_name, ll_head, ll_sex, ll_birthday and ll_add have no activity field, so the binding
    // keeps each one for unbind(). Because the listener is debouncing, a fast double tap on any of
    // them runs onViewClicked only once.
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    llAddView = view;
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
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvAdd = null;
    target.tvBirthday = null;
    target.tvSex = null;

    // Clearing each listener drops the view's reference to the captured activity.
    llNameView.setOnClickListener(null);
    llNameView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
  }
}
