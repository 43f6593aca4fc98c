/*
 * Presents a paged list of Coterie items with a sort type chosen at construction, plus a follow
 * action and live counter updates. The ListPresenter base gets each page from requestPage, which
 * runs CoterieCategoryRequest with the page, last id, page size and sort type. submitComment fires
 * a CoterieFollowRequest through RxUtils and ignores its outcome. Two registered broadcasts tell
 * the view that a circle's like state or comment count changed.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.CoterieCategoryRequest;
import com.zenvoza.platform.data.request.CoterieFollowRequest;

import java.util.ArrayList;

public class CircleStatePresenter extends ListPresenter<CircleStatePresenter.CircleStateView, Coterie> {
    /**
     * The default of 2 is always replaced by the constructor's type. requestPage sends it as the
     * last argument.
     */
    private int sortType = 2;

    public interface CircleStateView extends ListPresenter.ListView<Coterie> {

        void onZanChanged(long circleId, Coterie circle);

        void onCommentCountChanged(long circleId);
    }


    public CircleStatePresenter(CircleStateView view, int type) {
        super(view);
        sortType = type;
    }


    public void submitComment(final long cid, final int type) {
        // cid and type are passed straight to followCoterie, and the empty result handler leaves
        // the view unchanged.
        RxUtils.subscribeAsync(new RxUtils.LazySingle<CoterieFollowRequest>() {

            @Override
            protected CoterieFollowRequest produce() {
                return buildRequest();
            }

            protected CoterieFollowRequest buildRequest() {
                return new CoterieFollowRequest().followCoterie(cid, type);
            }
        }).subscribe(new RxUtils.ValueConsumer<CoterieFollowRequest>() {

            @Override
            protected void onValue(CoterieFollowRequest value) {
                onResult(value);
            }

            protected void onResult(CoterieFollowRequest request) {
            }
        });
    }

    @Override
    protected PageResult<Coterie> requestPage(int page, String lastId) {
        final CoterieCategoryRequest request = new CoterieCategoryRequest().requestCategories(page, lastId, getPageSize(), sortType);
        // A failed request yields null instead of a page, and the ListPresenter base receives that
        // null.
        return request.isSuccess() ? request.getResult() : null;
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.CIRCLE_ZAN_OR_COMMENT_NUM_CHANGED");
        actions.add("com.zenvoza.platform.CIRCLE_COMMENT_SUCCEED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals("com.zenvoza.platform.CIRCLE_ZAN_OR_COMMENT_NUM_CHANGED", action)) {
            // A missing id reads as 0 and a missing circle reads as null. Unlike the comment
            // branch, neither case is filtered before onZanChanged.
            long cid = intent.getLongExtra("key_circle_id", 0);
            Coterie circle = intent.getParcelableExtra("key_circle");
            data.onZanChanged(cid, circle);
        }

        // This is a separate if, not else-if. Because one action can equal only one of the two
        // strings, at most one branch runs per broadcast.
        if (TextUtils.equals("com.zenvoza.platform.CIRCLE_COMMENT_SUCCEED", action)) {
            // The sender puts the circle id under "circleId"; a missing extra reads as 0.
            long zoneId = intent.getLongExtra("circleId", 0);
            data.onCommentCountChanged(zoneId);

        }

    }
}
