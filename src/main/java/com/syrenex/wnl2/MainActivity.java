/*
 * Launch activity that stores itself as the static instance, sets the app's running flag while it
 * lives, passes itself to AppScoreModule.initActivity and calls SplashManager.loadFestivalSplash;
 * on each resume it registers itself as the React context's host activity through
 * MyActivityManager.
 */
package com.syrenex.wnl2;

import android.app.Activity;
import android.os.Bundle;

import com.syrenex.wnl2.module.AppScoreModule;
import com.syrenex.wnl2.utils.MyActivityManager;
import com.syrenex.wnl2.utils.SplashManager;

/**
 * The launcher: it hands itself to the React context and starts the splash chain.
 */
public class MainActivity extends Activity {
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        MainApplication.getInstance().setAppRun(true);
        AppScoreModule.initActivity(this);
        SplashManager.loadFestivalSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before the superclass teardown, so isAppRun already reads false
        // while that teardown runs.
        MainApplication.getInstance().setAppRun(false);
        super.onDestroy();
    }
}
