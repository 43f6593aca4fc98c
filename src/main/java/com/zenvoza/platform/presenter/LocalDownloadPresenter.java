/*
 * Shows the current download tasks and the locally installed apps. requestPage ignores paging and
 * returns every active task from DownloadHelper as one page, newest first by sortByDate.
 * loadLocalApps reads the app list from LocalAppManager through RxUtils and passes it to showApps.
 * A local-app-update broadcast triggers loadLocalApps again.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.app.LocalAppManager;
import com.zenvoza.platform.common.base.DownloadPresenter;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.framework.download.task.DownloadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalDownloadPresenter extends DownloadPresenter<LocalDownloadPresenter.LocalDownloadView, DownloadTask> {

    public interface LocalDownloadView extends DownloadPresenter.DownloadView<DownloadTask> {
        void showApps(List<AppInfo> apps);
    }

    public LocalDownloadPresenter(LocalDownloadPresenter.LocalDownloadView view) {
        super(view);
    }

    @Override
    protected PageResult<DownloadTask> requestPage(int page, String lastId) {

        // page and lastId are ignored. With 7 active tasks the result is page 1 with page size 7,
        // and with none it is page 1 with page size 0.
        PageResult<DownloadTask> result = new PageResult<DownloadTask>();

        ArrayList<DownloadTask> tasks = DownloadHelper.getActiveTasks();

        sortByDate(tasks);

        result.setList(tasks);
        result.setPage(1);
        result.setPageSize(tasks.size());
        return result;
    }


    public void loadLocalApps() {
        // The Message serves only as a holder for the app list. Its what stays 0 and it is never
        // sent to a handler.
        RxUtils.subscribeAsync(new RxUtils.LazySingle<Message>() {

            @Override
            protected Message produce() {
                return buildRequest();
            }

            protected Message buildRequest() {
                Message msg = new Message();
                msg.obj = LocalAppManager.getInstance().getApps();
                return msg;
            }
        }).subscribe(new RxUtils.ValueConsumer<Message>() {

            @Override
            protected void onValue(Message value) {
                onResult(value);
            }

            protected void onResult(Message request) {
                // The cast to List<AppInfo> is unchecked and assumes getApps returns such a list.
                LocalDownloadPresenter.this.data.showApps((List<AppInfo>) request.obj);
            }
        });
    }

    /**
     * 按时间降序排序
     */
    public void sortByDate(List<DownloadTask> list) {
        // A null or empty list is left untouched.
        if (list != null && list.size() > 0) {
            // The comparator is typed on Object and casts each element to DownloadTask, so a list
            // holding anything else would throw ClassCastException.
            Collections.sort(list, new Comparator<Object>() {
                public int compare(Object lhs, Object rhs) {
                    return compareTasks((DownloadTask) lhs, (DownloadTask) rhs);
                }

                public int compareTasks(DownloadTask a, DownloadTask b) {
                    long aTime = a.getDownloadInfo().getTime(), bTime = b.getDownloadInfo().getTime();
                    // The result is 1 when a is older. For times 100 and 200 compare returns 1, so
                    // 200 sorts first. Equal times return 0, and Collections.sort is stable, so
                    // those tasks keep their order.
                    return aTime < bTime ? 1 : aTime == bTime ? 0 : -1;
                }
            });
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        final String action = "com.zenvoza.platform.ACTION_LOCAL_APP_UPDATE_DATA_CHANGE";
        // Listening for this action is what makes onBroadcastReceived reload the installed apps.
        actions.add(action);
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        final String action = intent.getAction();
        if (TextUtils.equals(action, "com.zenvoza.platform.ACTION_LOCAL_APP_UPDATE_DATA_CHANGE")) {
            //刷新已安装应用列表
            loadLocalApps();
        }
    }


}
