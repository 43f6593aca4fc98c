/*
 * Regular charge page offering a grid of preset amounts, with the first one preselected, plus an
 * "other" entry that opens a custom-amount field. While the user types, a bonus tip is computed
 * through PayConfig.calcPayAmount and shown only when it is positive. Preset taps and the custom
 * field exclude each other by sharing selectedMoney. On submit the custom text, if its field is
 * open and not empty, overrides the preset, and a positive amount is sent to PayManager with the
 * base pay type.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.compat.storage.PayConfig;
import com.zenvoza.platform.common.compat.pay.PayManager;
import com.zenvoza.platform.common.compat.pay.model.PayOrder;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.framework.util.NetworkUtils;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.adapter.CardMoneyAdapter;

/**
 * 功能：普通充值 Fragment
 */
public class ChargeNormalFragment extends ChargeBaseFragment {
    // 面值数组
    private int[] moneyValues;

    private GridView moneyGrid;
    private CardMoneyAdapter moneyAdapter;

    private TextView otherNumText;
    private LinearLayout otherMoneyLayout;
    private EditText customNumInput;
    private TextView moneyTipsText;
    private ImageView tagImage;
    private Button submitButton;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        // The presets come from PayConfig.getSelectOptions for this pay type.
        moneyValues = payInfo.getIds();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_charge_normal;
    }

    @Override
    public void onViewCreated(View source, Bundle savedInstanceState) {
        super.onViewCreated(source, savedInstanceState);

        moneyGrid = (GridView) source.findViewById(R.id.gridview_moneys);
        otherNumText = (TextView) source.findViewById(R.id.tv_pay_other_num_text);
        otherMoneyLayout = (LinearLayout) source.findViewById(R.id.layout_other_money);
        customNumInput = (EditText) source.findViewById(R.id.et_custom_num);
        moneyTipsText = (TextView) source.findViewById(R.id.tv_money_tips);
        tagImage = (ImageView) source.findViewById(R.id.iv_tag);
        submitButton = (Button) source.findViewById(R.id.btn_summit);

        setupViews();

    }

    /**
     * 初始化视图
     */
    protected void setupViews() {
        updateSubmitText(submitButton);

        int minMoney = payInfo.getMin();
        moneyAdapter = new CardMoneyAdapter(moneyValues, minMoney);

        // 默认选中第一项
        moneyAdapter.setSelectedIndex(0);
        // Needs at least one preset; the default amount is the first entry.
        selectedMoney = moneyValues[0];

        moneyGrid.setAdapter(moneyAdapter);
        moneyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Picking a preset closes the custom field and empties it, so submit uses the
                // preset instead of stale text.
                selectedMoney = moneyValues[position];
                moneyAdapter.setSelectedIndex(position);
                moneyAdapter.notifyDataSetChanged();
                // 如果自定义选项已打开，取消自定义选项的输入
                if (otherMoneyLayout.getVisibility() == View.VISIBLE) {
                    otherMoneyLayout.setVisibility(View.GONE);
                    customNumInput.setText("");
                }
            }
        });

        otherNumText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // -1 means nothing is chosen; if the custom field is closed again without a value,
                // submit shows the amount tip.
                selectedMoney = -1;
                moneyAdapter.setSelectedIndex(-1);
                moneyAdapter.notifyDataSetChanged();
                toggleOtherMoney();
            }
        });
        customNumInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the minimum equals 99999 the tip is never updated.
                int rangePrice = payInfo.getMin();
                if (rangePrice != 99999) {
                    // 自定义金额
                    String customChoose = customNumInput.getText().toString();
                    // Empty text leaves the tip as it was; non-numeric or overflowing text gives
                    // 0, which hides the tip and tag.
                    if (!TextUtils.isEmpty(customChoose)) {
                        int price;
                        try {
                            price = PayConfig.calcPayAmount(rangePrice, Integer.parseInt(customChoose));
                        } catch (NumberFormatException e) {
                            price = 0;
                        }
                        if (price > 0) {
                            // A computed bonus of 5 shows as "送 5 C币".
                            moneyTipsText.setText(String.format("送 %s C币", price));
                            moneyTipsText.setVisibility(View.VISIBLE);
                            tagImage.setVisibility(View.VISIBLE);
                        } else {
                            moneyTipsText.setText("");
                            moneyTipsText.setVisibility(View.GONE);
                            tagImage.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Custom text overrides the preset only while its field is visible; empty text
                // keeps the current selectedMoney, which is -1 after tapping "other".
                if (otherMoneyLayout.getVisibility() == View.VISIBLE) {
                    String money = customNumInput.getText().toString();
                    if (!TextUtils.isEmpty(money)) {
                        try {
                            selectedMoney = Integer.parseInt(money);
                        } catch (NumberFormatException e) {
                            selectedMoney = -1;
                        }
                    }
                }
                // Zero, negative and unparsable amounts all fall through to the amount tip.
                if (selectedMoney > 0) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        startPay(selectedMoney, payType);
                    } else {
                        ToastUtils.showToast(R.string.network_unnormal);
                    }
                } else {
                    ToastUtils.showToast(R.string.pay_money_tips);
                }
            }
        });
    }

    /**
     * Each tap on "other" flips the field; the grid selection is cleared on every tap whether it
     * opens or closes.
     */
    private void toggleOtherMoney() {
        if (otherMoneyLayout.getVisibility() == View.GONE) {
            otherMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            otherMoneyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新支付标签的文字
     * @param text 提交按钮
     */
    protected void updateSubmitText(Button text) {
        String tabPayName = "";
        // Only tab indices 1, 2, 5 and 6 get a name; any other index leaves it empty, giving
        // "使用支付".
        switch (payTabIndex) {
            case 1:
                tabPayName = "支付宝";
                break;
            case 2:
                tabPayName = "银行卡";
                break;
            case 5:
                tabPayName = "微信";
                break;
            case 6:
                tabPayName = "paypal";
                break;
        }
        text.setText("使用" + tabPayName + "支付");
    }

    /**
     * Only the amount is set on the order; the event is reported right after the payment is
     * started.
     */
    protected void startPay(int money, int payType) {
        PayOrder info = new PayOrder();
        info.setAmount(money);
        PayManager.startPay(activity, payType, info);
        EventTracker.report(1011);
    }
}
