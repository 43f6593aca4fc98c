/*
 * Connects ComplainGameActivity to its inflated views. The constructor looks up each annotated id
 * in the source view, checks its type and stores it in the matching activity field. It also routes
 * submit-button clicks to the activity's onClick. unbind clears those fields and the click
 * listener, and it may run only once.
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

public class ComplainGameActivity_ViewBinding implements Unbinder {
  private ComplainGameActivity target;

  private View submitView;

  public ComplainGameActivity_ViewBinding(final ComplainGameActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRoundImageView = Utils.findRequiredViewAsType(source, R.id.rounded_imageview, "field 'mRoundImageView'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtComplainNotice = Utils.findRequiredViewAsType(source, R.id.et_complain_notice, "field 'mEtComplainNotice'", EditText.class);
    target.mEtComplainContact = Utils.findRequiredViewAsType(source, R.id.et_complain_contact, "field 'mEtComplainContact'", EditText.class);
    // The button is looked up once and serves both the field and the click binding, so it is kept
    // in submitView for unbind.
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
  }

  @Override
  public void unbind() {
    ComplainGameActivity target = this.target;
    // A second unbind fails with this exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.mRoundImageView = null;
    target.mTvName = null;
    target.mRecyclerView = null;
    target.mEtComplainNotice = null;
    target.mEtComplainContact = null;
    target.mBtnSubmit = null;

    // Removing the listener stops a late click from calling into the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
