/*
 * Adapts a reward video ad from the com.qq.e library to the AdVideo base. realCreate reads appId
 * and slotId from JSON and builds a RewardVideoAD. realLoadAd starts loading, realShowAd plays the
 * video, and realIsReady checks that the ad exists and is not within a second of expiry. The
 * listener reports 10000 only once the video is cached, 10005 on click, 10006 on close, and 10002
 * with code and message on error.
 */
package com.ap.android.trunk.sdk.ad.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.ap.android.trunk.sdk.core.base.ad.AdVideo;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONObject;

/**
 * description :广点通激励适配器
 */
public class GdtAdVideo extends AdVideo {

    private static final String TAG = "AD_GDT";

    /**
     * Null until realCreate runs; realIsReady treats null as not ready, but load and show
     * dereference it directly.
     */
    private RewardVideoAD rewardVideoAD;

    @Override
    public void initPlugin() {
        LogUtils.v(TAG, "GdtAdVideo::initPlugin()");
    }

    @Override
    protected boolean realIsReady() {
        if (rewardVideoAD == null) {
            return false;
        }
        // The ad counts as ready until one second before its expiry timestamp. With an expiry of
        // 50000, elapsedRealtime 48999 is ready and 49000 is not.
        return SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000L);

    }

    @Override
    protected void realCreate(Activity activity, String data, final AdListener listener) throws Exception {
        LogUtils.v(TAG, "GdtAdVideo::create()");
        // A missing appId or slotId makes the JSONObject getters throw, which fails create.
        JSONObject json = new JSONObject(data);
        String appId = json.getString("appId");
        String slotId = json.getString("slotId");
        rewardVideoAD = new RewardVideoAD(activity, appId, slotId, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                LogUtils.v(TAG, "GdtAdVideo::create() --> onADLoad()");
            }

            @Override
            public void onVideoCached() {
                LogUtils.v(TAG, "GdtAdVideo::create() --> onVideoCached()");
                // Success is reported on caching rather than at onADLoad, so a loaded but uncached
                // ad never reports 10000.
                listener.onCallback(10000, null);
            }

            @Override
            public void onADShow() {
                LogUtils.v(TAG, "GdtAdVideo::create() --> onADShow()");
            }

            @Override
            public void onADExpose() {
                LogUtils.v(TAG, "GdtAdVideo::create() --> onADExpose()");
            }

            @Override
            public void onReward() {
                // Reward and completion are only logged; the listener is not told about either.
                LogUtils.v(TAG, "GdtAdVideo::create() --> onReward()");
            }

            @Override
            public void onADClick() {
                LogUtils.v(TAG, "GdtAdVideo::create() --> onADClick()");
                listener.onCallback(10005, null);
            }

            @Override
            public void onVideoComplete() {
                LogUtils.v(TAG, "GdtAdVideo::create() --> onVideoComplete()");
            }

            @Override
            public void onADClose() {
                LogUtils.v(TAG, "GdtAdVideo::create() --> onADClose()");
                listener.onCallback(10006, null);
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.v(TAG, "GdtAdVideo::create() --> onError()");
                listener.onCallback(10002, "code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
            }
        });
    }

    @Override
    protected void realLoadAd(Map<String, Object> args) throws Exception {
        rewardVideoAD.loadAD();
    }

    @Override
    protected void realShowAd() throws Exception {
        // The base class's show handling runs before the video is shown.
        super.realShowAd();
        rewardVideoAD.showAD();
    }


}
