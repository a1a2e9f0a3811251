// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.c;

import android.app.Activity;
import android.content.Context;

import com.ap.x.t.ADManager;
import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;
import com.ap.x.t.wrapper.VideoFeedAD;

public class b$7 implements m_2.a {
    private final Activity activity;
    private final ADManager.VideoFeedListener listener;

    public b$7(Activity activity, ADManager.VideoFeedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void a(Context context, a_2 request, c response) {
        listener.onLoaded(new VideoFeedAD(activity, request, response, this));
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
