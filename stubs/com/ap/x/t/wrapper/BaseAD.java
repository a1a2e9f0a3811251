// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.wrapper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;

// what the wrapper ads share: the loaded ad's data, its view, and the report of its events
abstract class BaseAD {
    final Context context;
    final a_2 request;
    final c response;
    final m_2.a events;
    final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private Dialog dialog;
    private boolean playing;
    private final Runnable played;

    BaseAD(Context context, a_2 request, c response, m_2.a events) {
        this.context = context;
        this.request = request;
        this.response = response;
        this.events = events;
        played = () -> {
            playing = false;
            events.a(m_2.a.COMPLETED);
        };
    }

    public String getSlot() {
        return request.a;
    }

    public int getWidth() {
        return request.d;
    }

    public int getHeight() {
        return request.e;
    }

    // the ad's view; a click on it reports a click
    public View getView() {
        if (view == null) {
            view = make();
            view.setLayoutParams(new ViewGroup.LayoutParams(request.d > 0 ? request.d : ViewGroup.LayoutParams.MATCH_PARENT,
                request.e > 0 ? request.e : ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(v -> events.a(m_2.a.CLICKED));
        }
        return view;
    }

    String title() {
        return response.adGroup + " " + response.placementId;
    }

    View make() {
        TextView text = new TextView(context);
        text.setText(title());
        return text;
    }

    void show(ViewGroup container) {
        container.addView(getView());
        events.a(m_2.a.SHOWN);
    }

    // shows the ad full screen; a video plays for playMs
    void show(Activity activity, long playMs) {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(getView());
        dialog.setOnDismissListener(d -> {
            stop();
            events.a(m_2.a.CLOSED);
        });
        dialog.show();
        events.a(m_2.a.SHOWN);
        playing = playMs > 0;
        if (playing) {
            handler.postDelayed(played, playMs);
        }
    }

    private boolean stop() {
        handler.removeCallbacks(played);
        boolean was = playing;
        playing = false;
        return was;
    }

    void skip() {
        if (stop()) {
            events.a(m_2.a.SKIPPED);
        }
    }

    void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
