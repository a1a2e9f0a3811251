// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.e;

import android.app.Activity;

public class a {
    public static boolean a(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
