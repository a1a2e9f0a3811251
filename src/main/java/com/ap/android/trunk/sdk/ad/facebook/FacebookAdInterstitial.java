/*
 * Adapts an Audience Network interstitial to the host framework's create, load, show and destroy
 * steps. realCreate builds the InterstitialAd and attaches a listener that turns SDK events into
 * numeric codes on the supplied AdListener. The other methods then act on that stored ad, so
 * realCreate must run first.
 */
package com.ap.android.trunk.sdk.ad.facebook;

import android.app.Activity;

import com.ap.android.trunk.sdk.core.base.ad.AdInterstitial;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Map;

public class FacebookAdInterstitial extends AdInterstitial {
    private static final String TAG = "AD_FACEBOOK";
    /**
     * Set only by realCreate. Load, show and destroy dereference it, so calling them before create
     * throws a NullPointerException, which their throws clause passes up to the caller.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void initPlugin() {
        LogUtils.v(TAG, "FacebookAdInterstitial::initPlugin() -> loading success...");
    }

    @Override
    protected void realCreate(final Activity activity, String config, final AdListener listener) throws Exception {
        LogUtils.v(TAG, "FacebookAdInterstitial::create() -> info : " + config);
        // The whole config string is passed straight through as the placement id, with no parsing,
        // unlike the GDT adapters that read JSON.
        interstitialAd = new InterstitialAd(activity, config);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                LogUtils.v(TAG, "FacebookAdInterstitial::create() -> onInterstitialDisplayed()");
                listener.onCallback(10001, null);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismiss, error and load events are forwarded only when they come from the ad
                // this instance currently holds, so a callback from an ad replaced by a later
                // realCreate is dropped; displayed and clicked events are forwarded without that
                // check.
                if (ad == interstitialAd) {
                    LogUtils.v(TAG, "FacebookAdInterstitial::create() -> onInterstitialDismissed()");
                    listener.onCallback(10006, null);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (ad == interstitialAd) {
                    LogUtils.v(TAG, "FacebookAdInterstitial::create() -> onError(code,errMsg) --> code : " + adError.getErrorCode() + ", errMsg : " + adError.getErrorMessage());
                    // Only the error message text goes to the listener; the numeric error code
                    // appears only in the log.
                    listener.onCallback(10002, adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == interstitialAd) {
                    LogUtils.v(TAG, "FacebookAdInterstitial::create() -> onAdLoaded()");
                    listener.onCallback(10000, null);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.v(TAG, "FacebookAdInterstitial::create() -> onAdClicked()");
                listener.onCallback(10005, null);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Impressions are logged but produce no listener callback.
                LogUtils.v(TAG, "FacebookAdInterstitial::create() -> onLoggingImpression()");
            }
        });
    }

    @Override
    protected void realLoadAd(Map<String, Object> customRequest) throws Exception {
        LogUtils.v(TAG, "FacebookAdInterstitial::loadAd()");
        interstitialAd.loadAd();
    }

    @Override
    protected void realShowAd() throws Exception {
        // Base-class work runs before the SDK show call; if it throws, show() is never reached.
        super.realShowAd();
        LogUtils.v(TAG, "FacebookAdInterstitial::showAd()");
        interstitialAd.show();
    }

    @Override
    protected void realDestroy() throws Exception {
        // Base-class teardown runs first; if it throws, the SDK ad is not destroyed.
        super.realDestroy();
        interstitialAd.destroy();
    }
}
