/*
 * Loads the task rules, points introduction, notice and remaining points, and shows them in one
 * view call. loadTasks shows loading, runs PointInfoRequest through RxUtils.LazySingle and applies
 * the result in a ValueConsumer. Task-completion and balance-transfer broadcasts call loadTasks
 * again, so the list is reloaded after each of those events.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.model.TaskItem;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.PointInfoRequest;
import com.zenvoza.platform.framework.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 */

public class TaskListPresenter extends BasePresenter<TaskListPresenter.TaskListView>{
    public TaskListPresenter(TaskListView taskListView) {
        super(taskListView);
    }

    /**
     * 加载任务信息
     * */
    public void loadTasks(){
        // Reloads triggered by a broadcast pass through here as well, so the loading state appears
        // for them too.
        data.showLoading();
        RxUtils.subscribeAsync(new RxUtils.LazySingle<PointInfoRequest>() {
            @Override
            protected PointInfoRequest produce() {
                return createRequest();
            }

            protected PointInfoRequest createRequest() {
                return new PointInfoRequest().requestPointInfo();
            }
        }).subscribe(new RxUtils.ValueConsumer<PointInfoRequest>() {
            @Override
            protected void onValue(PointInfoRequest pointInfoRequest) {
                handleResult(pointInfoRequest);
            }

            protected void handleResult(PointInfoRequest pointInfoRequest) {
                // Success passes rules, intro, notice and remaining points together. Failure marks
                // the view as failed before toasting the error.
                if (pointInfoRequest.isSuccess()) {
                    data.showTasks(pointInfoRequest.getRules(), pointInfoRequest.getPointIntro(),
                            pointInfoRequest.getWarmNotice(), pointInfoRequest.getRestPoints());
                } else {
                    data.showLoadFailed();
                    showToast(pointInfoRequest.getErrorMsg());
                }
            }
        });
    }

    public interface TaskListView{
        void showLoading();
        void showTasks(List<TaskItem> taskList, String intro, String warmNotice, int restPoints);
        void showLoadFailed();
    }

    @Override
    protected void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        //任务完成事件
        actions.add("com.zenvoza.platform.COMPLETE_TASK");
        //个人余额转账
        actions.add("com.zenvoza.platform.PERSONAL_BALANCE_EXCHANGE");
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        String action = intent.getAction();

        // Either action causes a full reload; no extras are read from the intent.
        if (TextUtils.equals(action, "com.zenvoza.platform.COMPLETE_TASK")
                || TextUtils.equals(action, "com.zenvoza.platform.PERSONAL_BALANCE_EXCHANGE")) {
            //重新加载
            loadTasks();
        }
    }
}
