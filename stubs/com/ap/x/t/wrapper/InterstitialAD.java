// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.wrapper;

import android.app.Activity;
import android.content.Context;

import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;

public class InterstitialAD extends BaseAD {
    public InterstitialAD(Context context, a_2 request, c response, m_2.a events) {
        super(context, request, response, events);
    }

    public void show(Activity activity) {
        show(activity, 0);
    }

    @Override
    public void close() {
        super.close();
    }
}
