// Stands in for React Native (served RN builds need Android-only native libraries).
package com.facebook.react.bridge;

import android.app.Activity;

/**
 * Implements NativeModule directly, unlike React Native, where ReactContextBaseJavaModule extends
 * BaseJavaModule.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }
}
