/*
 * Binds SearchSectionActivity's name box and search button after the base list binding. Debounced
 * button clicks go to onViewClicked(View) with the clicked view, whose id the handler's switch
 * checks. unbind clears both fields and the listener, then calls the base unbind, and throws if it
 * is called twice.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class SearchSectionActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SearchSectionActivity target;

  private View btnSearchView;

  public SearchSectionActivity_ViewBinding(SearchSectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if et_name or btn_search is missing or has a different type.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onViewClicked'");
    target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed so the handler's id switch can match btn_search.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchSectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mBtnSearch = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;

    // The base unbind runs last, after this binding's own fields are cleared.
    super.unbind();
  }
}
