// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.d;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ap.x.t.others.a.c;

// the ad loader
public class m_2 {

    // what a load and its ad report
    public interface a {
        int SHOWN = 1, CLICKED = 2, CLOSED = 3, COMPLETED = 4, SKIPPED = 5, TIME_OVER = 6;

        void a(Context context, a_2 request, c response);

        void a(String reason);

        default void a() {
        }

        void a(int event);
    }

    private final Activity activity;
    private final c response;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public m_2(Activity activity, c response) {
        this.activity = activity;
        this.response = response;
    }

    public void a(a_2 request, a listener) {
        a(request, listener, -1);
    }

    public void b(a_2 request, a listener) {
        a(request, listener, -1);
    }

    // reports a() instead when nothing has loaded within timeoutMs
    public void a(a_2 request, a listener, int timeoutMs) {
        boolean[] done = new boolean[1];
        Runnable timeout = () -> {
            done[0] = true;
            listener.a();
        };
        if (timeoutMs >= 0) {
            handler.postDelayed(timeout, timeoutMs);
        }
        handler.post(() -> {
            if (done[0]) {
                return;
            }
            handler.removeCallbacks(timeout);
            if (request.a == null || request.a.trim().isEmpty()) {
                listener.a("empty slot");
                return;
            }
            for (int i = 0; i < Math.max(request.c, 1); i++) {
                listener.a(activity, request, response);
            }
        });
    }
}
