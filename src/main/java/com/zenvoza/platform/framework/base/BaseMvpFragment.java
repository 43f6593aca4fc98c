/*
 * Fragment counterpart of the MVP activity base: onCreate runs initData, then creates the
 * presenter and calls its onInit, and each later lifecycle call is passed on to the presenter when
 * one exists.
 */
package com.zenvoza.platform.framework.base;

import android.os.Bundle;

/**
 * MVP界面Fragment
 *
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

  protected P presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
    presenter = createPresenter();
    if (presenter != null) presenter.onInit();
  }

  protected void initData() {
  }

  public abstract P createPresenter();

  @Override
  public void onStart() {
    super.onStart();
    if (presenter != null) presenter.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (presenter != null) presenter.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (presenter != null) presenter.onStop();
  }

  @Override
  public void onDestroy() {
    // The presenter is destroyed before super.onDestroy, the reverse of onStart and onResume,
    // which reach the presenter after super.
    if (presenter != null) presenter.onDestroy();
    super.onDestroy();
  }
}
