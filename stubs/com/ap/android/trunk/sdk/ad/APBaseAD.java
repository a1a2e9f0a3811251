// Stand-in for the AP ad SDK core (not served): base of the app-facing ads.
package com.ap.android.trunk.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Loads post to the main looper; an empty slot fails, any other gives an ad made from the slot.
 * The ad's view is tagged "ap_ad" and its close control (where it has one) "ap_close".
 */
public abstract class APBaseAD {
    protected final Activity activity;
    protected final String slot;
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected boolean loaded;
    protected boolean destroyed;
    private int preferWidth;
    private int preferHeight;

    protected APBaseAD(Activity activity, String slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public void setPreferImageSize(int width, int height) {
        preferWidth = width;
        preferHeight = height;
    }

    protected void load() {
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(slot)) {
                onLoadFailed("empty slot id");
            } else {
                loaded = true;
                onLoaded();
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(String reason);

    protected String title() {
        return "title-" + slot;
    }

    /** A clickable view showing the ad's title, with a close control when close is given. */
    protected View adView(Context context, Runnable click, Consumer<View> close) {
        FrameLayout frame = new FrameLayout(context);
        frame.setTag("ap_ad");
        frame.setMinimumWidth(preferWidth);
        frame.setMinimumHeight(preferHeight);
        TextView content = new TextView(context);
        content.setText(title());
        content.setGravity(Gravity.CENTER);
        frame.addView(content, new FrameLayout.LayoutParams(-1, -1));
        frame.setOnClickListener(v -> {
            if (!destroyed) {
                click.run();
            }
        });
        if (close != null) {
            TextView closeView = new TextView(context);
            closeView.setText("X");
            closeView.setTag("ap_close");
            closeView.setOnClickListener(v -> close.accept(frame));
            frame.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return frame;
    }
}
