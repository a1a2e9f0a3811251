// Stand-in for Facebook Audience Network (the served build keeps its code in a dex the JVM cannot load): the interstitial's listener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
