/*
 * Drives an account-binding screen through two independent flows. requestBind puts the view in a
 * waiting state and sends worker message 1, which loads a banner list. The worker posts the
 * outcome back as message 3 with the list or message 4 with the error text, and onMessage shows
 * it. bindAccount puts the view in a loading state and builds a contact request from all seven
 * inputs through RxUtils. It then reports success or failure from the request's isSuccess flag
 * alone. The view is reached through the inherited data field.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;

import com.zenvoza.platform.common.model.Introduction;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.BannerListRequest;
import com.zenvoza.platform.data.request.ContactRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

import java.util.ArrayList;

public class AccountBindExtPresenter extends BackgroundPresenter<AccountBindExtPresenter.AccountBindExtView> {
    private final int bindType = 1;

    public interface AccountBindExtView {
        void showLoading();

        void onBindSuccess();

        void onBindFailed();

        void showWaiting();

        void showResults(ArrayList<Introduction> list);

        void showError(String s);
    }

    public AccountBindExtPresenter(AccountBindExtView view) {
        super(view);
    }

    public void requestBind() {
        data.showWaiting();
        sendEmptyWorkerMessage(1);
    }

    /**
     * The seven arguments go to requestContact in the same order they arrive. The view learns only
     * success or failure, with no error text.
     */
    public void bindAccount(final int type, final String phone, final String idcard, final String name, final String appId, final String pwd, final String email) {
        data.showLoading();
        RxUtils.subscribeAsync(new RxUtils.LazySingle<ContactRequest>() {

            @Override
            protected ContactRequest produce() {
                return buildRequest();
            }

            protected ContactRequest buildRequest() {
                return new ContactRequest().requestContact(type, phone, idcard, name, appId, pwd, email);
            }
        }).subscribe(new RxUtils.ValueConsumer<ContactRequest>() {

            @Override
            protected void onValue(ContactRequest value) {
                onResult(value);
            }

            protected void onResult(ContactRequest request) {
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
                // Only an ArrayList payload reaches showResults. The element type is not checked,
                // so the cast to Introduction is unchecked, and any other payload gets the fixed
                // server-error text instead.
                if (msg.obj != null && msg.obj instanceof ArrayList) {
                    data.showResults((ArrayList<Introduction>) msg.obj);
                } else {
                    data.showError("服务器异常");
                }
                break;
            case 4:
                // Message 4 carries the banner request's error message. If that message is null,
                // showError receives null.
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
                // This flow asks loadBanners for the list with argument 2.
                final BannerListRequest bannerRequest = new BannerListRequest().loadBanners(2);
                if (bannerRequest.isSuccess()) {
                    // The what codes set here, 3 and 4, are the ones onMessage switches on. obj
                    // carries either the banner list or the error string.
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
