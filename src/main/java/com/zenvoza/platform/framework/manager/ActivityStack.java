package com.zenvoza.platform.framework.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 已创建的Activity栈, 栈顶为当前Activity
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created activity that is not yet destroyed; null when there is none.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    public void finishAll() {
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }
}
