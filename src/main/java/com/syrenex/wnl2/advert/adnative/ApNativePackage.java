/*
 * Registers the native ad pieces with React Native: createNativeModules returns three module
 * objects and createViewManagers returns three view managers, and both lists are built fresh on
 * each call.
 */
package com.syrenex.wnl2.advert.adnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * 自渲染 广告Package
 */

public class ApNativePackage implements ReactPackage {

    @Override
    @Nonnull
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        // Each module is built with the same reactContext, while the view managers below are built
        // without it.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ApNativeHeper(reactContext));
        modules.add(new ApNativeHeperOne(reactContext));
        modules.add(new ApNativeHeperTwo(reactContext));
        return modules;
    }

    @Override
    @Nonnull
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        List<ViewManager> list = new ArrayList<>();
        list.add(new AdNativeContainer());
        list.add(new AdNativeContainerOne());
        list.add(new AdNativeContainerTwo());
        return list;
    }
}
