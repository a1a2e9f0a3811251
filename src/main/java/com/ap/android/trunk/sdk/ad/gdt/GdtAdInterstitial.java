/*
 * Adapts a GDT unified interstitial to the framework's interstitial lifecycle. realCreate reads
 * appId and slotId from the JSON config and registers a listener. When an ad arrives, a
 * picture-and-text ad is reported as loaded at once, while a video ad first gets a media listener
 * and reports loaded from onVideoInit. Closing reports 10006 and then closes the SDK ad.
 * realLoadAd, realShowAd and realDestroy act on the stored ad, which realCreate must have set
 * beforehand.
 */
package com.ap.android.trunk.sdk.ad.gdt;

import android.app.Activity;

import com.ap.android.trunk.sdk.core.base.ad.AdInterstitial;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONObject;

public class GdtAdInterstitial extends AdInterstitial {
    private static final String TAG = "AD_GDT";
    /**
     * Kept as a field so the anonymous listeners, created before the constructor returns, can
     * reach the ad once it has been assigned.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD;

    @Override
    public void initPlugin() {
        LogUtils.v(TAG, "GdtAdInterstitial::initPlugin()");
    }

    @Override
    protected void realCreate(final Activity activity, String config, final AdListener listener) throws Exception {
        LogUtils.v(TAG, "GdtAdInterstitial::create()");
        // getString throws JSONException if appId or slotId is missing, so a bad config fails
        // here, before any SDK object is built.
        JSONObject jsonObject = new JSONObject(config);
        String appId = jsonObject.getString("appId");
        String slotId = jsonObject.getString("slotId");
        // The listener is given to the constructor, so every later SDK event for this ad flows
        // through it.
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, appId, slotId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.v(TAG, "GdtAdInterstitial::create() -> onADReceive() : " + unifiedInterstitialAD.getAdPatternType());
                // 2：视频广告
                if (unifiedInterstitialAD.getAdPatternType() == 2) {
                    // The media listener is attached only after the pattern type is known. For
                    // video ads the load code comes from onVideoInit instead of from onADReceive
                    // itself.
                    unifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            LogUtils.v(TAG, "GdtAdInterstitial::create() -> onVideoInit() ");
                            // 视频初始化完成（onVideoInit）后才回调加载成功
                            listener.onCallback(10000, null);
                        }

                        @Override
                        public void onVideoLoading() {
                            LogUtils.v(TAG, "GdtAdInterstitial::create() -> onVideoLoading() ");
                        }

                        @Override
                        public void onVideoReady(long duration) {
                            LogUtils.v(TAG, "GdtAdInterstitial::create() -> onVideoReady() ");
                        }

                        @Override
                        public void onVideoStart() {
                            LogUtils.v(TAG, "GdtAdInterstitial::create() -> onVideoStart() ");
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtils.v(TAG, "GdtAdInterstitial::create() -> onVideoPause() ");
                        }

                        @Override
                        public void onVideoComplete() {
                            LogUtils.v(TAG, "GdtAdInterstitial::create() -> onVideoComplete() ");
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            LogUtils.v(TAG, "GdtAdInterstitial::create() -> onVideoError() ");
                            // Video errors use the same failure code and "code:..,msg:.." text as
                            // onNoAD, so the host cannot tell them apart by code.
                            listener.onCallback(10002, "code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
                        }

                        @Override
                        public void onVideoPageOpen() {
                            LogUtils.v(TAG, "GdtAdInterstitial::create() -> onVideoPageOpen() ");
                        }

                        @Override
                        public void onVideoPageClose() {
                            LogUtils.v(TAG, "GdtAdInterstitial::create() -> onVideoPageClose() ");
                            // Closing the video page sends 10006, the same code onADClosed sends.
                            listener.onCallback(10006, null);
                        }
                    });
                } else {
                    // 使用图文广告 与 onAdReceive() 对齐
                    listener.onCallback(10000, null);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.v(TAG, "GdtAdInterstitial::create() -> onNoAD(): " + adError.getErrorMsg());
                // The message is logged alone, but the listener gets both parts, for example
                // "code:100,msg:timeout".
                listener.onCallback(10002, "code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                // Opened, exposure and left-application events are logged only and send nothing to
                // the listener.
                LogUtils.v(TAG, "GdtAdInterstitial::create() -> onADOpened() ");
            }

            @Override
            public void onADExposure() {
                LogUtils.v(TAG, "GdtAdInterstitial::create() -> onADExposure() ");
            }

            @Override
            public void onADClicked() {
                LogUtils.v(TAG, "GdtAdInterstitial::create() -> onADClicked() ");
                listener.onCallback(10005, null);
            }

            @Override
            public void onADLeftApplication() {
                LogUtils.v(TAG, "GdtAdInterstitial::create() -> onADLeftApplication() ");
            }

            @Override
            public void onADClosed() {
                LogUtils.v(TAG, "GdtAdInterstitial::create() -> onADClosed() ");
                listener.onCallback(10006, null);
                // The listener is told first, then the SDK ad is closed; if the listener throws,
                // close() is not reached.
                unifiedInterstitialAD.close();
            }
        });
        // The play policy is set right after construction, before any loadAD call.
        unifiedInterstitialAD.setVideoPlayPolicy(1);
    }

    @Override
    protected void realLoadAd(Map<String, Object> customRequest) throws Exception {
        LogUtils.v(TAG, "GdtAdInterstitial::loadAd() ");
        // Requires realCreate to have stored the ad; otherwise this throws a NullPointerException.
        unifiedInterstitialAD.loadAD();
    }

    @Override
    protected void realShowAd() throws Exception {
        // Base-class work runs before the SDK show call; an exception there prevents show().
        super.realShowAd();
        LogUtils.v(TAG, "GdtAdInterstitial::showAd() ");
        unifiedInterstitialAD.show();
    }

    @Override
    protected void realDestroy() throws Exception {
        // Base-class teardown runs first; if it throws, the SDK ad is not destroyed.
        super.realDestroy();
        LogUtils.v(TAG, "GdtAdInterstitial::destroyAd() ");
        unifiedInterstitialAD.destroy();
    }
}
