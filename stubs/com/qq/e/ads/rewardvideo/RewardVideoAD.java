// Stand-in for the GDT ad SDK (not served): a rewarded video shown full screen.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdViews;

public class RewardVideoAD {
    /** How long a loaded ad stays valid by default, and how long its video plays. */
    public static final long VALID_MS = 30 * 60 * 1000L;
    public static final long VIDEO_MS = 15000;

    private static long nextValidMs = VALID_MS;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private Dialog dialog;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** How long the ad of the next loadAD of any rewarded video stays valid. */
    public static void setNextValidity(long millis) {
        nextValidMs = millis;
    }

    public void loadAD() {
        long valid = nextValidMs;
        nextValidMs = VALID_MS;
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(AdViews.EMPTY_SLOT, "posId is empty"));
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + valid;
            listener.onADLoad();
            handler.post(listener::onVideoCached);
        });
    }

    /** The elapsedRealtime at which the loaded ad expires; 0 before a load. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /** Plays the video for VIDEO_MS, then rewards; the close button ends it. */
    public void showAD() {
        if (dialog != null || SystemClock.elapsedRealtime() >= expireTimestamp) {
            listener.onError(new AdError(4014, "no unexpired ad loaded"));
            return;
        }
        FrameLayout view = AdViews.fill(new FrameLayout(activity), posId, v -> listener.onADClick(), "close",
            v -> dialog.cancel());
        dialog = AdViews.show(activity, view, d -> {
            handler.removeCallbacksAndMessages(null);
            dialog = null;
            expireTimestamp = 0;
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward();
        }, VIDEO_MS);
    }
}
