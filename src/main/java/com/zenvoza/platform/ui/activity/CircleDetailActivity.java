/*
 * Shows one circle's detail page. It reads a circle id from the intent, asks
 * CircleCommentPresenter for the detail, and, when the result arrives in onCommentAdded, loads the
 * circle's URL into a WebView and fills in the like icon, the like count and the comment count on
 * the title button. A tap on the like control flips the like locally, redraws it and reports it to
 * the presenter, and onCircleChanged adds one to the comment count for this circle. A long press
 * on an image in the page opens a bottom dialog whose OK button asks the presenter to save that
 * image. The circle field is the state shared by all of this, and refreshZanView reads it without
 * a null check, so each caller checks it first.
 */
package com.zenvoza.platform.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.NetworkUtils;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.presenter.CircleCommentPresenter;
import com.zenvoza.platform.presenter.CircleCommentPresenter.CircleCommentView;
import com.zenvoza.platform.ui.dialog.ShareDialog;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class CircleDetailActivity extends BaseTitleActivity implements View.OnClickListener, CircleCommentView {

    @BindView(R.id.layout_right)
    LinearLayout mLayoutRight;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.iv_zan_finger)
    ImageView mIvZanFinger;
    @BindView(R.id.layout_zan_circle)
    LinearLayout mLayoutZanCircle;
    @BindView(R.id.tv_zan_num)
    TextView mTvZanNum;
    @BindView(R.id.layout_zan)
    LinearLayout mLayoutZan;
    @BindView(R.id.tv_title_text_btn)
    TextView mTvTitleRight;
    @BindView(R.id.layout_circle_share)
    LinearLayout mLayoutShare;

    // Holds the last detail passed to onCommentAdded and stays null until then, so the comment,
    // share and like taps do nothing before the first result.
    private Coterie circle;
    // Taken from the key_circle_id extra, which defaults to -1 when the extra is missing;
    // readIntentExtras rejects that value.
    private long circleId;

    private LoadStateHelper stateView;
    private CircleCommentPresenter presenter;
    private Animation zanAnimation;

    // Set to false by CircleWebViewClient.onReceivedError and back to true each time a detail
    // arrives. onPageFinished shows the like bar only while it is still true, so a page that
    // failed to load keeps the bar hidden.
    private boolean pageLoaded = true;


    @Override
    public BasePresenter createPresenter() {
        // Goes through newPresenter so that the presenter field is assigned to the same instance
        // the base class receives.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before the request because it builds stateView and sets up the WebView
        // that the detail response loads into.
        initViews();
        loadCircleDetail();
        EventTracker.onEvent("OPEN_NORMAL_CIRCLE_DETAIL", String.valueOf(circleId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_circle_detail;
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        circleId = getIntent().getLongExtra("key_circle_id", -1);
        // Any id below 1, including the -1 default, shows a toast and closes the page.
        if (circleId < 1) {// 圈子id无效时提示并关闭页面
            ToastUtils.showToast("圈子id小于1，数据异常");
            finish();
        }
    }

    public CircleCommentPresenter newPresenter() {
        presenter = new CircleCommentPresenter(this);
        return presenter;
    }

    /**
     * 加载圈子详情
     */
    private void loadCircleDetail() {
        presenter.requestDetail(circleId);
    }

    private void initViews() {
        setTitle(getString(R.string.app_circle_detail));
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setText("评论");

        // Wraps the content layout so that it can be swapped for loading and error states.
        stateView = new LoadStateHelper(mLlContent);
        // zan动画
        zanAnimation = AnimationUtils.loadAnimation(this, R.anim.app_zan_anim);
        // Sends long presses on the WebView to onCreateContextMenu, which offers to save images.
        registerForContextMenu(mWvContent);
        initWebView();
        zanAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @SuppressLint("PrivateResource")
            @Override
            public void onAnimationEnd(Animation animation) {
                refreshZanView();
            }
        });
    }

    private void initWebView() {
        mWvContent.setWebViewClient(new CircleWebViewClient(this));
        mWvContent.requestFocus();
        mWvContent.requestFocusFromTouch();
        mWvContent.setDrawingCacheEnabled(false);
        mWvContent.setHorizontalScrollBarEnabled(false);
        // Turns on remote WebView debugging only for debuggable builds on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mWvContent.setVerticalScrollBarEnabled(false);
        }
        // 设置WebView的第三方Cookie属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWvContent, true);
        }

        WebSettings mWebSettings = mWvContent.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Adds the app version code and channel to the default user agent after the literal
        // "|CYou/1/", separated by a slash.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + "|CYou/1/" + CommonUtils.getAppVersionCode() + "/" + CommonUtils.getChannel());

        mWebSettings.setAppCachePath(getCacheDir().getAbsolutePath());

        // Each storage setting is in its own try block, so a failure in one is printed and the
        // rest of the setup still runs.
        try {
            mWebSettings.setAppCacheEnabled(true);
            mWebSettings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setDatabasePath(getDir("database", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Before KitKat, automatic image loading starts off, and onPageFinished turns it on once
        // the page has loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(false);
        }

        mWebSettings.setDomStorageEnabled(true);

        // 网络可用时使用默认缓存策略，网络不可用时优先加载缓存数据
        if (NetworkUtils.isNetworkAvailable()) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading(null);
        }
    }

    @Override
    public void onCommentAdded(Coterie circle) {
        // Stored even when it is null or has no URL, so a failed response replaces the previous
        // circle.
        this.circle = circle;

        pageLoaded = true;
        // The WebView must still exist (onDestroy sets it to null) and the circle must have a
        // non-empty URL; otherwise the retry error is shown.
        if (mWvContent != null && circle != null && !TextUtils.isEmpty(circle.getUrl())) {
            resetContent();
            mWvContent.loadUrl(circle.getUrl());

            // 刷新点赞数据
            refreshZanView();
            // 刷新评论数
            int commentCount = circle.getCommentNum();
            updateCommentTitle(commentCount);
            if (this.circle != null) {
                // The count is written back into the same object it was read from, so the stored
                // count matches the title.
                this.circle.setCommentNum(commentCount);
            }
            mTvZanNum.setText(String.valueOf(circle.getPraiseNum()));
            if (stateView != null) {
                stateView.hideState();
            }
        } else {
            if (stateView != null) {
                // A tap on the error view requests the same circle id again.
                stateView.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCircleDetail();
                    }
                });
            }
        }
    }

    @Override
    public void onSubmitDone() {
        if (stateView != null) {
            // Shows the same retry prompt as a failed detail load, and a tap requests the detail
            // again.
            stateView.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCircleDetail();
                }
            });
        }
    }

    @Override
    public void onCircleChanged(long circleId) {
        // Acts only when the change is for the circle on screen and its detail has loaded; for
        // example, 3 comments become 4 and the title updates.
        if (this.circleId == circleId && circle != null) {
            int commentCount = circle.getCommentNum() + 1;
            circle.setCommentNum(commentCount);
            updateCommentTitle(commentCount);
        }
    }

    @Override
    @OnClick({R.id.tv_title_text_btn, R.id.layout_zan_circle, R.id.layout_circle_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_text_btn:
                if (circle != null) {
                    Navigator.openCircleComment(circle.getCoterieId());
                }
                break;
            case R.id.layout_circle_share:
                if (circle != null) {
                    new ShareDialog(this, circle.getShareInfo()).show();
                }
                break;
            case R.id.layout_zan_circle:
                //未登录提示登录
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                } else {
                    if (circle != null) {
                        // Worked example: a praised circle with 5 likes drops to 4 and its flag
                        // becomes 0, while an unpraised one with 5 likes rises to 6 and its flag
                        // becomes 1. The count never goes below 0.
                        int zanNum = circle.getIsPraised() > 0 ? circle.getPraiseNum() - 1 : circle.getPraiseNum() + 1;
                        circle.setPraiseNum(zanNum < 0 ? 0 : zanNum);
                        circle.setIsPraised(circle.getIsPraised() > 0 ? 0 : 1);
                        refreshZanView();
                        // Runs after the local flip; the value passed is 0 when the circle is now
                        // praised and 1 when it is not.
                        presenter.submitComment(circle.getCoterieId(), circle.getIsPraised() > 0 ? 0 : 1);
                        resetContent();
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("PrivateResource")
    private void refreshZanView() {
        // Both the icon and the text colour follow getIsPraised, where any value above 0 counts as
        // praised.
        mIvZanFinger.setImageResource(circle.getIsPraised() > 0 ? R.drawable.app_img_circle_zan : R.drawable.app_img_circle_unzan);
        mTvZanNum.setTextColor(getResources().getColor((circle.getIsPraised() > 0 ? R.color.common_c1 : R.color.common_w1)));
        mTvZanNum.setText(String.valueOf(circle.getPraiseNum()));
    }

    private void resetContent() {

    }

    @Override
    protected void onDestroy() {
        // The save dialog is dismissed first so it is not left showing over a destroyed activity.
        dismissSaveDialog();
        super.onDestroy();
        // The WebView is torn down after super: its child views are removed, loading stops, it is
        // destroyed and the field is set to null, so the null check in onCommentAdded skips any
        // later load.
        if (mWvContent != null) {
            mWvContent.removeAllViews();
            mWvContent.stopLoading();
            mWvContent.destroy();
            mWvContent = null;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v instanceof WebView) {
            final WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (result != null) {
                int type = result.getType();
                // Only plain images and images inside links open the dialog; for both types
                // getExtra gives the image URL.
                if ((type == WebView.HitTestResult.IMAGE_TYPE) || (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    showSaveDialog(result.getExtra());
                }
            }
        }
    }

    private Dialog saveDialog;

    private void showSaveDialog(final String imageUrl) {
        // The dialog is built once and reused. The cancel listener is set only once, while the OK
        // listener is set again on each show so that it uses the current imageUrl.
        if (saveDialog == null) {
            saveDialog = new Dialog(this, R.style.AppDialogBottomInAndOut);
            saveDialog.getWindow().setGravity(Gravity.BOTTOM);
            saveDialog.setContentView(R.layout.app_dialog_save_web_picture);
            saveDialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;

            saveDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSaveDialog();
                }
            });
        }
        saveDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveImage(imageUrl);
                dismissSaveDialog();
            }
        });
        saveDialog.show();
    }

    private void dismissSaveDialog() {
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }

    private void updateCommentTitle(int commentCount) {
        // A count of 0 or less uses the other string resource with an empty argument, so no number
        // is shown.
        if (commentCount > 0) {
            mTvTitleRight.setText(getString(R.string.app_circle_detail_comment_num, commentCount));
        } else {
            mTvTitleRight.setText(getString(R.string.app_circle_porn_detail_comment, ""));
        }
    }

    /**
     * 内容加载处理
     */
    public class CircleWebViewClient extends WebViewClient {

        private Context context;

        public CircleWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to open links tapped inside the page, and
            // nothing else here opens them.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns automatic image loading back on after the pre-KitKat setting in initWebView.
            view.getSettings().setLoadsImagesAutomatically(true);
            if (pageLoaded) {
                mLayoutZan.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only this callback clears pageLoaded, and it stays false until the next detail
            // arrives.
            pageLoaded = false;
        }
    }
}
