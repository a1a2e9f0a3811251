// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.wrapper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;

// shown, it counts down SHOW_SECONDS and reports the show time over; its skip view (only when it can be skipped) skips
public class SplashAD extends BaseAD {
    private static final int SHOW_SECONDS = 5;
    private final boolean canSkip;
    private final int backgroundColor;
    private TextView skipView;
    private int left = SHOW_SECONDS;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left > 0) {
                if (skipView != null) {
                    skipView.setText(String.valueOf(left));
                }
                handler.postDelayed(this, 1000);
            } else {
                events.a(m_2.a.TIME_OVER);
            }
        }
    };

    public SplashAD(Context context, a_2 request, c response, m_2.a events, boolean canSkip, int backgroundColor) {
        super(context, request, response, events);
        this.canSkip = canSkip;
        this.backgroundColor = backgroundColor;
    }

    @Override
    View make() {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(backgroundColor);
        frame.addView(super.make());
        if (canSkip) {
            skipView = new TextView(context);
            skipView.setText(String.valueOf(left));
            skipView.setOnClickListener(v -> {
                if (left > 0) {
                    handler.removeCallbacks(tick);
                    left = 0;
                    events.a(m_2.a.SKIPPED);
                }
            });
            frame.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    // null when the splash can't be skipped
    public View getSkipView() {
        getView();
        return skipView;
    }

    @Override
    public void show(ViewGroup container) {
        super.show(container);
        handler.postDelayed(tick, 1000);
    }
}
