// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.c;

import android.app.Activity;

import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;

public class b {
    private final c response;

    private b(c response) {
        this.response = response;
    }

    public static b a(Activity activity, c response, boolean mobileNetworkDirectlyDownload) {
        return new b(response);
    }

    public m_2 a(Activity activity) {
        return new m_2(activity, response);
    }
}
