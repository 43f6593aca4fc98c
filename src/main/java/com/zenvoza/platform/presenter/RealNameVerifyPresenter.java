/*
 * Reads whether the current user has passed real-name verification and submits a name and ID
 * number for verification. Both operations build their request in an RxUtils.LazySingle and hand
 * the finished request to a ValueConsumer that updates the view. loadVerifyStatus calls
 * showLoading before its request. verify checks its inputs first, then calls showSubmitting and
 * sends the request.
 */
package com.zenvoza.platform.presenter;

import android.text.TextUtils;

import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.RealNameRequest;
import com.zenvoza.platform.data.request.RealNameSubmitRequest;
import com.zenvoza.platform.framework.base.BasePresenter;

/**
 * 实名认证
 */

public class RealNameVerifyPresenter extends BasePresenter<RealNameVerifyPresenter.RealNameView>{
    public RealNameVerifyPresenter(RealNameView realNameView) {
        super(realNameView);
    }

    public void loadVerifyStatus(){
        // Only the failure branch below calls hideLoading; on success the view gets
        // showVerifiedInfo instead.
        data.showLoading();
        //查看当前用户是否实名
        RxUtils.subscribeAsync(new RxUtils.LazySingle<RealNameRequest>() {
            @Override
            protected RealNameRequest produce() {
                return createRequest();
            }

            protected RealNameRequest createRequest() {
                return new RealNameRequest().loadRealName();
            }
        }).subscribe(new RxUtils.ValueConsumer<RealNameRequest>() {
            @Override
            protected void onValue(RealNameRequest realNameRequest) {
                handleResult(realNameRequest);
            }

            protected void handleResult(RealNameRequest realNameRequest) {
                if (realNameRequest.isSuccess()) {
                    // idBind, name and ID number are passed to the view as the request returned
                    // them.
                    data.showVerifiedInfo(realNameRequest.getIdBind(), realNameRequest.getName(), realNameRequest.getIdCard());
                } else {
                    data.hideLoading();
                    showToast(realNameRequest.getErrorMsg());
                }
            }
        });
    }

    public void verify(final String name, final String idCard){
        // Empty or null inputs stop here with a toast, so no submitting state is shown and no
        // request is sent. The name is checked before the ID number.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入身份证号");
            return;
        }

        data.showSubmitting();

        RxUtils.subscribeAsync(new RxUtils.LazySingle<RealNameSubmitRequest>() {
            @Override
            protected RealNameSubmitRequest produce() {
                return createRequest();
            }

            protected RealNameSubmitRequest createRequest() {
                return new RealNameSubmitRequest().requestRealName(name, idCard);
            }
        }).subscribe(new RxUtils.ValueConsumer<RealNameSubmitRequest>() {
            @Override
            protected void onValue(RealNameSubmitRequest realNameRequest) {
                handleResult(realNameRequest);
            }

            protected void handleResult(RealNameSubmitRequest realNameRequest) {
                // On failure the view is told first, and then the error text is toasted.
                if (realNameRequest.isSuccess()) {
                    data.onVerifySuccess();
                } else {
                    data.onVerifyFailed();
                    showToast(realNameRequest.getErrorMsg());
                }
            }
        });
    }

    public interface RealNameView{
        void showLoading();
        void hideLoading();
        void showSubmitting();
        /**
         * 显示已经认证的信息
         * */
        void showVerifiedInfo(int idBind, String name, String idCard);

        /**
         * 认证成功
         * */
        void onVerifySuccess();
        /**
         * 认证失败
         * */
        void onVerifyFailed();
    }
}
