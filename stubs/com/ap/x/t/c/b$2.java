// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.c;

import android.content.Context;

import com.ap.x.t.ADManager;
import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;
import com.ap.x.t.wrapper.NativeAD;

public class b$2 implements m_2.a {
    private final ADManager.NativeListener listener;

    public b$2(ADManager.NativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Context context, a_2 request, c response) {
        listener.onLoaded(new NativeAD(context, request, response, this));
    }

    @Override
    public void a(String reason) {
        listener.onError(reason);
    }

    @Override
    public void a(int event) {
        if (event == SHOWN) {
            listener.onShowed();
        } else if (event == CLICKED) {
            listener.onClicked();
        }
    }
}
