// Stand-in for the AP ad SDK core (not served): logging to android.util.Log.
package com.ap.android.trunk.sdk.core.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
