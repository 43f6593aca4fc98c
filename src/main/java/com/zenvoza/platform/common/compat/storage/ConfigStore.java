/*
 * Key-value settings kept in two files. One KeyValueFile is opened from AppDirs.commonConfigDir
 * when the singleton is built. The other, under AppDirs.androidConfigDir, is reopened on each
 * call. Reads prefer the common store and fall back to the android one; writes go to both.
 */
package com.zenvoza.platform.common.compat.storage;

import android.text.TextUtils;

import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.framework.util.KeyValueFile;

import java.io.File;

public class ConfigStore {

	private static ConfigStore instance;
	private static KeyValueFile store;

	public static synchronized ConfigStore getInstance() {
		if (instance == null) {
			String commonCfgDir = AppDirs.commonConfigDir;
			try {
				// An open failure is swallowed, leaving store null so every method skips the
				// common file.
				store = KeyValueFile.open(new File(commonCfgDir));
			} catch (Exception ex) {
			}
			instance = new ConfigStore();
		}
		return instance;
	}

	public String getValue(String key) {
		String value = "";
		if (store != null) {
			value = store.get(key);
		}
		// An empty or missing value in the common store triggers the android lookup.
		if (TextUtils.isEmpty(value)) {
			KeyValueFile store2 = KeyValueFile.open(new File(
					AppDirs.androidConfigDir));
			if (store2 != null) {
				value = store2.get(key);
			}
		}
		return value;
	}

	public void putValue(String key, String value) {
		if (store != null) {
			store.put(key, value);
		}
		KeyValueFile store2 = KeyValueFile.open(new File(
				AppDirs.androidConfigDir));
		if (store2 != null) {
			store2.put(key, value);
		}
	}

	public int getLastPayTabIndex() {
		// Defaults to 5 when the common store is missing or the saved value is absent or not a
		// number.
		int mSelectedTabIndex = 5;
		if (store != null) {
			String filterTab = store.get("last_pay_tab_index");
			try {
				mSelectedTabIndex = Integer.parseInt(filterTab);
			} catch (Exception ex) {
			}
		}
		return mSelectedTabIndex;
	}

	public void setLastPayTabIndex(int tabIndex) {
		if (store != null) {
			store.put("last_pay_tab_index", String.valueOf(tabIndex));
		}
	}
}
