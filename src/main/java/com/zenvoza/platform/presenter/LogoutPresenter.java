/*
 * Handles logout in two steps: worker message 17 runs ConfigRequest.loadConfig, then message 1
 * makes onMessage call the view's onLogoutSuccess. onLogoutSuccess is sent after loadConfig
 * returns, whatever its outcome.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;

import com.zenvoza.platform.data.request.ConfigRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

public class LogoutPresenter extends BackgroundPresenter<LogoutPresenter.LogoutView> {

    public interface LogoutView {
        void onLogoutSuccess();
    }

    public LogoutPresenter(LogoutView data) {
        super(data);
    }

    public void logout() {
        sendEmptyWorkerMessage(17);
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1:
                this.data.onLogoutSuccess();
                return;
            default:
                return;
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        switch (message.what) {
            case 17:
                new ConfigRequest().loadConfig();
                sendEmptyMessage(1);
                return;
            default:
                return;
        }
    }
}
