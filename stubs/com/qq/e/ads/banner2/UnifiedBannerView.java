// Stand-in for the GDT ad SDK (not served): a banner view that loads its ad into itself.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdViews;

public class UnifiedBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean hasAd;

    /**
     * appId is ignored here, while the SDK takes it to identify the app.
     */
    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** Refreshing is not modelled: a banner shows the ad of its last loadAD. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        // The ad is built locally at once, with no network request as the SDK makes.
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdViews.EMPTY_SLOT, "posId is empty"));
                return;
            }
            AdViews.fill(this, posId, v -> listener.onADClicked(), "close", v -> {
                clear();
                listener.onADClosed();
            });
            hasAd = true;
            listener.onADReceive();
            if (isAttachedToWindow()) {
                listener.onADExposure();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (hasAd) {
            listener.onADExposure();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        clear();
    }

    private void clear() {
        removeAllViews();
        setOnClickListener(null);
        hasAd = false;
    }
}
