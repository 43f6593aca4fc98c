/*
 * Phone-card charge page. The user picks a carrier, which swaps in a fixed denomination list,
 * picks one denomination, and enters a card number and password. Submit checks those inputs in
 * order and then opens a confirmation dialog. Only the dialog's confirm button builds a PayOrder,
 * carrying amount, card number and password, and hands it to PayManager with pay type 104.
 * selectCarrier resets the chosen amount whenever the carrier changes, so a denomination from one
 * carrier never carries over to another.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.compat.pay.PayManager;
import com.zenvoza.platform.common.compat.pay.model.PayOrder;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.framework.util.NetworkUtils;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.adapter.CardMoneyAdapter;
import com.zenvoza.platform.ui.dialog.PhoneCardChargeTipsDialog;

/**
 * 电话卡充值
 */
public class ChargeByCardFragment extends ChargeBaseFragment {

    private GridView moneyGrid;
    private Button   submitButton;

    private CardMoneyAdapter moneyAdapter;
    /**
     * Stays -1 only until setupListeners ends with selectCarrier(0).
     */
    private int              carrierType = -1;
    private RadioButton      cmccRadio;
    private RadioButton      unicomRadio;
    private RadioButton      telecomRadio;
    private EditText         cardNumberInput;
    private EditText         cardPasswordInput;
    // 面值数组
    private int[]            moneyValues;

    public static ChargeByCardFragment newInstance() {
        ChargeByCardFragment fragment = new ChargeByCardFragment();
        Bundle b = new Bundle();
        // Tab index and pay type are both 104, and ChargeBaseFragment reads them in onCreate.
        b.putInt("key_pay_tab_index", 104);
        b.putInt("key_pay_type", 104);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_charge_by_card;
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        // This array only seeds the adapter; selectCarrier(0) replaces it before the user can tap.
        moneyValues = payInfo.getIds();
    }

    @Override
    public void onViewCreated(View source, Bundle savedInstanceState) {
        super.onViewCreated(source, savedInstanceState);

        moneyGrid = (GridView) source.findViewById(R.id.gridview_moneys);
        submitButton = (Button) source.findViewById(R.id.btn_summit);
        cmccRadio = (RadioButton) source.findViewById(R.id.rb_card_cmcc);
        unicomRadio = (RadioButton) source.findViewById(R.id.rb_card_unicom);
        telecomRadio = (RadioButton) source.findViewById(R.id.rb_card_telecom);
        // selectCarrier(0) at the end of setupListeners checks the same button again and also
        // loads its denominations.
        cmccRadio.setChecked(true);
        cardNumberInput = (EditText) source.findViewById(R.id.et_card_number);
        cardPasswordInput = (EditText) source.findViewById(R.id.et_card_password);

        setupListeners();
    }

    /**
     * 初始化面值列表、运营商选择与提交按钮
     */
    protected void setupListeners() {
        // The adapter has to exist before selectCarrier runs, because selectCarrier pushes values
        // into it.
        int minMoney = payInfo.getMin();
        moneyAdapter = new CardMoneyAdapter(moneyValues, minMoney);
        moneyGrid.setAdapter(moneyAdapter);
        moneyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes the same array that selectCarrier handed to the adapter;
                // with carrier 1, position 0 gives 20.
                selectedMoney = moneyValues[position];
                moneyAdapter.setSelectedIndex(position);
                moneyAdapter.notifyDataSetChanged();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // selectedMoney is 0 right after any carrier change, so the user must tap a
                // denomination before the inputs are checked.
                if (selectedMoney > 0) {
                    final String cardNumber = cardNumberInput.getText().toString();
                    if (TextUtils.isEmpty(cardNumber)) {
                        ToastUtils.showToast("请输入卡号");
                        return;
                    }
                    // The checks run in order and the first failure shows its toast and returns; a
                    // 9-character card number stops here even if the password is also empty.
                    if (cardNumber.length() < 10) {
                        ToastUtils.showToast("卡号须10位以上");
                        return;
                    }
                    final String cardPassword = cardPasswordInput.getText().toString();
                    if (TextUtils.isEmpty(cardPassword)) {
                        ToastUtils.showToast("请输入充值卡密码");
                        return;
                    }
                    if (cardPassword.length() < 8) {
                        ToastUtils.showToast("充值卡密码须8位以上");
                        return;
                    }

                    if (NetworkUtils.isNetworkAvailable()) {
                        // Only 0 and 1 are matched explicitly; 2 and any other value map to the
                        // telecom label.
                        String cardType = "";
                        if (carrierType == 0) {
                            cardType = "中国移动";
                        } else if (carrierType == 1) {
                            cardType = "中国联通";
                        } else {
                            cardType = "中国电信";
                        }
                        PhoneCardChargeTipsDialog dialog = new PhoneCardChargeTipsDialog(activity);
                        dialog.setCardType(cardType);
                        dialog.setMoney(selectedMoney);

                        // selectedMoney is read when confirm is tapped, while the card number and
                        // password are the values captured when submit was pressed.
                        dialog.setConfirmAction("确认", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                PayOrder info = new PayOrder();
                                info.setAmount(selectedMoney);
                                info.setBody(cardNumber);
                                info.setExtra(cardPassword);

                                PayManager.startPay(activity, payType, info);
                            }
                        });
                        dialog.show();
                        // The event is reported as soon as the dialog is shown, before the user
                        // confirms.
                        EventTracker.report(1011);
                    } else {
                        ToastUtils.showToast(R.string.network_unnormal);
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.pay_money_tips));
                }
            }
        });

        submitButton.setText("使用话费卡支付");

        cmccRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCarrier(0);
            }
        });
        unicomRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCarrier(1);
            }
        });
        telecomRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCarrier(2);
            }
        });
        // Makes carrier 0 the initial state and replaces the grid contents taken from payInfo.
        selectCarrier(0);
    }

    /**
     * 选择运营商
     * @param type 类型：0--移动话费卡，1-- 联通话费卡，2-- 电信话费卡
     */
    private void selectCarrier(int type) {
        // carrierType is stored even for a type other than 0, 1 or 2; in that case the array and
        // radio buttons stay as they were.
        this.carrierType = type;
        if (type == 0) {
            moneyValues = new int[] { 10, 20, 30, 50, 100, 300, 500 };
            cmccRadio.setChecked(true);
        } else if (type == 1) {
            moneyValues = new int[] { 20, 30, 50, 100, 300, 500 };
            unicomRadio.setChecked(true);
        } else if (type == 2) {
            moneyValues = new int[] { 10, 20, 30, 50, 100, 200, 300, 500 };
            telecomRadio.setChecked(true);
        }

        // Clearing both the amount and the adapter selection forces a fresh denomination choice,
        // because the same index means a different amount in each carrier's array.
        selectedMoney = 0;
        moneyAdapter.setSelectedIndex(-1);
        moneyAdapter.setValues(moneyValues);
        moneyAdapter.notifyDataSetChanged();
    }
}
