// Stands in for React Native (served RN builds need Android-only native libraries).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One React instance: its modules, view managers, current activity and the events sent to JS.
 * A context made on another one (ThemedReactContext) shares that instance.
 */
public class ReactContext extends ContextWrapper {
    private final ReactContext host;
    final Map<String, NativeModule> nativeModules = new HashMap<>();
    final Map<String, ViewManager> viewManagers = new HashMap<>();
    private final List<Object[]> emittedEvents = new CopyOnWriteArrayList<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
            (eventName, data) -> emittedEvents.add(new Object[]{eventName, data});
    private volatile Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
        host = this;
    }

    protected ReactContext(Context base, ReactContext instance) {
        super(base);
        host = instance.host;
    }

    public NativeModule getNativeModule(String jsName) {
        return host.nativeModules.get(jsName);
    }

    public ViewManager getViewManager(String jsName) {
        return host.viewManagers.get(jsName);
    }

    public void onHostResume(Activity activity) {
        host.currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return host.currentActivity;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(host.emitter);
    }

    /** Each entry is {eventName, params}, in the order they were emitted. */
    public List<Object[]> getEmittedEvents() {
        return Collections.unmodifiableList(host.emittedEvents);
    }
}
