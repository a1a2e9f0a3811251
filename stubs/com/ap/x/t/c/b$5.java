// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.c;

import android.content.Context;

import com.ap.x.t.ADManager;
import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;
import com.ap.x.t.wrapper.RewardVideoAD;

public class b$5 implements m_2.a {
    private final ADManager.RewardVideoListener listener;

    public b$5(ADManager.RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Context context, a_2 request, c response) {
        listener.onLoaded(new RewardVideoAD(context, request, response, this));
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
