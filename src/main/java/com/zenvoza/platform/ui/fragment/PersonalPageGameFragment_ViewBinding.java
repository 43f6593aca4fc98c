/*
 * Finds the fl_child FrameLayout and the FragmentIndicator in a PersonalPageGameFragment's view
 * and stores them in its fields; each lookup throws if the view is absent or of another type.
 * unbind() sets both fields back to null, which is what the fragment's delayed tab selection
 * checks before touching the indicator. A second call throws.
 */
package com.zenvoza.platform.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.FragmentIndicator;

public class PersonalPageGameFragment_ViewBinding implements Unbinder {
  private PersonalPageGameFragment target;

  public PersonalPageGameFragment_ViewBinding(PersonalPageGameFragment target, View source) {
    this.target = target;

    target.mFlChild = Utils.findRequiredViewAsType(source, R.id.fl_child, "field 'mFlChild'", FrameLayout.class);
    target.mFragmentIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_indicatior, "field 'mFragmentIndicator'", FragmentIndicator.class);
  }

  @Override
  public void unbind() {
    PersonalPageGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlChild = null;
    target.mFragmentIndicator = null;
  }
}
