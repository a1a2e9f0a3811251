/*
 * A React Native module named "ApNativeHeper" that keeps one raw-pattern native ad and sends its
 * text and image fields to JS through a promise. The constructor stores itself in a static field,
 * so AdNativeContainer can reach the loaded adNative to register and show it. Each load destroys
 * the previous ad and replaces the pending promise. The listener resolves that promise on success
 * and rejects it on failure. Umeng events count load start, success, failure, click, deeplink and
 * download.
 */
package com.syrenex.wnl2.advert.adnative;

import android.util.Log;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APNativeADListener;
import com.ap.android.trunk.sdk.ad.nativ.APNative;
import com.ap.android.trunk.sdk.ad.nativ.APNativePattern;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.umeng.analytics.MobclickAgent;
import com.syrenex.wnl2.MainActivity;

public class ApNativeHeper extends ReactContextBaseJavaModule {
    public static final String TAG = "ApNativeHeper";
    /**
     * Holds the most recently constructed module; it stays null until React creates one.
     */
    private static ApNativeHeper instance;

    public static ApNativeHeper getInstance() {
        return instance;
    }

    public ApNativeHeper(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
        _reactContext = reactContext;
    }


    public APNative adNative;
    /**
     * Only the latest call's promise is kept. If a new load starts before the previous callback
     * arrives, the earlier promise is left unsettled by this class.
     */
    private Promise _promise;
    ReactContext _reactContext;

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Called from Java only, since it is not a ReactMethod. It works like loadAdvert, but also
     * empties adContainer when it replaces an ad, and it replaces _reactContext.
     */
    public void loadNative(ReactContext context, ViewGroup adContainer, String slot, int width, int height, Promise promise) {
        Log.i(TAG, "loadNative");
        _promise = promise;
        _reactContext = context;

        // Skipped on the first load; on later loads the old ad is destroyed before it is replaced.
        if (adNative != null) {
            adNative.destroy();
            // adContainer is used only when an ad is being replaced, so it must be non-null in
            // that case.
            adContainer.removeAllViews();
        }
        adNative = new APNative(MainActivity.getInstance(), slot,new NativeListener());
        adNative.setPattern(APNativePattern.RAW);

        adNative.setPreferImageSize(width, height);
        adNative.loadNative();
    }

    @ReactMethod
    public void loadAdvert(String slot, int width, int height, Promise promise) {
        Log.i(TAG, "loadAdver");
        MobclickAgent.onEvent(MainActivity.getInstance(), "bj_adnative_begin");
        _promise = promise;

        // Destroys the previous ad; views that AdNativeContainer registered earlier still refer to
        // that ad.
        if (adNative != null) {
            adNative.destroy();
        }
        adNative = new APNative(MainActivity.getInstance(), slot,new NativeListener());
        adNative.setPattern(APNativePattern.RAW);

        adNative.setPreferImageSize(width, height);
        adNative.loadNative();
    }


    class NativeListener implements APNativeADListener {
        @Override
        public void videoShowCountDown(APBaseAD apBaseAD, int i) {

        }

        @Override
        public void videoShowCompleted(APBaseAD apBaseAD) {
        }

        @Override
        public void success(APBaseAD apBaseAD, String posId) {
            Log.i(TAG, "load success");
            MobclickAgent.onEvent(MainActivity.getInstance(), "bj_adnative_success");
            // Points adNative at the ad this callback reports, which is the object
            // AdNativeContainer will register and show.
            adNative = (APNative) apBaseAD;
            WritableMap params = Arguments.createMap();
            params.putString("iconUrl", adNative.getIconUrl());
            params.putString("imgUrl", adNative.getImageUrl());
            params.putString("title", adNative.getTitle());
            params.putString("desc", adNative.getDesc());
            params.putString("action", adNative.getActionText());
            // Resolves the promise with the keys iconUrl, imgUrl, title, desc and action, each
            // holding the ad's value from the SDK.
            _promise.resolve(params);
        }

        @Override
        public void fail(APBaseAD apBaseAD, String posId, String reason) {
            MobclickAgent.onEvent(MainActivity.getInstance(), "bj_adnative_fail");
            Log.i(TAG, "load fail,message:" + posId + reason);
            // Rejects with code "-1". For example, posId "abc" and reason "timeout" give the
            // message "solt:abc,error:timeout".
            _promise.reject("-1", "solt:" + posId + ",error:" + reason);
        }

        @Override
        public void click(APBaseAD apBaseAD, String posId) {
            Log.i(TAG, "ad native clicked");
            MobclickAgent.onEvent(MainActivity.getInstance(), "bj_adnative_clicked");
        }

        @Override
        public void gotoDeeplink(APBaseAD apBaseAD) {
            Log.i(TAG, "ad native gotoDeeplink");
            MobclickAgent.onEvent(MainActivity.getInstance(), "bj_adnative_goto_deeplink");
        }

        @Override
        public void gotoDownload(APBaseAD apBaseAD) {
            Log.i(TAG, "ad native gotoDownload");
            MobclickAgent.onEvent(MainActivity.getInstance(), "bj_adnative_goto_download");
        }


        /**
         * Closing the ad neither settles a promise nor releases the ad here.
         */
        @Override
        public void close(APBaseAD apBaseAD, String posId) {

        }

        @Override
        public void videoShowFailed(APBaseAD apBaseAD, String reason) {

        }

    }
}
