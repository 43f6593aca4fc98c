/*
 * Generated ButterKnife binder for the reply screen. The constructor lets the parent binder handle
 * the base list activity's views first, then looks up six views, writes them into the activity's
 * fields and wires the send button to onClick. unbind reverses this, clearing the fields and the
 * listener before the parent binder clears its own.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class GameReplyListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private GameReplyListActivity target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View viewBtnSend;

  public GameReplyListActivity_ViewBinding(final GameReplyListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvTitleSetting = Utils.findRequiredViewAsType(source, R.id.iv_title_setting, "field 'mIvTitleSetting'", ImageButton.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // Looked up as a plain View first because it both fills mBtnSend and carries the click
    // handler; a missing id throws with the given description.
    viewBtnSend = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(viewBtnSend, R.id.btn_send, "field 'mBtnSend'", Button.class);
    ((View) viewBtnSend).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutReplyTo = Utils.findRequiredView(source, R.id.layout_reply_to, "field 'mLayoutReplyTo'");
    target.mTvCommentUser = Utils.findRequiredViewAsType(source, R.id.tv_comment_user, "field 'mTvCommentUser'", TextView.class);
  }

  @Override
  public void unbind() {
    GameReplyListActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvTitleSetting = null;
    target.mEtContent = null;
    target.mBtnSend = null;
    target.mLayoutReplyTo = null;
    target.mTvCommentUser = null;

    ((View) viewBtnSend).setOnClickListener(null);
    viewBtnSend = null;

    super.unbind();
  }
}
