// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.wrapper;

import android.app.Activity;
import android.content.Context;

import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;

public class FullScreenVideoAD extends BaseAD {
    private static final long VIDEO_MS = 15000;

    public FullScreenVideoAD(Context context, a_2 request, c response, m_2.a events) {
        super(context, request, response, events);
    }

    public void show(Activity activity) {
        show(activity, VIDEO_MS);
    }

    @Override
    public void skip() {
        super.skip();
    }

    @Override
    public void close() {
        super.close();
    }
}
