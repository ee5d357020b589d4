/*
 * Links SysMsgDetailActivity's three text views, its image view and its web view to their layout
 * ids, and clears all five on unbind.
 */
package com.zenralix.ui.mine.systemmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.R;

public class SysMsgDetailActivity_ViewBinding implements Unbinder {
  private SysMsgDetailActivity target;

  @UiThread
  public SysMsgDetailActivity_ViewBinding(SysMsgDetailActivity target) {
    // The one-argument form binds against the window decor view, so the content view must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysMsgDetailActivity_ViewBinding(SysMsgDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if an id is missing or its view has
    // another type, so the layout must contain all five views with these types.
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.sys_detail_item_tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.sysMessage_detail_item_tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.sysMessage_detail_item_tv_content, "field 'tv_content'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.sysMessage_detail_item_imv, "field 'iv_img'", ImageView.class);
    target.wb_title = Utils.findRequiredViewAsType(source, R.id.sys_detail_item_wb_title, "field 'wb_title'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysMsgDetailActivity target = this.target;
    // Clearing target before nulling the fields makes any second unbind throw instead of running
    // again on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
    target.tv_time = null;
    target.tv_content = null;
    target.iv_img = null;
    target.wb_title = null;
  }
}
