/*
 * Lists gold records (金币记录) through BaseListActivity. The base class gets a DataListPresenter from
 * createPresenter and a PointRecordAdapter from createAdapter. When CommonUtils.isOwnAppInstalled
 * is true, the title's service button opens a customer-service dialog that shows SiteConfig.qqTip.
 * Its "复制" button copies SiteConfig.qq to the clipboard.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.DetailRecord;
import com.zenvoza.platform.presenter.DataListPresenter;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.core.SiteConfig;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.ui.adapter.PointRecordAdapter;
import com.zenvoza.platform.ui.dialog.MessageDialog;

public class PointRecordActivity extends BaseListActivity<DataListPresenter, DetailRecord> implements DataListPresenter.DataListView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("金币记录");

        // When this check is false, no action is attached to the service button here.
        if (CommonUtils.isOwnAppInstalled()) {
            setActionView(R.id.iv_title_service, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog dialog = new MessageDialog(
                            ActivityStack.getInstance().getCurrentActivity(),
                            SiteConfig.qqTip);
                    dialog.setTitle("联系客服");
                    dialog.setCancelText("关闭");
                    dialog.setConfirmAction("复制", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The copy runs before the toast; the dialog's cancel button is
                            // labelled "关闭".
                            CommonUtils.copyToClipboard(SiteConfig.qq);
                            showToast("已复制");
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    @Override
    public DataListPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The presenter gets this activity as its DataListView.
     */
    public DataListPresenter newPresenter() {
        return new DataListPresenter(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new PointRecordAdapter();
    }
}
