/*
 * Draws a row of sign-in reward steps, one per `TaskTarget`, each with a fixed-width points badge,
 * a day count and connectors on both sides. The width comes from the constructor, and each bind
 * sizes the badge container to it and makes the badge a square a little narrower. Points, colours
 * and backgrounds follow whether the item is complete, with any value other than 1 treated as not
 * done. Each connector's colour, margin and rotation depend on the row's position and, for the
 * right connector, on the next item. The `context` field is set in `onCreateViewHolder` and read
 * in `onBindViewHolder`, so creating a holder must come before binding.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.TaskTarget;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

public class SignInRuleListAdapter extends BaseRecyclerAdapter<TaskTarget, SignInRuleListAdapter.ViewHolder> {

    /**
     * Width in pixels given to each badge container; the badge itself is derived from it.
     */
    private int itemWidth;
    /**
     * Captured from the parent on each holder creation and used for the not-complete points text
     * colour.
     */
    private Context context;

    public SignInRuleListAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public SignInRuleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_sign_in_rules, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Sizing runs before the null-item check, so even rows with no item keep the fixed width.
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) holder.mRlPoints.getLayoutParams();
        llParams.width = itemWidth;
        llParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.mRlPoints.setLayoutParams(llParams);

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) holder.mTvPoints.getLayoutParams();
        // The badge is square and 30 dp narrower than the container. For example, if `itemWidth`
        // is 200 and `dpToPx(30)` gives 90, the badge is 110 by 110.
        rlParams.width = itemWidth - CommonUtils.dpToPx(30.0F);
        rlParams.height = rlParams.width;
        holder.mTvPoints.setLayoutParams(rlParams);

        final TaskTarget item = getItem(position);
        if (item == null) {
            return;
        }
        // Shows points with a leading plus; for example, 5 points reads "+5".
        holder.mTvPoints.setText("+" + item.getPoints());
        // Only `isComplete() == 1` picks the selected background; 0 or any other value gets the
        // normal one.
        holder.mTvPoints.setBackgroundResource(item.isComplete() != 1 ? R.drawable
                .app_ic_sign_in_normal : R.drawable.app_ic_sign_in_selected);

        holder.mTvPoints.setTextColor(item.isComplete() != 1 ? context.getResources().getColor(R.color.common_w2) : Color.parseColor("#FFD515"));
        holder.mTvDayNum.setText("" + item.getTarget());
        holder.mTvDayNum.setTextColor(holder.mTvDayNum.getContext().getResources().getColor(item.isComplete() != 1 ? R.color
                .common_w1
                : R.color.common_w4));

        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) holder.mIvLeft.getLayoutParams();
        // Only the first row gets a 4 dp inset on its left connector and only the last row on its
        // right one, so inner rows join edge to edge. These params are changed in place without
        // calling `setLayoutParams`.
        leftParams.leftMargin = position == 0 ? CommonUtils.dpToPx(4.0F) : 0;

        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) holder.mIvRight.getLayoutParams();
        rightParams.rightMargin = position == getItemCount() - 1 ? CommonUtils.dpToPx(4.0F) : 0;

        holder.mIvLeft.setBackgroundResource(item.isComplete() != 1 ? R.drawable.app_bg_sign_in_rule_oval_gray : R.drawable
                .app_bg_sign_in_rule_oval_red);
        // The right connector follows the next day's state; the last item uses its own
        if (position == getItemCount() - 1) {
            holder.mIvRight.setBackgroundResource(item.isComplete() != 1 ? R.drawable.app_bg_sign_in_rule_oval_gray :
                    R.drawable.app_bg_sign_in_rule_oval_red);
        } else {
            TaskTarget nextItem = getItem(position + 1);
            holder.mIvRight.setBackgroundResource(nextItem.isComplete() != 1 ? R.drawable.app_bg_sign_in_rule_oval_gray :
                    R.drawable.app_bg_sign_in_rule_oval_red);
        }

        // With three items, the first row's left connector keeps rotation 0 and the other two are
        // turned 180. The right connectors of rows 0 and 1 stay at 0 and the last row's is turned
        // 180, mirroring the outer ends.
        holder.mIvLeft.setRotation(position == 0 ? 0 : 180);
        holder.mIvRight.setRotation(position == getItemCount() - 1 ? 180 : 0);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_left)
        ImageView mIvLeft;
        @BindView(R.id.iv_right)
        ImageView mIvRight;
        @BindView(R.id.tv_points)
        TextView mTvPoints;
        @BindView(R.id.rl_points)
        RelativeLayout mRlPoints;
        @BindView(R.id.tv_day_num)
        TextView mTvDayNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
