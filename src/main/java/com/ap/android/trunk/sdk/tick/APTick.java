/*
 * Registers the tick module with the core module base class, tying it to the TickConfig config
 * type while every lifecycle hook stays empty. One static instance is created through init, which
 * tears down any earlier instance first.
 */
package com.ap.android.trunk.sdk.tick;

import android.app.Activity;
import android.content.Context;

import com.ap.android.trunk.sdk.core.APFuncModule;

public class APTick extends APFuncModule {

    protected String getModuleConfigType() {
        return TickConfig.CONFIG_TYPE;
    }

    protected void activityOnPause(Activity activity) {
    }

    protected void activityOnResume(Activity activity) {
    }

    protected void stuffInConstructor() {
    }

    protected void stuffAfterConfigFetched() {
    }

    private APTick(Context context, String appId, String appKey) {
        super(context, appId, appKey, false);
    }

    private static APTick instance;

    /**
     * Destroying the previous instance before replacing it means repeated calls leave one live
     * module; empty strings are passed as the app id and key.
     */
    public static void init(Context context) {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
        instance = new APTick(context, "", "");
    }

}
