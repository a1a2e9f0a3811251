// Stand-in for the AP ad SDK core (not served): holds the core's context.
package com.ap.android.trunk.sdk.core;

import android.content.Context;

public final class APCore {
    private static Context context;

    private APCore() {
    }

    public static Context getContext() {
        return context;
    }

    static void setContext(Context newContext) {
        context = newContext;
    }
}
