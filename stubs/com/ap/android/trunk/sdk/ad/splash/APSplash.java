// Stand-in for the AP ad SDK core (not served): a splash ad presented in a container with a countdown.
package com.ap.android.trunk.sdk.ad.splash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APSplashADListener;

public class APSplash extends APBaseAD {
    /** How long a presented splash stays before it dismisses itself. */
    private static final long COUNTDOWN_MILLIS = 3000;
    /** How long the ad network takes to answer; a test's own call may set it. */
    private static long fetchMillis = 0;
    private final APSplashADListener listener;
    private final Runnable countdownEnd = this::dismiss;
    private ViewGroup container;
    private int bottomLayout;

    public APSplash(Activity activity, String slot, APSplashADListener listener) {
        super(activity, slot);
        this.listener = listener;
    }

    /** Loads, then shows the ad and the bottom layout (0 for none) in container. */
    public void loadAndPresent(ViewGroup container, int bottomLayoutRes) {
        this.container = container;
        this.bottomLayout = bottomLayoutRes;
        main.postDelayed(this::load, fetchMillis);
    }

    public static void setFetchMillis(long millis) {
        fetchMillis = millis;
    }

    @Override
    protected void onLoaded() {
        if (container == null) {
            listener.failed(this, slot, "no container");
            return;
        }
        container.addView(adView(container.getContext(), () -> {
            main.removeCallbacks(countdownEnd);
            listener.clicked(this, slot);
        }, null), new ViewGroup.LayoutParams(-1, -2));
        if (bottomLayout != 0) {
            LayoutInflater.from(container.getContext()).inflate(bottomLayout, container, true);
        }
        listener.present(this, slot);
        main.postDelayed(countdownEnd, COUNTDOWN_MILLIS);
    }

    @Override
    protected void onLoadFailed(String reason) {
        listener.failed(this, slot, reason);
    }

    private void dismiss() {
        if (!destroyed) {
            listener.dismiss(this, slot);
        }
    }

    public void onDestroy() {
        destroyed = true;
        main.removeCallbacks(countdownEnd);
    }
}
