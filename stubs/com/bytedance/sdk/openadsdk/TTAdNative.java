// Stand-in for the TT open ad SDK (not served): the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

public class TTAdNative {
    /** Error code of a load whose code id is empty. */
    public static final int EMPTY_CODE_ID = 40001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final TTAdManager manager;

    TTAdNative(Context context, TTAdManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        load(slot, listener::onError, id -> new TTNativeAd(context, id, manager), listener::onNativeAdLoad);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        load(slot, listener::onError, id -> new TTFeedAd(context, id, manager), listener::onFeedAdLoad);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        load(slot, listener::onError, id -> new TTDrawFeedAd(context, id, manager), listener::onDrawFeedAdLoad);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError, id -> new TTNativeExpressAd(context, id, slot, manager),
            listener::onNativeExpressAdLoad);
    }

    /** Makes the ads now (from the manager's settings for the next load) and hands them over on the main looper. */
    private <T> void load(AdSlot slot, BiConsumer<Integer, String> error, Function<String, T> make, Consumer<List<T>> done) {
        List<T> ads = new ArrayList<>();
        // The ads are built here on the device, with no request to a server, unlike the real SDK,
        // which fetches them over the network; their count comes from the manager's next-load
        // setting, or else from the slot.
        int count = manager.nextAdCount >= 0 ? manager.nextAdCount : slot.adCount;
        for (int i = 0; i < count; i++) {
            ads.add(make.apply(i == 0 ? slot.codeId : slot.codeId + "-" + i));
        }
        manager.resetNext();
        handler.post(() -> {
            // An empty code id is the only failure here; the real SDK also reports network and
            // no-fill errors through onError.
            if (TextUtils.isEmpty(slot.codeId)) {
                error.accept(EMPTY_CODE_ID, "codeId is empty");
            } else {
                done.accept(ads);
            }
        });
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
