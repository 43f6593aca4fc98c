/*
 * Shows a dialog that polls an order's payment status and reflects that status on one query
 * button. The constructor builds an OrderPollHandler for the current out-order id, with this
 * dialog as its listener. onCreate starts polling once, and each button click starts it again. The
 * handler's callbacks drive the button: onCountdown disables it and shows the remaining seconds,
 * onTimeout re-enables it, and onPaid passes success to the PayView. The back key and outside
 * touches do not close the dialog.
 */
package com.zenvoza.platform.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.compat.pay.PayManager;
import com.zenvoza.platform.common.compat.pay.channel.OrderPollHandler;
import com.zenvoza.platform.common.compat.pay.channel.PayHandler;

/**
 * 弹出查询到账结果提示框
 */
public class CheckPhoneCardDialog extends CommonDialog implements OrderPollHandler.PollListener {
    private OrderPollHandler presenter;
    private PayHandler.PayView callback;
    private Button queryButton;

    public CheckPhoneCardDialog(Activity context, PayHandler.PayView callback) {
        super(context);
        this.callback = callback;
        // The order id is read once here, so the dialog polls the same order for its whole life.
        presenter = new OrderPollHandler(this, PayManager.getOutOrderId());
        setCancelAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs after the base class has dismissed the dialog, because dismissOnCancel
                // defaults to true.
                CheckPhoneCardDialog.this.callback.showError("约3分钟后自动到账c币");
            }
        });
        setTitle("");
    }

    @Override
    protected View createContentView() {
        View root = getLayoutInflater().inflate(R.layout.app_dialog_check_phone_card_recharge, null);
        queryButton = (Button) root.findViewById(R.id.cy_btn_check_phone_card);
        queryButton.setText("我要查询到账结果");
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startPolling();
            }
        });
        return root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // super.onCreate must come first: it builds the content view and assigns queryButton,
        // which every poll callback touches.
        presenter.startPolling();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //disable back
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCountdown(int second) {
        queryButton.setEnabled(false);
        queryButton.setText("正在查询到账结果（" + second + "");
    }

    @Override
    public void onTimeout() {
        queryButton.setEnabled(true);
        queryButton.setText("我要查询到账结果");
    }

    @Override
    public void onPaid() {
        callback.onPaySuccess();
    }
}
