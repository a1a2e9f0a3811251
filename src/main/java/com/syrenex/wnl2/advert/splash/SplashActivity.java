/*
 * Shows a splash ad for a slot taken from the intent and closes the activity when the ad ends.
 * onCreate reads the slot from the "Solt" extra and calls loadSplash. That method builds an
 * APSplash with a listener and has it load and present into the ad_layout container with the
 * splash_bottom bar layout. Present makes the container visible; dismiss, click and failure each
 * call finish, after which onDestroy releases the SDK object.
 */
package com.syrenex.wnl2.advert.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APSplashADListener;
import com.ap.android.trunk.sdk.ad.splash.APSplash;
import com.syrenex.wnl2.R;

/**
 * 开屏
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";

    private String slot = "";

    private APSplash splash; // 开屏


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent intent = getIntent();

        slot = intent.getStringExtra("Solt");



        loadSplash();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (splash != null) {
            splash.onDestroy();
        }
    }

    private void loadSplash() {
        // 避免重复加载
        if (splash != null) {
            splash.onDestroy();
        }
        splash = new APSplash(SplashActivity.this, slot, new APSplashADListener() {
            @Override
            public void present(APBaseAD ad, String posId) {
                Log.i(TAG, "present: ");
                // The container is revealed only when the ad is actually presented; its visibility
                // before that comes from activity_splash.
                findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public void dismiss(APBaseAD ad, String posId) {
                Log.i(TAG, "dismiss: ");

                LinearLayout adLayout = findViewById(R.id.ad_layout);
                // Emptied before finish so the ad's views are removed from the layout as the
                // activity closes.
                adLayout.removeAllViews();
                finish();
            }

            @Override
            public void clicked(APBaseAD ad, String posId) {
                Log.i(TAG, "clicked: ");
                finish();
            }

            @Override
            public void failed(APBaseAD ad, String posId, String reason) {
                Log.i(TAG, "failed: " + reason);
                finish();
            }
        });

        // 如果使用底部栏样式的开屏，则将底部栏的布局文件id传入给loadAndPresent接口中
        splash.loadAndPresent(findViewById(R.id.ad_layout), R.layout.splash_bottom);
    }
}
