// Stand-in for the TT open ad SDK (not served): the entry point handing out the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {
    private static TTAdManager instance;

    public static TTAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new TTAdManager();
        }
        return instance;
    }
}
