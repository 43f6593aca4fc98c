/*
 * Base receiver whose onReceive logs the incoming intent's action through Utils.log; overriding
 * receivers call super to keep that log.
 */
package com.zenlanor.framework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Utils.log("action:" + intent.getAction());
	}

}
