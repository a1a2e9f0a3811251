// Stand-in for the TT open ad SDK (not served): an express ad, a view the SDK renders itself.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    /** Error code of a failed render. */
    public static final int RENDER_FAIL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final int interactionType;
    private final boolean renderFail;
    private final float width;
    private final float height;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTNativeExpressAd(Context context, String id, AdSlot slot, TTAdManager next) {
        this.id = id;
        this.interactionType = next.nextInteractionType;
        this.renderFail = next.nextRenderFail;
        this.width = slot.expressWidth;
        this.height = slot.expressHeight;
        view = TTNativeAd.frame(context, id);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, interactionType);
            }
            if (interactionType == 4) {
                TTNativeAd.download(handler, id, () -> downloadListener);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The show is reported each time the view is attached to a window, unlike the real
                // SDK, which reports it when the ad is actually displayed.
                if (listener != null) {
                    listener.onAdShow(v, interactionType);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void render() {
        // Nothing is rendered here: the outcome comes from the manager's next-load flag, with the
        // slot's requested size on success, unlike the real SDK, which renders the ad and reports
        // the size it rendered.
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (renderFail) {
                listener.onRenderFail(view, "render failed: " + id, RENDER_FAIL);
            } else {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /** Releases the ad: it leaves its parent and reports nothing more. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        downloadListener = null;
        view.setOnClickListener(null);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
