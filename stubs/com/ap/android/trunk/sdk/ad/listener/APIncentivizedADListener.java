// Stand-in for the AP ad SDK core (not served): reward video callbacks.
package com.ap.android.trunk.sdk.ad.listener;

public interface APIncentivizedADListener {
    void loadSuccess();

    void loadFailed(String reason);

    void showComplete();

    void showSkip();

    void clicked();

    void showFailed(String reason);
}
