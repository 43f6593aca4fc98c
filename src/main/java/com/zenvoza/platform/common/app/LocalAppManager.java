/*
 * Keeps a single, process-wide list of AppInfo entries that the server returns for the installed
 * apps, and keeps it in step with installs, upgrades and removals. loadApps sends every
 * user-installed package to AppVersionRequest and stores the entries that come back. After that,
 * addApp queries the server for one new package, while updateApp and removeApp drop or adjust
 * entries in place. Each change that the code records sends the
 * ACTION_LOCAL_APP_UPDATE_DATA_CHANGE local broadcast. Most methods lock on the instance;
 * loadApps, getApps and the background threads write or read appList outside that lock.
 */
package com.zenvoza.platform.common.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.data.request.AppVersionRequest;
import com.zenvoza.platform.framework.util.LocalBroadcast;

import java.util.ArrayList;
import java.util.List;

public class LocalAppManager {
	private static LocalAppManager INSTANCE = new LocalAppManager();
	
	private Context context;
	/**
	 * Null means the list has not been loaded yet or the last load failed; addApp and
	 * loadAppsAsync use this to decide whether a full load is needed.
	 */
	private List<AppInfo> appList;
	
	public static LocalAppManager getInstance() {
		return INSTANCE;
	}
	
	private LocalAppManager() {
		this.context = CYouApplication.getAppContext();
	}
	
	/**
	 * Starts a load only while no list exists, and runs the network work on a new thread instead
	 * of the caller's.
	 */
	public synchronized void loadAppsAsync() {
		if (this.appList == null) {
			new Thread(new Runnable() {
				public void run() {
					loadApps();
				}
			}).start();
		}
	}
	
	/**
	 * With no apps given, it gathers all installed ones. It returns null when the request throws
	 * or reports no success, and an empty list when there was nothing to send, so callers can tell
	 * "failed" from "nothing installed".
	 */
	private List<AppInfo> uploadAndFetchUpdates(List<AppInfo> localApps) {
		if (localApps == null || localApps.size() == 0) {
			localApps = InstalledApps.getInstalledApps(context);
		}
		
		if (localApps != null && localApps.size() > 0) {
			try {
				AppVersionRequest request = new AppVersionRequest();
				request = request.submit(localApps);
				if (request != null && request.isSuccess()) {
					return request.getRemoteApps();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		} else {
			return new ArrayList<AppInfo>();
		}
	}

	public synchronized AppInfo findByPackage(String packageName) {
		if (appList != null && !TextUtils.isEmpty(packageName)) {
			for (AppInfo appInfo : appList) {
				// Stored names are trimmed before comparing, but the argument is not, so " com.a"
				// never matches.
				String str = appInfo.getPackageName().trim();
				if (packageName.equals(str)) {
					return appInfo;
				}
			}
		}
		return null;
	}
	
	public void loadApps() {
		// A failed request stores null here, which lets a later getApps or loadAppsAsync try the
		// full load again.
		appList = uploadAndFetchUpdates((List<AppInfo>) null);
		if (appList != null && appList.size() > 0) {
			Intent intent = new Intent("com.zenvoza.platform.ACTION_LOCAL_APP_UPDATE_DATA_CHANGE");
			LocalBroadcast.send(intent);
		}
	}
	
	public void addApp(final String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			final PackageInfo packageInfo = CommonUtils.getPackageInfo(context, packageName);
			if (packageInfo != null) {
				// While no list has been loaded, a new install triggers the full load, which picks
				// up the new package with the rest.
				if (appList == null) {
					loadAppsAsync();
				} else {
					new Thread(new Runnable() {
						public void run() {
							AppInfo appInfo2 = new AppInfo();
							appInfo2.setPackageName(packageInfo.packageName);
							appInfo2.setVersionCode(packageInfo.versionCode);
							appInfo2.setVersionName(packageInfo.versionName);
							
							List<AppInfo> localApps = new ArrayList<AppInfo>();
							localApps.add(appInfo2);
							// Sends only the new package, and appends whatever entries come back
							// to the existing list under the instance lock.
							List<AppInfo> updates = uploadAndFetchUpdates(localApps);
							if (updates != null && updates.size() > 0) {
								synchronized (LocalAppManager.this) {
									appList.addAll(updates);
								}
								
								Intent intent = new Intent("com.zenvoza.platform.ACTION_LOCAL_APP_UPDATE_DATA_CHANGE");
								LocalBroadcast.send(intent);
							}
						}
					}).start();
				}
			}
		}
	}
	
	/**
	 * For each entry of this package, compares the installed versionCode with the entry's.
	 * Example: entry 10 is removed if installed is 10 or 12, but kept if installed is 8, with its
	 * page key set to the installed versionName.
	 */
	public synchronized void updateApp(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			boolean dataChanged = false;
			PackageInfo packageInfo = CommonUtils.getPackageInfo(context, packageName);
			if (appList != null && !TextUtils.isEmpty(packageName) && packageInfo != null) {
				List<AppInfo> oldInfos = new ArrayList<AppInfo>();
				for (AppInfo appInfo : appList) {
					if (packageName.equals(appInfo.getPackageName())) {
						dataChanged = true;
						if (packageInfo.versionCode >= appInfo.getVersionCode()) {
							oldInfos.add(appInfo);
						} else {
							String verName = packageInfo.versionName;
							appInfo.setPageKey(verName);
							dataChanged = true;
						}
					}
				}
				
				if (oldInfos.size() > 0) {
					appList.removeAll(oldInfos);
				}
			}
			
			if (dataChanged) {
				Intent intent = new Intent("com.zenvoza.platform.ACTION_LOCAL_APP_UPDATE_DATA_CHANGE");
				LocalBroadcast.send(intent);
			}

		}
	}
	
	/**
	 * Drops every entry with this exact name, and broadcasts only if at least one entry was
	 * removed.
	 */
	public synchronized void removeApp(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			if (appList != null && !TextUtils.isEmpty(packageName)) {
				List<AppInfo> removes = new ArrayList<AppInfo>();
				for (AppInfo appInfo : appList) {
					if (packageName.equals(appInfo.getPackageName())) {
						removes.add(appInfo);
					}
				}
				
				if (removes.size() > 0) {
					appList.removeAll(removes);
					
					Intent intent = new Intent("com.zenvoza.platform.ACTION_LOCAL_APP_UPDATE_DATA_CHANGE");
					LocalBroadcast.send(intent);
				}
			}
		}
	}
	
	/**
	 * When nothing is loaded yet, this runs the full load, including the network request, on the
	 * calling thread; it returns null if that load fails.
	 */
	public List<AppInfo> getApps() {
        if (appList == null) {
            loadApps();
		}
		return appList;
	}
}
