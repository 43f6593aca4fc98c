/*
 * Follows a target after a status check, and also pages through a user-profile list. requestFollow
 * stores the target and type, then queues a check on the worker. handleWorkerMessage runs the
 * app-status request and, on success, sends a message that onMessage turns into onFollowResult
 * with the stored type and target. The requesting flag keeps requestFollow from queuing another
 * check while one is pending.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.AppStatusRequest;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.UserProfileRequest;

/***
 * 关注某个用户
 */
public class FollowPresenter extends ListPresenter<FollowPresenter.FollowView, AppInfo>
{

    public interface FollowView extends ListPresenter.ListView<AppInfo> {
        void onFollowResult(int followType, String followTarget);
    }

    private final int msgFollow = 4097;
    private final int msgUnfollow = 4098;

    private final int msgFollowCheck = 4097;

    /**
     * Set when a check is queued and cleared after the worker finishes it, whether it succeeded or
     * failed.
     */
    private boolean requesting;

    private String followTarget;
    private int followType;

    public FollowPresenter(FollowView data) {
        super(data);
    }

    public void requestFollow(String followTarget, int followType) {
        // The target and type are stored before the requesting test. A call made while a check is
        // pending therefore changes the values that onFollowResult later reports, but it queues no
        // second check.
        this.followTarget = followTarget;
        this.followType = followType;

        if (!requesting) {
            requesting = true;

            sendEmptyWorkerMessage(msgFollowCheck);
        }
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String key) {
        PagedRequest request = new UserProfileRequest().loadUserProfile(page, key, getPageSize(), "");
        if(request.isSuccess()) {
            return request.getResult();
        }
        return null;
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);

        switch (msg.what) {
            case msgFollowCheck:
                AppStatusRequest request = new AppStatusRequest().requestAppStatus(followTarget);

                if(request.isSuccess()) {
                    sendEmptyMessage(msgFollow);
                } else {
                    // On failure the view gets no onFollowResult, only the request's error text as
                    // a toast.
                    showToast(request.getErrorMessage());
                }

                requesting = false;
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
            case msgFollow:
                data.onFollowResult(followType, followTarget);
                break;
        }
    }

}
