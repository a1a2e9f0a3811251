// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.ap.x.t.ADManager;
import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;
import com.ap.x.t.wrapper.SplashAD;

public class b$1 implements m_2.a {
    private final ADManager.SplashListener listener;
    private final boolean canSkip;
    private final int color;
    private final Activity activity;

    public b$1(ADManager.SplashListener listener, boolean canSkip, String backgroundColor, Activity activity) {
        this.listener = listener;
        this.canSkip = canSkip;
        this.color = backgroundColor == null || backgroundColor.isEmpty() ? Color.TRANSPARENT : Color.parseColor(backgroundColor);
        this.activity = activity;
    }

    @Override
    public void a(Context context, a_2 request, c response) {
        listener.onLoaded(new SplashAD(activity, request, response, this, canSkip, color));
    }

    @Override
    public void a(String reason) {
        listener.onError(reason);
    }

    @Override
    public void a() {
        listener.onTimeout();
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
            case SKIPPED:
                listener.onSkiped();
                break;
            case TIME_OVER:
                listener.onShowedTimeOver();
                break;
            default:
                break;
        }
    }
}
