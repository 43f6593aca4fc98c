/*
 * Loads the signed-in user's points and coin balance and performs a coin transfer, each only when
 * a user is logged in. Each action builds its request inside an RxUtils.LazySingle, so the network
 * call happens in produce() on the async side. The ValueConsumer then applies the outcome to the
 * view. Login and logout broadcasts are forwarded to the view; neither one reloads the balance
 * here.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.CoinTransferRequest;
import com.zenvoza.platform.data.request.UserPointsRequest;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.ToastUtils;

import java.util.ArrayList;

/**
 * 个人余额
 */

public class PersonalBalancePresenter extends BasePresenter<PersonalBalancePresenter.PersonalBalanceView> {
    public PersonalBalancePresenter(PersonalBalanceView personalBalanceView) {
        super(personalBalanceView);
    }

    /**
     * 加载个人积分、余额信息
     * */
    public void loadBalanceInfo(){
        // Both a stored user and the logged-in flag are required. If either is missing, the user
        // gets a toast and no request is made.
        if (UserSession.getCurrentUser() == null || !UserSession.isLoggedIn()) {
            //未登录
            ToastUtils.showToast("请先登录");
            return;
        }

        //加载个人信息
        RxUtils.subscribeAsync(new RxUtils.LazySingle<UserPointsRequest>() {
            @Override
            protected UserPointsRequest produce() {
                // produce delegates to createRequest; the returned request object also carries the
                // parsed result.
                return createRequest();
            }

            protected UserPointsRequest createRequest() {
                return new UserPointsRequest().fetch();
            }
        }).subscribe(new RxUtils.ValueConsumer<UserPointsRequest>() {
            @Override
            protected void onValue(UserPointsRequest userPointsRequest) {
                handleResult(userPointsRequest);
            }

            protected void handleResult(UserPointsRequest userPointsRequest) {
                // On success, all balance fields and the jump data reach the view in one call. On
                // failure, the error is toasted and the view is told the load failed.
                if (userPointsRequest.isSuccess()) {
                    data.showBalanceInfo(userPointsRequest.getIntro(), userPointsRequest.getPointsUnit(),
                            userPointsRequest.getRestPoints(), userPointsRequest.getCoin(),
                            userPointsRequest.getAwards(), userPointsRequest.getSpreadNum(),
                            userPointsRequest.getJumpData());
                } else {
                    showToast(userPointsRequest.getErrorMsg());
                    data.onLoadFailed();
                }
            }
        });
    }

    /**
     * 转账
     * */
    public void exchangeScore(final long amount){
        // The user is read once and captured by the anonymous request, so the login check and the
        // credentials sent refer to the same object.
        final UserInfo currentUser = UserSession.getCurrentUser();

        if (currentUser == null || !UserSession.isLoggedIn()) {
            //未登录
            ToastUtils.showToast("请先登录");
            return;
        }


        RxUtils.subscribeAsync(new RxUtils.LazySingle<CoinTransferRequest>() {
            @Override
            protected CoinTransferRequest produce() {
                return createRequest();
            }

            protected CoinTransferRequest createRequest() {
                // The transfer sends the amount together with the current user's stored username
                // and password.
                return new CoinTransferRequest().requestCoinTransfer(amount, currentUser.getUsername(), currentUser.getPassword());
            }
        }).subscribe(new RxUtils.ValueConsumer<CoinTransferRequest>() {
            @Override
            protected void onValue(CoinTransferRequest coinTransferRequest) {
                handleResult(coinTransferRequest);
            }

            protected void handleResult(CoinTransferRequest coinTransferRequest) {
                // Success needs both a successful request and a true result flag. A request that
                // succeeds but returns a false result takes the failure branch.
                if (coinTransferRequest.isSuccess() && coinTransferRequest.getResult()) {
                    data.onExchangeSuccess();
                } else {
                    // When getAlert is true the toast is skipped. Otherwise the server message is
                    // toasted, or the error text if that message is empty. Example: alert false
                    // with an empty message toasts getErrorMsg.
                    if (!coinTransferRequest.getAlert()) {
                        showToast(TextUtils.isEmpty(coinTransferRequest.getMessage())?
                                coinTransferRequest.getErrorMsg() : coinTransferRequest.getMessage());
                    }
                    // In both failure cases the view receives the alert flag and the raw message,
                    // which may be empty.
                    data.showExchangeResult(coinTransferRequest.getAlert(), coinTransferRequest.getMessage());
                }
            }
        });
    }

    /**
     * Callbacks this presenter drives: onLogin and onLogout come from broadcasts, and the rest
     * come from the two requests.
     */
    public interface PersonalBalanceView{
        /**
         * 加载失败
         * */
        void onLoadFailed();

        /**
         * 显示个人余额、积分信息
         * */
        void showBalanceInfo(String intro, int pointsUnit, int restPoints, int coin, int awards, int spreadNum, JumpData jump);

        /**
         * 显示转账结果
         * */
        void showExchangeResult(boolean alert, String message);

        /**
         * 转账成功
         * */
        void onExchangeSuccess();

        void onLogin();

        void onLogout();
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())){
            data.onLogin();
        } else if(TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())){
            data.onLogout();
        }
    }
}
