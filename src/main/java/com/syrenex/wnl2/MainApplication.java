/*
 * Application singleton that builds one ReactApplicationContext at startup and loads
 * ApNativePackage and MainPackage into it, so the app's native modules and view managers are
 * created from here; it also holds the running flag that MainActivity sets and clears.
 */
package com.syrenex.wnl2;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.syrenex.wnl2.advert.adnative.ApNativePackage;

import java.util.Arrays;

/**
 * Builds the React context and every RN module through the app's packages.
 */
public class MainApplication extends Application {
    private static MainApplication instance;
    /**
     * Built in onCreate; getReactContext returns null if it is called before that.
     */
    private ReactApplicationContext reactContext;
    private boolean appRun = false;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        reactContext = new ReactApplicationContext(this);
        reactContext.loadPackages(Arrays.asList(new ApNativePackage(), new MainPackage()));
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }

    /**
     * True while MainActivity is alive.
     */
    public boolean isAppRun() {
        return appRun;
    }

    void setAppRun(boolean appRun) {
        this.appRun = appRun;
    }
}
