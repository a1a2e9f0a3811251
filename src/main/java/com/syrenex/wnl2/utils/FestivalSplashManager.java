/*
 * Shows a full-screen, non-cancelable dialog over MainActivity with an image downloaded from a
 * URL, and closes it after seven seconds. showFestivalSplash builds the dialog on the UI thread
 * and hands the URL to loadNetImage. loadNetImage fetches and decodes the bitmap on a background
 * thread and posts it back to the UI thread. The timeout sends "roi_native_splash_completed" to
 * React Native, and a failed download sends it as well.
 */
package com.syrenex.wnl2.utils;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.syrenex.wnl2.MainActivity;
import com.syrenex.wnl2.R;
import com.syrenex.wnl2.module.RNBridgeManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 节日节气开屏弹窗
 */
public class FestivalSplashManager {
    private static final String TAG = FestivalSplashManager.class.getSimpleName();
    private static Dialog mSplashDialog;
    /**
     * Assigned in showFestivalSplash before loadNetImage starts, so the background thread's UI
     * callback finds it set.
     */
    private ImageView festivalSplashLayout;

    public void showFestivalSplash(String url) {
        if (MainActivity.getInstance() == null) {
            return;
        }
        MainActivity.getInstance().runOnUiThread(() -> {
            // No dialog is built when the activity is closing, since the dialog needs a live
            // activity window.
            if (MainActivity.getInstance().isFinishing()) {
                return;
            }
            mSplashDialog = new Dialog(MainActivity.getInstance(), R.style.SplashScreen_SplashTheme);
            mSplashDialog.setContentView(R.layout.activity_festival_splash);
            mSplashDialog.setCancelable(false);
            festivalSplashLayout = mSplashDialog.findViewById(R.id.festival_splash_layout);
            loadNetImage(url);
            if (!mSplashDialog.isShowing()) {
                mSplashDialog.show();
            }
            // The Handler is created on the UI thread, so the dismissal runs there; the event
            // tells JS that the splash ended, whether or not the image loaded.
            new Handler().postDelayed(() -> {
                RNBridgeManager.sendEventToRn("roi_native_splash_completed", null);
                mSplashDialog.dismiss();
            }, 7000);
        });
    }

    private void loadNetImage(String url) {
        new Thread(() -> {
            // try-with-resources closes the stream on both success and error.
            try (InputStream stream = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream); //根据输入流生成位图
                MainActivity.getInstance().runOnUiThread(() -> {
                    festivalSplashLayout.setImageBitmap(bitmap);
                });
            } catch (MalformedURLException e) {
                // On a bad URL or a read error the image view stays empty, and JS is told at once
                // that the splash is done.
                RNBridgeManager.sendEventToRn("roi_native_splash_completed", null);
                e.printStackTrace();
            } catch (IOException e) {
                RNBridgeManager.sendEventToRn("roi_native_splash_completed", null);
                e.printStackTrace();
            }
        }).start();
    }
}
