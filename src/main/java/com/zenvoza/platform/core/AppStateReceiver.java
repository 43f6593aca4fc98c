/*
 * Turns system package broadcasts into app-specific ones. It strips the "package:" prefix from the
 * intent data to get the package name. Removal, install and replace are then re-broadcast under
 * the app's own actions with that name as the "packageName" extra. Removal also clears
 * AppInfoFinder's cache for the package. Install and replace refresh AppScanner's installed-app
 * cache when scanning is enabled in SettingsManager.
 */
package com.zenvoza.platform.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.settings.SettingsManager;
import com.zenlanor.framework.base.BaseBroadcastReceiver;

public class AppStateReceiver extends BaseBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		String packageName = intent.getDataString();
		// For data "package:com.example.app" this yields "com.example.app". Missing data, or data
		// without the prefix, gives an empty string, which is still re-broadcast but skips the
		// cache update below.
		if (packageName != null && packageName.contains("package:")) {
			packageName = packageName.substring("package:".length());
		} else {
			packageName = "";
		}

		// Any other action falls through without a broadcast and without a cache update.
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			//基线删除，清理缓存
			AppInfoFinder.clearCache(packageName);
			// 卸载
			Intent removeIntent = new Intent("com.zenvoza.platform.action_app_remove");
			removeIntent.putExtra("packageName", packageName);
			context.sendBroadcast(removeIntent);
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			// 安装
			Intent installIntent = new Intent("com.zenvoza.platform.action_app_install");
			installIntent.putExtra("packageName", packageName);
			context.sendBroadcast(installIntent);
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			// 升级
			Intent replaceIntent = new Intent("com.zenvoza.platform.action_app_replace");
			replaceIntent.putExtra("packageName", packageName);
			context.sendBroadcast(replaceIntent);
		}
		
		// 更新本地已安装应用缓存
		if ((Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) 
				&& !TextUtils.isEmpty(packageName)
				&& SettingsManager.getInstance().isAppScanEnabled()) {
			AppScanner.getInstance().updateInstalledApp(packageName);
		}
	}
}
