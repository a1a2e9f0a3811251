// Stand-in for the AP ad SDK core (not served): an interstitial shown in a dialog over the activity.
package com.ap.android.trunk.sdk.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APInterstitialADListener;

public class APInterstitial extends APBaseAD {
    private final APInterstitialADListener listener;
    private Dialog dialog;

    public APInterstitial(Activity activity, String slot, APInterstitialADListener listener) {
        super(activity, slot);
        this.listener = listener;
    }

    public void loadInterstitial() {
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

    /** Shows a loaded ad once; otherwise, or over a finishing activity, reports showFailed. */
    public void show() {
        if (!loaded || destroyed) {
            listener.showFailed(this, slot, "ad not loaded");
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            listener.showFailed(this, slot, "activity is finishing");
            return;
        }
        loaded = false;
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(adView(activity, () -> listener.click(this, slot), view -> {
            dialog.dismiss();
            listener.close(this, slot);
        }));
        dialog.show();
        listener.show(this, slot);
    }

    public void onDestroy() {
        destroyed = true;
        loaded = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
