/*
 * Drives a simpler account-binding screen that has the same two flows. requestBind shows a waiting
 * state and sends worker message 1. The worker loads banners with bindType and posts message 3
 * with the list or message 4 with the error, which onMessage turns into showResults or showError.
 * bindAccount shows loading, builds a contact request through RxUtils from four user inputs padded
 * with fixed values, and reports success or failure from isSuccess. The view is reached through
 * the inherited data field.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;

import com.zenvoza.platform.common.model.Introduction;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.BannerListRequest;
import com.zenvoza.platform.data.request.ContactRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

import java.util.ArrayList;

public class AccountBindPresenter extends BackgroundPresenter<AccountBindPresenter.AccountBindView> {
    /**
     * This final value, always 1, is the argument handleWorkerMessage passes to loadBanners.
     */
    private final int bindType = 1;

    public interface AccountBindView {
        void showLoading();

        void onBindSuccess();

        void onBindFailed();

        void showWaiting();

        void showResults(ArrayList<Introduction> list);

        void showError(String s);

    }

    public AccountBindPresenter(AccountBindView view) {
        super(view);
    }

    public void requestBind() {
        data.showWaiting();
        sendEmptyWorkerMessage(1);
    }

    /**
     * Only four values come from the caller; requestContact is filled in with fixed values for the
     * rest.
     */
    public void bindAccount(final String phone, final String idcard, final String name, final String appId) {
        data.showLoading();
        RxUtils.subscribeAsync(new RxUtils.LazySingle<ContactRequest>() {

            @Override
            protected ContactRequest produce() {
                return buildRequest();
            }

            protected ContactRequest buildRequest() {
                // The seven-argument requestContact gets a fixed 2000 first and empty strings in
                // the second and fourth slots. phone goes in the third slot and idcard in the
                // fifth, so the argument order differs from AccountBindExtPresenter.
                return new ContactRequest().requestContact(2000, "", phone, "", idcard, name, appId);
            }
        }).subscribe(new RxUtils.ValueConsumer<ContactRequest>() {

            @Override
            protected void onValue(ContactRequest value) {
                onResult(value);
            }

            protected void onResult(ContactRequest request) {
                // The outcome is decided by isSuccess alone, and no error text reaches the view.
                if (request.isSuccess()) {
                    data.onBindSuccess();
                } else {
                    data.onBindFailed();
                }
            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 3:
                // A null or non-ArrayList payload falls to the fixed server-error text. The cast
                // to a list of Introduction is unchecked.
                if (msg.obj != null && msg.obj instanceof ArrayList) {
                    data.showResults((ArrayList<Introduction>) msg.obj);
                } else {
                    data.showError("服务器异常");
                }
                break;
            case 4:
                // Message 4 carries the banner request's error string, which may be null.
                data.showError((String) msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);
        switch (msg.what) {
            case 1: {
                final BannerListRequest bannerRequest = new BannerListRequest().loadBanners(bindType);
                if (bannerRequest.isSuccess()) {
                    // obj holds the banner list for message 3 or the error string for message 4,
                    // matching the cases in onMessage.
                    Message message = Message.obtain();
                    message.what = 3;
                    message.obj = bannerRequest.getBanners();
                    sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = 4;
                    message.obj = bannerRequest.getErrorMessage();
                    sendMessage(message);
                }
                break;
            }
        }
    }
}
