/*
 * Loads paged lists by passing Message codes between a worker side and a view side. refresh and
 * loadPage post LOAD_FIRST_PAGE or LOAD_PAGE as worker messages. handleWorkerMessage fetches the
 * page through requestPage and posts a result code, which onMessage turns into a ListView
 * callback. The last PageResult is kept between calls, so the next page can ask for items after
 * its lastId. Subclasses supply the request type, item class and page size, and may override
 * convertResult to change a result.
 */
package com.zenvoza.platform.common.base;

import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

/**
 * 分页列表的presenter
 *
 */
public abstract class ListPresenter<V extends ListPresenter.ListView, M> extends BackgroundPresenter<V> {

    /**
     * 刷新/获取第一页
     */
    public static final int LOAD_FIRST_PAGE = 8194;

    /**
     * 加载指定页
     */
    public static final int LOAD_PAGE = 8193;

    /**
     * 加载指定页完成
     */
    protected static final int LOAD_MORE_SUCCESS = 4099;

    /**
     * 加载指定页失败
     */
    protected static final int LOAD_PAGE_REQUEST = 4100;

    /**
     * 刷新开始
     */
    protected static final int LOAD_FIRST_BEGIN = 4101;

    /**
     * 加载第一页完成
     */
    protected static final int LOAD_FIRST_SUCCESS = 65537;

    /**
     * 加载第一页失败
     */
    protected static final int LOAD_FIRST_FAILED = 65538;

    /**
     * 记录当前页面的信息, 包括页码等
     */
    private PageResult<M> pageResult;

    public ListPresenter(V data) {
        super(data);
    }

    @Override
    public void onMessage(Message msg) {
        // Every case checks data for null, so results that arrive while data is null are dropped.
        switch (msg.what) {
            case LOAD_FIRST_BEGIN:
                if (data != null) {
                    data.onRefreshStarted();
                }
                break;
            case LOAD_FIRST_SUCCESS:
                if (data != null && msg.obj instanceof PageResult<?>) {
                    PageResult<M> result = (PageResult<M>) msg.obj;
                    // A hasNext of 0 is reported as the last page. Any other value means more
                    // pages follow.
                    data.onDataLoaded(result, result.getHasNext() == 0);
                }
                break;
            case LOAD_FIRST_FAILED:
                if (data != null) {
                    data.onRefreshFinished();
                }
                break;
            case LOAD_MORE_SUCCESS:
                if (data != null && msg.obj instanceof PageResult<?>) {
                    PageResult<M> result = (PageResult<M>) msg.obj;
                    data.onMoreLoaded(result, result.getHasNext() == 0);
                }
                break;
            case LOAD_PAGE_REQUEST:
                if (data != null) {
                    // arg1 holds the number of the page whose load returned no result.
                    data.onPageRequested(msg.arg1);
                }
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        switch (msg.what) {
            case LOAD_PAGE: {
                int page = msg.arg1;
                // Page 1 requested through loadPage still signals a refresh start. Its success is
                // reported as LOAD_MORE_SUCCESS, not LOAD_FIRST_SUCCESS.
                if (page == 1) {
                    sendEmptyMessage(LOAD_FIRST_BEGIN);
                }
                // forceRefresh is false here, but loadPageResult still resets lastId to "0" when
                // the page is 1.
                PageResult<M> result = loadPageResult(false, page);
                if (result != null) {
                    // convertResult runs on the worker side, before the result is posted to
                    // onMessage.
                    result = convertResult(result);
                    Message resultMessage = obtainMessage();
                    resultMessage.what = LOAD_MORE_SUCCESS;
                    resultMessage.obj = result;
                    resultMessage.sendToTarget();
                } else {
                    Message message = obtainMessage();
                    message.what = LOAD_PAGE_REQUEST;
                    message.arg1 = page;
                    // The failed page number travels with the message, so the view learns which
                    // page did not load.
                    sendMessage(message);
                }
                break;
            }
            case LOAD_FIRST_PAGE: {
                // A refresh always asks for page 1 with forceRefresh, so lastId is "0".
                PageResult<M> result = loadPageResult(true, 1);
                if (result != null) {
                    result = convertResult(result);
                    Message resultMessage = obtainMessage();
                    resultMessage.what = LOAD_FIRST_SUCCESS;
                    resultMessage.obj = result;
                    resultMessage.sendToTarget();
                } else {
                    // On failure only onRefreshFinished reaches the view, and nothing here changes
                    // the shown items.
                    sendEmptyMessage(LOAD_FIRST_FAILED);
                }
                break;
            }
        }
    }

    /**
     * 读取一页或整个的数据
     */
    private PageResult<M> loadPageResult(boolean forceRefresh, int pageIndex) {
        // lastId is the cursor from the previous result. It resets to "0" for a refresh, for page
        // 1, with no previous result, or with an empty lastId. If page 1 returned lastId "57",
        // page 2 requests lastId "57".
        String lastId;
        if (forceRefresh || pageIndex == 1 || pageResult == null
                || TextUtils.isEmpty(pageResult.getLastId())) {
            lastId = "0";
        } else {
            lastId = pageResult.getLastId();
        }
        // pageResult is replaced even by null. After a failed load the next request therefore
        // finds no previous result and sends lastId "0".
        pageResult = requestPage(pageIndex, lastId);
        return pageResult;
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        sendEmptyWorkerMessage(LOAD_FIRST_PAGE);
    }

    /**
     * 读取指定页面
     */
    public void loadPage(int page) {
        Message message = obtainWorkerMessage();
        message.what = LOAD_PAGE;
        message.arg1 = page;
        sendWorkerMessage(message);
    }

    /**
     * 对读取结果进行处理
     *
     * @param result 列表结果
     * @return 返回处理之后的列表结果
     */
    protected PageResult<M> convertResult(PageResult<M> result) {
        return result;
    }

    /**
     * 列表的页大小, 默认为10
     */
    public int getPageSize() {
        return 10;
    }

    protected PageResult<M> requestPage(int page, String lastId) {
        PagedRequest<M> result = new PagedRequest<M>().requestPage(getRequestType(), page,
                lastId, getPageSize(), getRequestClass());
        // An unsuccessful request gives null, which handleWorkerMessage treats as a failed load.
        return result.isSuccess() ? result.getResult() : null;
    }

    /**
     * These defaults, 0 and null, go into PagedRequest unchanged unless a subclass overrides them.
     */
    protected int getRequestType() {
        return 0;
    }

    protected Class getRequestClass() {
        return null;
    }

    public interface ListView<M> {

        void onRefreshStarted();

        void onDataLoaded(PageResult<M> pageResult, boolean endOfPage);

        void onPageRequested(int page);

        void onMoreLoaded(PageResult<M> pageResult, boolean endOfPage);

        void onItemClick(int index, M item);

        void onRefreshFinished();

    }

}
