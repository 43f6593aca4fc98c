/*
 * Submits a five-field form and reports the result to the view. submitForm copies its arguments
 * into fields, shows loading and sends worker message 17. The worker case reads those fields into
 * a GameCommentSubmitRequest and posts a runnable that calls onSubmitSuccess, or shows the error
 * toast and then calls onSubmitFailed. Because the fields are shared state between the two steps,
 * a second submitForm before the worker reads them replaces the values the first submission sends.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;

import com.zenvoza.platform.data.request.GameCommentSubmitRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

public class FormSubmitPresenter extends BackgroundPresenter<FormSubmitPresenter.FormSubmitView> {

    public interface FormSubmitView {
        void showLoading();

        void onSubmitSuccess();

        void onSubmitFailed();

    }

    public FormSubmitPresenter(FormSubmitView view) {
        super(view);
    }

    public void submitForm(String phone, String idcard, String name, String appId, String fileUri) {
        // The mapping is by position: phone, idcard, name, appId and fileUri land in name, idCard,
        // bankName, bankNo and bankPhone.
        this.name = phone;
        this.idCard = idcard;
        this.bankName = name;
        this.bankNo = appId;
        this.bankPhone = fileUri;
        data.showLoading();
        sendEmptyWorkerMessage(17);
    }

    /**
     * These fields are written by submitForm and read only by worker case 17.
     */
    private String name, idCard, bankName, bankNo, bankPhone;

    @Override
    public void handleWorkerMessage(Message msg) {
        switch (msg.what) {
            case 17: {
                final GameCommentSubmitRequest request = new GameCommentSubmitRequest().submitComment(name, idCard, bankName, bankNo, bankPhone);
                // The request runs on the worker; the view callbacks are deferred through post.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.isSuccess()) {
                            data.onSubmitSuccess();
                        } else {
                            // On failure the error text is toasted before onSubmitFailed is
                            // called.
                            showToast(request.getErrorMessage());
                            data.onSubmitFailed();
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
