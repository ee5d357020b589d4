/*
 * Binds SearchActivity's input field, cancel layout, hot-search tag layout, search and result
 * containers and list view, and routes cancel clicks to onViewClicked(View). The constructor finds
 * every id under a source root and throws if any is missing or has the wrong type. unbind nulls
 * all six fields and the cancel listener, and it can be called only once.
 */
package com.zenralix.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The cancel view is held here so that its listener can be detached after target.searchLlCancel
   * is nulled.
   */
  private View searchLlCancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchEtInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'searchEtInput'", EditText.class);
    // One lookup feeds both the field and the listener, and castView requires a LinearLayout.
    view = Utils.findRequiredView(source, R.id.search_ll_cancel, "field 'searchLlCancel' and method 'onViewClicked'");
    target.searchLlCancel = Utils.castView(view, R.id.search_ll_cancel, "field 'searchLlCancel'", LinearLayout.class);
    searchLlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // TagFlowLayout comes from the imported flow-layout library, and it is bound like any other
    // typed view.
    target.searchTflHotSearch = Utils.findRequiredViewAsType(source, R.id.search_tfl_hotSearch, "field 'searchTflHotSearch'", TagFlowLayout.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_Search, "field 'layoutSearch'", LinearLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.mListview, "field 'mListview'", ListView.class);
    target.layoutSearchReault = Utils.findRequiredViewAsType(source, R.id.layout_SearchReault, "field 'layoutSearchReault'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind throw.
    this.target = null;

    target.searchEtInput = null;
    target.searchLlCancel = null;
    target.searchTflHotSearch = null;
    target.layoutSearch = null;
    target.mListview = null;
    target.layoutSearchReault = null;

    // Removing the listener drops the reference the anonymous listener holds to the activity.
    searchLlCancelView.setOnClickListener(null);
    searchLlCancelView = null;
  }
}
