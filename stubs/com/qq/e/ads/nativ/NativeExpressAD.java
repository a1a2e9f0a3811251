// Stand-in for the GDT ad SDK (not served): the loader of express (SDK-rendered) feed ads.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdViews;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private static int nextAdCount = -1;
    private static int nextPatternType = 1;
    private static boolean nextRenderFail;

    final Handler handler = new Handler(Looper.getMainLooper());
    final NativeExpressADListener listener;
    final ADSize size;
    DownAPPConfirmPolicy policy = DownAPPConfirmPolicy.Default;
    private final Context context;
    private final String posId;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    /** How many ads the next loadAD of any express loader returns (0: an empty list); default as asked. */
    public static void setNextAdCount(int count) {
        nextAdCount = count;
    }

    /** The pattern type of the ads of the next load: 2 is a video ad (default 1). */
    public static void setNextAdPatternType(int patternType) {
        nextPatternType = patternType;
    }

    /** Makes the ads of the next load fail to render. */
    public static void setNextRenderFail(boolean renderFail) {
        nextRenderFail = renderFail;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.policy = policy;
    }

    /** Play policies are not modelled. */
    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD(int count) {
        List<NativeExpressADView> ads = new ArrayList<>();
        int n = nextAdCount >= 0 ? nextAdCount : count;
        for (int i = 0; i < n; i++) {
            ads.add(new NativeExpressADView(context, this, i == 0 ? posId : posId + "-" + i, nextPatternType, nextRenderFail));
        }
        nextAdCount = -1;
        nextPatternType = 1;
        nextRenderFail = false;
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdViews.EMPTY_SLOT, "posId is empty"));
            } else {
                listener.onADLoaded(ads);
            }
        });
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError adError);
    }
}
