/*
 * Exposes one React Native method, under the module name "OpenSettings", that opens the device's
 * main settings screen from the current activity and reports the outcome through a JS callback.
 */
package com.syrenex.wnl2.opensettings;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class OpenSettingsModule extends ReactContextBaseJavaModule {
    public OpenSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "OpenSettings";
    }

    @ReactMethod
    public void openNetworkSettings(Callback cb) {
        // With no foreground activity there is nothing to launch the intent from, so the callback
        // gets false.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            cb.invoke(false);
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            cb.invoke(true);
        } catch (Exception e) {
            // The callback argument may be true, false or an exception message string.
            cb.invoke(e.getMessage());
        }
    }
}
