// Stands in for React Native (served RN builds need Android-only native libraries).
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    /** Builds each package's modules and view managers on this context and keeps them by JS name. */
    public void loadPackages(List<ReactPackage> packages) {
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(this)) {
                if (nativeModules.putIfAbsent(module.getName(), module) != null) {
                    throw new IllegalStateException("Native module " + module.getName() + " registered twice");
                }
            }
            for (ViewManager manager : reactPackage.createViewManagers(this)) {
                if (viewManagers.putIfAbsent(manager.getName(), manager) != null) {
                    throw new IllegalStateException("View manager " + manager.getName() + " registered twice");
                }
            }
        }
    }
}
