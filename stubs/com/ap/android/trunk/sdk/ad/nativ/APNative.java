// Stand-in for the AP ad SDK core (not served): a native ad (RAW texts/URLs or a TEMPLATE view).
package com.ap.android.trunk.sdk.ad.nativ;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APNativeADListener;

public class APNative extends APBaseAD {
    private final APNativeADListener listener;
    private APNativePattern pattern = APNativePattern.RAW;

    public APNative(Activity activity, String slot, APNativeADListener listener) {
        super(activity, slot);
        this.listener = listener;
    }

    public void setPattern(APNativePattern pattern) {
        this.pattern = pattern;
    }

    public void loadNative() {
        load();
    }

    @Override
    protected void onLoaded() {
        listener.success(this, slot);
    }

    @Override
    protected void onLoadFailed(String reason) {
        listener.fail(this, slot, reason);
    }

    private boolean raw() {
        return loaded && pattern == APNativePattern.RAW;
    }

    public String getTitle() {
        return raw() ? title() : null;
    }

    public String getDesc() {
        return raw() ? "desc-" + slot : null;
    }

    public String getIconUrl() {
        return raw() ? "http://ad.example/" + slot + "/icon.png" : null;
    }

    public String getImageUrl() {
        return raw() ? "http://ad.example/" + slot + "/img.png" : null;
    }

    public String getActionText() {
        return raw() ? "action-" + slot : null;
    }

    /** TEMPLATE: a new view of the loaded ad (click reports click, its close removes it and reports close). */
    public View getExposureView(ViewGroup parent, int width) {
        if (!loaded || pattern != APNativePattern.TEMPLATE) {
            return null;
        }
        return adView(parent.getContext(), () -> listener.click(this, slot), view -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.close(this, slot);
        });
    }

    /** Clicks on the container report a click on this ad. */
    public void registerViewForInteraction(ViewGroup container) {
        container.setOnClickListener(v -> {
            if (loaded && !destroyed) {
                listener.click(this, slot);
            }
        });
    }

    public void show() {
        if (!loaded || destroyed) {
            listener.videoShowFailed(this, "ad not loaded");
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
