/*
 * Connects a BabyInfoImportNameActivity to its layout: the constructor stores the required name
 * EditText in the activity and routes debounced clicks on the save button to onViewClicked(), and
 * unbind() undoes both.
 */
package com.zenralix.ui.mine.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class BabyInfoImportNameActivity_ViewBinding implements Unbinder {
  private BabyInfoImportNameActivity target;

  /**
   * Held only so unbind() can detach the save button's listener, since the activity has no field
   * for this view.
   */
  private View mineSettingBtnSaveView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run before this
   * or the required lookups throw.
   */
  @UiThread
  public BabyInfoImportNameActivity_ViewBinding(BabyInfoImportNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyInfoImportNameActivity_ViewBinding(final BabyInfoImportNameActivity target, View source) {
    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.item_mine_setting_edt_name, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mine_setting_btn_save, "method 'onViewClicked'");
    mineSettingBtnSaveView = view;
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
    BabyInfoImportNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;

    mineSettingBtnSaveView.setOnClickListener(null);
    mineSettingBtnSaveView = null;
  }
}
