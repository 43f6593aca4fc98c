/*
 * Screen for writing either a new forum topic (title plus rich-text body) or a reply to an
 * existing topic, picked by whether the topicId extra is empty. Intent extras fill groupId and
 * topicId, then onCreate sets up the editor for that mode. The send action hands the title and the
 * body HTML to PostEditPresenter, which reports back through showSending and the success or
 * failure callbacks. Image and app pickers return through onActivityResult and insert tagged
 * content into the editor. Unsent title and body are kept in CyouSettings prefs between visits.
 */
package com.zenvoza.platform.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.CyouSettings;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.PostEditPresenter;
import com.zenvoza.platform.ui.widgets.richedit.BitmapHelper;
import com.zenvoza.platform.ui.widgets.richedit.RichEditor;
import com.zenvoza.platform.ui.widgets.richedit.RichInputPan;

public class ForumPostAndCommentActivity extends BaseTitleActivity implements View.OnClickListener, PostEditPresenter.PostEditView {

    private RelativeLayout titleBarLayout;
    private ImageButton backButton2;
    private LinearLayout rightLayout;
    private TextView titleTextButton;
    private ImageButton settingButton;
    private ImageButton moreButton;
    private ImageButton downloadButton;
    private ImageButton serviceButton;
    private ImageButton deleteButton;
    private TextView titleNameView;
    private RichEditor contentEditor;
    @BindView(R.id.layout_input_pan)
    RichInputPan mLayoutInputPan;
    @BindView(R.id.et_content)
    RichEditor mRichEditor;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;
    /**
     * Both stay null if the activity has no intent, because readIntentExtras returns early; a null
     * topicId is treated the same as empty, meaning new-topic mode.
     */
    private String groupId;
    private String topicId;

    private PostEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // topicId must already be filled by readIntentExtras here. Empty means a new topic; any value
        // means a reply to that topic.
        setTitle(TextUtils.isEmpty(topicId) ? "添加新主题" : "回复楼主");
        setActionView(R.id.tv_title_send, this);
        setupEditor();
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        groupId = intent.getStringExtra("gid");
        topicId = intent.getStringExtra("topicId");
    }

    private void setupEditor() {

        // New-topic mode shows the title row and starts with the input pan hidden; the focus
        // listener shows the pan only once the body has focus.
        if (TextUtils.isEmpty(topicId)) {
            mLayoutTitle.setVisibility(View.VISIBLE);
            mLayoutInputPan.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(CyouSettings.getPrefs().getPostTitleCache())) {
                mEtTitle.setText(CyouSettings.getPrefs().getPostTitleCache());
            }
            mEtTitle.requestFocus();
        } else {
            mLayoutTitle.setVisibility(View.GONE);
            mLayoutInputPan.setVisibility(View.VISIBLE);
            // Waits 500 ms before focusing the body and opening the soft keyboard in reply mode.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRichEditor.focusEditor();
                    CommonUtils.showSoftInput(ForumPostAndCommentActivity.this, mRichEditor);
                }
            }, 500);
        }
        // Both modes read the same content cache, so a body draft left by one mode shows up in the
        // other.
        if (!TextUtils.isEmpty(CyouSettings.getPrefs().getPostContentCache())) {
            mRichEditor.setHtml(CyouSettings.getPrefs().getPostContentCache());
        }

        mRichEditor.setEditorFontSize(15);
        mRichEditor.setEditorFontColor(getResources().getColor(R.color.common_gray_darker));
        mRichEditor.setPadding(15, 15, 15, 15);
        mRichEditor.setPlaceholder("请输入不少于15字的帖子内容，可发布游戏攻略，游戏操作、玩游戏遇到的问题等，若帖子热度较高，则将会有金币奖励。");
        mLayoutInputPan.setEditText(mRichEditor);
        // Request codes 1 (app search) and 2 (image pick) are the values onActivityResult switches
        // on, so a change here must be matched there.
        mLayoutInputPan.setInputPanCallback(new RichInputPan.InputPanCallback() {
            @Override
            public void onAddGameClicked() {
                Intent intent = new Intent(ForumPostAndCommentActivity.this, SearchAppActivity.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onAddImgClicked() {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
            }

            @Override
            public void onBoldClicked() {
                mRichEditor.setBold();
            }
        });

        mEtTitle.setOnFocusChangeListener(focusChangeListener);
        mRichEditor.setOnFocusChangeListener(focusChangeListener);


        titleBarLayout = (RelativeLayout) findViewById(R.id.layout_titlebar);
        backButton2 = (ImageButton) findViewById(R.id.btn_titlebar_back);
        rightLayout = (LinearLayout) findViewById(R.id.layout_right);
        titleTextButton = (TextView) findViewById(R.id.tv_title_text_btn);
        settingButton = (ImageButton) findViewById(R.id.iv_title_setting);
        moreButton = (ImageButton) findViewById(R.id.iv_title_more);
        downloadButton = (ImageButton) findViewById(R.id.iv_title_download);
        serviceButton = (ImageButton) findViewById(R.id.iv_title_service);
        deleteButton = (ImageButton) findViewById(R.id.iv_title_delete);
        titleNameView = (TextView) findViewById(R.id.tv_titlebar_name);
        contentEditor = (RichEditor) findViewById(R.id.et_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_send_post;
    }

    public PostEditPresenter createPresenter() {
        // Reads groupId and topicId, so this must run after readIntentExtras or the presenter gets
        // nulls.
        presenter = new PostEditPresenter(this, groupId, topicId);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_send:
                // In reply mode the hidden title field is never filled from the cache, so an empty
                // title is normally sent.
                presenter.submit(mEtTitle.getText().toString(), mRichEditor.getHtml());
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            if (requestCode == 2) {
                String rawPath = CommonUtils.getFilePathFromUri(data.getData());
                String path = "file://" + rawPath;
                mRichEditor.insertImage(path, "IMG-:-" + rawPath);
            } else if (requestCode == 1) {
                AppInfo appInfo = (AppInfo) data.getParcelableExtra("appInfo");
                // The app title is drawn into a bitmap; the tag carries the app id, so an id of 42
                // gives APP-:-42.
                mRichEditor.insertBitmapImage(BitmapHelper.createTextImage(appInfo.getTitle()), "APP-:-" + appInfo.getAppId());
            }
        }
    }

    @Override
    public void showSending() {
        LoadingDialogHelper.getInstance().show("发表中...");
    }

    @Override
    public void onPostSuccess(String topicId, String groupId) {
        LoadingDialogHelper.getInstance().dismiss();
        // These parameters shadow the fields, so the detail screen and the tracked event use the
        // ids passed back by the presenter.
        Navigator.openForumPostDetail(topicId, groupId);
        // Clearing the fields before finish makes onDestroy write empty strings, which wipes the
        // saved draft.
        mEtTitle.setText("");
        mRichEditor.setHtml("");
        CYouApplication.dispatchAnalyticsEvent(1004);
        EventTracker.track("ACTION_SEND_POST", groupId);
        finish();
    }

    @Override
    public void onCommentSuccess() {
        LoadingDialogHelper.getInstance().dismiss();
        // Same as above: the cleared body overwrites the cached draft on destroy.
        mRichEditor.setHtml("");
        EventTracker.track("ACTION_SEND_POST_COMMENT", topicId);
        finish();
    }

    @Override
    public void onPostFailed() {
        // The fields are left as they are, so the user can retry and onDestroy still saves the
        // text as a draft.
        LoadingDialogHelper.getInstance().dismiss();
    }

    // When writing a new topic, the input pan is hidden while the title has focus
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // In reply mode the pan stays visible whatever has focus.
            if (!TextUtils.isEmpty(topicId)) return;
            final int visibility;
            boolean isTitle = v == mEtTitle;
            boolean isContent = v == mRichEditor;
            // Example: title gains focus gives GONE; body loses focus gives GONE; body gains focus
            // or title loses focus gives VISIBLE.
            if ((isTitle && hasFocus) || (isContent && !hasFocus))
                visibility = View.GONE;
            else
                visibility = View.VISIBLE;
            mLayoutInputPan.setVisibility(visibility);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keep the unsent draft for the next time
        if (TextUtils.isEmpty(topicId))
            CyouSettings.getPrefs().setPostTitleCache(mEtTitle.getText().toString());
        // The body is saved in both modes, but the title only for new topics, so a reply never
        // overwrites a saved topic title.
        CyouSettings.getPrefs().setPostContentCache(mRichEditor.getHtml());
    }
}
