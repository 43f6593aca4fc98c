/*
 * Bottom sheet that lists share targets in a five-column grid and sends the given banner item's
 * title, intro, image and url to the chosen target. The constructor builds the views and the
 * option list through initViews and loadShareOptions, then stretches the window to screen width at
 * the bottom. A tap goes to onItemClick, which calls the matching share method, notifies
 * selectionListener if it is set, and dismisses the dialog.
 */
package com.zenvoza.platform.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.SiteConfig;
import com.zenvoza.platform.common.model.BannerItem;
import com.zenvoza.platform.common.model.TaskProgress;
import com.zenvoza.platform.common.third.share.ShareHelper;
import com.zenvoza.platform.framework.base.BaseDialog;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.adapter.DialogShareOptionAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialog implements BaseRecyclerAdapter.OnItemClickListener<TaskProgress> {
    /**
     * Read only in onItemClick. It is assigned after the chained constructor has already built the
     * views, which works because no share happens until an item is tapped.
     */
    private BannerItem shareData;

    private DialogShareOptionAdapter adapter;

    RecyclerView recyclerView;
    Button cancelButton;
    /**
     * Optional callback that runs after the share call and before dismiss; when it is null, only
     * the share happens.
     */
    OnShareOptionListener selectionListener;

    public ShareDialog(Activity activity, BannerItem shareData) {
        this(activity, R.style.AppTheme_Dialog);
        this.shareData = shareData;
    }

    public ShareDialog(Activity activity, int theme) {
        super(activity, theme);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.app_dialog_share);

        initViews();

        // 宽度铺满屏幕，从底部弹出
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With WeChat configured, all five options fill one row of five columns; without it, the
        // three remaining options take the first three cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new DialogShareOptionAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadShareOptions();
    }

    private void loadShareOptions() {
        // Each TaskProgress is reused as an option record: progress holds the target id that
        // onItemClick switches on, message holds the label, and count holds the drawable resource
        // id for the icon.
        List<TaskProgress> options = new ArrayList<TaskProgress>();
        // The WeChat and Moments entries appear only when both the WeChat app id and the secret
        // are non-empty; Weibo, QQ and QZone are added in every case.
        if (!TextUtils.isEmpty(SiteConfig.wxAppId) && !TextUtils.isEmpty(SiteConfig.wxAppSecret)) {
            TaskProgress wxFriendOption = new TaskProgress();
            wxFriendOption.setProgress(1);
            wxFriendOption.setMessage("微信");
            wxFriendOption.setCount(R.drawable.app_ic_login_wechat);
            options.add(wxFriendOption);

            TaskProgress wxMomentsOption = new TaskProgress();
            wxMomentsOption.setProgress(2);
            wxMomentsOption.setMessage("朋友圈");
            wxMomentsOption.setCount(R.drawable.app_ic_share_weixin_circle);
            options.add(wxMomentsOption);
        }

        // 新浪微博
        TaskProgress sinaOption = new TaskProgress();
        sinaOption.setProgress(3);
        sinaOption.setMessage("新浪微博");
        sinaOption.setCount(R.drawable.app_ic_login_sina);
        options.add(sinaOption);


        // qq好友和qq空间
        TaskProgress qqFriendOption = new TaskProgress();
        qqFriendOption.setProgress(4);
        qqFriendOption.setMessage("QQ");
        qqFriendOption.setCount(R.drawable.app_ic_login_qq);
        options.add(qqFriendOption);

        TaskProgress qqZoneOption = new TaskProgress();
        qqZoneOption.setProgress(5);
        qqZoneOption.setMessage("QQ空间");
        qqZoneOption.setCount(R.drawable.app_ic_share_qzone);
        options.add(qqZoneOption);


        adapter.addItems(options);
        // loadShareOptions runs only from the constructor, so the option list is built once per
        // dialog.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, TaskProgress option) {
        // An id outside 1 to 5 shares nothing, but the listener still runs and the dialog still
        // closes.
        switch (option.getProgress()) {
            case 1://微信好友
                ShareHelper.shareToWechat(shareData.getTitle(), shareData.getIntro(), shareData.getImage(), shareData.getUrl(), null);
                break;
            case 2://朋友圈
                ShareHelper.shareToWechatMoments(shareData.getTitle(), shareData.getIntro(), shareData.getImage(), shareData.getUrl(), null);
                break;
            case 3://新浪微博
                ShareHelper.shareToSinaWeibo(shareData.getTitle(), shareData.getIntro(), shareData.getImage(), shareData.getUrl(), null);
                break;
            case 4://QQ
                ShareHelper.shareToQQ(shareData.getTitle(), shareData.getIntro(), shareData.getImage(), shareData.getUrl(), null);
                break;
            case 5://QQ空间
                ShareHelper.shareToQZone(shareData.getTitle(), shareData.getIntro(), shareData.getImage(), shareData.getUrl(), null);
                break;
        }
        if (selectionListener != null) {
            selectionListener.onShareOptionClick(position, option);
        }
        dismiss();
    }

    /**
     * Lets a caller learn which option was tapped, given its grid position and its option record.
     */
    public interface OnShareOptionListener {
        public void onShareOptionClick(int position, TaskProgress option);
    }
}
