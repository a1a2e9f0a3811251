/*
 * Adapts an Audience Network rewarded video to the framework's ad lifecycle. realCreate stores a
 * RewardedVideoAd built with the config string as placement id, and forwards its listener events
 * to the AdListener as numeric codes, with a separate code for completion. realIsReady,
 * realLoadAd, realShowAd and realDestroy all work on that stored ad, so create has to come first.
 */
package com.ap.android.trunk.sdk.ad.facebook;

import android.app.Activity;

import com.ap.android.trunk.sdk.core.base.ad.AdVideo;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Map;

public class FacebookAdVideo extends AdVideo {
    private static final String TAG = "AD_FACEBOOK";
    /**
     * Null until realCreate. realIsReady, realShowAd, realLoadAd and realDestroy all dereference
     * it.
     */
    private RewardedVideoAd rewardedVideoAd;
    private boolean isComplete = false;

    @Override
    protected boolean realIsReady() {
        LogUtils.v(TAG, "FacebookAdVideo::isReady() -> isAdLoaded : " + rewardedVideoAd.isAdLoaded() + ", isAdInvalidated : " + rewardedVideoAd.isAdInvalidated());
        // Ready needs both a loaded ad and one the SDK has not invalidated: loaded=true with
        // invalidated=true returns false, and loaded=false returns false whatever the other flag
        // says.
        return rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated();
    }

    @Override
    protected void realShowAd() throws Exception {
        super.realShowAd();
        LogUtils.v(TAG, "FacebookAdVideo::showAd()");
        rewardedVideoAd.show();
    }

    @Override
    protected void realCreate(Activity activity, String config, final AdListener listener) throws Exception {
        LogUtils.v(TAG, "FacebookAdVideo::create() -> info : " + config);
        rewardedVideoAd = new RewardedVideoAd(activity, config);
        // Unlike the interstitial adapter, these events are forwarded without checking which ad
        // raised them.
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                LogUtils.v(TAG, "FacebookAdVideo::create() -> onRewardedVideoCompleted() ");
                isComplete = true;
                // Completion is reported with its own code, 10007, separate from the close code
                // 10006 sent by onRewardedVideoClosed.
                listener.onCallback(10007, null);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Impressions are logged only; the listener hears nothing.
                LogUtils.v(TAG, "FacebookAdVideo::create() -> onLoggingImpression() ");
            }

            @Override
            public void onRewardedVideoClosed() {
                LogUtils.v(TAG, "FacebookAdVideo::create() -> onRewardedVideoClosed() ");
                listener.onCallback(10006, null);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.v(TAG, "FacebookAdVideo::create() -> onError(code,errMsg) --> code : " + adError.getErrorCode() + ", errMsg : " + adError.getErrorMessage());
                // As in the interstitial, only the message text reaches the listener.
                listener.onCallback(10002, adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.v(TAG, "FacebookAdVideo::create() -> onAdLoaded() ");
                listener.onCallback(10000, null);
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.v(TAG, "FacebookAdVideo::create() -> onAdClicked() ");
                listener.onCallback(10005, null);
            }
        });
    }

    @Override
    protected void realLoadAd(Map<String, Object> customRequest) throws Exception {
        LogUtils.v(TAG, "FacebookAdVideo::loadAd()");
        rewardedVideoAd.loadAd();
    }

    @Override
    public void initPlugin() {
        LogUtils.v(TAG, "FacebookAdVideo::initPlugin()");
    }

    @Override
    protected void realDestroy() throws Exception {
        // Base-class teardown runs before the SDK ad is destroyed; an exception there skips
        // destroy().
        super.realDestroy();
        LogUtils.v(TAG, "FacebookAdVideo::destroyAd()");
        rewardedVideoAd.destroy();
    }
}
