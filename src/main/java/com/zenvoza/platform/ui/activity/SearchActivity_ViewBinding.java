/*
 * Binds SearchActivity's search box, recommendation widgets, result container and search button,
 * on top of the list views that BaseListActivity_ViewBinding binds. Only tv_search gets a
 * listener, which forwards to the no-argument onViewClicked; the other views are plain field
 * lookups. unbind clears these fields and that listener before handing over to the base unbind,
 * and a second call throws.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;
import com.zenvoza.platform.ui.widgets.LabelsView;
import com.zenvoza.platform.ui.widgets.container.GridGameCollectionView;

public class SearchActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * A separate reference typed as SearchActivity so these subclass fields can be reached. unbind
   * nulls it to mark that it has run.
   */
  private SearchActivity target;

  private View tvSearchView;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    // The base binding runs first, so the base-class fields are set before these lookups.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    // The debounced listener calls the no-argument handler, so the clicked view is not passed
    // along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if its id is missing from the layout or the view has a different type.
    target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtKeyword'", EditText.class);
    target.mCollectionRecommend = Utils.findRequiredViewAsType(source, R.id.collection_recommend, "field 'mCollectionRecommend'", GridGameCollectionView.class);
    target.mLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutRecommend'", LinearLayout.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", SwipeRefreshLayout.class);
    target.mLabels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'mLabels'", LabelsView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.mEtKeyword = null;
    target.mCollectionRecommend = null;
    target.mLayoutRecommend = null;
    target.mLayoutRefresh = null;
    target.mLabels = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    // The base unbind runs last, reversing the order of construction, and clears the base-class
    // fields.
    super.unbind();
  }
}
