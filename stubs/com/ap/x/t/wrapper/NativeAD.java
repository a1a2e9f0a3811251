// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;

public class NativeAD extends BaseAD {
    public NativeAD(Context context, a_2 request, c response, m_2.a events) {
        super(context, request, response, events);
    }

    @Override
    public void show(ViewGroup container) {
        super.show(container);
    }
}
