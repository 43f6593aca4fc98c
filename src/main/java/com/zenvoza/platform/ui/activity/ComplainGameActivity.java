/*
 * Lets the user report a game. The game's icon and title come from an AppInfo extra, and an
 * AccountBindPresenter loads the report reasons into a single-choice list. The submit button sends
 * the app id, the chosen reason, the note text and the contact text. requestBind starts the reason
 * load from onCreate and again from the retry tap, while showWaiting, showResults and showError
 * drive the inline load state and whether submit is clickable. Submitting shows a blocking dialog
 * through showLoading; onBindSuccess or onBindFailed dismisses it, and the success path also
 * closes the screen.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Introduction;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.AccountBindPresenter;
import com.zenvoza.platform.ui.adapter.ComplainGameSelectListAdapter;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

import java.util.ArrayList;

/**
 * 投诉游戏
 */
public class ComplainGameActivity extends BaseTitleActivity implements
        View.OnClickListener, AccountBindPresenter.AccountBindView,
        BaseRecyclerAdapter.OnItemClickListener<Introduction> {

    /**
     * These fields are filled by ButterKnife from the layout ids and hold views only between
     * binding and unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rounded_imageview)
    ImageView mRoundImageView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_complain_notice)
    EditText mEtComplainNotice;
    @BindView(R.id.et_complain_contact)
    EditText mEtComplainContact;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * The adapter's selected position holds the intro id of the tapped reason, not a row index.
     */
    private ComplainGameSelectListAdapter adapter;
    private LoadStateHelper statusLayout;

    public AccountBindPresenter newPresenter() {
        return new AccountBindPresenter(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads appInfo, so readIntentExtras must already have filled it during
        // super.onCreate.
        initViews();
        ((AccountBindPresenter) presenter).requestBind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_complain_game;
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // bindAccount receives, in order, the app id, the selected intro id turned into a
                // String by + "", the note text and this contact text.
                String contact = mEtComplainContact.getText().toString();
                ((AccountBindPresenter) presenter).bindAccount(appInfo.getAppId(), adapter.getSelectedPosition() + "",
                        mEtComplainNotice.getText().toString(), contact);
                 break;
        }
    }

    /**
     * This field is set once from the "appInfo" parcelable extra. Every later use dereferences it,
     * so the extra is required.
     */
    private AppInfo appInfo;

    @Override
    protected void readIntentExtras() {
        appInfo = getIntent().getParcelableExtra("appInfo");
    }

    private void initViews() {
        // The load-state helper is attached to mLlContent, so loading and error states are shown
        // inside that layout.
        statusLayout = new LoadStateHelper(mLlContent);
        setTitle("举报");

        // The placeholder shows until the icon has loaded.
        Glide.with(this)
                .load(appInfo.getIcon())
                .placeholder(R.drawable.app_img_default_image)
                .into(mRoundImageView);
        mTvName.setText(appInfo.getTitle() + "");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.HORIZONTAL,
                CommonUtils.dpToPx(0.0F), ContextCompat.getColor(this, R.color.common_background_gray)));
        adapter = new ComplainGameSelectListAdapter();
        // Taps on a reason go to this activity's onItemClick.
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showWaiting() {
        // The null check covers calls that arrive before initViews has created the helper.
        if (statusLayout != null) {
            statusLayout.showLoading(null);
        }
    }

    @Override
    public void showResults(ArrayList<Introduction> results) {
        // Results are appended, not replaced, so a second successful load adds rows after the
        // existing ones.
        if(isFinishing()) return;
        if (statusLayout != null) {
            statusLayout.hideState();
        }
        adapter.addItems(results);
        adapter.notifyDataSetChanged();
        // Submit becomes clickable once the reasons have arrived; showError turns it off again.
        mBtnSubmit.setClickable(true);
    }

    @Override
    public void showError(String errorMsg) {
        if(isFinishing()) return;
        if (statusLayout != null) {
            // Tapping the error state repeats the same reason request.
            statusLayout.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AccountBindPresenter) presenter).requestBind();
                }
            });
        }
        mBtnSubmit.setClickable(false);
    }

    @Override
    public void showLoading() {
        // The shared singleton dialog blocks the screen while the report is sent; both outcome
        // callbacks dismiss it.
        LoadingDialogHelper.getInstance().show("请求中，请稍候...");
    }

    @Override
    public void onBindSuccess() {
        LoadingDialogHelper.getInstance().dismiss();
        showToast("举报成功");
        // After success the screen closes and its form content is discarded.
        finish();
    }

    @Override
    public void onBindFailed() {
        // On failure only the dialog goes away; the form stays open with its entries for another
        // try.
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void onItemClick(int position, Introduction item) {
        // The intro id, not the row position, is stored as the selection and later sent on submit;
        // every row is then redrawn so the highlight moves.
        adapter.setSelectedPosition(item.getIntroId());
        adapter.notifyDataSetChanged();
    }
}
