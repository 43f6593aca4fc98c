// Stand-in for the SwiftPass payment SDK (com.swiftfintech.pay.activity.PayPlugin), which no
// registry serves. unifiedH5Pay opens this screen for a result; it answers at once and closes:
// cancelled (no data) unless a test's own setPaidForTest(true) makes it answer paid
// (extra "resultCode" = "success").
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin extends Activity {

    private static boolean paidForTest;

    /** Test-only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        activity.startActivityForResult(new Intent(activity, PayPlugin.class), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (paidForTest) {
            setResult(RESULT_OK, new Intent().putExtra("resultCode", "success"));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
