/*
 * Connects DebugActivity to its inflated views. The constructor looks up the two version labels,
 * the three server radio buttons and the radio group by id, checks each type and stores each view
 * in the activity's field. unbind nulls them and can run only once. No click listeners are bound
 * here; the activity attaches the radio listener itself.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws, with the quoted text naming the field.
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mTvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'mTvVersionCode'", TextView.class);
    target.mRbtnUrlOnline = Utils.findRequiredViewAsType(source, R.id.rbtn_url_online, "field 'mRbtnUrlOnline'", RadioButton.class);
    target.mRbtnUrlOnlineTest = Utils.findRequiredViewAsType(source, R.id.rbtn_url_online_test, "field 'mRbtnUrlOnlineTest'", RadioButton.class);
    target.mRbtnUrlTest = Utils.findRequiredViewAsType(source, R.id.rbtn_url_test, "field 'mRbtnUrlTest'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    DebugActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersionName = null;
    target.mTvVersionCode = null;
    target.mRbtnUrlOnline = null;
    target.mRbtnUrlOnlineTest = null;
    target.mRbtnUrlTest = null;
    target.mRadioGroup = null;
  }
}
