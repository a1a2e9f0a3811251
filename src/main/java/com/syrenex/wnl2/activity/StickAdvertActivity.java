/*
 * Shows a full-screen interstitial ad for the slot id passed in the launching intent, then leaves.
 * onCreate builds the ad with a listener and starts loading it. The listener shows the ad once it
 * loads, and sends every failure, click or close through close(). close() finishes the activity,
 * moves the task to the back when the application says it is not running, and makes the main
 * activity's instance the activity manager's current activity. onDestroy releases the ad.
 */
package com.syrenex.wnl2.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.interstitial.APInterstitial;
import com.ap.android.trunk.sdk.ad.listener.APInterstitialADListener;
import com.syrenex.wnl2.MainActivity;
import com.syrenex.wnl2.MainApplication;
import com.syrenex.wnl2.R;
import com.syrenex.wnl2.utils.MyActivityManager;

public class StickAdvertActivity extends AppCompatActivity {

    /**
     * Class.toString() gives "class " followed by the full class name, so log lines carry that
     * prefix.
     */
    private static final String TAG = StickAdvertActivity.class.toString();
    private APInterstitial apInterstitial;
    private String advertId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stick_advert);

        // If the extra is missing this is null, and it is passed to the ad constructor unchanged.
        advertId = getIntent().getStringExtra("advertId");
        initAPInterstitial(advertId);
        // Must come after initAPInterstitial, which assigns apInterstitial; the result of the load
        // arrives later through the listener.
        apInterstitial.loadInterstitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad object together with the activity, however it closed.
        apInterstitial.onDestroy();
    }

    private void initAPInterstitial(String advertId) {
        apInterstitial = new APInterstitial(StickAdvertActivity.this, advertId, new APInterstitialADListener() {
            @Override
            public void success(APBaseAD apBaseAD, String posId) {
                Log.i(TAG, posId);
                // The ad is shown only from the load-success callback, so it is never shown before
                // it has loaded.
                apInterstitial.show();
            }

            @Override
            public void fail(APBaseAD apBaseAD, String posId, String reason) {
                Log.i(TAG, posId);
                StickAdvertActivity.this.close();
            }

            @Override
            public void close(APBaseAD apBaseAD, String posId) {
                Log.i(TAG, posId);
                apInterstitial.onDestroy();//释放资源
                StickAdvertActivity.this.close();
            }

            @Override
            public void click(APBaseAD apBaseAD, String posId) {
                Log.i(TAG, posId);
                StickAdvertActivity.this.close();
            }

            // Intentionally empty: a displayed ad keeps the activity open until it is closed or
            // clicked.
            @Override
            public void show(APBaseAD apBaseAD, String posId) {

            }

            @Override
            public void showFailed(APBaseAD apBaseAD, String posId, String reason) {
                Log.i(TAG, posId);
                StickAdvertActivity.this.close();
            }
        });
        // Asks for a portrait 1080 by 1920 image.
        apInterstitial.setPreferImageSize(1080, 1920);
    }

    /**
     * finish() runs first. When the app is not running, moveTaskToBack(true) then pushes the whole
     * task behind other apps. Last, the activity manager's current activity is pointed back at
     * MainActivity's instance.
     */
    private void close() {
        finish();
        if (!MainApplication.getInstance().isAppRun()) {
            moveTaskToBack(true);
        }
        MyActivityManager.getInstance().setCurrentActivity(MainActivity.getInstance());
    }
}
