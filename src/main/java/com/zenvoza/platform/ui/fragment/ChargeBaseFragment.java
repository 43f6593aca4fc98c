/*
 * Base for charge pages that reads the pay type and tab index from the fragment arguments in
 * onCreate and builds a PayPlan from the PayConfig tables for that pay type. Subclasses read
 * payInfo, payType and payTabIndex after calling super.onCreate.
 */
package com.zenvoza.platform.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.zenvoza.platform.common.compat.storage.PayConfig;
import com.zenvoza.platform.common.compat.pay.model.PayPlan;
import com.zenvoza.platform.framework.base.BaseFragment;

/**
 * 功能：支付 Fragment
 */
public abstract class ChargeBaseFragment extends BaseFragment {

    protected int payType;
    protected PayPlan payInfo;
    /** 支付标签 */
    protected int payTabIndex;
    /** 选中的金额 */
    protected int selectedMoney = 0;
    // 当前Activity实例
    protected Activity activity;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        activity = getActivity();

        // getArguments must be non-null here; missing keys fall back to pay type 2 and tab index
        // 1.
        payType = getArguments().getInt("key_pay_type", 2);
        payTabIndex = getArguments().getInt("key_pay_tab_index", 1);


        payInfo = new PayPlan();
        // The plan's minimum, amount list, bonus list and option ids are all looked up with the
        // same payType key.
        payInfo.setMin(payType);
        payInfo.setItems(PayConfig.getPayRanges(payType));
        payInfo.setBonusItems(PayConfig.getCoinRanges(payType));
        payInfo.setIds(PayConfig.getSelectOptions(payType));

    }
}
