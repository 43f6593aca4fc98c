/*
 * Connects ComplainUserActivity to its inflated views. The constructor finds every annotated id in
 * the source view, checks its type and writes it to the matching activity field. It also forwards
 * submit-button clicks to the activity's onClick. unbind nulls all eleven view fields and removes
 * the click listener, and it can run only once per binding.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class ComplainUserActivity_ViewBinding implements Unbinder {
  private ComplainUserActivity target;

  private View submitView;

  public ComplainUserActivity_ViewBinding(final ComplainUserActivity target, View source) {
    this.target = target;

    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // The avatar view must be a RoundedImageView. A missing id or a view of another type throws,
    // with the quoted text naming the field.
    target.mRoundImageView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mRoundImageView'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtComplainNotice = Utils.findRequiredViewAsType(source, R.id.et_complain_notice, "field 'mEtComplainNotice'", EditText.class);
    target.mEtComplainContact = Utils.findRequiredViewAsType(source, R.id.et_complain_contact, "field 'mEtComplainContact'", EditText.class);
    // The submit view is looked up once and serves both the field and the click binding. It is
    // kept in submitView so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    this.submitView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The content and image views are bound after the button. Each lookup is independent, so the
    // order does not change the result.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvFirst = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'mIvFirst'", ImageView.class);
    target.mIvSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'mIvSecond'", ImageView.class);
    target.mLlImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'mLlImages'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ComplainUserActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.mRoundImageView = null;
    target.mTvName = null;
    target.mRecyclerView = null;
    target.mEtComplainNotice = null;
    target.mEtComplainContact = null;
    target.mBtnSubmit = null;
    target.mTvContent = null;
    target.mIvFirst = null;
    target.mIvSecond = null;
    target.mLlImages = null;

    // Detaching the listener stops a late click from reaching the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
