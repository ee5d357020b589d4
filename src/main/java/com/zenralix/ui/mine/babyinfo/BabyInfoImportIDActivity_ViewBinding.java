/*
 * Connects the baby ID import screen to its activity. It stores the ID text field in edtName and
 * attaches a listener to the save button. The listener calls the activity's no-argument
 * onViewClicked, so the clicked view is not passed on. unbind nulls edtName and detaches the save
 * listener, and throws on a second call.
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

public class BabyInfoImportIDActivity_ViewBinding implements Unbinder {
  private BabyInfoImportIDActivity target;

  /**
   * The save button has no activity field, so this is the only reference unbind can use to clear
   * its listener.
   */
  private View mineSettingBtnSaveView;

  @UiThread
  public BabyInfoImportIDActivity_ViewBinding(BabyInfoImportIDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyInfoImportIDActivity_ViewBinding(final BabyInfoImportIDActivity target, View source) {
    this.target = target;

    View view;
    // The field edtName is bound to the id item_mine_setting_edt_id. Renaming one side alone
    // breaks the lookup.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.item_mine_setting_edt_id, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mine_setting_btn_save, "method 'onViewClicked'");
    mineSettingBtnSaveView = view;
    // Rapid repeated taps are dropped, so a double tap triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is dropped because this screen's handler takes no parameters and
        // serves only the save button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyInfoImportIDActivity target = this.target;
    // Throws if unbind runs again, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;

    mineSettingBtnSaveView.setOnClickListener(null);
    mineSettingBtnSaveView = null;
  }
}
