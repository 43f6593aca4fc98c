/*
 * Binds GameCommentActivity's star bar, phone-model text, checkbox and review field, and connects
 * the send view to the activity's onClick. Each lookup fails with a message naming the field or
 * method if the view is missing. The click goes through a DebouncingOnClickListener, which ignores
 * rapid repeat taps. unbind clears the fields and removes the listener.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.StarBar;

public class GameCommentActivity_ViewBinding implements Unbinder {
  private GameCommentActivity activity;

  /**
   * Kept so unbind can take the click listener off the same view.
   */
  private View titleSendView;

  public GameCommentActivity_ViewBinding(final GameCommentActivity target, View source) {
    this.activity = target;

    View view;
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'mStarBar'", StarBar.class);
    target.mTvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tv_phone_model, "field 'mTvPhoneModel'", TextView.class);
    target.mCbShowPhoneModel = Utils.findRequiredViewAsType(source, R.id.cb_show_phone_model, "field 'mCbShowPhoneModel'", CheckBox.class);
    target.mEtSuggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'mEtSuggestion'", EditText.class);
    // A missing send view fails here with a message naming onClick as the method that needs it.
    view = Utils.findRequiredView(source, R.id.tv_title_send, "method 'onClick'");
    titleSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GameCommentActivity target = activity;
    // After the first unbind, activity is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mStarBar = null;
    target.mTvPhoneModel = null;
    target.mCbShowPhoneModel = null;
    target.mEtSuggestion = null;

    // Removing the listener stops the anonymous listener, which holds target, from calling onClick
    // after unbind.
    titleSendView.setOnClickListener(null);
    titleSendView = null;
  }
}
