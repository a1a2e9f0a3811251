// Stand-in for the AP ad SDK core (not served): splash callbacks.
package com.ap.android.trunk.sdk.ad.listener;

import com.ap.android.trunk.sdk.ad.APBaseAD;

public interface APSplashADListener {
    void present(APBaseAD ad, String slot);

    void dismiss(APBaseAD ad, String slot);

    void clicked(APBaseAD ad, String slot);

    void failed(APBaseAD ad, String slot, String reason);
}
