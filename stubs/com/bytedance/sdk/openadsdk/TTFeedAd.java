// Stand-in for the TT open ad SDK (not served): a feed ad, which may be a video.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTFeedAd extends TTNativeAd {
    boolean canInterruptVideoPlay;
    private final int imageMode;
    private FrameLayout adView;
    private VideoAdListener videoListener;
    private boolean paused;

    TTFeedAd(Context context, String id, TTAdManager next) {
        super(context, id, next);
        this.imageMode = next.nextImageMode;
    }

    public int getImageMode() {
        return imageMode;
    }

    /** The ad's media view; while its video may be interrupted, a click on it pauses or resumes it. */
    public View getAdView() {
        if (adView == null) {
            adView = frame(context, id);
            adView.setOnClickListener(v -> {
                if (canInterruptVideoPlay && videoListener != null) {
                    paused = !paused;
                    if (paused) {
                        videoListener.onVideoAdPaused(this);
                    } else {
                        videoListener.onVideoAdContinuePlay(this);
                    }
                }
            });
        }
        return adView;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
