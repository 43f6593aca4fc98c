/*
 * Connects the point record holder's time, content and divider fields to their views in an
 * inflated row, throwing if one is missing or has the wrong type. unbind nulls the fields and
 * throws if called twice.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class PointRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PointRecordAdapter.ViewHolder target;

  public PointRecordAdapter$ViewHolder_ViewBinding(PointRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
  }

  @Override
  public void unbind() {
    PointRecordAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvContent = null;
    target.mViewDivider = null;
  }
}
