// Stand-in for the AP ad SDK core (not served): the reward video, which loads itself.
package com.ap.android.trunk.sdk.ad.video;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.listener.APIncentivizedADListener;

import java.util.function.Consumer;

/**
 * The video loads on first use of the class and again after each show (posted to the main looper).
 * A shown video is a dialog: its view (tag "ap_ad") reports clicked, its close (tag "ap_close")
 * reports showSkip, and the end of its playing time reports showComplete.
 */
public final class APIncentivized {
    private static final long PLAY_MILLIS = 3000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Runnable LOAD = APIncentivized::loaded;
    private static APIncentivizedADListener listener;
    private static boolean ready;

    static {
        load();
    }

    private APIncentivized() {
    }

    public static void setListener(APIncentivizedADListener newListener) {
        listener = newListener;
    }

    public static boolean isReady() {
        load();
        return ready;
    }

    public static void showVideoAD(Activity activity) {
        if (!ready) {
            tell(l -> l.showFailed("video not ready"));
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            tell(l -> l.showFailed("activity is finishing"));
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        Runnable complete = () -> end(dialog, APIncentivizedADListener::showComplete);
        FrameLayout frame = new FrameLayout(activity);
        frame.setTag("ap_ad");
        frame.setOnClickListener(v -> tell(APIncentivizedADListener::clicked));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTag("ap_close");
        close.setOnClickListener(v -> {
            MAIN.removeCallbacks(complete);
            end(dialog, APIncentivizedADListener::showSkip);
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        dialog.setContentView(frame);
        dialog.show();
        MAIN.postDelayed(complete, PLAY_MILLIS);
    }

    private static void end(Dialog dialog, Consumer<APIncentivizedADListener> callback) {
        dialog.dismiss();
        tell(callback);
        load();
    }

    private static void load() {
        if (!ready && !MAIN.hasCallbacks(LOAD)) {
            MAIN.post(LOAD);
        }
    }

    private static void loaded() {
        ready = true;
        tell(APIncentivizedADListener::loadSuccess);
    }

    private static void tell(Consumer<APIncentivizedADListener> callback) {
        if (listener != null) {
            callback.accept(listener);
        }
    }
}
