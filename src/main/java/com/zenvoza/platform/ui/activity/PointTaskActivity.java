/*
 * Shows the gold task screen: current score, a list of tasks, HTML tips, and a rules dialog.
 * onCreate builds the views, then asks TaskListPresenter to load tasks. The presenter reports back
 * through showLoading, showLoadFailed or showTasks. The exchange button opens the point exchange
 * screen through Navigator.openPointExchange.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.TaskListPresenter;
import com.zenvoza.platform.common.model.TaskItem;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.widgets.container.TaskListCollectionView;

import java.util.List;

public class PointTaskActivity extends BaseTitleActivity implements TaskListPresenter.TaskListView {
    @BindView(R.id.btn_exchange)
    Button mBtnExchange;
    @BindView(R.id.collect_task)
    TaskListCollectionView mCollectTask;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.tv_point_num)
    TextView mTvPointNum;
    /**
     * Stays null until showTasks sets it; until then the info button does nothing.
     */
    private String ruleText;
    private LoadStateHelper statusHelper;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and statusHelper are set up before loadTasks so that presenter callbacks find
        // them.
        initViews();
        ((TaskListPresenter) presenter).loadTasks();
        EventTracker.trackEvent("OPEN_POINT_TASK");
    }

    private void initViews() {
        setTitle("金币");
        setActionView(R.id.iv_title_info,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rules dialog opens only once non-empty rule text has arrived, and
                        // shows that text as HTML.
                        if (!TextUtils.isEmpty(ruleText)) {
                            MessageDialog dialog = new MessageDialog(PointTaskActivity.this);
                            dialog.setTitle("金币说明");
                            dialog.setHtmlMessage(ruleText);
                            dialog.setConfirmText("确认");
                            dialog.show();
                        }
                    }
                });

        // The loading and error states are laid over the scroll view.
        statusHelper = new LoadStateHelper(mScrollview);
    }

    public TaskListPresenter newPresenter() {
        return new TaskListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_point_task;
    }

    @OnClick({R.id.btn_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange:
                Navigator.openPointExchange();
                break;
        }
    }

    @Override
    public void showLoading() {
        // The null check covers callbacks that arrive before initViews has run.
        if (statusHelper != null)
            statusHelper.showLoading(null);
    }

    @Override
    public void showLoadFailed() {
        if (statusHelper != null)
            statusHelper.showErrorTips(null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TaskListPresenter) presenter).loadTasks();
                }
            });
    }

    @Override
    public void showTasks(List<TaskItem> datas, String rule, String tips, int score) {
        // A null or empty task list is treated as a failure and shows the retry overlay; rule,
        // tips and score are then not applied.
        if (datas == null || datas.size() <= 0) {
            showLoadFailed();
            return;
        }
        statusHelper.hideState();
        this.ruleText = rule;
        mTvPointNum.setText(String.valueOf(score));
        mCollectTask.setDatas(datas);
        // Tips replace the layout's text only when non-empty.
        if (!TextUtils.isEmpty(tips)) {
            mTvTips.setText(Html.fromHtml(tips));
        }
    }
}
