/*
 * Lists the apps of one category. It reads the category name and id from the intent and passes the
 * id to a paged-list presenter. The base list activity supplies the list screen, and tapping an
 * item opens that app's detail page by id and title.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.PagedListPresenter;
import com.zenvoza.platform.ui.adapter.CommonHomeAppAdapter;

/**
 * 分类列表
 */
public class ClassifyGameListActivity extends BaseListActivity<PagedListPresenter, AppInfo> implements PagedListPresenter.PagedListView {
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  /**
   * Any id below 1, including the -1 default for a missing extra, closes the screen.
   */
  private int classId;
  private String className;

  @Override
  protected int getLayoutId() {
    return R.layout.app_activity_common_list_no_refresh;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The title is the name from the intent; it is null when the extra is absent.
    setTitle(className);
  }

  @Override
  protected void readIntentExtras() {
    Intent intent = getIntent();
    className = intent.getStringExtra("className");
    classId = intent.getIntExtra("classId", -1);
    if (classId < 1) {
      showToast("分类数据有误");
      finish();
    }
  }

  @Override
  protected BaseRecyclerAdapter createAdapter() {
    return new CommonHomeAppAdapter();
  }

  @Override
  public void onItemClick(int position, AppInfo itemData) {
    // Opens the tapped app's detail page using its id and title.
    openItem(position, itemData);
  }

  public void openItem(int position, AppInfo item) {
    Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
  }

  public PagedListPresenter createPresenter() {
    // Uses classId as it is at call time. Before readIntentExtras runs it is still the field default 0.
    return new PagedListPresenter(this, classId);
  }
}
