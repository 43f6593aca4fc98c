/*
 * Lists point tasks, showing each task's name, points and a completed or not-completed label. A
 * tapped task is routed to a main tab chosen by its type. Rows come from an anonymous adapter that
 * the base class builds on the first setDatas call.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.TaskItem;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

import java.util.List;

public class TaskListCollectionView extends ItemCollectionView<TaskItem, TaskListCollectionView.ViewHolder> {
    public TaskListCollectionView(Context context) {
        super(context);
    }

    public TaskListCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskListCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDatas(List<TaskItem> items) {
        // Only delegates, so the behaviour matches the base: the first call builds the adapter and
        // later calls refresh it.
        super.setDatas(items);
    }

    @Override
    protected BaseRecyclerAdapter<TaskItem, ViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<TaskItem, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(TaskListCollectionView.this.getContext()).inflate(R.layout.app_item_point_task, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TaskItem item = getItem(position);
                // The item is used without a null check, so every position must hold a TaskItem.
                holder.mTvName.setText(item.getName());
                holder.mTvPoints.setText(item.getPoints());
                // Only the value 1 counts as complete; 0 or any other value gets the not-completed
                // label and the common_w2 color.
                if (item.getComplete() == 1) {
                    holder.mTvState.setText("已完成");
                    // Both branches set the text and the color, because a recycled row would
                    // otherwise keep the previous task's state.
                    holder.mTvState.setTextColor(TaskListCollectionView.this.getResources().getColor(R.color.common_w3));
                } else {
                    holder.mTvState.setText("未完成");
                    holder.mTvState.setTextColor(TaskListCollectionView.this.getResources().getColor(R.color.common_w2));
                }
            }

        };
    }

    /**
     * 跳转到点击的任务
     */
    @Override
    public void onItemClick(int position, TaskItem item) {
        if (item != null) {
            // Types 1001 and 1002 both open tab 0, 1003 opens tab 3 and 1004 opens tab 4, each
            // with a null second argument; any other type does nothing.
            switch (item.getType()) {
                case 1001:
                    Navigator.openMainTab(0, null);
                    break;
                case 1002:
                    Navigator.openMainTab(0, null);
                    break;
                case 1003:
                    Navigator.openMainTab(3, null);
                    break;
                case 1004:
                    Navigator.openMainTab(4, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the three text views of a task row, bound by ButterKnife in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_points)
        TextView mTvPoints;
        @BindView(R.id.tv_state)
        TextView mTvState;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
