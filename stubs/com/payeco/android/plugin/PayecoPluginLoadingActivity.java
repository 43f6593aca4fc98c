// Stand-in for the Payeco payment plugin (com.payeco.android.plugin.PayecoPluginLoadingActivity),
// which no registry serves. It answers at once through the broadcast named in the "Broadcast"
// extra (sent app-locally, where the app listens) and closes: cancelled (respCode W101) unless a
// test's own setPaidForTest(true) makes it answer paid (respCode 0000).
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class PayecoPluginLoadingActivity extends Activity {

    private static boolean paidForTest;

    /** Test-only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String response = paidForTest ? "{\"respCode\":\"0000\",\"respDesc\":\"\",\"Status\":\"02\"}"
                : "{\"respCode\":\"W101\",\"respDesc\":\"用户取消\"}";
        Intent intent = new Intent(getIntent().getStringExtra("Broadcast"));
        intent.putExtra("upPay.Rsp", response);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
