/*
 * Pages AppInfo items through ListPresenter with request type 210000, and whenever page 1 is
 * requested it also queues worker code 17 to load states for the installed package names. Public
 * methods put an id into arg1 of a worker message; handleWorkerMessage runs the matching request
 * and either passes its result to the view or shows the server message. Login and the three
 * install-related broadcasts each call refresh().
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.data.request.GiftExchangeRequest;
import com.zenvoza.platform.data.request.GiftReceiveRequest;
import com.zenvoza.platform.data.request.PackageStateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker codes: 17 loads installed package states, 18 receives a gift and 19 exchanges one.
 * Results reach the view only through post.
 */
public class AppPresenter extends ListPresenter<AppPresenter.AppView, AppInfo> {
    public AppPresenter(AppView data) {
        super(data);
    }

    /**
     * Queues worker code 18 with id in arg1; the worker runs GiftReceiveRequest.receiveGift and
     * shows the gift through showAppDetail.
     */
    public void requestAppInfo(int id) {
        Message msg = obtainWorkerMessage();
        msg.what = 18;
        msg.arg1 = id;
        sendWorkerMessage(msg);
    }

    /**
     * Queues code 19 with gameId in arg1; the worker runs GiftExchangeRequest.exchangeGift and
     * shows the gift through showAppStatus.
     */
    public void requestAppStatus(int gameId) {
        Message msg = obtainWorkerMessage();
        msg.what = 19;
        msg.arg1 = gameId;
        sendWorkerMessage(msg);
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);
        switch (msg.what) {
            case 17:
                String packages = CommonUtils.getInstalledPackageNames();
                final PackageStateRequest request = new PackageStateRequest()
                        .loadPackageStates(packages);
                // When the package-state request fails, nothing is shown: no toast and no view
                // call, unlike codes 18 and 19.
                if (request != null && request.isSuccess()) {
                    // The request is final so the posted Runnable can read it when it later runs
                    // the view update.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            data.showAppList(request.getPackageStates());
                        }
                    });
                }
                break;
            case 18:
                final GiftReceiveRequest receiveRequest = new GiftReceiveRequest()
                        .receiveGift(msg.arg1);
                if (receiveRequest.isSuccess()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            data.showAppDetail(receiveRequest.getGift());
                        }
                    });
                } else {
                    // On failure the server message goes to a toast and the view is not called.
                    showToast(receiveRequest.getMessage());
                }
                break;
            case 19:
                final GiftExchangeRequest exchangeRequest = new GiftExchangeRequest()
                        .exchangeGift(msg.arg1);
                if (exchangeRequest.isSuccess()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            data.showAppStatus(exchangeRequest.getGift());
                        }
                    });
                } else {
                    showToast(exchangeRequest.getMessage());
                }
                break;
        }
    }

    @Override
    protected void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.APP_INSTALL");
        actions.add("com.zenvoza.platform.APP_REMOVE");
        actions.add("com.zenvoza.platform.INSTALL_STATE_CHANGED");
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.zenvoza.platform.LOGIN_SUCCESS")) {
            // Both branches call the same refresh(); login and the three install actions are
            // treated alike.
            refresh();
        } else if ("com.zenvoza.platform.APP_INSTALL".equals(action)
                || "com.zenvoza.platform.APP_REMOVE".equals(action)
                || "com.zenvoza.platform.INSTALL_STATE_CHANGED".equals(action)) {
            refresh();
        }
    }

    @Override
    protected int getRequestType() {
        return 210000;
    }

    @Override
    protected Class getRequestClass() {
        return AppInfo.class;
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String nextPage) {
        // Only page 1 also queues code 17, so package states are fetched again when the first page
        // is requested and never for later pages.
        if (page == 1) {
            sendEmptyWorkerMessage(17);
        }
        return super.requestPage(page, nextPage);
    }

    public interface AppView extends ListPresenter.ListView<AppInfo> {
        void showAppList(List<AppInfo> data);

        void showAppDetail(Gift gift);

        void showAppStatus(Gift gift);
    }
}
