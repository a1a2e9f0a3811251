/*
 * Adapts a splash ad from the com.qq.e library to the AdSplash base. realCreate reads appId and
 * slotId from JSON and builds a SplashAD with a listener. realLoadAd then fetches and shows the ad
 * in a container passed in args, so create must run first. The listener reports 10000 when the ad
 * is presented, 10005 on click, 10006 on dismissal, and 10002 with code and message when no ad is
 * available.
 */
package com.ap.android.trunk.sdk.ad.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.core.base.ad.AdSplash;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONObject;

/**
 * description :广点通开屏适配
 */
public class GdtAdSplash extends AdSplash {

    private static final String TAG = "AD_GDT";

    private Activity activity;

    private String appID;

    private String posID;

    private SplashAD splashAD;

    private ViewGroup adView;

    @Override
    protected void realCreate(Activity activity, String data, final AdListener listener) throws Exception {
        LogUtils.v(TAG, "GdtAdSplash::create()");
        this.activity = activity;
        // A missing appId or slotId makes the JSONObject getters throw, which fails create through
        // its throws clause.
        JSONObject jsonObject = new JSONObject(data);
        appID = jsonObject.getString("appId");
        posID = jsonObject.getString("slotId");

        splashAD = new SplashAD(activity, appID, posID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.v(TAG, "GdtAdSplash::realLoadAd() -> onADDismissed");
                listener.onCallback(10006, null);
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.v(TAG, "GdtAdSplash::realLoadAd() -> onNoAD : code = " + adError.getErrorCode()
                    + ", msg = " + adError.getErrorMsg());
                listener.onCallback(10002, "code: " + adError.getErrorCode() + ",msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                LogUtils.v(TAG, "GdtAdSplash::realLoadAd() -> onADPresent");
                listener.onCallback(10000, null);
            }

            @Override
            public void onADClicked() {
                LogUtils.v(TAG, "GdtAdSplash::realLoadAd() -> onADClicked");
                listener.onCallback(10005, null);
            }

            // Countdown ticks and exposure are not reported to the listener; exposure is only
            // logged.
            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {
                LogUtils.v(TAG, "GdtAdSplash::realLoadAd() -> onADExposure");
            }
        });
    }

    @Override
    protected void realLoadAd(Map<String, Object> args) throws Exception {
        // args must hold a ViewGroup under "view". Loading and showing happen in the single
        // fetchAndShowIn call, so there is no separate show step.
        adView = (ViewGroup) args.get("view");
        splashAD.fetchAndShowIn(adView);
    }

    @Override
    public void initPlugin() {

    }
}
