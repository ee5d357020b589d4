/*
 * Butter Knife binding for the encyclopedia detail screen: it stores a RecyclerView and two
 * TextViews in the activity, and routes clicks on those two text views and on the title-bar right
 * icon to the activity's onViewClicked(View). Each clicked view is also kept in a private field so
 * unbind can detach its listener after nulling the activity's fields.
 */
package com.zenralix.ui.advisory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class EncyclopediaDetailActivity_ViewBinding implements Unbinder {
  private EncyclopediaDetailActivity target;

  /**
   * These views are held only here, not in the activity, so their listeners can be removed when
   * the bindings are cleared.
   */
  private View encyclopediaDisscussBtnView;

  private View encyclopediaDisscussContentView;

  private View titlebarRightIconView;

  @UiThread
  public EncyclopediaDetailActivity_ViewBinding(EncyclopediaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncyclopediaDetailActivity_ViewBinding(final EncyclopediaDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView followed by castView is used instead of the one-step lookup because the raw
    // view is also needed for the click listener.
    view = Utils.findRequiredView(source, R.id.encyclopedia_disscuss_btn, "field 'encyclopediaDisscussBtn' and method 'onViewClicked'");
    target.encyclopediaDisscussBtn = Utils.castView(view, R.id.encyclopedia_disscuss_btn, "field 'encyclopediaDisscussBtn'", TextView.class);
    encyclopediaDisscussBtnView = view;
    // The debouncing listener ignores a click that follows too closely on another, and it passes
    // the clicked view so that one handler can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.encyclopedia_disscuss_content, "field 'encyclopediaDisscussContent' and method 'onViewClicked'");
    target.encyclopediaDisscussContent = Utils.castView(view, R.id.encyclopedia_disscuss_content, "field 'encyclopediaDisscussContent'", TextView.class);
    encyclopediaDisscussContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This icon has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.titlebar_right_icon, "method 'onViewClicked'");
    titlebarRightIconView = view;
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
    EncyclopediaDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.encyclopediaDisscussBtn = null;
    target.encyclopediaDisscussContent = null;

    // Removing the listeners matters because each anonymous listener captures the activity, so a
    // view that outlives the screen would keep the activity reachable.
    encyclopediaDisscussBtnView.setOnClickListener(null);
    encyclopediaDisscussBtnView = null;
    encyclopediaDisscussContentView.setOnClickListener(null);
    encyclopediaDisscussContentView = null;
    titlebarRightIconView.setOnClickListener(null);
    titlebarRightIconView = null;
  }
}
