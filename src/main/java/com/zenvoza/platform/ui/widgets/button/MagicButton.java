/*
 * Shows one app's state as a single button and acts on taps. refreshState calls updateView, which
 * turns the app's status into text, text color and background; for status 1 or 2 it also uses the
 * button state from resolveState. updateView stores that state in the state field, and
 * performAction reads the stored value on click, so a refresh must run before a click gives the
 * matching action. Apps with status 4 show a reservation toggle, which reserve sends to the server
 * on a background AsyncTask. While a download is running or paused, onDraw paints a progress bar
 * and a two-colored progress label over the normal text.
 */
package com.zenvoza.platform.ui.widgets.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.app.LocalAppManager;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.ApkInstaller;
import com.zenvoza.platform.common.util.GiftToast;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.data.request.GiftListRequest;
import com.zenvoza.platform.data.request.SubscribeRequest;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.util.FileUtils;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.dialog.MessageDialog;

/**
 * 用来显示app的各种状态， 内部已经处理了 click事件
 *
 * <p>
 * 状态值:
 * <ul>
 * <li><b>3</b> 未下载，提供下载或试玩</li>
 * <li><b>4</b> 下载中</li>
 * <li><b>5</b> 等待中</li>
 * <li><b>6</b> 下载暂停</li>
 * <li><b>7</b> 已安装，提供启动功能</li>
 * <li><b>8</b> 已下载，未安装，提供安装功能</li>
 * <li><b>9</b> 可更新</li>
 * <li><b>10</b> 可更新，安装包已下载</li>
 * </ul>
 * </p>
 */
public class MagicButton extends BaseMagicButton {
    /**
     * Last value from resolveState, set only by updateView for status 1 or 2 and read by
     * performAction and drawProgress; it starts at 3 (not downloaded).
     */
    private int state = 3;
    /**
     * Passed to resolveState as its mode: 1 checks only the package name, while any other value
     * also passes versionCode to the install check.
     */
    private int mode = 1;
    /**
     * When false, updateView labels a running download (state 4) as paused instead of showing its
     * progress.
     */
    private boolean active = true;
    /**
     * Created lazily in drawProgress from the text paint and then reused; it draws the white part
     * of the progress label.
     */
    TextPaint clipTextPaint;

    public MagicButton(Context context) {
        this(context, null);
    }

    public MagicButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getState() {
        return state;
    }

    /**
     * Recomputes state, label, color and background from the current appInfo; onReserveResult
     * calls it after the reservation flag changes.
     */
    @Override
    public void refreshState() {
        updateView(true);
    }

    /**
     * Status 1 and 2 run the download, install or launch action, and status 4 toggles a
     * reservation. The user is asked to confirm only when the app is already reserved
     * (getIsAppoint() == 1). Other statuses and a null app do nothing.
     */
    @Override
    protected void onActionClicked(final AppInfo app) {
        if (app != null) {
            switch (app.getStatus()) {
                case 1:
                case 2:
                    performAction(app);
                    break;
                case 4:
                    if (app.getIsAppoint() == 1) {
                        MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "确认取消预约?");
                        dialog.setCancelText("否");
                        // Cancelling the reservation is sent only after the user confirms.
                        dialog.setConfirmAction("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reserve(app);
                            }
                        });
                        dialog.show();
                    } else {
                        reserve(app);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 解析当前app状态
     *
     * @param app  要解析的app
     * @param mode 1:完全匹配, 其他: 版本匹配
     * @return 按钮状态
     */
    public static final int resolveState(AppInfo app, int mode) {
        // This value stays as the result when DownloadManager reports the task finished but not
        // active, because the first branch below only changes it for active tasks.
        int tempState = 5;
        Context context = CYouApplication.getAppContext();
        String fileHash = app.getFileHash();
        String pkgName = app.getPackageName();
        int versionCode = app.getVersionCode();

        DownloadTask task = DownloadManager.getTask(fileHash);
        //是否是活动任务
        boolean isActive = DownloadManager.isActive(fileHash);
        //是否是完成任务
        boolean isFinished = false;
        // isFinished is queried only for inactive tasks, so an active task never counts as
        // finished here.
        if (!isActive) {
            isFinished = DownloadManager.isFinished(fileHash);
        }

        // Checks run in priority order: an active download (4), then an incomplete task (6), then
        // an entry in LocalAppManager for the package (9 or 10), then the install check (7), then
        // a completed file on disk (8), else 3. So a paused task gives 6 even when the package is
        // installed or has an entry in LocalAppManager.
        if (isActive || isFinished) {
            if (isActive) {
                //下载中
                tempState = 4;
            }
        } else if (task != null && task.getState() != DownloadTask.STATE_COMPLETED) {
            //下载暂停
            tempState = 6;
        } else {
            //存在可升级的版本
            if (LocalAppManager.getInstance().findByPackage(pkgName) != null) {
                // Counts as downloaded only when the task is completed and its file still exists
                // on disk. If the file was deleted, the state falls back to 9 here or to 3 below.
                boolean isDownloaded = (task != null && task.getState() == DownloadTask.STATE_COMPLETED && FileUtils.exists(task.getFilePath()));
                if (isDownloaded) {
                    tempState = 10;
                } else {
                    tempState = 9;
                }
            } else {
                //是否已安装
                boolean installed;
                // Mode 1 passes only the package name; other modes also pass versionCode, so the
                // result depends on the version as well.
                if (mode == 1) {//完全匹配
                    installed = CommonUtils.isPackageInstalled(pkgName);
                } else {//版本匹配
                    installed = CommonUtils.isPackageVersionInstalled(context, pkgName, versionCode);
                }
                if (installed) {
                    tempState = 7;
                } else {
                    //已下载，待安装
                    boolean isDownloaded = (task != null && task.getState() == DownloadTask.STATE_COMPLETED && FileUtils.exists(task.getFilePath()));
                    if (isDownloaded) {
                        tempState = 8;
                    } else {
                        //未安装，未下，待下载
                        tempState = 3;
                    }
                }
            }
        }
        return tempState;
    }

    /**
     * Sends the current reservation flag (getIsAppoint) as reserved[0] to SubscribeRequest on a
     * background thread, then applies the returned subscribe state on the UI thread. The request
     * carries the old value, and the response decides the new one.
     */
    private void reserve(AppInfo app) {
        AsyncTask<Integer, Void, Integer> reserveTask = new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... reserved) {
                return requestReserve(reserved);
            }

            @Override
            protected void onPostExecute(Integer resultState) {
                onReserveResult(resultState);
            }

            protected Integer requestReserve(Integer... reserved) {
                Integer result = null;
                SubscribeRequest sr = new SubscribeRequest().updateSubscription(app.getAppId(), reserved[0]);
                if (sr.isSuccess()) {
                    result = sr.getSubscribeState();
                } else {
                    ToastUtils.showToast(sr.getErrorMessage());
                }
                return result;
            }

            protected void onReserveResult(Integer subscribeState) {
                // A null result means the request failed; the error toast was already shown, and
                // the flag and the label stay unchanged.
                if (subscribeState != null) {
                    app.setIsAppoint(subscribeState);
                    refreshState();
                    // Only a new reservation (state 1) gets extra feedback; a cancellation just
                    // refreshes the label.
                    if (subscribeState == 1) {
                        //满足条件时提示绑定手机号
                        if (CommonUtils.isOwnAppInstalled() && TextUtils.isEmpty(UserSession.getMobile())) {
                            MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "绑定手机号可更及时收到游戏上线消息，是否绑定？");
                            dialog.setCancelText("暂不绑定");
                            dialog.setConfirmAction("去绑定", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Navigator.openBindPhone();
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils.showToast("预约成功，请留意上线通知");
                        }
                    }


                }

            }
        };

        reserveTask.execute(app.getIsAppoint());
    }

    /**
     * Acts on the stored state field, not a freshly resolved one, so the action matches what the
     * button last displayed.
     */
    private void performAction(AppInfo app) {
        if (app != null) {
            final String fileHash = app.getFileHash();
            final String pkgName = app.getPackageName();
            // A running or waiting download is cancelled by deleting it.
            if (state == 4 || state == 5) {
                //下载中或等待中
                DownloadHelper.deleteDownload(fileHash);
            } else if (state == 9 || state == 10) {
                // 升级
                AppInfo localApp = LocalAppManager.getInstance().findByPackage(pkgName);
                if (localApp != null) {
                    if (!TextUtils.isEmpty(localApp.getDownloadUrl())) {
                        DownloadHelper.downloadWithNetworkCheck(localApp, null);
                    } else {
                        ToastUtils.showToast("尚未开放下载，请试玩其它游戏~");
                    }
                }
            } else if (state == 7) {
                //启动
                CommonUtils.launchApp(getContext(), pkgName);
            } else if (state == 8) {
                //安装
                if (ApkInstaller.getInstance().isInstalling(pkgName)) {
                    ToastUtils.showToast("正在安装中..");
                } else {
                    //判断是否有安装文件
                    DownloadTask task = DownloadManager.getTask(fileHash);
                    // The task and its file are checked again at click time, because the file may
                    // have been deleted after the state was resolved.
                    boolean isDownloaded = (task != null && task.getState() == DownloadTask.STATE_COMPLETED && FileUtils.exists(task.getFilePath()));
                    if (isDownloaded) {
                        String filePath = task.getFilePath();
                        //开始安装
                        ApkInstaller.getInstance().install(filePath);
                    } else {
                        ToastUtils.showToast("安装文件已删除，请重新下载");
                    }
                }
            } else {
                //下载或者试玩
                if (!TextUtils.isEmpty(app.getDownloadUrl())) {
                    // States 3 and 6 reach this branch. Both a fresh download and resuming a
                    // paused one go through downloadWithNetworkCheck.
                    DownloadHelper.downloadWithNetworkCheck(app, null);

                    // 登录用户展示礼包信息
                    if (state != 6 && UserSession.isLoggedIn()) {
                        // Gift info is shown only for a logged-in user starting a new download,
                        // not when resuming from state 6.
                        showDetail();
                    }
                } else {
                    ToastUtils.showToast("尚未开放下载，请试玩其它游戏~");
                }

                // Tracking also skips resumes (state 6) and reads the id from the appInfo field,
                // not from the app argument.
                if (state != 6 && appInfo != null) {
                    EventTracker.trackEvent("ACTION_DOWNLOAD", appInfo.getAppId());
                    EventTracker.report(1003, String.valueOf(appInfo.getAppId()));
                }
            }
        }
    }

    // 展示礼包信息
    public void showDetail() {

        // Loads the gift list for appInfo's id in the background. fetchGiftList turns a failed
        // request into null, and onGiftListLoaded shows a GiftToast only when the count is above
        // zero.
        final AsyncTask<String, Void, GiftListRequest> task = new AsyncTask<String, Void, GiftListRequest>() {
            @Override
            protected GiftListRequest doInBackground(String... id) {
                return fetchGiftList(id);
            }

            @Override
            protected void onPostExecute(GiftListRequest gr) {
                onGiftListLoaded(gr);
            }

            protected GiftListRequest fetchGiftList(String... id) {
                GiftListRequest gr = new GiftListRequest().requestGiftList(id[0]);
                if (!gr.isSuccess()) {
                    return null;
                }

                return gr;
            }

            protected void onGiftListLoaded(GiftListRequest gr) {
                if (gr == null || gr.getCount() <= 0) {
                    // do nothing

                } else {
                    GiftToast giftToast = new GiftToast(appInfo, gr.getCount(), gr.getGifts());
                    giftToast.show2();
                }
            }
        };

        task.execute(appInfo.getAppId());
    }

    /**
     * 更新按钮显示状态
     *
     * @param updateText 是否更新按钮文字
     */
    private void updateView(boolean updateText) {
        // Without appInfo nothing changes, not even visibility.
        if (appInfo == null) {
            return;
        }

        String text = "";
        int textColor = 0;
        int bgImage = 0;
        // Only statuses 1, 2 and 4 show the button; status 0 and every other status hide it and
        // return before the text or colors are touched.
        switch (appInfo.getStatus()) {
            case 0:
                setVisibility(GONE);
                return;
            case 4:
                if (appInfo.getIsAppoint() == 1) {
                    text = "已预约";
                } else {
                    text = "预约";
                }
                bgImage = R.drawable.app_selector_btn_red_fill;
                textColor = R.color.common_white;
                break;
            case 1:
            case 2:
                String pkgName = appInfo.getPackageName();
                // Updates the stored state that performAction and drawProgress read later.
                state = resolveState(appInfo, mode);
                if (state == 4 || state == 5) {
                    if (state == 5) {
                        text = "等待中..";
                    } else {
                        if (!active) {
                            text = "暂停";
                        } else {
                            if (state == 4) {
                                if (appInfo != null) {
                                    DownloadTask task = DownloadManager.getTask(appInfo.getFileHash());
                                    // With a task present, the label is left empty so that
                                    // drawProgress can paint the percentage; without one, "0%" is
                                    // shown as static text.
                                    if (task == null) {
                                        text = "0%";
                                    } else {
                                        //进度文字由onDraw绘制
                                        text = "";
                                    }
                                } else {
                                    text = "0%";
                                }
                            }
                        }
                    }
                    bgImage = R.drawable.app_bg_btn_red_empty_disable;
                    textColor = R.color.app_selector_text_color_red;
                } else if (state == 6) {
                    // The paused label comes from drawProgress, which draws its resume text over
                    // the progress bar.
                    text = "";
                    bgImage = R.drawable.app_bg_btn_red_empty_disable;
                    textColor = R.color.app_selector_text_color_red;
                } else if (state == 7) {
                    text = "启动";
                    bgImage = R.drawable.app_selector_btn_red_fill;
                    textColor = R.color.common_white;
                } else if (state == 8) {
                    if (ApkInstaller.getInstance().isInstalling(pkgName)) {
                        text = "安装中..";
                        bgImage = R.drawable.app_selector_btn_gray;
                        textColor = R.color.app_selector_text_color_gray;
                    } else {
                        text = "安装";
                        bgImage = R.drawable.app_selector_btn_blue;
                        textColor = R.color.app_selector_text_color_blue;
                    }

                } else if (state == 9 || state == 10) {
                    text = "更新";
                    bgImage = R.drawable.app_selector_btn_red_empty;
                    textColor = R.color.app_selector_text_color_red;
                } else {
                    // State 3: status 1 offers a download and status 2 offers a trial, both with
                    // the same style.
                    text = appInfo.getStatus() == 1 ? "下载" : "试玩";
                    bgImage = R.drawable.app_selector_btn_red_empty;
                    textColor = R.color.app_selector_text_color_red;
                }
                break;
            default:
                setVisibility(GONE);
                return;
        }

        setVisibility(VISIBLE);
        // When updateText is false the current label is kept; only color, background and
        // visibility change.
        if (updateText) {
            setText(text);
        }
        // A zero id means no resource was chosen, so the current one is kept.
        if (textColor != 0) {
            setTextColor(getResources().getColorStateList(textColor));
        }

        if (bgImage != 0) {
            setBackgroundResource(bgImage);
        }
    }

    /**
     * The progress overlay is drawn after the normal content, so it sits on top of the label and
     * background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制下载进度
        drawProgress(canvas);
    }

    /**
     * 绘制下载进度
     *
     * @param canvas 画布
     */
    private void drawProgress(Canvas canvas) {
        // Only the downloading (4) and paused (6) states get a bar.
        if (appInfo != null && (state == 4 || state == 6)) {
            String text;
            DownloadTask task = DownloadManager.getTask(appInfo.getFileHash());
            // Returns early on a zero total size, which also keeps the width division below from
            // dividing by zero.
            if (task == null || task.getTotalSize() == 0) return;
            if (state == 6) {
                text = "继续";
            } else {
                text = DownloadHelper.getProgressText(task) + "%";
            }
            long downloadedSize = task.getDownloadedSize();
            long totalSize = task.getTotalSize();

            //计算文本的长度，用于绘制居中文本
            Rect bounds = new Rect();
            Paint paint = this.getPaint();
            paint.setTextSize(this.getTextSize());
            paint.setColor(getResources().getColor(R.color.common_c1));
            paint.getTextBounds(text, 0, text.length(), bounds);
            int textWidth = bounds.width();
            int textHeight = bounds.height();

            float radius = CommonUtils.dpToPx(4.0F);
            //配置绘制区域，保证两端有圆角
            RectF rectF = new RectF();
            rectF.left = 0;
            // Example: width 200 px with 30 of 100 bytes downloaded gives right = 200 * 30 / 100 =
            // 60; the product is computed in long before the division.
            rectF.right = (getWidth() * downloadedSize) / totalSize;
            // 进度小于圆角半径时，收缩上下边界，使矩形不超出圆角
            if (rectF.right < radius) {
                // Example: radius 12 and right 5 give top 7 and bottom height - 7, so a thin bar
                // stays inside the button's rounded left corners.
                rectF.top = radius - rectF.right;
            } else {
                rectF.top = 0;
            }
            if (rectF.right < radius) {
                rectF.bottom = getHeight() - radius + rectF.right;
            } else {
                rectF.bottom = getHeight();
            }
            //绘制进度背景
            canvas.drawRoundRect(rectF, radius, radius, paint);
            //进度未到末端时，用直角矩形补齐右侧
            if (rectF.right >= radius && rectF.right <= (getWidth() - radius / 2)) {
                // Between radius and width - radius / 2, a plain rectangle from radius to the same
                // right edge squares off the bar's right end. Near the full width, the rounded end
                // is kept so it matches the button's corner.
                RectF rectF1 = new RectF();
                rectF1.left = radius;
                rectF1.right = (downloadedSize * getWidth()) / totalSize;
                rectF1.top = 0;
                rectF1.bottom = getHeight();
                canvas.drawRect(rectF1, paint);
            }
            paint.setColor(getResources().getColor(R.color.common_c1));
            // The full label is drawn first in common_c1, centered horizontally with the measured
            // text width and placed on the view's baseline.
            canvas.drawText(text, (getWidth() - textWidth) / 2, getBaseline(), paint);
            //已下载部分的文本用白色绘制，与未下载部分区分
            if (clipTextPaint == null) {
                // The text paint is copied only once, so the text size comes from the first draw;
                // only the color is reset on each draw.
                clipTextPaint = new TextPaint(paint);
            }
            clipTextPaint.setColor(getResources().getColor(R.color.common_white));
            canvas.save();
            // Clipping to the filled area makes the white copy appear only over the bar, so the
            // label changes color exactly at the progress edge.
            canvas.clipRect(0, 0, rectF.right, rectF.bottom);
            canvas.drawText(text, (getWidth() - textWidth) / 2, getBaseline(), clipTextPaint);
            //恢复，这样其它不受裁切影响
            canvas.restore();
        }
    }
}
