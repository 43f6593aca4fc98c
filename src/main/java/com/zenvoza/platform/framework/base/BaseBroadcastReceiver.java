/*
 * Receiver base that logs the action of each received intent; subclasses that override onReceive
 * keep the log line by calling super.
 */
package com.zenvoza.platform.framework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvoza.platform.framework.log.Logger;

/**
 * 基础广播接收器
 * <p>
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("action:" + intent.getAction());
	}
}
