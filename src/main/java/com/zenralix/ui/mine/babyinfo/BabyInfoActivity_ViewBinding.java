/*
 * Connects the baby profile display screen to its activity. It stores the head image and the name,
 * birthday and sex text views in the activity's fields. No listeners are attached, so there are no
 * private View fields, and unbind only nulls the four activity fields. A second unbind throws.
 */
package com.zenralix.ui.mine.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.R;

public class BabyInfoActivity_ViewBinding implements Unbinder {
  private BabyInfoActivity target;

  @UiThread
  public BabyInfoActivity_ViewBinding(BabyInfoActivity target) {
    // Looks up all four ids under the window's decor view. Binding throws if the activity's layout
    // lacks any of them.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is not final because no anonymous listener captures it here.
   */
  @UiThread
  public BabyInfoActivity_ViewBinding(BabyInfoActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyInfoActivity target = this.target;
    // Throws on a repeat call, since the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvBirthday = null;
    target.tvSex = null;
  }
}
