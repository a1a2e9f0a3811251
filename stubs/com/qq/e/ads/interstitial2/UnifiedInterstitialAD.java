// Stand-in for the GDT ad SDK (not served): an interstitial shown full screen over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdViews;

public class UnifiedInterstitialAD {
    private static int nextPatternType = 1;
    private static AdError nextVideoError;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private int patternType;
    private AdError videoError;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** What the network returns for the next loadAD of any interstitial: 2 is a video ad (default 1). */
    public static void setNextAdPatternType(int patternType) {
        nextPatternType = patternType;
    }

    /** Makes the video of the next loaded video ad fail with this error instead of initialising. */
    public static void setNextVideoError(AdError error) {
        nextVideoError = error;
    }

    /** Play policies are not modelled. */
    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        int pattern = nextPatternType;
        AdError error = nextVideoError;
        nextPatternType = 1;
        nextVideoError = null;
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdViews.EMPTY_SLOT, "posId is empty"));
                return;
            }
            patternType = pattern;
            videoError = error;
            loaded = true;
            listener.onADReceive();
        });
    }

    public int getAdPatternType() {
        return patternType;
    }

    /** For a loaded video ad the video then initialises (or fails with the error set for its load). */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
        if (loaded && patternType == 2) {
            handler.post(() -> {
                if (videoError != null) {
                    mediaListener.onVideoError(videoError);
                } else {
                    mediaListener.onVideoInit();
                }
            });
        }
    }

    public void show() {
        if (!loaded || dialog != null) {
            return;
        }
        FrameLayout view = AdViews.fill(new FrameLayout(activity), posId, v -> listener.onADClicked(), "close",
            v -> dialog.cancel());
        dialog = AdViews.show(activity, view, d -> {
            dialog = null;
            loaded = false;
            listener.onADClosed();
        });
        listener.onADOpened();
        listener.onADExposure();
        if (patternType == 2 && mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            loaded = false;
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        close();
    }
}
