/*
 * Pay channel that shows a CheckPhoneCardDialog built from the activity and the PayView when the
 * created order reports success; otherwise it reports failure through showError straight away.
 */
package com.zenvoza.platform.common.compat.pay.channel;

import android.app.Activity;

import com.zenvoza.platform.common.compat.request.PayParams;
import com.zenvoza.platform.ui.dialog.CheckPhoneCardDialog;

public class DialogHandler extends PayHandler<PayHandler.PayView> {
    public DialogHandler(PayView data, Activity activity, PayParams result) {
        super(data, activity, result);
    }

    @Override
    public void start() {
        if (orderResult != null && orderResult.isSuccess()) {
            CheckPhoneCardDialog dialog = new CheckPhoneCardDialog(activity, data);
            dialog.show();
        } else {
            data.showError("支付失败");
        }
    }
}
