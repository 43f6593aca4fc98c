/*
 * Shows the sign-in reward rules in a single-row grid, plus a line giving the days signed in so
 * far and the days left until the extra reward. The constructor only stores the data, and onCreate
 * builds the grid with one column per rule and fills in the tip.
 */
package com.zenvoza.platform.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.TaskTarget;
import com.zenvoza.platform.ui.adapter.SignInRuleListAdapter;

import java.util.List;

public class SignInRuleDialog extends CommonDialog {
    private RecyclerView recyclerView;
    private TextView tipsView;

    private List<TaskTarget> rules;

    private SignInRuleListAdapter adapter;

    private int totalDays;
    private int daysToBonus;

    public SignInRuleDialog(Context context, List<TaskTarget> rules, int totalDays, int daysToBonus) {
        super(context);
        setTitle("签到");
        setConfirmText("确认");

        this.rules = rules;
        this.totalDays = totalDays;
        this.daysToBonus = daysToBonus;
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, R.layout.app_dialog_sign_in_rulues, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tipsView = (TextView) findViewById(R.id.tv_sign_in_tips);

        // The rule list must be non-empty, because its size is both the column count and the
        // divisor in the width calculation below.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), rules.size()));
        // 每一列平分可用宽度
        int itemWidth = (getWindow().getAttributes().width - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / rules.size();
        adapter = new SignInRuleListAdapter(itemWidth);
        recyclerView.setAdapter(adapter);
        adapter.addItems(rules);
        recyclerView.setAdapter(adapter);
        tipsView.setText("已累计签到" + totalDays + "天，继续签到" + daysToBonus + "天可获得额外奖励");
    }
}
