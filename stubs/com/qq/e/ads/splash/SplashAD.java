// Stand-in for the GDT ad SDK (not served): a splash ad shown in a container for a countdown.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdViews;

public class SplashAD {
    /** How long a splash stays up unless skipped. */
    public static final long DURATION_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private ViewGroup container;
    private FrameLayout view;

    /**
     * The appId argument is ignored in this stub, unlike the GDT SDK, which uses it to identify
     * the app.
     */
    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        this.container = container;
        handler.post(() -> {
            // In this stub an empty posId is the only way to get onNoAD; the GDT SDK also reports
            // failed loads and no-fill through onNoAD.
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdViews.EMPTY_SLOT, "posId is empty"));
                return;
            }
            view = AdViews.fill(new FrameLayout(activity), posId, v -> listener.onADClicked(), "skip", v -> dismiss());
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            listener.onADPresent();
            listener.onADExposure();
            tick(DURATION_MS);
        });
    }

    private void tick(long left) {
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        ((TextView) view.findViewWithTag("skip")).setText("skip " + left / 1000);
        handler.postDelayed(() -> tick(left - 1000), 1000);
    }

    private void dismiss() {
        if (view.getParent() == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        container.removeView(view);
        listener.onADDismissed();
    }
}
