/*
 * Stores the running application in a static context during onCreate, along with a fresh
 * Hashtable; getContext throws IllegalStateException when called before onCreate has run.
 */
package com.zenlanor.framework.base;

import android.app.Application;
import android.content.Context;

import java.util.Hashtable;

public abstract class BaseApplication extends Application {
	private static Context context;
	private static Hashtable<String, Object> cache;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		cache = new Hashtable<String, Object>();
	}

	public static Context getContext() {
		if (context == null)
			throw new IllegalStateException("context is null.");
		return context;
	}

}
