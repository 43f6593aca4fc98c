/*
 * Lets the user rate an app with stars and write a text review, or edit an earlier review. The
 * intent supplies the AppInfo, an optional existing GameComment and a starting mark. The star bar,
 * text and phone-model checkbox are filled from these. Send checks the input and hands it to
 * FormSubmitPresenter. The presenter then calls showLoading and either onSubmitSuccess, which logs
 * events and closes the screen, or onSubmitFailed.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.FormSubmitPresenter;
import com.zenvoza.platform.ui.widgets.StarBar;

public class GameCommentActivity extends BaseTitleActivity implements View.OnClickListener,
        FormSubmitPresenter.FormSubmitView {
    private FormSubmitPresenter presenter;

    @BindView(R.id.starBar)
    StarBar mStarBar;
    @BindView(R.id.tv_phone_model)
    TextView mTvPhoneModel;
    @BindView(R.id.cb_show_phone_model)
    CheckBox mCbShowPhoneModel;
    @BindView(R.id.et_suggestion)
    EditText mEtSuggestion;

    private AppInfo appInfo;
    private GameComment commentInfo;
    private float initialMark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitleBar dereferences appInfo and the bound views, so both must already be set when
        // this line runs.
        initTitleBar();
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        appInfo = getIntent().getParcelableExtra("appInfo");
        commentInfo = getIntent().getParcelableExtra("gameCommentInfo");
        initialMark = getIntent().getFloatExtra("mark", 0.0F);
        // A negative mark is raised to 0, and a missing extra also gives 0, which leaves the star
        // bar empty.
        if (initialMark < 0) initialMark = 0;
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new FormSubmitPresenter(this);
        return presenter;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_comment_game;
    }


    private void initTitleBar() {
        setActionView(R.id.tv_title_send, this);
        setTitle("" + appInfo.getTitle());
        mTvPhoneModel.setText(Build.MANUFACTURER + " " + CommonUtils.getDeviceModel());
        mCbShowPhoneModel.setChecked(true);
        mStarBar.setJustShow(false);
        // The star bar takes whole-star marks only.
        mStarBar.setIntegerMark(true);

        if (commentInfo != null) {
            String content = commentInfo.getContent();
            if (!TextUtils.isEmpty(content)) {
                mEtSuggestion.setText(content);
                mEtSuggestion.setSelection(content.length());
            }
            //设置评分
            mStarBar.setStarMark(Float.valueOf(commentInfo.getScore()) / 2.0F);
            // The checkbox stays ticked only if the earlier review saved a phone model.
            mCbShowPhoneModel.setChecked(!TextUtils.isEmpty(commentInfo.getModel()));
        } else {
            // A new review starts from the mark passed in the intent.
            mStarBar.setStarMark(initialMark);
        }
    }

    @OnClick({R.id.tv_title_send})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_send:
                // The cast drops the fraction, so a mark under 1 (for example 0.5) counts as no
                // rating.
                if ((int) mStarBar.getStarMark() <= 0) {
                    showToast("请选择评分");
                } else if (TextUtils.isEmpty(mEtSuggestion.getText().toString())) {
                    showToast("写点内容再发送吧");
                } else {
                    // The stars are doubled back to the stored scale: 3 stars becomes "6". A new
                    // review sends an empty comment id. Only the device model is sent, without the
                    // manufacturer shown on screen, and only when the box is ticked.
                    presenter.submitForm(appInfo.getAppId(),
                            "" + (int) mStarBar.getStarMark() * 2,
                            mEtSuggestion.getText().toString(),
                            commentInfo != null ? commentInfo.getCommentId() : "",
                            mCbShowPhoneModel.isChecked() ? ("" + CommonUtils.getDeviceModel()) : "");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showLoading() {
        LoadingDialogHelper.getInstance().show("正在提交评论...");
    }

    @Override
    public void onSubmitSuccess() {
        LoadingDialogHelper.getInstance().dismiss();
        // Analytics are recorded only after the server accepts the review, just before the screen
        // closes.
        EventTracker.track("ACTION_COMMENT_GAME", appInfo.getAppId());
        CYouApplication.dispatchAnalyticsEvent(1002);
        finish();
    }


    @Override
    public void onSubmitFailed() {
        // On failure only the dialog is closed, so the user's input stays on screen and can be
        // sent again.
        LoadingDialogHelper.getInstance().dismiss();
    }

}
