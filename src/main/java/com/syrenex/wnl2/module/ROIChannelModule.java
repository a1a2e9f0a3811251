/*
 * Reads the UMENG_CHANNEL string from the app's manifest meta-data through the package manager of
 * the stored context.
 */
package com.syrenex.wnl2.module;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Reads the app's channel from the manifest's UMENG_CHANNEL meta-data.
 */
public class ROIChannelModule {
    private final ReactApplicationContext context;

    public ROIChannelModule(ReactApplicationContext context) {
        this.context = context;
    }

    /**
     * Null when the manifest names no channel.
     */
    public String getAppChannelName() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is reported the same way as a missing channel, as null.
            return null;
        }
    }
}
