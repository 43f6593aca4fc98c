/*
 * Shows a full-screen promotional popup for an AdBanner. It has the supplied bitmap as a clickable
 * image, a close control, and a countdown that dismisses the dialog. When the banner carries an
 * app, it also has a bottom button whose label reflects whether the app is installed, downloaded
 * or absent. onClick re-checks that state at click time and then launches, installs or downloads
 * the app, while the image dispatches the banner's jump data instead. Each click path dismisses
 * the dialog first.
 */
package com.zenvoza.platform.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.download.DownloadRegistry;
import com.zenvoza.platform.common.util.ApkInstaller;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.widgets.shapeimageview.PorterShapeImageView;

public class HomePopDialog extends Dialog implements View.OnClickListener {
  private Activity activity;
  private LinearLayout closeLayout;
  private ImageView magicImage;
  private PorterShapeImageView appIconImage;
  private View downloadView;
  private TextView magicText;
  private TextView countDownText;
  private AdBanner adConfig;
  private AppInfo gameInfo;
  /**
   * Seconds left before auto-dismiss, seeded from the banner and decremented once per tick.
   */
  private int countDown;
  private View bottomLayout;
  private JumpData popData;
  private Bitmap bitmap;

  /**
   * gameInfo and popData are taken from the banner here and stay null without one.
   */
  public HomePopDialog(Activity context,AdBanner adConfig, Bitmap bitmap) {
    super(context, R.style.AppTheme_Dialog);
    this.activity = context;
    this.adConfig = adConfig;
    this.bitmap = bitmap;
    if (this.adConfig != null) {
      gameInfo = this.adConfig.getAppInfo();
      this.popData = this.adConfig.getJumpData();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  @SuppressLint("NewApi")
  private void initViews() {
    setContentView(R.layout.app_dialog_home_pop);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    // The window spans the full screen, so the download area can be placed by offsets scaled from
    // the screen width.
    lp.width = dm.widthPixels;
    lp.height = dm.heightPixels;
    getWindow().setAttributes(lp);
    closeLayout = (LinearLayout) findViewById(R.id.ll_close);
    magicImage = (ImageView) findViewById(R.id.iv_magic);
    appIconImage = (PorterShapeImageView) findViewById(R.id.iv_app_icon);
    downloadView = findViewById(R.id.view_download);
    magicText = (TextView) findViewById(R.id.tv_magic);
    countDownText = (TextView) findViewById(R.id.tv_count_down);
    bottomLayout = findViewById(R.id.layout_bottom);
    closeLayout.setOnClickListener(this);
    appIconImage.setOnClickListener(this);
    downloadView.setOnClickListener(this);
    bottomLayout.setOnClickListener(this);
    scaleDownloadView(dm.widthPixels);
    countDown = adConfig.getSecond();
    countDownText.setText("("+countDown+")");
    startCountDown();
    // The label and icon follow the same three cases onClick handles: installed, package
    // downloaded and ready, or not yet downloaded.
    if (gameInfo != null) {
      //如果游戏以安装
      if (CommonUtils.isPackageInstalled(gameInfo.getPackageName())) {
        magicText.setText("");
        magicImage.setImageResource(R.drawable.app_ic_home_pop_launch);
      } else {
        DownloadTask task = DownloadRegistry.getTask(gameInfo.getFileHash());
        if (task != null && DownloadHelper.isReadyToInstall(task.getPackageName())) {
          magicText.setText("立即安装(安装包已下载)");
          magicImage.setImageResource(R.drawable.app_ic_home_pop_install);
        } else {
          magicText.setText("" + CommonUtils.formatSizeMb(gameInfo.getSize()) + ")");
          magicImage.setImageResource(R.drawable.app_ic_home_pop_download);
        }
      }
      appIconImage.setShapeDrawable(R.drawable.app_shape_home_pop_image);
    } else{
      // Without an app, the bottom button is hidden and the image uses the shape meant for a popup
      // with no button.
      bottomLayout.setVisibility(View.GONE);
      appIconImage.setShapeDrawable(R.drawable.app_shape_home_pop_image_no_button);
    }
    appIconImage.setImageBitmap(bitmap);
  }

  @Override
  public void onClick(View view) {
    if (view == closeLayout) {
      dismiss();
    } else if (view == appIconImage) {
      dismiss();
      Navigator.dispatchJump(popData);
      EventTracker.report(1006);
      if (gameInfo != null) {
        EventTracker.track("ACTION_HOME_POP_CLICK_IMAGE", gameInfo.getAppId());
      }
    } else if (view == bottomLayout || view == downloadView) {
      // With no gameInfo, nothing follows the dismissal.
      dismiss();
      if (gameInfo != null) {
        if (CommonUtils.isPackageInstalled(gameInfo.getPackageName())) {
          CommonUtils.launchApp(getContext(), gameInfo.getPackageName());
        } else {
          // Tasks are looked up by file hash. A task whose package is ready installs from its file
          // path, and statuses 3 and 1 only get a toast that the game is downloading. Any other
          // status, or no task at all, starts a new download.
          DownloadTask task = DownloadRegistry.getTask(gameInfo.getFileHash());
          if (task != null) {
            int status = task.getStatus();
            if (DownloadHelper.isReadyToInstall(task.getPackageName())) {
              //执行安装操作
              String installPath = task.getFilePath();
              ApkInstaller.getInstance().install(installPath);
            } else if (status == 3 || status == 1) {
              ToastUtils.showToast("游戏正在下载中");
            } else {
              startDownload();
            }
          } else {
            startDownload();
          }
        }
      }
    }
  }

  /**
   * 根据屏幕宽度对齐制作的图片
   *
   * @param screenWidth 宽度
   */
  private void scaleDownloadView(int screenWidth) {
    // Sizes are laid out against a 720-pixel-wide reference and scale linearly: on a 1080 px
    // screen the factor is 1.5, giving 435x216 px with a 1110 px top margin.
    double factor = screenWidth * 1.0 / 720;
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) downloadView.getLayoutParams();
    params.width = (int) (factor * 290);
    params.height = (int) (factor * 144);
    params.topMargin = (int) (factor * 740);
    downloadView.setLayoutParams(params);
  }

  private void startCountDown() {
    // Each tick reposts itself on the countdown view one second later. Starting from 3, the text
    // reads (2), (1), (0), (-1) and the dialog dismisses on the fourth tick, about four seconds
    // after creation.
    countDownText.postDelayed(new Runnable() {
      @Override
      public void run() {
        countDown--;
        countDownText.setText("("+countDown+")");
        if (countDown < 0) {
          dismiss();
        } else {
          startCountDown();
        }
      }
    }, 1000);
  }

  private void startDownload() {
    if (gameInfo != null) {
      // 如果无下载链接，提示用户
      if (TextUtils.isEmpty(gameInfo.getDownloadUrl())) {
        ToastUtils.showToast("尚未开放下载，请试玩其它游戏~");
      } else {
        DownloadHelper.downloadWithNetworkCheck(gameInfo, "");
      }
      EventTracker.track("ACTION_DOWNLOAD", gameInfo.getAppId());
      EventTracker.track("ACTION_HOME_POP_CLICK_DOWNLOAD", gameInfo.getAppId());
      EventTracker.report(1003,String.valueOf(gameInfo.getAppId()));
    }
  }
}
