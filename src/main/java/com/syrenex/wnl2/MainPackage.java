/*
 * React package that builds the app's own native modules, each sharing the context it is given,
 * and its one view manager; MainApplication passes it to loadPackages together with
 * ApNativePackage.
 */
package com.syrenex.wnl2;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.syrenex.wnl2.advert.adnative.ApHomeNewsVideoView;
import com.syrenex.wnl2.advert.incentivized.IncentivizedManager;
import com.syrenex.wnl2.advert.interstitial.InterstitialManager;
import com.syrenex.wnl2.advert.splash.SplashAdvertManager;
import com.syrenex.wnl2.module.AppScoreModule;
import com.syrenex.wnl2.module.RNBridgeManager;
import com.syrenex.wnl2.opensettings.OpenSettingsModule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Registers the app's modules that ApNativePackage does not hold.
 */
public class MainPackage implements ReactPackage {

    @Override
    @Nonnull
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        // A new list and new module instances are made on every call, so two calls give two
        // separate sets of modules.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNBridgeManager(reactContext));
        modules.add(new AppScoreModule(reactContext));
        modules.add(new OpenSettingsModule(reactContext));
        modules.add(new IncentivizedManager(reactContext));
        modules.add(new InterstitialManager(reactContext));
        modules.add(new SplashAdvertManager(reactContext));
        return modules;
    }

    @Override
    @Nonnull
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        // ApHomeNewsVideoView is the only native view this package exposes, and a new instance is
        // made on each call.
        List<ViewManager> list = new ArrayList<>();
        list.add(new ApHomeNewsVideoView());
        return list;
    }
}
