/*
 * Pages through game search results for a keyword, and falls back to a default game list when the
 * keyword is empty or finds nothing. search stores the keyword and calls refresh, which leads to
 * requestPage. requestPage may clear the keyword, so later pages keep using the default list until
 * search is called again. loadRecommendations sends worker message 17, which fetches apps and tags
 * and posts them to showResults.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.TagItem;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.data.request.AppListRequest;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.SecondKeywordSearchRequest;

import java.util.List;

public class GameSearchPresenter extends ListPresenter<GameSearchPresenter.SearchView, AppInfo> {

    /**
     * Shared between search and requestPage, and cleared to empty by requestPage when a search
     * finds nothing.
     */
    private String keyword;

    public interface SearchView extends ListView<AppInfo> {
        void onFirstPageLoaded();

        void showResults(List<AppInfo> list, List<TagItem> list2);
    }

    public GameSearchPresenter(SearchView data) {
        super(data);
    }

    public void loadRecommendations() {
        sendEmptyWorkerMessage(17);
    }

    /**
     * An empty keyword is still stored but starts no refresh, so the current list stays until the
     * next load.
     */
    public void search(String keyword2) {
        this.keyword = keyword2;
        if (!TextUtils.isEmpty(this.keyword)) {
            this.data.onRefreshStarted();
            refresh();
            EventTracker.track("ACTION_SEARCH_KEYWORD", keyword2);
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        super.handleWorkerMessage(message);
        switch (message.what) {
            case 17:
                // The view call is posted rather than made here, and fetch is final so that the
                // Runnable can read it.
                final AppListRequest fetch = new AppListRequest().fetch();
                if (fetch.isSuccess()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            GameSearchPresenter.this.data.showResults(fetch.getApps(), fetch.getTags());
                        }
                    });
                    return;
                } else {
                    showToast(fetch.getErrorMessage());
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String lastId) {
        PagedRequest pagedRequest = null;
        // Example: keyword "rpg" returns success but an empty list, so keyword is cleared and the
        // block below requests list 201040 for the same page instead.
        if (!TextUtils.isEmpty(this.keyword)) {
            SecondKeywordSearchRequest requestSecondKeywordSearch = new SecondKeywordSearchRequest().requestSecondKeywordSearch(page, lastId, getPageSize(), this.keyword);
            if (!requestSecondKeywordSearch.isSuccess() || requestSecondKeywordSearch.getResult() == null || requestSecondKeywordSearch.getResult().getList() == null || requestSecondKeywordSearch.getResult().getList().size() <= 0) {
                // No search results: fall back to the default game list
                this.keyword = "";
            } else {
                pagedRequest = requestSecondKeywordSearch;
            }
        }
        if (TextUtils.isEmpty(this.keyword)) {
            PagedRequest requestPage = new PagedRequest().requestPage(201040, page, lastId, getPageSize(), AppInfo.class);
            if (requestPage.isSuccess()) {
                // onFirstPageLoaded is posted only for page 1 of the default list, never for
                // keyword results.
                if (page == 1) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            GameSearchPresenter.this.data.onFirstPageLoaded();
                        }
                    });
                }
                PageResult<AppInfo> result = requestPage.getResult();
                result.setList(result.getList());
                return result;
            }
        }
        // Reached with a page when keyword results exist; if the default list request failed,
        // pagedRequest is still null and null is returned.
        if (pagedRequest != null) {
            return pagedRequest.getResult();
        }
        return null;
    }
}
