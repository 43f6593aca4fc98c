/*
 * Resolves the SDK's layout, view id, animation, drawable and colour ids at run time by name, so
 * code can use them like generated resource constants. The fields of each nested class are looked
 * up once, when that class is first initialized.
 */
package com.zenlanor.sdk.util;

import android.content.Context;

import com.zenvoza.platform.framework.base.BaseApplication;

/**
 * The SDK's resource ids, looked up by name in the app's resources. A name that is not there
 * gives 0.
 */
public class ResourceIds {

	/**
	 * The app context from BaseApplication is used for both the resources and the package name, so
	 * it must be available before any field is first read.
	 */
	private static int find(String name, String type) {
		Context context = BaseApplication.getAppContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static class layout {
		public static final int loadingView = find("loadingView", "layout");
	}

	public static class id {
		public static final int loadingIcon = find("loadingIcon", "id");
		public static final int loadingText = find("loadingText", "id");
	}

	public static class anim {
		public static final int loading = find("loading", "anim");
	}

	public static class drawable {
		public static final int moreIcon = find("moreIcon", "drawable");
		public static final int moreIconPressed = find("moreIconPressed", "drawable");
		public static final int itemPressedBackground = find("itemPressedBackground", "drawable");
	}

	public static class color {
		public static final int itemBackground = find("itemBackground", "color");
		public static final int itemPressedBackground = find("itemPressedBackground", "color");
	}
}
