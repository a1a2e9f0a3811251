// Stand-in for Facebook Audience Network (the served build keeps its code in a dex the JVM cannot load): a rewarded video shown full screen.
package com.facebook.ads;

import android.content.Context;
import android.os.SystemClock;

public class RewardedVideoAd extends FullScreenAd {
    /** How long a loaded ad stays valid, and how long its video plays. */
    public static final long VALID_MS = 60 * 60 * 1000L;
    public static final long VIDEO_MS = 15000;

    private final Runnable complete = () -> listener().onRewardedVideoCompleted();
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    RewardedVideoAdListener listener() {
        return listener;
    }

    public boolean isAdLoaded() {
        return loadedAt >= 0;
    }

    /** True once a loaded ad is VALID_MS old. */
    public boolean isAdInvalidated() {
        return loadedAt >= 0 && SystemClock.elapsedRealtime() - loadedAt >= VALID_MS;
    }

    /** Plays the loaded, valid ad for VIDEO_MS, then reports completion; false when there is none. */
    public boolean show() {
        if (isAdInvalidated() || !showDialog(() -> {
            handler.removeCallbacks(complete);
            listener.onRewardedVideoClosed();
        })) {
            return false;
        }
        handler.postDelayed(complete, VIDEO_MS);
        return true;
    }
}
