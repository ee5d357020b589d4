/*
 * Wires PriviCardOpenActivity to its layout. Seven required views go into the activity's fields.
 * titlebarLeft, btnOpen and tvProto also get debounced listeners that pass the clicked view to
 * onViewClicked(View), while titlebarTitle, tvName, tvDate and tvPrice are bound without one.
 * unbind() nulls all seven fields, then detaches the three listeners, and throws on a second call.
 */
package com.zenralix.ui.privicard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class PriviCardOpenActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can null the activity's fields; null once unbound.
   */
  private PriviCardOpenActivity target;

  private View titlebarLeftView;

  private View btnOpenView;

  private View tvProtoView;

  @UiThread
  public PriviCardOpenActivity_ViewBinding(PriviCardOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must be present under source with the stated widget type, or the lookup throws before
   * the remaining views are bound.
   */
  @UiThread
  public PriviCardOpenActivity_ViewBinding(final PriviCardOpenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_left, "field 'titlebarLeft' and method 'onViewClicked'");
    target.titlebarLeft = Utils.castView(view, R.id.titlebar_left, "field 'titlebarLeft'", ImageView.class);
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // btnOpen and tvProto follow the titlebarLeft pattern: one lookup, one cast, and the same
    // instance both stored and listened to. Replacing either with a different widget type breaks
    // the cast.
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", Button.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_proto, "field 'tvProto' and method 'onViewClicked'");
    target.tvProto = Utils.castView(view, R.id.tv_proto, "field 'tvProto'", TextView.class);
    tvProtoView = view;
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
    PriviCardOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarLeft = null;
    target.titlebarTitle = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvPrice = null;
    target.btnOpen = null;
    target.tvProto = null;

    // Uses the binding's own references because the activity's were just nulled; each listener
    // holds the activity until it is removed.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    tvProtoView.setOnClickListener(null);
    tvProtoView = null;
  }
}
