/*
 * Lists the packages installed on the device, except system packages and this app itself, as
 * AppInfo entries holding name, versionCode and versionName. LocalAppManager uses this list when
 * it has no apps of its own to send with a version request.
 */
package com.zenvoza.platform.common.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.common.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class InstalledApps {

    public static ArrayList<AppInfo> getInstalledApps(Context context) {
        ArrayList<AppInfo> apps = new ArrayList<>();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = null;
        // If the package manager throws, the list stays null and the method returns an empty list.
        try {
        	packageInfos = pm.getInstalledPackages(0);
        } catch (Exception e) {
        	e.printStackTrace();
        }

        if (packageInfos != null) {
        	int size = packageInfos.size();
        	// Any exception inside the loop ends it, and the entries collected before the failure
        	// are still returned.
        	try {
        		for (int i = 0; i < size; ++i) {
	                PackageInfo packageInfo = packageInfos.get(i);
	                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
	                if (!isSystemApp(applicationInfo)) {
	                	AppInfo appInfo = new AppInfo();

	                    appInfo.setPackageName(applicationInfo.packageName);
	                    appInfo.setVersionCode(packageInfo.versionCode);
	                    appInfo.setVersionName(packageInfo.versionName);

	                	apps.add(appInfo);
	                }
	            }
        	} catch (Exception e) {
        		
        	}
        }
        return apps;
    }


    /**
     * Treats this app's own package as a system app, so it is left out together with every package
     * flagged FLAG_SYSTEM.
     */
    private static boolean isSystemApp(ApplicationInfo applicationInfo) {
        return CYouApplication.getAppContext().getPackageName().equals(applicationInfo.packageName)
                || ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }
}
