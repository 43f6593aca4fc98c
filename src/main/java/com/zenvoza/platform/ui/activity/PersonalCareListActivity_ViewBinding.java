/*
 * Binds the recycler_view of PersonalCareListActivity after the base list binding has run in the
 * super constructor. unbind throws on a second call, nulls this class's field, then hands over to
 * the base unbind, so teardown runs in the reverse order of setup.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class PersonalCareListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private PersonalCareListActivity target;

  public PersonalCareListActivity_ViewBinding(PersonalCareListActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalCareListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
