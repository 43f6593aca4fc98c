/*
 * Lets the user report another user or their content. Intent extras supply the reported user's
 * uid, nickname and avatar, optional text and up to two images, and the content type and ids that
 * are sent back. An AccountBindExtPresenter loads the report reasons into a single-choice list. On
 * submit it sends the type, uid, content ids, chosen reason, note and contact. Loading reasons
 * shows an inline state, sending shows a blocking dialog, and the screen closes on success.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zenvoza.platform.presenter.AccountBindExtPresenter;
import com.zenvoza.platform.common.model.Introduction;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.ui.adapter.ComplainGameSelectListAdapter;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 投诉用户
 */
public class ComplainUserActivity extends BaseTitleActivity implements
        View.OnClickListener, AccountBindExtPresenter.AccountBindExtView,
        BaseRecyclerAdapter.OnItemClickListener<Introduction> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.iv_head)
    RoundedImageView mRoundImageView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_complain_notice)
    EditText mEtComplainNotice;
    @BindView(R.id.et_complain_contact)
    EditText mEtComplainContact;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_first)
    ImageView mIvFirst;
    @BindView(R.id.iv_second)
    ImageView mIvSecond;
    @BindView(R.id.ll_images)
    LinearLayout mLlImages;

    private ComplainGameSelectListAdapter adapter;
    private LoadStateHelper statusLayout;
    /**
     * Content type; it is 2000 when the extra is missing.
     */
    private int conType;
    private String targetUid;
    private String nickname;
    private String headIcon;
    private String content;
    private String firstImg;
    private String secondImg;
    private String conId;       // 内容ID
    private String extId;       // 内容扩张ID
    /**
     * Typed reference to the presenter, so calls need no cast. It is the same object
     * createPresenter hands to the base class.
     */
    private AccountBindExtPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // presenter is set only by createPresenter, so this call relies on the base class having
        // called it during super.onCreate.
        presenter.requestBind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_complain_user;
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                String contact = mEtComplainContact.getText().toString();
                // The arguments go in this order: type, target uid, content id, extension id, the
                // selected intro id as a String, the note, and the contact.
                presenter.bindAccount(conType, targetUid, conId, extId,
                        adapter.getSelectedPosition()+"", mEtComplainNotice.getText().toString(),
                        contact);
                 break;
        }
    }

    @Override
    protected void readIntentExtras() {
        // Each extra is read once. Missing content and image extras stay null, and initViews
        // treats null like empty.
        conType = getIntent().getIntExtra("conType", 2000);
        targetUid = getIntent().getStringExtra("targetUid");
        nickname = getIntent().getStringExtra("nickname");
        headIcon = getIntent().getStringExtra("headIcon");
        content = getIntent().getStringExtra("content");
        firstImg = getIntent().getStringExtra("firstImg");
        secondImg = getIntent().getStringExtra("secondImg");
        conId = getIntent().getStringExtra("conId");
        extId = getIntent().getStringExtra("extId");
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is stored in the typed field before it is returned to the base class.
        presenter = new AccountBindExtPresenter(this);
        return presenter;
    }

    private void initViews() {
        statusLayout = new LoadStateHelper(mLlContent);

        // The text row is hidden when content is null or empty.
        mTvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // The image row depends only on the first image. For example, if the first image is empty
        // and the second is set, the row is hidden and neither image loads.
        mLlImages.setVisibility(TextUtils.isEmpty(firstImg) ? View.GONE : View.VISIBLE);
        setTitle("举报");
        // The avatar is decoded as a bitmap, with the default head image shown until it loads.
        Glide.with(this)
                .load(headIcon)
                .asBitmap()
                .placeholder(R.drawable.app_ic_head_portrait)
                .into(mRoundImageView);
        mTvName.setText(nickname);
        // For null content this writes the text "null", but the row is hidden in that case.
        mTvContent.setText(content + "");

        // The second image loads only when the first one exists, which matches the row visibility
        // above.
        if (!TextUtils.isEmpty(firstImg)) {
            Glide.with(this)
                    .load(firstImg)
                    .placeholder(R.drawable.app_img_default_image)
                    .crossFade()
                    .centerCrop()
                    .into(mIvFirst);

            // With only the first image set, the second image view keeps whatever the layout gives
            // it.
            if (!TextUtils.isEmpty(secondImg)) {
                Glide.with(this)
                        .load(secondImg)
                        .placeholder(R.drawable.app_img_default_image)
                        .crossFade()
                        .centerCrop()
                        .into(mIvSecond);
            }
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.HORIZONTAL,
                CommonUtils.dpToPx(0.0F), ContextCompat.getColor(this, R.color.common_background_gray)));
        adapter = new ComplainGameSelectListAdapter();
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showWaiting() {
        if (statusLayout != null) {
            statusLayout.showLoading(null);
        }
    }

    @Override
    public void showResults(ArrayList<Introduction> results) {
        // Results after finishing are ignored. Results are appended, so a repeated load adds rows
        // after the existing ones.
        if(isFinishing()) return;
        if (statusLayout != null) {
            statusLayout.hideState();
        }
        adapter.addItems(results);
        adapter.notifyDataSetChanged();
        // Submit becomes clickable once the reasons are shown; showError turns it off again.
        mBtnSubmit.setClickable(true);
    }

    @Override
    public void showError(String errorMsg) {
        if(isFinishing()) return;
        if (statusLayout != null) {
            statusLayout.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry repeats the reason request through the typed presenter.
                    presenter.requestBind();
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
        finish();
    }

    @Override
    public void onBindFailed() {
        // On failure only the dialog goes away; the form and its text stay for another try.
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void onItemClick(int position, Introduction item) {
        // The intro id becomes the selection that submit sends, and every row is redrawn so the
        // highlight moves.
        adapter.setSelectedPosition(item.getIntroId());
        adapter.notifyDataSetChanged();
    }
}
