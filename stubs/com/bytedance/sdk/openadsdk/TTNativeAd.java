// Stand-in for the TT open ad SDK (not served): a native ad whose views the app draws and registers.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class TTNativeAd {
    /** Size of the app a download ad downloads. */
    public static final long APK_BYTES = 1 << 20;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Context context;
    final String id;
    private final int interactionType;
    private final List<TTImage> images = new ArrayList<>();
    private TTAppDownloadListener downloadListener;

    TTNativeAd(Context context, String id, TTAdManager next) {
        this.context = context;
        this.id = id;
        this.interactionType = next.nextInteractionType;
        for (int i = 0; i < next.nextImageCount; i++) {
            images.add(new TTImage("http://ad.example/" + id + (i == 0 ? "" : "-" + i) + ".png"));
        }
    }

    /**
     * The title, description and button text are made from the ad id here, unlike the real SDK,
     * where they come from the loaded ad's data.
     */
    public String getTitle() {
        return "title-" + id;
    }

    public String getDescription() {
        return "desc-" + id;
    }

    public String getButtonText() {
        return "button-" + id;
    }

    public TTImage getIcon() {
        return new TTImage("http://ad.example/" + id + "-icon.png");
    }

    public List<TTImage> getImageList() {
        return images;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** Download confirmations are not modelled. */
    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        registerViewForInteraction(container, Collections.singletonList(clickView), Collections.emptyList(), listener);
    }

    /** The dislike view is not modelled. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, AdInteractionListener listener) {
        registerViewForInteraction(container, clickViews, creativeViews, listener);
    }

    /** Clicks on these views report to listener (a download ad then downloads); the ad reports its show. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                listener.onAdClicked(v, this);
                clicked();
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> {
                listener.onAdCreativeClick(v, this);
                clicked();
            });
        }
        // The show is reported once, right after registration, unlike the real SDK, which reports
        // it when the ad view is actually displayed.
        handler.post(() -> listener.onAdShow(this));
    }

    private void clicked() {
        if (interactionType == 4) {
            download(handler, id, () -> downloadListener);
        }
    }

    /** Downloads the app of ad id on the main looper, reporting to the download listener set by then. */
    static void download(Handler handler, String id, Supplier<TTAppDownloadListener> listener) {
        // Nothing is fetched here: one fixed progress event and then a finish are reported at
        // once, unlike the real SDK, which downloads the app's package and reports progress as it
        // goes.
        handler.post(() -> {
            TTAppDownloadListener l = listener.get();
            if (l != null) {
                l.onDownloadActive(APK_BYTES, APK_BYTES / 2, "app-" + id + ".apk", "app-" + id);
                l.onDownloadFinished(APK_BYTES, "app-" + id + ".apk", "app-" + id);
            }
        });
    }

    /** The ad's own view: its image (URL as content description) under its title. */
    static FrameLayout frame(Context context, String id) {
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setContentDescription("http://ad.example/" + id + ".png");
        frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView title = new TextView(context);
        title.setText("title-" + id);
        frame.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        return frame;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);
    }
}
