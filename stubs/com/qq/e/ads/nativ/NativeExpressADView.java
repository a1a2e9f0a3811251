// Stand-in for the GDT ad SDK (not served): one express ad, a view the SDK renders itself.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdViews;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD ad;
    private final String slotId;
    private final AdData data;
    private final boolean renderFail;
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD ad, String slotId, int patternType, boolean renderFail) {
        super(context);
        this.ad = ad;
        this.slotId = slotId;
        this.data = new AdData(patternType);
        this.renderFail = renderFail;
        setAdSize(ad.size);
    }

    public AdData getBoundData() {
        return data;
    }

    /** The download policy of the loader this ad came from. */
    public DownAPPConfirmPolicy getDownAPPConfirmPolicy() {
        return ad.policy;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Rendering runs locally here: it fills placeholder views, and it fails only when
     * setNextRenderFail was set for the load that made this ad. The SDK renders the downloaded ad
     * instead.
     */
    public void render() {
        ad.handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (renderFail) {
                ad.listener.onRenderFail(this);
                return;
            }
            AdViews.fill(this, slotId, v -> ad.listener.onADClicked(this), "close", v -> {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                ad.listener.onADClosed(this);
            });
            rendered = true;
            ad.listener.onRenderSuccess(this);
            if (data.patternType == 2 && mediaListener != null) {
                mediaListener.onVideoInit(this);
            }
            if (isAttachedToWindow()) {
                ad.listener.onADExposure(this);
            }
        });
    }

    /** Sizes the view: a width or height in dp becomes pixels, a LayoutParams constant stays. */
    public void setAdSize(ADSize size) {
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = getLayoutParams() != null ? getLayoutParams() : new ViewGroup.LayoutParams(-1, -2);
        params.width = size.width >= 0 ? (int) (size.width * density + 0.5f) : size.width;
        params.height = size.height >= 0 ? (int) (size.height * density + 0.5f) : size.height;
        setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered && !destroyed) {
            ad.listener.onADExposure(this);
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        setOnClickListener(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Only the pattern type is kept here, while the SDK's ad data also gives fields such as title
     * and description.
     */
    public static class AdData {
        private final int patternType;

        AdData(int patternType) {
            this.patternType = patternType;
        }

        public int getAdPatternType() {
            return patternType;
        }
    }
}
