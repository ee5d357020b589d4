/*
 * Wires NewBabyInfoEditActivity to its layout. The constructor stores ten required views in the
 * activity's fields: mIvHead, the EditTexts mEdtName, mEdtID and mEdtBirthday, and the father,
 * mother and other ImageView and TextView pairs. It attaches a debounced listener to seven views,
 * and each listener passes the clicked view to onViewClicked(View). Those seven views are kept in
 * this binding so that unbind() can remove their listeners after nulling the activity's fields. A
 * second unbind() throws.
 */
package com.zenralix.ui.mine.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class NewBabyInfoEditActivity_ViewBinding implements Unbinder {
  private NewBabyInfoEditActivity target;

  /**
   * Same object as the activity's mEdtBirthday, kept here as a plain View so unbind() can clear
   * its listener after the activity field is nulled.
   */
  private View itemMineSettingEdtBirthdayView;

  /**
   * The save button and the views below are click targets with no activity field, so these binding
   * fields are their only references here.
   */
  private View mineSettingBtnSaveView;

  private View itemMineSettingLlHeadView;

  private View itemMineSettingLlBirthdayView;

  private View llMotherView;

  private View llFatherView;

  private View llOtherView;

  @UiThread
  public NewBabyInfoEditActivity_ViewBinding(NewBabyInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and throws if its id is absent under source, naming the field or
   * method it serves; a view that is found but is the wrong widget type also throws.
   */
  @UiThread
  public NewBabyInfoEditActivity_ViewBinding(final NewBabyInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.item_mine_setting_iv_head, "field 'mIvHead'", ImageView.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.item_mine_setting_edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtID = Utils.findRequiredViewAsType(source, R.id.item_mine_setting_edt_ID, "field 'mEdtID'", EditText.class);
    // The birthday EditText is both a field and a click target: it is fetched once, cast for the
    // field and reused for the listener, so a tap on it also reaches onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.item_mine_setting_edt_birthday, "field 'mEdtBirthday' and method 'onViewClicked'");
    target.mEdtBirthday = Utils.castView(view, R.id.item_mine_setting_edt_birthday, "field 'mEdtBirthday'", EditText.class);
    itemMineSettingEdtBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Father, mother and other each get an ImageView and a TextView field but no listener here;
    // their clicks arrive through ll_father, ll_mother and ll_other below.
    target.iv_father = Utils.findRequiredViewAsType(source, R.id.iv_father, "field 'iv_father'", ImageView.class);
    target.iv_mother = Utils.findRequiredViewAsType(source, R.id.iv_mother, "field 'iv_mother'", ImageView.class);
    target.iv_other = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'iv_other'", ImageView.class);
    target.tv_father = Utils.findRequiredViewAsType(source, R.id.tv_father, "field 'tv_father'", TextView.class);
    target.tv_mother = Utils.findRequiredViewAsType(source, R.id.tv_mother, "field 'tv_mother'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_setting_btn_save, "method 'onViewClicked'");
    mineSettingBtnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_setting_ll_head, "method 'onViewClicked'");
    itemMineSettingLlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_setting_ll_birthday, "method 'onViewClicked'");
    itemMineSettingLlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three listeners call the same onViewClicked(View) as the others, each passing its own
    // view, so the activity tells them apart only by the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_mother, "method 'onViewClicked'");
    llMotherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_father, "method 'onViewClicked'");
    llFatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other, "method 'onViewClicked'");
    llOtherView = view;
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
    NewBabyInfoEditActivity target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mEdtName = null;
    target.mEdtID = null;
    target.mEdtBirthday = null;
    target.iv_father = null;
    target.iv_mother = null;
    target.iv_other = null;
    target.tv_father = null;
    target.tv_mother = null;
    target.tv_other = null;

    // Listeners are detached because each one captures the activity; replacing them with null
    // drops the views' hold on it.
    itemMineSettingEdtBirthdayView.setOnClickListener(null);
    itemMineSettingEdtBirthdayView = null;
    mineSettingBtnSaveView.setOnClickListener(null);
    mineSettingBtnSaveView = null;
    itemMineSettingLlHeadView.setOnClickListener(null);
    itemMineSettingLlHeadView = null;
    itemMineSettingLlBirthdayView.setOnClickListener(null);
    itemMineSettingLlBirthdayView = null;
    llMotherView.setOnClickListener(null);
    llMotherView = null;
    llFatherView.setOnClickListener(null);
    llFatherView = null;
    llOtherView.setOnClickListener(null);
    llOtherView = null;
  }
}
