/*
 * JavaScript module, named RWTInterstitial, that loads an interstitial for a slot and shows it as
 * soon as it loads. loadInterstitialWithSlot stores the promise and calls loadInterstitial. That
 * method destroys any earlier ad and builds a new APInterstitial on the MainActivity instance. The
 * promise resolves with 1 on load success, load failure and show failure alike, so the caller
 * learns only that the attempt ended, not how.
 */
package com.syrenex.wnl2.advert.interstitial;

import android.util.Log;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.interstitial.APInterstitial;
import com.ap.android.trunk.sdk.ad.listener.APInterstitialADListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.syrenex.wnl2.MainActivity;

public class InterstitialManager extends ReactContextBaseJavaModule {

    private static final String TAG = "InterstitialManager";
    private Promise _promise;
    private APInterstitial apInterstitial; // 插屏


    public InterstitialManager(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @ReactMethod
    public void loadInterstitialWithSlot(String slot,Promise promise){
        Log.i(TAG, "slot: "+slot);
        // Stored in a field because the listener reads it later; a new call replaces the promise
        // of any earlier one.
        _promise = promise;
        loadInterstitial(slot);
    }

    public void loadInterstitial(String slot) {
        // 避免重复加载
        if (apInterstitial != null) {
            apInterstitial.onDestroy();
        }

        apInterstitial = new APInterstitial(MainActivity.getInstance(),slot,new APInterstitialADListener() {
            @Override
            public void success(APBaseAD ad, String posId) {
                Log.i(TAG, "success: ");
                // The ad is shown from the load callback itself, so JavaScript needs no separate
                // show call.
                apInterstitial.show();
                if(_promise!=null){
                    _promise.resolve(1);
                }
            }

            @Override
            public void fail(APBaseAD ad, String posId, String reason) {
                Log.i(TAG, "fail: " + reason);
                if(_promise!=null){
                    _promise.resolve(1);
                }
            }

            @Override
            public void show(APBaseAD ad, String posId) {
                Log.i(TAG, "showed: ");
            }

            @Override
            public void showFailed(APBaseAD ad, String posId, String reason) {
                Log.i(TAG, "showFailed: ");
                // Resolves rather than rejects, as fail does above, so the caller's await does not
                // throw on a failed show.
                if(_promise!=null){
                    _promise.resolve(1);
                }
            }

            @Override
            public void close(APBaseAD ad, String posId) {
                Log.i(TAG, "close: ");
            }

            @Override
            public void click(APBaseAD ad, String posId) {
                Log.i(TAG, "click: ");
            }
        });

        // 设置优选加载的图片尺寸
        apInterstitial.setPreferImageSize(1080, 1920);
        apInterstitial.loadInterstitial();
    }

    @Override
    public String getName() {
        return "RWTInterstitial";
    }
}
