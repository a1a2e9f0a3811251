/*
 * Bridges native helpers into React Native under the name BridgeManager: version lookup, opening
 * an app-store page, accepting the policy, exiting the app and pushing events from native code to
 * JavaScript. The constructor stores the React context in a static field so that the static
 * sendEventToRn can emit through it later. Until an instance is built, sendEventToRn does nothing.
 * exitApp and agreePolicy reach Android through MainActivity.getInstance() rather than through
 * this module's context.
 */
package com.syrenex.wnl2.module;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.syrenex.wnl2.MainActivity;
import com.syrenex.wnl2.utils.CacheUtils;

import java.util.List;

public class RNBridgeManager extends ReactContextBaseJavaModule {
    ReactApplicationContext ctx;
    /**
     * Static copy of the React context, overwritten by each new instance, so sendEventToRn emits
     * to whichever context was stored last.
     */
    private static ReactContext myContext;
    private static final String TAG = "RNBridgeManager";

    public RNBridgeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.ctx = reactContext;
        myContext = reactContext;
    }

    @Override
    public String getName() {
        return "BridgeManager";
    }

    /**
     * 获取app当前版本号
     *
     * @param promise
     */
    @ReactMethod
    public void getAppVersion(Promise promise) {
        try {
            // getPackageInfo returns null when the lookup fails, which becomes the reject below.
            // The catch covers only IllegalViewOperationException.
            PackageInfo packageInfo = getPackageInfo();
            if (packageInfo != null) {
                promise.resolve(packageInfo.versionName);
            } else {
                promise.reject("程序版本号获取失败");
            }
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * 跳转到应用商店
     */
    @ReactMethod
    public void gotoAppMall() {
        // Uses this fixed package id, not the running package name.
        openApplicationMarket("com.syrenex.wnl2");
    }

    /**
     * 向RN发送通知
     * @param event
     * @param params
     */
    public static void sendEventToRn(String event, WritableMap params) {
        // Calls made before any context exists are skipped, and any exception from emit is
        // swallowed without logging.
        try {
            if (myContext != null) {
                myContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(event, params);
                Log.i(TAG, "--------->向RN发送通知:" + event);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 退出app
     *
     * @param promise
     */
    @ReactMethod
    public static void exitApp(Promise promise) {
        // Finishes and removes each of this app's tasks, then kills the process.
        // MainActivity.getInstance() must be non-null when this runs.
        ActivityManager activityManager = (ActivityManager) MainActivity.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        for (ActivityManager.AppTask task : appTasks) {
            task.finishAndRemoveTask();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        promise.resolve("1");
    }


    private void openLinkBySystem(String url) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webIntent.setData(Uri.parse(url));
        ctx.startActivity(webIntent);
    }


    /**
     * 跳转到应用商店
     *
     * @param appPkgName
     */
    private void openApplicationMarket(String appPkgName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + appPkgName));
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ctx.getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            openLinkBySystem("https://a.app.qq.com/o/simple.jsp?pkgname=com.syrenex.wnl2");
        }
    }

    /**
     * 同意政策
     *
     * @param promise
     */
    @ReactMethod
    public static void agreePolicy(Promise promise) {
        // Stores the string "true", not a boolean, under the key agree_policy through CacheUtils,
        // then resolves "1".
        CacheUtils.saveString(MainActivity.getInstance(), "agree_policy", "true");
        promise.resolve("1");
    }

    /**
     * 获取程序信息
     *
     * @return PackageInfo
     */
    private PackageInfo getPackageInfo() {
        PackageManager pm = getReactApplicationContext().getPackageManager();
        PackageInfo pi = null;

        // Returning from finally yields pi in every case: null when the lookup throws, after the
        // exception is caught and logged.
        try {
            pi = pm.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return pi;
        }
    }

}
