// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.wrapper;

import android.content.Context;

import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;

// a full-screen video that also keeps the requested orientation
public class RewardVideoAD extends FullScreenVideoAD {

    public RewardVideoAD(Context context, a_2 request, c response, m_2.a events) {
        super(context, request, response, events);
    }

    // 1 vertical, 2 horizontal
    public int getOrientation() {
        return request.h;
    }
}
