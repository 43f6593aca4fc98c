/*
 * Wraps one named preference file as a lazily created, synchronized singleton built on the
 * application instance. It keeps the file name of the last saved account under a fixed key.
 */
package com.zenvoza.platform.common.compat.storage;

import android.content.Context;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.framework.base.PreferenceStore;

/**
 * SharedPreference存储工具类
 */
public class SettingStore extends PreferenceStore {

	public SettingStore(Context context, String name) {
		super(context, name);
	}

	private static SettingStore instance;

	public static synchronized SettingStore getPrefs() {
		if (null == instance) {
			instance = new SettingStore(
                    CYouApplication.getInstance(), "cyou_setting");
		}
		return instance;
	}

	/**
	 * 获取上次用户账号数据缓存文件名
	 * 
	 * @return 缓存文件名
	 */
	public String getLastUserDataFilePath() {
		// Returns an empty string when nothing was saved, which AccountCache.readAccountFile
		// treats as no account.
		return getString("last_user_data_file_path", "");
	}

	/**
	 * 设置上次用户账号缓存文件名
	 * 
	 * @param fileName
	 *            缓存文件名
	 */
	public void setLastUserDataFilePath(String fileName) {
		putString("last_user_data_file_path", fileName);
	}
}
