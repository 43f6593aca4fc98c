/*
 * Fetches the coin count. refresh posts worker code 17, and the worker sends a PointsRequest. The
 * result reaches UnreadCountView as showCount, or as showError after a toast with the server
 * message.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;

import com.zenvoza.platform.data.request.PointsRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

/**
 * 获取币数量的逻辑
 */
public class UnreadCountPresenter extends BackgroundPresenter<UnreadCountPresenter.UnreadCountView> {

    public UnreadCountPresenter(UnreadCountView data) {
        super(data);
    }

    /**
     * Each call posts another worker message, and each message sends its own request.
     */
    public void refresh() {
        sendEmptyWorkerMessage(17);
    }

    @Override
    public void handleWorkerMessage(Message message) {
        switch (message.what) {
            case 17: {
                // Runs on the worker thread. View calls go through post instead of being made
                // here.
                final PointsRequest request = new PointsRequest().requestPoints();
                // request is final so the posted Runnable can read the coin count when it runs.
                if (request.isSuccess()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            data.showCount(request.getCoin());
                        }
                    });
                } else {
                    showToast(request.getMessage());
                    // 通知调用方获取失败
                    post(new Runnable() {
                        @Override
                        public void run() {
                            data.showError();
                        }
                    });
                }
                break;
            }

        }
    }

    public interface UnreadCountView {
        /**
         * 显示数量
         *
         * @param count 数量
         */
        void showCount(int count);

        /**
         * 获取失败
         */
        void showError();
    }

}
