/*
 * Shows a game gift's redemption code in the shared dialog frame, with a copy button and a confirm
 * button whose action depends on the game's state on the device. The constructor works out that
 * state once and binds the matching launch, install or download handler. It checks installed
 * first, then downloaded and ready to install, and otherwise treats the game as not downloaded.
 * onCreate later fills the inflated layout from the Gift, so the Gift must be non-null before the
 * dialog is shown.
 */
package com.zenvoza.platform.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.common.util.ApkInstaller;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.util.ToastUtils;

public class GiftDialog extends CommonDialog {

    private AppInfo gameInfo;
    private Gift giftCode;
    /**
     * Chooses the tip text in onCreate: true warns that a code taken from the recycled pool may
     * not work, and false urges using the code quickly before it is recycled.
     */
    private boolean fromTaobao;

    TextView carNumText;
    TextView copyButton;
    TextView tipsText;
    TextView introText;

    public GiftDialog(Context context, AppInfo game, Gift giftCode, boolean fromTaobao) {
        super(context);
        this.gameInfo = game;
        this.giftCode = giftCode;
        this.fromTaobao = fromTaobao;

        setTitle("提示");
        setCancelText("关闭");

        // 1: 已安装  2: 已下载待安装  3: 未下载
        Integer gameStatus = null;
        // Order matters here: a game that is installed gets the launch button even if its APK is
        // also downloaded, because the installed check runs first.
        if (CommonUtils.isPackageInstalled(game.getPackageName())) {
            gameStatus = 1;
        } else if (DownloadHelper.isReadyToInstall(game.getFileHash())) {
            gameStatus = 2;
        } else {
            gameStatus = 3;
        }


        switch (gameStatus) {
            case 1:
                setConfirmAction("启动游戏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GiftDialog.this.gameInfo != null && GiftDialog.this.gameInfo.getPackageName() != null) {
                            CommonUtils.launchApp(getContext(), GiftDialog.this.gameInfo.getPackageName());
                        }
                    }
                });
                break;
            case 2:
                setConfirmAction("安装游戏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The APK path comes from the download task looked up by file hash at
                        // click time; if no task is found, the click does nothing.
                        DownloadTask task = DownloadManager.getTask(gameInfo.getFileHash());
                        if (task != null) {
                            ApkInstaller.getInstance().installApk(task.getFilePath());
                        }
                    }
                });
                break;
            case 3:
                setConfirmAction("下载游戏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String fileHash = GiftDialog.this.gameInfo.getFileHash();
                        // 检查是否正在下载
                        if (DownloadManager.isActive(fileHash) || DownloadManager.isFinished(fileHash)) {
                            ToastUtils.showToast("当前游戏正在下载");
                        } else {
                            // Starts the download through the network-checking helper, then
                            // records the download with both tracking calls, each keyed by the
                            // game's app id.
                            DownloadHelper.downloadWithNetworkCheck(GiftDialog.this.gameInfo, null);
                            if (GiftDialog.this.gameInfo != null) {
                                EventTracker.trackEvent("ACTION_DOWNLOAD", GiftDialog.this.gameInfo.getAppId());
                                EventTracker.report(1003, String.valueOf(gameInfo.getAppId()));
                            }
                            ToastUtils.showToast("游戏开始下载");
                        }

                    }
                });
                break;
        }
    }


    @Override
    protected View createContentView() {
        // Supplies the gift layout as this dialog's content view; onCreate then looks up its text
        // views by id.
        return View.inflate(context, R.layout.app_dialog_gift, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carNumText = (TextView) findViewById(R.id.tv_gift_dialog_car_num_text);
        copyButton = (TextView) findViewById(R.id.tv_gift_dialog_copy);
        tipsText = (TextView) findViewById(R.id.tv_gift_dialog_tips);
        introText = (TextView) findViewById(R.id.tv_use_intro);
        // The card string shown here is the same value the copy button later puts on the
        // clipboard.
        carNumText.setText(giftCode.getCard());
        introText.setText(giftCode.getMethod());

        if (fromTaobao) {
            tipsText.setText("淘号的兑换码不一定能使用，请尽快下载游戏兑换礼包");
        } else {
            tipsText.setText("请尽快使用，否则礼包会进入淘号");
        }
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyToClipboard(giftCode.getCard());
                ToastUtils.showToast("兑换码复制成功");
            }
        });

    }
}
