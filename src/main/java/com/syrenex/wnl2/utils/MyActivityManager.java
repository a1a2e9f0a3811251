package com.syrenex.wnl2.utils;

import android.app.Activity;

import com.syrenex.wnl2.MainApplication;

/**
 * Hands the current activity to the React context, where the modules read it.
 */
public class MyActivityManager {
    private static final MyActivityManager instance = new MyActivityManager();

    public static MyActivityManager getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        MainApplication.getInstance().getReactContext().onHostResume(activity);
    }
}
