// Stand-in for Facebook Audience Network (the served build keeps its code in a dex the JVM cannot load): an interstitial shown full screen.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    AdListener listener() {
        return listener;
    }

    /** Shows the loaded ad once; false when none is loaded. */
    public boolean show() {
        if (!showDialog(() -> listener.onInterstitialDismissed(this))) {
            return false;
        }
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
