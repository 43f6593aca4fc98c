/*
 * Base for typed access to one named SharedPreferences file in private mode: each getter returns
 * the stored value or the given default, and each putter writes a single key with commit and
 * returns whether the write succeeded.
 */
package com.zenvoza.platform.framework.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基础SharedPreferences层
 * <p>
 */
public abstract class PreferenceStore {

	private Context context;
	private int mode;
	private String name;

	public PreferenceStore(Context context, String name) {
		this.context = context;
		this.name = name;
		this.mode = Context.MODE_PRIVATE;
	}

	private SharedPreferences getPrefs() {
		// Preferences are looked up by name on every call rather than held in a field.
		return context.getSharedPreferences(name, mode);
	}

	protected String getString(String key, String defaultValue) {
		// Reading a key stored with a different type throws ClassCastException.
		return getPrefs().getString(key, defaultValue);
	}

	protected int getInt(String key, int defaultValue) {
		return getPrefs().getInt(key, defaultValue);
	}

	protected long getLong(String key, long defaultValue) {
		return getPrefs().getLong(key, defaultValue);
	}

	protected boolean getBoolean(String key, boolean defaultValue) {
		return getPrefs().getBoolean(key, defaultValue);
	}

	protected boolean putString(String key, String value) {
		// commit writes to disk synchronously on the calling thread.
		return getPrefs().edit().putString(key, value).commit();
	}

	protected boolean putInt(String key, int value) {
		return getPrefs().edit().putInt(key, value).commit();
	}

	protected boolean putLong(String key, long value) {
		return getPrefs().edit().putLong(key, value).commit();
	}

	protected boolean putBoolean(String key, boolean value) {
		return getPrefs().edit().putBoolean(key, value).commit();
	}

}
