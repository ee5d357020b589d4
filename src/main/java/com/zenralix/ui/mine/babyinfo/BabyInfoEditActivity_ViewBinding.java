/*
 * Connects the baby profile editing screen's views to its activity. Five views are stored in the
 * activity's fields: the head image and four text fields. Three of those text fields, for
 * relation, birthday and sex, also take clicks. Four surrounding rows and the save button are
 * click-only. All eight click targets call the same onViewClicked(View), so the activity decides
 * by the clicked view's id whether to open a picker or save. unbind nulls the fields, clears the
 * eight listeners in order, and throws if called twice.
 */
package com.zenralix.ui.mine.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class BabyInfoEditActivity_ViewBinding implements Unbinder {
  private BabyInfoEditActivity target;

  /**
   * One private View per click target. For the three edit fields this duplicates the activity's
   * field, so unbind can still reach them after nulling it.
   */
  private View itemMineSettingEdtRelationView;

  private View itemMineSettingEdtBirthdayView;

  private View itemMineSettingEdtSexView;

  private View itemMineSettingLlSexView;

  private View itemMineSettingLlHeadView;

  private View itemMineSettingLlRelationView;

  private View itemMineSettingLlBirthdayView;

  private View mineSettingBtnSaveView;

  @UiThread
  public BabyInfoEditActivity_ViewBinding(BabyInfoEditActivity target) {
    // Searches from the window's decor view. Any of the eleven ids missing from the layout makes
    // binding throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyInfoEditActivity_ViewBinding(final BabyInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // The head image itself has no listener. Taps on it reach the handler only through the
    // item_mine_setting_ll_head row bound below.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.item_mine_setting_iv_head, "field 'mIvHead'", ImageView.class);
    // Bound as both field and click target. A description naming both makes a missing or mistyped
    // view report the field and the handler.
    view = Utils.findRequiredView(source, R.id.item_mine_setting_edt_relation, "field 'mEdtRelation' and method 'onViewClicked'");
    // castView checks the view found above against EditText. A wrong widget type in the layout
    // throws here.
    target.mEdtRelation = Utils.castView(view, R.id.item_mine_setting_edt_relation, "field 'mEdtRelation'", EditText.class);
    itemMineSettingEdtRelationView = view;
    // A click on the edit field goes to onViewClicked. The activity must handle this id as well as
    // the surrounding row's id, item_mine_setting_ll_relation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mEdtName gets no listener, so it behaves as a plain text field.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.item_mine_setting_edt_name, "field 'mEdtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_mine_setting_edt_birthday, "field 'mEdtBirthday' and method 'onViewClicked'");
    target.mEdtBirthday = Utils.castView(view, R.id.item_mine_setting_edt_birthday, "field 'mEdtBirthday'", EditText.class);
    itemMineSettingEdtBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_setting_edt_sex, "field 'mEdtSex' and method 'onViewClicked'");
    target.mEdtSex = Utils.castView(view, R.id.item_mine_setting_edt_sex, "field 'mEdtSex'", EditText.class);
    itemMineSettingEdtSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sex row and the sex field both call the handler, as two different ids. The activity sees
    // whichever view was tapped.
    view = Utils.findRequiredView(source, R.id.item_mine_setting_ll_sex, "method 'onViewClicked'");
    itemMineSettingLlSexView = view;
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
    view = Utils.findRequiredView(source, R.id.item_mine_setting_ll_relation, "method 'onViewClicked'");
    itemMineSettingLlRelationView = view;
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
    // Save shares the handler with every editable row, so its id is the only thing that separates
    // saving from editing.
    view = Utils.findRequiredView(source, R.id.mine_setting_btn_save, "method 'onViewClicked'");
    mineSettingBtnSaveView = view;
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
    BabyInfoEditActivity target = this.target;
    // Repeat calls throw because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mEdtRelation = null;
    target.mEdtName = null;
    target.mEdtBirthday = null;
    target.mEdtSex = null;

    // Listeners are removed through the private references, since the activity fields were nulled
    // just above.
    itemMineSettingEdtRelationView.setOnClickListener(null);
    itemMineSettingEdtRelationView = null;
    itemMineSettingEdtBirthdayView.setOnClickListener(null);
    itemMineSettingEdtBirthdayView = null;
    itemMineSettingEdtSexView.setOnClickListener(null);
    itemMineSettingEdtSexView = null;
    itemMineSettingLlSexView.setOnClickListener(null);
    itemMineSettingLlSexView = null;
    itemMineSettingLlHeadView.setOnClickListener(null);
    itemMineSettingLlHeadView = null;
    itemMineSettingLlRelationView.setOnClickListener(null);
    itemMineSettingLlRelationView = null;
    itemMineSettingLlBirthdayView.setOnClickListener(null);
    itemMineSettingLlBirthdayView = null;
    mineSettingBtnSaveView.setOnClickListener(null);
    mineSettingBtnSaveView = null;
  }
}
