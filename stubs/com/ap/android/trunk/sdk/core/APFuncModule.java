// Stand-in for the AP ad SDK core (not served): a function module made with the core.
package com.ap.android.trunk.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;

public abstract class APFuncModule {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Application application;
    private boolean destroyed;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            activityOnResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            activityOnPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /** The module's context becomes the core's; the last argument has no use in the callers. */
    protected APFuncModule(Context context, String appId, String appKey, boolean unused) {
        this.context = context;
        APCore.setContext(context);
        stuffInConstructor();
        if (context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        // The module's config is read from the local store, then the module is told.
        main.post(() -> {
            if (!destroyed) {
                CoreUtils.loadConfigFromLocal(context, getModuleConfigType());
                stuffAfterConfigFetched();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        if (APCore.getContext() == context) {
            APCore.setContext(null);
        }
    }

    protected abstract String getModuleConfigType();

    protected abstract void activityOnPause(Activity activity);

    protected abstract void activityOnResume(Activity activity);

    protected abstract void stuffInConstructor();

    protected abstract void stuffAfterConfigFetched();
}
