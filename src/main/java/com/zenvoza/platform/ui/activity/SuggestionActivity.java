/*
 * A feedback form. The submit button checks that both the contact and content fields are filled,
 * then hands them to the presenter. The presenter answers through showSubmitting,
 * onFeedbackSuccess or onFeedbackFailure. Those callbacks show or hide a loading overlay on the
 * content area, and success also closes the screen.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.presenter.SuggestionPresenter;

public class SuggestionActivity extends BaseTitleActivity implements SuggestionPresenter.FeedbackView, View.OnClickListener {

  @BindView(R.id.et_contact)
  EditText mEtContact;
  @BindView(R.id.et_content)
  EditText mEtContent;
  @BindView(R.id.btn_submit)
  Button mBtnSubmit;
  @BindView(R.id.ll_content)
  LinearLayout mLlContent;

  /**
   * Loading overlay wrapped around mLlContent. It is null until initViews runs, which is why every
   * callback checks it.
   */
  private LoadStateHelper loadingHelper;

  public SuggestionPresenter newPresenter() {
    return new SuggestionPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.app_activity_suggestion;
  }

  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initViews builds the overlay from mLlContent, so it runs after super.onCreate rather than
    // before.
    initViews();
  }

  @Override
  public void showSubmitting() {
    if (loadingHelper != null) loadingHelper.showLoading(null);
  }

  @Override
  public void onFeedbackSuccess() {
    ToastUtils.showToast("提交成功");
    // The success toast shows even if the screen is already closing; hiding the overlay and
    // finish() are skipped then.
    if (!isFinishing()) {
      if (loadingHelper != null) loadingHelper.hideState();
      finish();
    }
  }

  @Override
  public void onFeedbackFailure() {
    // Failure only removes the overlay and keeps both fields as typed, so the user can submit
    // again.
    if (!isFinishing()) {
      if (loadingHelper != null) loadingHelper.hideState();
    }
  }

  private void initViews() {
    setTitle("意见反馈");
    loadingHelper = new LoadStateHelper(mLlContent);
  }


  @OnClick(R.id.btn_submit)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_submit:
        String contact = mEtContact.getText().toString();
        String content = mEtContent.getText().toString();


        // Only empty strings are rejected, so text of spaces alone passes TextUtils.isEmpty.
        // Contact is checked first, so with both fields empty only the contact prompt appears.
        if (TextUtils.isEmpty(contact)) {
          ToastUtils.showToast("请输入联系方式");
          return;
        }
        if (TextUtils.isEmpty(content)) {
          ToastUtils.showToast("请输入具体建议");
          return;
        }
        ((SuggestionPresenter) presenter).submitFeedback(contact, content);
        break;
    }
  }


}
