/*
 * A React Native module named "ApNativeHeperOne" that keeps one raw-pattern native ad for
 * AdNativeContainerOne and sends the ad's fields to JS through a promise. The constructor stores
 * itself statically so that view manager can find it. Each load destroys the previous ad, replaces
 * the pending promise, and starts a new load. The listener resolves the promise with the ad's
 * fields or rejects it with code "-1".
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
import com.syrenex.wnl2.MainActivity;

public class ApNativeHeperOne extends ReactContextBaseJavaModule {
    public static final String TAG = "ApNativeHeperOne";
    /**
     * Holds the most recently constructed module; it stays null until React creates one.
     */
    private static ApNativeHeperOne instance;

    public static ApNativeHeperOne getInstance() {
        return instance;
    }

    public ApNativeHeperOne(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
        _reactContext = reactContext;
    }


    public APNative adNative;
    /**
     * Only one promise is pending at a time; a second load before the first callback leaves the
     * earlier promise unsettled here.
     */
    private Promise _promise;
    ReactContext _reactContext;

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Called from Java only. It also empties adContainer when it replaces an ad, and it replaces
     * _reactContext.
     */
    public void loadNative(ReactContext context, ViewGroup adContainer, String slot, int width, int height, Promise promise) {
        Log.i(TAG, "loadNative");
        _promise = promise;
        _reactContext = context;

        // The first load skips this. Later loads destroy the old ad, and adContainer must then be
        // non-null.
        if (adNative != null) {
            adNative.destroy();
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
        _promise = promise;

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
            // Replaces adNative with the loaded ad, which AdNativeContainerOne registers and
            // shows.
            adNative = (APNative) apBaseAD;
            WritableMap params = Arguments.createMap();
            params.putString("iconUrl", adNative.getIconUrl());
            params.putString("imgUrl", adNative.getImageUrl());
            params.putString("title", adNative.getTitle());
            params.putString("desc", adNative.getDesc());
            params.putString("action", adNative.getActionText());
            // Keys are iconUrl, imgUrl, title, desc and action.
            _promise.resolve(params);
        }

        @Override
        public void fail(APBaseAD apBaseAD, String posId, String reason) {
            Log.i(TAG, "load fail,message:" + posId + reason);
            // The message is "solt:" followed by the posId, ",error:" and the reason, for example
            // "solt:abc,error:timeout".
            _promise.reject("-1", "solt:" + posId + ",error:" + reason);
        }

        /**
         * Clicks, deeplinks, downloads, close and video events are ignored by this module.
         */
        @Override
        public void click(APBaseAD apBaseAD, String posId) {

        }

        @Override
        public void gotoDeeplink(APBaseAD apBaseAD) {

        }

        @Override
        public void gotoDownload(APBaseAD apBaseAD) {

        }


        @Override
        public void close(APBaseAD apBaseAD, String posId) {

        }

        @Override
        public void videoShowFailed(APBaseAD apBaseAD, String reason) {

        }

    }
}
