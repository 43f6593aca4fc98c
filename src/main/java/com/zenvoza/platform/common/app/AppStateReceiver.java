/*
 * Turns system package broadcasts into updates of the shared local app list and into the app's own
 * local broadcasts. It reads the package name from the intent data and applies a remove, add or
 * replace to LocalAppManager. It then re-broadcasts the event under the app's own action, passing
 * the package name as an extra. After an add or a replace, it also pauses that package's download
 * and may delete the downloaded file.
 */
package com.zenvoza.platform.common.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.util.ApkInstaller;
import com.zenvoza.platform.common.util.DownloadSettings;
import com.zenvoza.platform.framework.base.BaseBroadcastReceiver;
import com.zenvoza.platform.framework.util.LocalBroadcast;

public class AppStateReceiver extends BaseBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context,intent);

        String action = intent.getAction();
        String packageName = "";
        final String scheme = "package:";
        String data = intent.getDataString();
        // The data string has the form "package:<name>", so "package:com.example.game" yields
        // "com.example.game"; without data, or without the scheme, the name stays empty.
        if (data != null && data.contains(scheme)) {
            packageName = data.substring(scheme.length());
        }

        if(Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            LocalAppManager.getInstance().removeApp(packageName);
            Intent intent2 = new Intent("com.zenvoza.platform.APP_REMOVE");
            intent2.putExtra("packageName", packageName);

            LocalBroadcast.send(intent2);
        } else if(Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // Removal and replacement change the list before their broadcast is sent, but addApp
            // only starts a background thread, so listeners of the install broadcast may still see
            // the list without the new entry.
            LocalAppManager.getInstance().addApp(packageName);
            Intent intent2 = new Intent("com.zenvoza.platform.APP_INSTALL");
            intent2.putExtra("packageName", packageName);

            LocalBroadcast.send(intent2);
        } else if(Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            LocalAppManager.getInstance().updateApp(packageName);
            Intent intent2 = new Intent("com.zenvoza.platform.APP_REPLACE");
            intent2.putExtra("packageName", packageName);

            LocalBroadcast.send(intent2);
        }
        
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) 
        		|| Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
        	// An empty name skips the pause and cleanup, though the local broadcast above has
        	// already gone out with that empty name.
        	if (!TextUtils.isEmpty(packageName)) {
        		DownloadHelper.pauseByPackage(packageName);
        		
        		if (DownloadSettings.getPrefs().isAutoDeleteAfterInstall()) {
        			ApkInstaller.getInstance().cleanup(packageName);
        		}
        	}
        }
    }
}
