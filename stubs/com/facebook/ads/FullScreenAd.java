// Stand-in for Facebook Audience Network (the served build keeps its code in a dex the JVM cannot load): the shared part of its full-screen ads (no SDK counterpart).
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

abstract class FullScreenAd implements Ad {
    /** Error code of a load whose placement id is empty. */
    static final int EMPTY_PLACEMENT = 1002;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Context context;
    final String placementId;
    /** elapsedRealtime of the load of the ad not yet shown; -1 when there is none. */
    long loadedAt = -1;
    private boolean destroyed;
    private Dialog dialog;

    FullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    abstract AdListener listener();

    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                listener().onError(this, new AdError(EMPTY_PLACEMENT, "placement id is empty"));
                return;
            }
            loadedAt = SystemClock.elapsedRealtime();
            listener().onAdLoaded(this);
        });
    }

    /**
     * Shows the loaded ad full screen (image, title "title-"+placementId): a click on it reports a
     * click, its close button (tag "close") or back closes it and runs closed.
     */
    boolean showDialog(Runnable closed) {
        if (loadedAt < 0 || dialog != null) {
            return false;
        }
        loadedAt = -1;
        FrameLayout frame = new FrameLayout(context);
        frame.setTag("ad");
        ImageView image = new ImageView(context);
        image.setContentDescription("http://ad.example/" + placementId + ".png");
        frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView title = new TextView(context);
        title.setText("title-" + placementId);
        frame.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        TextView close = new TextView(context);
        close.setTag("close");
        close.setText("close");
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        frame.setOnClickListener(v -> listener().onAdClicked(this));
        close.setOnClickListener(v -> dialog.cancel());
        dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(frame);
        dialog.setOnCancelListener(d -> {
            dialog = null;
            closed.run();
        });
        dialog.show();
        listener().onLoggingImpression(this);
        return true;
    }

    public void destroy() {
        destroyed = true;
        loadedAt = -1;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
