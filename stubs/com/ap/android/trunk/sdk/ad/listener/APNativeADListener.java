// Stand-in for the AP ad SDK core (not served): native ad callbacks.
package com.ap.android.trunk.sdk.ad.listener;

import com.ap.android.trunk.sdk.ad.APBaseAD;

public interface APNativeADListener {
    void success(APBaseAD ad, String slot);

    void fail(APBaseAD ad, String slot, String reason);

    void click(APBaseAD ad, String slot);

    void close(APBaseAD ad, String slot);

    void gotoDeeplink(APBaseAD ad);

    void gotoDownload(APBaseAD ad);

    void videoShowCountDown(APBaseAD ad, int seconds);

    void videoShowCompleted(APBaseAD ad);

    void videoShowFailed(APBaseAD ad, String reason);
}
