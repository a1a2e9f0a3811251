// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.c;

import android.content.Context;

import com.ap.x.t.ADManager;
import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;
import com.ap.x.t.wrapper.FullScreenVideoAD;

public class b$6 implements m_2.a {
    private final ADManager.FullScreenVideoListener listener;

    public b$6(ADManager.FullScreenVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Context context, a_2 request, c response) {
        listener.onLoaded(new FullScreenVideoAD(context, request, response, this));
    }

    @Override
    public void a(String reason) {
        listener.onError(reason);
    }

    @Override
    public void a(int event) {
        switch (event) {
            case SHOWN:
                listener.onShowed();
                break;
            case CLICKED:
                listener.onClicked();
                break;
            case COMPLETED:
                listener.onCompleted();
                break;
            case SKIPPED:
                listener.onSkipped();
                break;
            case CLOSED:
                listener.onClosed();
                break;
            default:
                break;
        }
    }
}
