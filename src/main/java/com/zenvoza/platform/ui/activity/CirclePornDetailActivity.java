/*
 * Shows the images of one circle post as a swipeable, zoomable pager with a praise control, a
 * comment-count button and a save-image action. The id comes from the intent and the presenter
 * fetches the detail. The loaded result arrives in onCommentAdded, which fills the adapter with
 * each image's big URL and refreshes the praise and comment views. Page changes, whether from
 * swipes or from the arrow buttons, pass through onPageChanged, which keeps the arrows and the
 * "n/total" indicator in step. barsHidden is shared by the tap handler and the arrow helpers, so
 * the arrows stay hidden while the bars are hidden.
 */
package com.zenvoza.platform.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.presenter.CircleCommentSubmitPresenter;
import com.zenvoza.platform.ui.adapter.PhotoZoomAdapter;
import com.zenvoza.platform.ui.widgets.SafeViewPager;
import com.zenvoza.platform.ui.widgets.zoomimageview.listener.OnViewTapListener;

import java.util.ArrayList;

public class CirclePornDetailActivity extends BaseTitleActivity
    implements ViewPager.OnPageChangeListener, View.OnClickListener,
    CircleCommentSubmitPresenter.CircleCommentSubmitView {

  /**
   * Set in createPresenter; loadCircle, toggleZan and savePicture all call through it, so it must
   * exist before any of them runs.
   */
  private CircleCommentSubmitPresenter presenter;
  /**
   * Null until a detail loads, and the praise and comment handlers do nothing while it is null.
   * toggleZan changes it in place, so the local count and flag update before the server answers.
   */
  private Coterie circleDetail;
  /**
   * Holds -1 when the intent has no id; readIntentExtras finishes the activity for any value below
   * 1.
   */
  private long circleId;

  @BindView(R.id.view_pager) SafeViewPager mViewPager;
  private PhotoZoomAdapter pagerAdapter;
  @BindView(R.id.view_loading) View mViewLoading;
  @BindView(R.id.iv_left) ImageView mIvLeft;
  @BindView(R.id.iv_right) ImageView mIvRight;
  @BindView(R.id.tv_page_index) TextView mTvPageIndex;
  @BindView(R.id.v_line) View mVLine;
  @BindView(R.id.iv_save_picture) ImageView mIvSavePicture;
  @BindView(R.id.layout_bottom_left) RelativeLayout mLayoutBottomLeft;
  @BindView(R.id.tv_zan) TextView mTvZan;
  @BindView(R.id.layout_bottom_right) RelativeLayout mLayoutBottomRight;
  @BindView(R.id.layout_bottom) RelativeLayout mLayoutBottom;
  @BindView(R.id.layout_titlebar) RelativeLayout mLayoutTitlebar;
  @BindView(R.id.tv_title_text_btn) TextView mTvTitleRight;
  private LoadStateHelper loadingHelper;
  private Dialog saveDialog;
  /**
   * True while a tap has hidden the title bar, the arrows and the bottom bar. showLeftArrow and
   * showRightArrow check it, so page changes do not bring the arrows back.
   */
  private boolean barsHidden = false;
  @BindView(R.id.ll_appbar) LinearLayout llAppbar;
  @BindView(R.id.view_status_height) View viewStatusHeight;
  @BindView(R.id.iv_zan) ImageView mIvZan;
  /**
   * Loaded once in initTitleBar; when it ends, the praise count text is marked selected.
   */
  private Animation zanAnimation;
  @BindView(R.id.layout_zan) RelativeLayout mLayoutZan;
  @BindView(R.id.layout_zan_circle) LinearLayout mLayoutZanCircle;
  @BindView(R.id.tv_title) TextView mTvTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置状态栏透明
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置透明状态栏
    // With both bars translucent, the content draws under them, which is why initTitleBar pushes
    // the pager and the loading view down by the status bar height.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//设置透明导航栏
    // initTitleBar must run before initListeners, because the listeners are attached to
    // pagerAdapter, which initTitleBar creates.
    initTitleBar();
    initListeners();
    // Starts the detail request; the result comes back through onCommentAdded.
    loadCircle();
    //统计
    EventTracker.onEvent("OPEN_PIC_CIRCLE_DETAIL", String.valueOf(circleId));
  }

  @Override
  protected boolean isStatusBarEnabled() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.app_activity_circle_porn_detail;
  }

  @Override
  public BasePresenter createPresenter() {
    presenter = new CircleCommentSubmitPresenter(this);
    return presenter;
  }

  @Override
  protected void onDestroy() {
    // Dismisses a save dialog that is still showing, so it does not outlive the activity window.
    hideSaveDialog();
    super.onDestroy();
  }

  @Override
  protected void readIntentExtras() {
    super.readIntentExtras();
    Intent intent = getIntent();
    circleId = intent.getLongExtra("key_circle_id", -1);
    // finish() does not stop this method; it returns normally and the caller carries on.
    if (circleId < 1) {
      ToastUtils.showToast("圈子id小于1，数据异常");
      finish();
    }
  }

  private void initTitleBar() {
    setTitle(getString(R.string.app_circle_detail));
    mTvTitleRight.setVisibility(View.VISIBLE);
    mTvTitleRight.setText("评论");
    loadingHelper = new LoadStateHelper(mViewLoading);
    // Starts with the default label until the real count arrives.
    showCommentCount(0);
    zanAnimation = AnimationUtils.loadAnimation(this, R.anim.app_zan_anim);
    zanAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        mTvZan.setSelected(true);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    // Below KitKat the translucent flags have no effect, so no padding is applied.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // 透明状态栏下，为状态栏留出高度
      int statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
          getResources().getDisplayMetrics());
      // Reads the platform's own status_bar_height dimension by reflection. If any step throws,
      // the 25dp estimate computed above is kept.
      try {
        Class<?> clazz = Class.forName("com.android.internal.R$dimen");
        Object object = clazz.newInstance();
        int height = Integer.parseInt(clazz.getField("status_bar_height")
            .get(object).toString());
        statusBarHeight = getResources().getDimensionPixelSize(height);
      } catch (Exception e) {
        e.printStackTrace();
      }
      RelativeLayout.LayoutParams loadingViewParams =
          (RelativeLayout.LayoutParams) mViewLoading.getLayoutParams();
      // Puts the loading view below the status bar plus a 45dp title area. For example, at density
      // 2 with a 48px bar, this gives 90 + 48 = 138px.
      loadingViewParams.topMargin = CommonUtils.dpToPx(45.0F) + statusBarHeight;
      RelativeLayout.LayoutParams viewPageParams =
          (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
      // The pager starts just under the status bar, while viewStatusHeight fills that strip inside
      // the app bar.
      viewPageParams.topMargin = statusBarHeight;
      mViewPager.setLayoutParams(viewPageParams);
      LinearLayout.LayoutParams layoutParams =
          (LinearLayout.LayoutParams) viewStatusHeight.getLayoutParams();
      layoutParams.height = statusBarHeight;
      viewStatusHeight.setLayoutParams(layoutParams);
    }
    // Created here so that initListeners can attach its long-press and tap listeners.
    pagerAdapter = new PhotoZoomAdapter(this);
    mViewPager.setAdapter(pagerAdapter);
  }

  private void initListeners() {
    mViewPager.setOnPageChangeListener(this);
    // A long press on any image opens the save dialog; returning true consumes the event.
    pagerAdapter.setLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        showSaveDialog();
        return true;
      }
    });
    pagerAdapter.setTapListener(new OnViewTapListener() {
      @Override
      public void onViewTap(View view, float x, float y) {
        // When hiding, the bars and arrows go together, and barsHidden flips so the arrow helpers
        // stay silent.
        if (!barsHidden) {
          mLayoutTitlebar.setVisibility(View.GONE);
          mIvLeft.setVisibility(View.GONE);
          mIvRight.setVisibility(View.GONE);
          mLayoutBottom.setVisibility(View.GONE);
          barsHidden = true;
        } else {
          // When showing, the translucent black title bar comes back along with only the arrows
          // that apply. With 3 images on index 2, the left arrow returns and the right one stays
          // hidden.
          mLayoutTitlebar.setVisibility(View.VISIBLE);
          mLayoutTitlebar.setBackgroundColor(Color.parseColor("#a0000000"));
          if (mViewPager.getCurrentItem() != 0) mIvLeft.setVisibility(View.VISIBLE);
          if (mViewPager.getCurrentItem() != pagerAdapter.getCount() - 1) {
            mIvRight.setVisibility(View.VISIBLE);
          }
          mLayoutBottom.setVisibility(View.VISIBLE);
          barsHidden = false;
        }
      }
    });
  }

  private void loadCircle() {
    // The retry click in the error tips also calls this; each call asks again for the same
    // circleId.
    presenter.requestDetail(circleId);
  }

  @OnClick({ R.id.view_pager, R.id.iv_left, R.id.iv_right, R.id.layout_bottom_left,
      R.id.layout_bottom_right, R.id.tv_title_text_btn })
  @Override
  public void onClick(View view) {
    // Clicks on the pager itself match no case and are ignored.
    switch (view.getId()) {
      case R.id.iv_left:
        showPreviousPage();
        break;
      case R.id.iv_right:
        showNextPage();
        break;
      case R.id.layout_bottom_right:
        toggleZan();
        break;
      case R.id.tv_title_text_btn:
        if (circleDetail != null) {
          // Ignored until a detail is loaded, since the coterie id comes from it.
          Navigator.openCircleComment(circleDetail.getCoterieId());
        }
        break;
      case R.id.layout_bottom_left:
        // Saves the image on the current page; the adapter's URL list must have an entry at that
        // index.
        savePicture(pagerAdapter.getImageUrls().get(mViewPager.getCurrentItem()));
        break;
    }
  }

  private void showPreviousPage() {
    // From index 1 this moves to 0 and hides the left arrow. From index 0 the target is -1 and
    // nothing happens.
    int targetPage = mViewPager.getCurrentItem() - 1;
    if (targetPage >= 0) {
      if (targetPage == 0) {
        mIvLeft.setVisibility(View.GONE);
      }
      showRightArrow();
      mViewPager.setCurrentItem(targetPage);
    }
  }

  private void showNextPage() {
    int targetPage = mViewPager.getCurrentItem() + 1;
    // Mirrors showPreviousPage: with 4 pages, from index 2 the target is 3, the last page, so the
    // right arrow hides.
    if (targetPage < mViewPager.getAdapter().getCount()) {
      if (targetPage == mViewPager.getAdapter().getCount() - 1) {
        mIvRight.setVisibility(View.GONE);
      }
      showLeftArrow();
      mViewPager.setCurrentItem(targetPage);
    }
  }

  /**
   * 点赞
   */
  private void toggleZan() {
    // Without a session, only the login screen opens and the praise state is left untouched.
    if (!UserSession.isLoggedIn()) {
      Navigator.openLogin();
    } else {
      if (circleDetail == null) return;
      // Flips the local state first so the UI responds at once. Praised with 5 becomes 4 and
      // unpraised; unpraised with 5 becomes 6 and praised. A count that would drop from 0 to -1 is
      // clamped to 0.
      int currentPraiseNum = circleDetail.getPraiseNum();
      if (circleDetail.getIsPraised() > 0) {
        currentPraiseNum--;
      } else {
        currentPraiseNum++;
      }
      circleDetail.setPraiseNum(currentPraiseNum < 0 ? 0 : currentPraiseNum);
      circleDetail.setIsPraised(circleDetail.getIsPraised() > 0 ? 0 : 1);
      refreshZanState();
      // The flag is read after the flip, so 1 is sent when the new state is unpraised and 0 when
      // it is praised.
      presenter.submitComment(circleDetail.getCoterieId(),
          (circleDetail.getIsPraised() <= 0) ? 1 : 0);
      onPagerIdle();
    }
  }

  /**
   * 保存图片
   */
  private void savePicture(String imageUrl) {
    // Null or empty URLs, such as from an image with no big URL, are dropped here.
    if (TextUtils.isEmpty(imageUrl)) return;
    presenter.saveImage(imageUrl);
  }

  private void showSaveDialog() {
    // Built once on the first long press and reused afterwards; it opens from the bottom at full
    // width.
    if (saveDialog == null) {
      saveDialog = new Dialog(this, R.style.AppDialogBottomInAndOut);
      saveDialog.getWindow().setGravity(Gravity.BOTTOM);
      saveDialog.setContentView(R.layout.app_dialog_save_web_picture);
      saveDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
      saveDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Reads the page that is current at click time, not the one from when the dialog was
          // built.
          String imageUrl = pagerAdapter.getImageUrls().get(mViewPager.getCurrentItem());
          savePicture(imageUrl);
          hideSaveDialog();
        }
      });
      saveDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          hideSaveDialog();
        }
      });
    }
    saveDialog.show();
  }

  private void hideSaveDialog() {
    // Does nothing when the dialog was never built or is already closed.
    if (saveDialog != null && saveDialog.isShowing()) saveDialog.dismiss();
  }

  @Override
  public void showLoading() {
    // Null-checked because loadingHelper is only set in initTitleBar.
    if (loadingHelper != null) {
      loadingHelper.showLoading(null);
    }
  }

  @Override
  public void onCommentAdded(Coterie coterie) {
    // Receives the loaded detail; a null value means the load failed.
    this.circleDetail = coterie;
    if (circleDetail != null) {
      if ((circleDetail.getImageList() != null && circleDetail.getImageList().size() > 0)) {
        ArrayList<String> photoPaths = new ArrayList<>();
        for (int i = 0; i < circleDetail.getImageList().size(); i++) {
          // Null entries are skipped, so the pager can hold fewer images than imageList, and page
          // indexes follow the filtered list.
          if (circleDetail.getImageList().get(i) == null) continue;
          String imgUrl;
          imgUrl = circleDetail.getImageList().get(i).getBigImageUrl();
          photoPaths.add(imgUrl);
        }
        pagerAdapter.setImageUrls(photoPaths);
        pagerAdapter.notifyDataSetChanged();
        // Sets the arrows and the index for page 0 without waiting for a page-select callback.
        onPageChanged(0);
      } else {
        // With no images, both arrows are hidden and the index text is left as it is.
        mIvLeft.setVisibility(View.GONE);
        mIvRight.setVisibility(View.GONE);
      }
      refreshZanState();
      int commentNum = circleDetail.getCommentNum();
      showCommentCount(commentNum);
      if (circleDetail != null) {
        circleDetail.setCommentNum(commentNum);
        if (!TextUtils.isEmpty(circleDetail.getTitle())) mTvTitle.setText(circleDetail.getTitle());
      }
      // Gives the base class title bar the same translucent black that the tap handler restores.
      titleBar.setBackgroundColor(Color.parseColor("#a0000000"));
      onPagerIdle();
      if (loadingHelper != null) {
        loadingHelper.hideState();
      }
    } else {
      if (loadingHelper != null) {
        // A tap on the error view retries the load with the same id.
        loadingHelper.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            loadCircle();
          }
        });
      }
    }
  }

  @Override
  public void onSubmitDone() {
    if (loadingHelper != null) {
      // Shows the same retry tips as a failed detail load.
      loadingHelper.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadCircle();
        }
      });
    }
  }

  @Override
  public void onCircleChanged(long circleId) {
    // Counts one more comment only for this circle and only once the detail is loaded. For
    // example, 7 becomes 8 and the button text follows.
    if (this.circleId == circleId && circleDetail != null) {
      int commentNum = circleDetail.getCommentNum() + 1;
      circleDetail.setCommentNum(commentNum);
      showCommentCount(commentNum);
    }
  }

  /**
   * 显示评论数
   */
  private void showCommentCount(int commentNum) {
    // Zero or a negative count shows the default label, filled with an empty argument.
    if (commentNum > 0) {
      mTvTitleRight.setText(getString(R.string.app_circle_detail_comment_num, commentNum));
    } else {
      //显示默认标题
      mTvTitleRight.setText(getString(R.string.app_circle_porn_detail_comment, ""));
    }
  }

  /**
   * 当页面变化后，根据页面索引位置更新相关UI
   */
  private void onPageChanged(int position) {
    // The first page hides the left arrow and the last page hides the right one. Any page between
    // shows both, subject to barsHidden.
    if (position == 0) {
      mIvLeft.setVisibility(View.GONE);
      showRightArrow();
    } else if (position == pagerAdapter.getCount() - 1) {
      mIvRight.setVisibility(View.GONE);
      showLeftArrow();
    } else {
      showLeftArrow();
      showRightArrow();
    }
    // 重置相邻的两个view的大小
    pagerAdapter.resetNeighborScale(position);
    //如果只有一张图片，就隐藏左右箭头
    if ((pagerAdapter.getCount() <= 1)) {
      // With one image, index 0 is both first and last, and with none there is nothing to page, so
      // both arrows go.
      mIvLeft.setVisibility(View.GONE);
      mIvRight.setVisibility(View.GONE);
    }
    // The indicator is 1-based: position 2 of 5 shows 3/5.
    updatePageIndex(position + 1, pagerAdapter.getCount());
  }

  private void showLeftArrow() {
    // Does nothing while the bars are hidden, so the tap handler decides when the arrows reappear.
    if (mIvLeft.getVisibility() != View.VISIBLE && !barsHidden) {
      mIvLeft.setVisibility(View.VISIBLE);
    }
  }

  private void showRightArrow() {
    if (mIvRight.getVisibility() != View.VISIBLE && !barsHidden) {
      mIvRight.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 更新分页索引指示器
   */
  private void updatePageIndex(int currentPage, int totalCount) {
    // With zero pages, the indicator is left unchanged.
    if (totalCount > 0) {
      String firstStr = String.valueOf(currentPage);
      String secondStr = "/" + totalCount;
      String showStr = firstStr + secondStr;
      Spannable mSpan = new SpannableString(showStr);
      // Draws the page number at 18dp and the "/total" part at 14dp; the true flag makes the sizes
      // dip. For 3/5, the first span covers 0..1 and the second covers 1..3.
      mSpan.setSpan(new AbsoluteSizeSpan(18, true), 0, firstStr.length(),
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      mSpan.setSpan(new AbsoluteSizeSpan(14, true), firstStr.length(), showStr.length(),
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      mTvPageIndex.setText(mSpan);
    }
  }

  /**
   * The icon, the selected states and the count all read from circleDetail; nothing changes while
   * it is null.
   */
  private void refreshZanState() {
    if (circleDetail != null) {
      mIvZan.setImageResource(
          circleDetail.getIsPraised() > 0 ? R.drawable.app_img_circle_zan : R.drawable.app_img_circle_unzan);
      mIvZan.setSelected(circleDetail.getIsPraised() > 0);
      mTvZan.setSelected(circleDetail.getIsPraised() > 0);
      mTvZan.setText(String.valueOf(circleDetail.getPraiseNum()));
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    //ignore
  }

  @Override
  public void onPageSelected(int position) {
    // Both swipes and the arrow buttons' setCurrentItem calls arrive here.
    onPageChanged(position);
  }

  private void onPagerIdle() {
    //ignore
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    //ignore
  }
}
