/*
 * Shows a tips dialog with a phone-card type and an amount inside the common dialog frame. Callers
 * set both values before show. onCreate then looks up the two text views, after the base class has
 * added the content layout, and writes the values in.
 */
package com.zenvoza.platform.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvoza.platform.R;

public class PhoneCardChargeTipsDialog extends CommonDialog {
    @BindView(R.id.tv_card_type)
    TextView mTvCardType;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    private String cardTypeText;
    private int money;

    public PhoneCardChargeTipsDialog(Context context) {
        super(context);
        setTitle("");
        setCancelText("");
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, R.layout.app_dialog_phone_card_tips, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvCardType = (TextView) findViewById(R.id.tv_card_type);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvCardType.setText(cardTypeText);
        // The integer amount is shown in decimal, so 50 becomes "50".
        mTvMoney.setText(money + "");
    }


    public void setCardType(String cardType) {
        cardTypeText = cardType;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
