/*
 * Wires the sign-in rule row's five views to the holder: two connector images, the points text,
 * its container and the day-count text. The constructor fills them all from the row view and
 * `unbind` nulls them. The binding is cleared once, in that order.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

/**
 * Class SignInRuleListAdapter.ViewHolder_ViewBinding.
 * Call by butterKnife
 */
public class SignInRuleListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SignInRuleListAdapter.ViewHolder viewHolder;

    public SignInRuleListAdapter$ViewHolder_ViewBinding(SignInRuleListAdapter.ViewHolder target, View source) {
        this.viewHolder = target;

        // The left and right connector images, the points badge, its wrapping layout and the day
        // label must all be present in the row layout for the lookups to succeed.
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mTvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'mTvPoints'", TextView.class);
        target.mRlPoints = Utils.findRequiredViewAsType(source, R.id.rl_points, "field 'mRlPoints'", RelativeLayout.class);
        target.mTvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'mTvDayNum'", TextView.class);
    }

    @Override
    public void unbind() {
        SignInRuleListAdapter.ViewHolder target = this.viewHolder;
        // Reaching here with a null holder means `unbind` already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the holder reference first turns any later `unbind` into the exception above.
        this.viewHolder = null;

        target.mIvLeft = null;
        target.mIvRight = null;
        target.mTvPoints = null;
        target.mRlPoints = null;
        target.mTvDayNum = null;
    }
}
