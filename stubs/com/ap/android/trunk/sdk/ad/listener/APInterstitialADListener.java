// Stand-in for the AP ad SDK core (not served): interstitial callbacks.
package com.ap.android.trunk.sdk.ad.listener;

import com.ap.android.trunk.sdk.ad.APBaseAD;

public interface APInterstitialADListener {
    void success(APBaseAD ad, String slot);

    void fail(APBaseAD ad, String slot, String reason);

    void show(APBaseAD ad, String slot);

    void showFailed(APBaseAD ad, String slot, String reason);

    void close(APBaseAD ad, String slot);

    void click(APBaseAD ad, String slot);
}
