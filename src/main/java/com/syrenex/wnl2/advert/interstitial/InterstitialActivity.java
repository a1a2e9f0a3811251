/*
 * Loads an interstitial ad for a slot passed in the starting intent and releases it when the
 * activity is destroyed. onCreate reads the slot from the "Solt" extra, then loadInterstitial
 * builds an APInterstitial bound to this activity and requests it. The listener only logs, so
 * nothing here shows the ad or finishes the activity.
 */
package com.syrenex.wnl2.advert.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.interstitial.APInterstitial;
import com.ap.android.trunk.sdk.ad.listener.APInterstitialADListener;
import com.syrenex.wnl2.R;

public class InterstitialActivity extends Activity {
    private static final String TAG = "InterstitialActivity";

    private String slot = "";

    private APInterstitial apInterstitial; // 插屏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);

        Intent intent = getIntent();

        // The key must match the caller's spelling exactly; if the extra is absent, getStringExtra
        // yields null and that null is passed on as the slot.
        slot = intent.getStringExtra("Solt");



        loadInterstitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (apInterstitial != null) {
            // Releases the SDK object so it does not outlive the activity it was built with.
            apInterstitial.onDestroy();
        }
    }

    private void loadInterstitial() {
        // 避免重复加载
        if (apInterstitial != null) {
            apInterstitial.onDestroy();
        }

        apInterstitial = new APInterstitial(this, slot, new APInterstitialADListener() {
            @Override
            public void success(APBaseAD ad, String posId) {
                Log.i(TAG, "success: ");
            }

            @Override
            public void fail(APBaseAD ad, String posId, String reason) {
                Log.i(TAG, "fail: " + reason);
            }

            @Override
            public void show(APBaseAD ad, String posId) {
            }

            @Override
            public void showFailed(APBaseAD ad, String posId, String reason) {
            }

            @Override
            public void close(APBaseAD ad, String posId) {
                Log.i(TAG, "close: ");
            }

            @Override
            public void click(APBaseAD ad, String posId) {
                Log.i(TAG, "click: ");
            }
        });

        // 设置优选加载的图片尺寸
        apInterstitial.setPreferImageSize(1080, 1920);
        apInterstitial.loadInterstitial();
    }
}
