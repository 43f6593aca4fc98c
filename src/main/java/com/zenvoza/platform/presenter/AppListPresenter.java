/*
 * Shows a paged list of HomeItem rows. Page one also hands the view banners, navigation, notice
 * and app lists and a popup banner. After a login broadcast it fetches an update list in the
 * background and shows it. Install, remove, install-state and download-state broadcasts only ask
 * the view to refresh its list. The `loaded` flag links the page requests to the runnable posted
 * after the first page-one load.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.HomeItem;
import com.zenvoza.platform.common.model.NavItem;
import com.zenvoza.platform.common.model.NoticeSummary;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.HomeDataRequest;
import com.zenvoza.platform.data.request.UpdateListRequest;

import java.util.ArrayList;
import java.util.List;

public class AppListPresenter extends ListPresenter<AppListPresenter.AppListView, HomeItem> {
    public interface AppListView extends ListPresenter.ListView<HomeItem> {
        void showAppList(List<NoticeSummary> notices);

        void showAppDetails(List<AdBanner> bannerList, List<NavItem> navList,
                            List<NoticeSummary> summaryList, List<AppInfo> appList, AdBanner popup);

        void refreshAppList();
    }

    /**
     * Starts false and becomes true only after page-one header data has reached the view. Its
     * value is passed into every HomeDataRequest fetch, so requests after that first success see
     * true.
     */
    private boolean loaded;

    public AppListPresenter(AppListView view) {
        super(view);
    }

    /**
     * Runs UpdateListRequest.loadUpdates through RxUtils.subscribeAsync, then hands the result to
     * the consumer. The consumer shows the updates on success or toasts the error message on
     * failure. Only a LOGIN_SUCCESS broadcast calls this.
     */
    private void loadAppData() {
        RxUtils.subscribeAsync(new RxUtils.LazySingle() {
            @Override
            protected Object produce() {
                return fetchUpdates();
            }

            protected UpdateListRequest fetchUpdates() {
                return new UpdateListRequest().loadUpdates();
            }
        }).subscribe(new RxUtils.ValueConsumer() {
            @Override
            protected void onValue(Object o) {
                // The cast holds because produce() returns only an UpdateListRequest.
                handleUpdates((UpdateListRequest) o);
            }

            protected void handleUpdates(UpdateListRequest request) {
                if (request.isSuccess()) {
                    data.showAppList(request.getUpdates());
                } else {
                    showToast(request.getErrorMessage());
                }
            }
        });
    }

    @Override
    protected void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        // Every action added here is handled in onBroadcastReceived below, and the base actions
        // from super are kept.
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.APP_INSTALL");
        actions.add("com.zenvoza.platform.APP_REMOVE");
        actions.add("com.zenvoza.platform.INSTALL_STATE_CHANGED");
        actions.add("com.zenvoza.platform.ACTION_DOWNLOAD_STATE_CHANGED");

    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, so an Intent without one simply matches nothing.
        if (TextUtils.equals(action, "com.zenvoza.platform.LOGIN_SUCCESS")) {
            loadAppData();
        } else if ("com.zenvoza.platform.APP_INSTALL".equals(action)
                || "com.zenvoza.platform.APP_REMOVE".equals(action)
                || "com.zenvoza.platform.INSTALL_STATE_CHANGED".equals(action)
                || "com.zenvoza.platform.ACTION_DOWNLOAD_STATE_CHANGED".equals(action)
                ) {
            // These four actions don't reload anything in the presenter; how to refresh is left to
            // the view.
            data.refreshAppList();
        }
    }

    @Override
    protected PageResult<HomeItem> requestPage(int pageIndex, String param) {
        PageResult<HomeItem> result = null;

        // Header data is requested only for the first page: page 1 gives true, while page 2 or
        // later gives false and skips showAppDetails.
        boolean fetchAd = pageIndex == 1;
        final HomeDataRequest request = new HomeDataRequest()
                .fetch(pageIndex, param, getPageSize(), fetchAd, loaded);

        // If the request fails, result stays null and null is what requestPage returns.
        if (request != null && request.isSuccess()) {
            result = request.getResult();
            if (fetchAd) {
                // The view call goes through post() instead of being made directly from
                // requestPage, and `request` is final so the runnable can read it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        data.showAppDetails(
                                request.getBanners(), request.getNotices(), request.getSignInRecords(), request.getApps(), request.getPopupBanner()
                        );
                        // Set only inside the posted runnable, after showAppDetails, so a failed
                        // page-one request leaves `loaded` false.
                        loaded = true;
                    }
                });
            }
        }

        return result;
    }
}
