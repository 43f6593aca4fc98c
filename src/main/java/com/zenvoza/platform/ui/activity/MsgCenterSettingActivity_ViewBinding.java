/*
 * Binds MsgCenterSettingActivity's three switches and three row layouts by id under the given root
 * and gives each row a debouncing click listener that calls the activity's onClick. unbind nulls
 * all six fields and removes the three row listeners. Calling unbind after the bindings were
 * already cleared throws IllegalStateException.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.SwitchButton;

public class MsgCenterSettingActivity_ViewBinding implements Unbinder {
  private MsgCenterSettingActivity target;

  /**
   * The row views are kept here as well as in the activity fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View replyView;

  private View praiseView;

  private View careView;

  public MsgCenterSettingActivity_ViewBinding(final MsgCenterSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mSwitchButtonReply = Utils.findRequiredViewAsType(source, R.id.switch_button_reply, "field 'mSwitchButtonReply'", SwitchButton.class);
    // The row id is used for both the field and the click handler, so a single lookup supplies the
    // view for the cast and for the listener.
    view = Utils.findRequiredView(source, R.id.ll_reply, "field 'mLlReply' and method 'onClick'");
    target.mLlReply = Utils.castView(view, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
    replyView = view;
    // The debouncing listener handles a rapid double tap once, so one row tap cannot toggle its
    // switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSwitchButtonPraise = Utils.findRequiredViewAsType(source, R.id.switch_button_praise, "field 'mSwitchButtonPraise'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'mLlPraise' and method 'onClick'");
    target.mLlPraise = Utils.castView(view, R.id.ll_praise, "field 'mLlPraise'", LinearLayout.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSwitchButtonCare = Utils.findRequiredViewAsType(source, R.id.switch_button_care, "field 'mSwitchButtonCare'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_care, "field 'mLlCare' and method 'onClick'");
    target.mLlCare = Utils.castView(view, R.id.ll_care, "field 'mLlCare'", LinearLayout.class);
    careView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MsgCenterSettingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchButtonReply = null;
    target.mLlReply = null;
    target.mSwitchButtonPraise = null;
    target.mLlPraise = null;
    target.mSwitchButtonCare = null;
    target.mLlCare = null;

    replyView.setOnClickListener(null);
    replyView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    careView.setOnClickListener(null);
    careView = null;
  }
}
