// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.wrapper;

import android.content.Context;

import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;

// a banner: getView() to place it
public class BannerAD extends BaseAD {
    public BannerAD(Context context, a_2 request, c response, m_2.a events) {
        super(context, request, response, events);
    }
}
