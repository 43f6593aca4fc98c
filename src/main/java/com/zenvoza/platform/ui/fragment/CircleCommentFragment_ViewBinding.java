/*
 * Binds the fragment's transition view and emotion input pan from the inflated layout into its
 * fields, then clears them again on unbind. A required view that is missing makes the lookup fail
 * during binding instead of leaving a null field.
 */
package com.zenvoza.platform.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment_ViewBinding;
import com.zenvoza.platform.ui.widgets.emotion_input.EmotionInputPan;

public class CircleCommentFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private CircleCommentFragment target;

  public CircleCommentFragment_ViewBinding(CircleCommentFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mViewTransition = Utils.findRequiredView(source, R.id.view_transition, "field 'mViewTransition'");
    target.mLayoutInputPan = Utils.findRequiredViewAsType(source, R.id.layout_input_pan, "field 'mLayoutInputPan'", EmotionInputPan.class);
  }

  @Override
  public void unbind() {
    CircleCommentFragment target = this.target;
    // A second unbind throws, because the target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTransition = null;
    target.mLayoutInputPan = null;

    super.unbind();
  }
}
