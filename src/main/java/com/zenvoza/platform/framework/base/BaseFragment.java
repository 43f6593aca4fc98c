/*
 * Fragment base that inflates getLayoutId, binds ButterKnife views to the root and unbinds them in
 * onDestroyView, and forwards setUserVisibleHint to the onUserVisibilityChanged hook.
 */
package com.zenvoza.platform.framework.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvoza.platform.framework.util.ToastUtils;

public abstract class BaseFragment extends Fragment {

  private Unbinder unbinder;

  protected abstract int getLayoutId();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View root = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  public void showToast(String text) {
    ToastUtils.showToast(text);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    onUserVisibilityChanged(isVisibleToUser);
  }

  public void onUserVisibilityChanged(boolean visible) {
  }

  public boolean isViewDestroyed() {
    // getView is null before onCreateView and after onDestroyView, so this also returns true
    // before the view exists.
    return getView() == null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) unbinder.unbind();
  }

}
