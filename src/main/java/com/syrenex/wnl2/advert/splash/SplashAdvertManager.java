/*
 * Shows splash screens over MainActivity in a non-cancelable Dialog and tells JavaScript when they
 * end. Both loadAdvertWithSlot overloads show an SDK splash through the shared loadSplash, its
 * flags and a 5000 ms timeout on expireHandler. On timeout the one-argument form sends the
 * roi_native_splash_completed event and the promise form resolves; the shared listener does both
 * when the ad ends. loadRoiAdvertWithSlot instead shows a server picture with a countdown from
 * timerHandler on the same handler. All dialog work runs on the UI thread, and loadNetImage
 * fetches on a new thread.
 */
package com.syrenex.wnl2.advert.splash;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APSplashADListener;
import com.ap.android.trunk.sdk.ad.splash.APSplash;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.syrenex.wnl2.MainActivity;
import com.syrenex.wnl2.R;
import com.syrenex.wnl2.activity.WebActivity;
import com.syrenex.wnl2.http.ApiManager;
import com.syrenex.wnl2.http.bean.RoiAdvertSplash;
import com.syrenex.wnl2.http.bean.RoiBaseResponse;
import com.syrenex.wnl2.http.service.ApiService;
import com.syrenex.wnl2.module.RNBridgeManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashAdvertManager extends ReactContextBaseJavaModule {
    private static final String TAG = "SplashAdvertManager";
    private Promise _promise;
    /**
     * Set when the 5000 ms timer fires, so a late present of that load is ignored. Each load
     * clears both flags.
     */
    private boolean _splashOvertime = false;
    /**
     * Set by present, after which the timeout returns without closing, leaving the end to the
     * dismiss, click or failure callback.
     */
    private boolean _splashShowed = false;
    /**
     * Countdown length in seconds for the server splash. current_timer counts up from 0, and each
     * server splash starts it at 0.
     */
    private int max_roi_advert_show_times = 5;
    private int current_timer = 0;
    /**
     * Runs the 5000 ms timer and the server splash countdown. A new load, or a splash that ends
     * first, cancels what is pending.
     */
    private final Handler expireHandler = new Handler(Looper.getMainLooper());

    private APSplash splash; // 开屏

    /**
     * These views are looked up from the dialog as each one is built, and the listener callbacks
     * act on whichever set was stored last.
     */
    private RelativeLayout splashLayout;
    private LinearLayout adLayout;
    private RelativeLayout logoLayout;
    private ImageView roiAdSplashLayout;
    private TextView timerText;


    /**
     * Static, so every instance of this module shares it; each load replaces it, and callbacks and
     * timers dismiss whatever dialog it holds when they run.
     */
    static Dialog mSplashDialog;


    /**
     * Not marked as a React method, so it is called from Java; it reports the end only through the
     * roi_native_splash_completed event, and sends that at once if there is no MainActivity or it
     * is finishing.
     */
    public void loadAdvertWithSlot(String slot) {
        if(MainActivity.getInstance()==null){
            RNBridgeManager.sendEventToRn( "roi_native_splash_completed", null);
            return;
        }
        MainActivity.getInstance().runOnUiThread(() -> {

            if (MainActivity.getInstance().isFinishing()) {
                RNBridgeManager.sendEventToRn( "roi_native_splash_completed", null);
                return;
            }

            // Each call builds a new dialog and overwrites the static field and the view fields.
            mSplashDialog = new Dialog(MainActivity.getInstance(), R.style.SplashScreen_SplashTheme);
            mSplashDialog.setContentView(R.layout.activity_splash);
            mSplashDialog.setCancelable(false);

            splashLayout = mSplashDialog.findViewById(R.id.splashLayout);
            adLayout = mSplashDialog.findViewById(R.id.ad_layout);
            logoLayout = mSplashDialog.findViewById(R.id.logoLayout);

            // loadSplash must run before show because it creates the splash used by loadAndPresent
            // and resets the flags and any pending timer.
            loadSplash(slot);
            if (!mSplashDialog.isShowing()) {
                mSplashDialog.show();
                splash.loadAndPresent(mSplashDialog.findViewById(R.id.ad_layout), R.layout.splash_bottom);
            }


            /*倒计时控制*/
            // If no ad is presented within 5000 ms, it emits completion, closes the dialog and
            // sets the overtime flag so a late present is not revealed.
            expireHandler.postDelayed(() -> {
                if (_splashShowed) {
                    return;
                }
                RNBridgeManager.sendEventToRn( "roi_native_splash_completed", null);
                mSplashDialog.dismiss();
                _splashOvertime = true;

            }, 5000);
        });
    }

    @ReactMethod
    public void loadAdvertWithSlot(String slot,Promise promise) {
        // Resolves at once with 1 when there is no activity, so the caller's await still
        // completes.
        if(MainActivity.getInstance()==null){
            promise.resolve(1);
            return;
        }
        _promise = promise;
        MainActivity.getInstance().runOnUiThread(() -> {

            if (MainActivity.getInstance().isFinishing()) {
                promise.resolve(1);
                return;
            }

            mSplashDialog = new Dialog(MainActivity.getInstance(), R.style.SplashScreen_Fullscreen);
            mSplashDialog.setContentView(R.layout.activity_splash);
            mSplashDialog.setCancelable(false);

            splashLayout = mSplashDialog.findViewById(R.id.splashLayout);
            adLayout = mSplashDialog.findViewById(R.id.ad_layout);
            logoLayout = mSplashDialog.findViewById(R.id.logoLayout);

            loadSplash(slot);
            if (!mSplashDialog.isShowing()) {
                mSplashDialog.show();
                splash.loadAndPresent(mSplashDialog.findViewById(R.id.ad_layout), R.layout.splash_bottom);
            }


            /*倒计时控制*/
            expireHandler.postDelayed(() -> {
                if (_splashShowed) {
                    return;
                }
                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_splash_advert_expire");
                mSplashDialog.dismiss();
                _splashOvertime = true;
                // Reads the field, not the local promise, so it resolves whichever promise the
                // latest call stored.
                _promise.resolve(1);
            }, 5000);
        });
    }

    private void loadSplash(String slot) {
        // 避免重复加载
        if (splash != null) {
            splash.onDestroy();
        }
        // Cancels any pending timeout or countdown from an earlier load before the flags reset, so
        // an old timer cannot close the new dialog; the callers post the new timeout only after
        // this returns.
        expireHandler.removeCallbacksAndMessages(null);
        _splashOvertime = false;
        _splashShowed = false;
        MobclickAgent.onEvent(MainActivity.getInstance(), "bj_splash_advert_begin");
        splash = new APSplash(MainActivity.getInstance(), slot, new APSplashADListener() {
            @Override
            public void present(APBaseAD ad, String posId) {
                Log.i(TAG, "present: ");
                // A present that comes after the timeout does nothing, since the timeout has
                // already closed the dialog and reported the end.
                if (!_splashOvertime) {

                    MobclickAgent.onEvent(MainActivity.getInstance(), "bj_splash_advert_showed");

                    _splashShowed = true;
                    splashLayout.setBackground(null);
                    adLayout.setVisibility(View.VISIBLE);
                    logoLayout.setVisibility(View.VISIBLE);
                    // The promise resolves as soon as the ad appears, so the promise caller
                    // continues while the ad is still on screen, whereas the event is sent only
                    // when it ends.
                    if (_promise != null) {
                        _promise.resolve(1);
                    }
                }

            }

            @Override
            public void dismiss(APBaseAD ad, String posId) {
                Log.i(TAG, "dismiss: ");

                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_splash_advert_closed");
                // Each ending callback cancels the pending timeout first, so it cannot later
                // dismiss a newer dialog or report a second end.
                expireHandler.removeCallbacksAndMessages(null);
                RNBridgeManager.sendEventToRn(  "roi_native_splash_completed", null);
                mSplashDialog.dismiss();
                if (_promise != null) {
                    _promise.resolve(1);
                }

            }

            @Override
            public void clicked(APBaseAD ad, String posId) {
                Log.i(TAG, "clicked: ");
                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_splash_advert_click");
                expireHandler.removeCallbacksAndMessages(null);
                RNBridgeManager.sendEventToRn( "roi_native_splash_completed", null);
                mSplashDialog.dismiss();
                if (_promise != null) {
                    _promise.resolve(1);
                }
            }

            @Override
            public void failed(APBaseAD ad, String posId, String reason) {
                Log.i(TAG, "failed: " + reason);

                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_splash_advert_failed");
                expireHandler.removeCallbacksAndMessages(null);
                // If sending or dismissing throws, the catch sends the completion event, so it can
                // go out twice when dismiss is the call that throws.
                try {
                  RNBridgeManager.sendEventToRn(  "roi_native_splash_completed", null);
                    mSplashDialog.dismiss();
                } catch (Exception e) {
                    RNBridgeManager.sendEventToRn( "roi_native_splash_completed", null);
                }
                if (_promise != null) {
                    _promise.resolve(1);
                }
            }
        });
    }


    /**
     * The parameter shadows the splash field, so here splash means the server data whose
     * getOpenscreen supplies the id, picture URL and target URL. The method returns without any
     * event when there is no activity or it is finishing.
     */
    public void loadRoiAdvertWithSlot(RoiAdvertSplash splash) {
        if(MainActivity.getInstance()==null){
            return;
        }

        MainActivity.getInstance().runOnUiThread(() -> {

            if (MainActivity.getInstance().isFinishing()) {
                return;
            }

            mSplashDialog = new Dialog(MainActivity.getInstance(), R.style.SplashScreen_Fullscreen);
            mSplashDialog.setContentView(R.layout.activity_roiadvert_splash);
            mSplashDialog.setCancelable(false);

            roiAdSplashLayout = mSplashDialog.findViewById(R.id.roiadvert_splash_layout);
            timerText = mSplashDialog.findViewById(R.id.text_timer);


            // A tap posts the ad id as a click report. On any HTTP response the dialog closes and
            // WebActivity opens the ad URL; on a network failure the countdown stops and the end
            // event is sent instead.
            roiAdSplashLayout.setOnClickListener(v -> {


                ApiService service = ApiManager.provideClientApi("http://api.calendar.example/");

                JsonObject params = new JsonObject();
                params.addProperty("id", splash.getOpenscreen().getId());
                Call<RoiBaseResponse> call = service.roiAdvertClick(params);

                call.enqueue(new Callback<RoiBaseResponse>() {
                    @Override
                    public void onResponse(Call<RoiBaseResponse> call, Response<RoiBaseResponse> response) {

                        mSplashDialog.dismiss();
                        // 内置浏览器页面
                        Intent intent = new Intent(MainActivity.getInstance(), WebActivity.class);
                        intent.putExtra("url", splash.getOpenscreen().getUrl());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainActivity.getInstance().startActivity(intent);
                    }

                    @Override
                    public void onFailure(Call<RoiBaseResponse> call, Throwable t) {
                        expireHandler.removeCallbacksAndMessages(null);
                      RNBridgeManager.sendEventToRn(  "roi_native_splash_completed", null);
                        mSplashDialog.dismiss();
                    }
                });
            });

            // Skip emits completion, closes the dialog and stops the countdown.
            timerText.setOnClickListener(v -> {
                expireHandler.removeCallbacksAndMessages(null);
              RNBridgeManager.sendEventToRn(  "roi_native_splash_completed", null);
                mSplashDialog.dismiss();
            });

            // The picture loads in the background, so the dialog is shown and the countdown starts
            // before the image appears.
            loadNetImage(splash.getOpenscreen().getPic());


            if (!mSplashDialog.isShowing()) {
                mSplashDialog.show();
            }
            // Cancels any earlier timer and restarts the count at 0, so the countdown runs the
            // full max_roi_advert_show_times seconds.
            expireHandler.removeCallbacksAndMessages(null);
            current_timer = 0;
            timerHandler();
        });
    }

    /**
     * Ticks every 1000 ms. With max 5 and current_timer from 0, the text goes from 5s down to 0s,
     * and the dialog closes at 0s, after about 5 s.
     */
    private void timerHandler() {
        // With current_timer at 2 and max at 5 the text reads 跳过:3s and another tick is posted; at
        // 5 it reads 跳过:0s and the else branch ends the splash.
        timerText.setText("跳过:" + (max_roi_advert_show_times - current_timer) + "s");
        if (max_roi_advert_show_times - current_timer > 0) {
            // Ticks are posted on expireHandler, so skip, a failed click report and any new load
            // stop them with removeCallbacksAndMessages.
            expireHandler.postDelayed(() -> {
                current_timer += 1;
                timerHandler();
            }, 1000);
        } else {
          RNBridgeManager.sendEventToRn(  "roi_native_splash_completed", null);
            mSplashDialog.dismiss();
        }
    }

    private void loadNetImage(String imageURL) {
        // The network read runs on a new thread, and the bitmap is applied on the UI thread
        // because views may only be touched there.
        new Thread(() -> {
            try (InputStream stream = new URL(imageURL).openStream()) {
                // decodeStream returns null for data it cannot decode, and that null is then set
                // on the view without an error.
                Bitmap image = BitmapFactory.decodeStream(stream);

                MainActivity.getInstance().runOnUiThread(() -> {
                    roiAdSplashLayout.setImageBitmap(image);

                });
            } catch (MalformedURLException e) {
              // Sends the end event but leaves the dialog and countdown running, so the countdown
              // later closes the dialog and sends the event again.
              RNBridgeManager.sendEventToRn(  "roi_native_splash_completed", null);
                e.printStackTrace();
            } catch (IOException e) {
              RNBridgeManager.sendEventToRn(  "roi_native_splash_completed", null);
                e.printStackTrace();
            }
        }).start();
    }

    public SplashAdvertManager(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    @Override
    public String getName() {
        return "RWTSplashAdvert";
    }
}
