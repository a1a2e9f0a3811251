// Stand-in for the AP ad SDK core (not served): the listener the core hands an adapter.
package com.ap.android.trunk.sdk.core.base.listener;

public interface AdListener {
    void onCallback(int code, String message);
}
