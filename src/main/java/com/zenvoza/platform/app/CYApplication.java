/*
 * On process start, compares the digest returned by PasswordValidator.getSignatureMd5 for this
 * package with a stored constant and records any mismatch in Utils. It then configures and starts
 * the SDK with this application as its event listener, installs CrashHandler for uncaught
 * exceptions and initializes AppCore. SDK event 1 is turned into an app-wide broadcast.
 */
package com.zenvoza.platform.app;

import android.content.Intent;
import android.os.Bundle;

import com.zenvoza.platform.core.AppCore;
import com.zenlanor.framework.base.BaseApplication;
import com.zenlanor.framework.base.Utils;
import com.zenlanor.sdk.api.SdkEventListener;
import com.zenlanor.sdk.api.config.SdkConfig;
import com.zenlanor.sdk.api.config.SdkManager;
import com.zenlanor.sdk.util.PasswordValidator;

public class CYApplication extends BaseApplication implements SdkEventListener {
	
	// 检测签名
	private final String expectedSignature = "C1A829501030706AE97BBA3F91279A1A";

	@Override
	public void onCreate() {
		super.onCreate();
		// 验证签名
		Utils.setSignatureMismatch(!expectedSignature.equals(PasswordValidator.getSignatureMd5(this, getPackageName())));

		SdkConfig config = new SdkConfig();
		config.setTimeout((long) getSdkTimeout());
		config.setSdkKey(getSdkKey());
		config.setMode(1);
		config.setDebugMode(false);
		SdkManager.init(this, config, this);

		// Installed after SDK init, so a crash during the earlier steps does not reach
		// CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		AppCore.getInstance().init();
	}

	public static int getSdkTimeout() {
		return 1000;
	}

	public static String getSdkKey() {
		return "YOUR_SDK_KEY";
	}

	@Override
	public void onSdkEvent(int event, Bundle data) {
		// Only event code 1 is handled and every other code is ignored; the broadcast carries no
		// extras, so the data bundle is unused.
		switch (event) {
			// 登录成功
			case 1:
				sendBroadcast(new Intent("com.zenlanor.sdk.action_user_login_success"));
				break;
		}
	}
}
