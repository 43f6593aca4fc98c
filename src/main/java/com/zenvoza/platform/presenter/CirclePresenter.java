/*
 * Pages through the circles of one circleType via requestPage, which ListPresenter calls. On page
 * 1 it also hands the returned banners to the view through post. loadCircleDetail fires a follow
 * request for one circle asynchronously. Two broadcasts keep the list current: a like or comment
 * count change forwards the changed circle to updateCircle, and a successful comment forwards its
 * circle id to onCommentSucceed.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.CoterieCategoryRequest;
import com.zenvoza.platform.data.request.CoterieFollowRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表的逻辑
 */
public class CirclePresenter extends ListPresenter<CirclePresenter.CircleView, Coterie> {
    /**
     * The default of 1 is always replaced by the constructor argument, and the value is sent with
     * every page request.
     */
    private int circleType = 1;

    public CirclePresenter(CircleView data, int circleType) {
        super(data);
        this.circleType = circleType;
    }

    /**
     * Builds the follow request for coterieId with the given action inside produce. onValue
     * receives it as a plain Object and casts it back.
     */
    public void loadCircleDetail(final long coterieId, final int action) {
        RxUtils.subscribeAsync(new RxUtils.LazySingle() {
            @Override
            protected Object produce() {
                return buildRequest();
            }

            protected CoterieFollowRequest buildRequest() {
                return new CoterieFollowRequest().followCoterie(coterieId, action);
            }
        }).subscribe(new RxUtils.ValueConsumer() {
            @Override
            protected void onValue(Object result) {
                handleResult((CoterieFollowRequest) result);
            }

            protected void handleResult(CoterieFollowRequest result) {
            }
        });
    }

    @Override
    protected PageResult<Coterie> requestPage(int page, String phpTime) {
        final CoterieCategoryRequest request = new CoterieCategoryRequest()
                .requestCategories(page, phpTime, getPageSize(), circleType);

        PageResult<Coterie> pageResult = null;
        if (request.isSuccess()) {
            // categories is final because the anonymous Runnable captures it. The list is read
            // when the Runnable runs, not at this point.
            final List<AdBanner> categories = request.getCategories();
            // 仅第一页时显示
            if (page == 1) {
                // The view call is posted with post, not made on the calling thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        data.showCircles(categories);
                    }
                });
            }

            // On failure the method returns null, and no banners are shown either.
            pageResult = request.getResult();
        }

        return pageResult;
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        // These actions are the ones onBroadcastReceived handles.
        actions.add("com.zenvoza.platform.CIRCLE_ZAN_OR_COMMENT_NUM_CHANGED");
        actions.add("com.zenvoza.platform.CIRCLE_COMMENT_SUCCEED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.zenvoza.platform.CIRCLE_ZAN_OR_COMMENT_NUM_CHANGED")) {
            // A missing key_circle_id yields 0 and a missing key_circle yields null; both are
            // passed to updateCircle as they are.
            long id = intent.getLongExtra("key_circle_id", 0);
            Coterie info = intent.getParcelableExtra("key_circle");
            data.updateCircle(id, info);
        } else if (TextUtils.equals(action, "com.zenvoza.platform.CIRCLE_COMMENT_SUCCEED")) {
            // A missing circleId extra arrives as 0.
            long zoneId = intent.getLongExtra("circleId", 0);
            data.onCommentSucceed(zoneId);
        }
    }

    public interface CircleView extends ListPresenter.ListView<Coterie> {
        void onCommentSucceed(long zoneId);

        void updateCircle(long id, Coterie info);

        void showCircles(List<AdBanner> recommended);
    }
}
