/*
 * Binds the ll_fragment container of MyHomeRelatedActivity to its mLlFragment field and clears it
 * on unbind, which throws on a second call because target is nulled on the first.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class MyHomeRelatedActivity_ViewBinding implements Unbinder {
  private MyHomeRelatedActivity target;

  public MyHomeRelatedActivity_ViewBinding(MyHomeRelatedActivity target, View source) {
    this.target = target;

    target.mLlFragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'mLlFragment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyHomeRelatedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlFragment = null;
  }
}
