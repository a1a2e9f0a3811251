/*
 * Offers one static entry point per ad format, and each follows the same two-step path. First,
 * retrieveParameters checks a local precondition and requests parameters from the api_7004
 * endpoint, keyed by the config's ad group and slot. On success, each loader builds an m_2 from
 * the parsed response, fills an a_2.a request builder with the slot and sizes, and hands it to m2
 * with a format-specific callback object. Failures at either step, including exceptions thrown
 * while building the request, reach the caller's listener through onError as a text reason.
 */
package com.ap.x.t;

import android.app.Activity;
import android.util.Log;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.VolleyListener;
import com.ap.x.t.c.b$1;
import com.ap.x.t.c.b$2;
import com.ap.x.t.c.b$3;
import com.ap.x.t.c.b$4;
import com.ap.x.t.c.b$5;
import com.ap.x.t.c.b$6;
import com.ap.x.t.c.b$7;
import com.ap.x.t.d.a_2;
import com.ap.x.t.d.m_2;
import com.ap.x.t.others.a.c;
import com.ap.x.t.wrapper.BannerAD;
import com.ap.x.t.wrapper.FullScreenVideoAD;
import com.ap.x.t.wrapper.InterstitialAD;
import com.ap.x.t.wrapper.NativeAD;
import com.ap.x.t.wrapper.RewardVideoAD;
import com.ap.x.t.wrapper.SplashAD;
import com.ap.x.t.wrapper.VideoFeedAD;

public class ADManager {

    /**
     * Callbacks for the video feed format; onError receives either a reason from
     * retrieveParameters or the message of an exception thrown while building the request.
     */
    public interface VideoFeedListener {
        void onLoaded(VideoFeedAD videoFeedAD);

        void onError(String reason);

        void onShowed();

        void onClicked();
    }

    /**
     * Full-screen and reward video listeners share the same seven callbacks and differ only in the
     * wrapper type passed to onLoaded.
     */
    public interface FullScreenVideoListener {
        void onError(String reason);

        void onLoaded(FullScreenVideoAD fullScreenVideoAD);

        void onShowed();

        void onCompleted();

        void onClicked();

        void onClosed();

        void onSkipped();
    }

    public interface RewardVideoListener {

        void onError(String reason);

        void onLoaded(RewardVideoAD rewardVideoAD);

        void onShowed();

        void onCompleted();

        void onClicked();

        void onClosed();

        void onSkipped();
    }

    /**
     * Interstitial callbacks, driven by b$4 after the request is submitted through m2.b.
     */
    public interface InterstitialListener {
        void onError(String reason);

        void onLoaded(InterstitialAD interstitialAD);

        void onShowed();

        void onDismiss();

        void onClicked();
    }

    /**
     * Used only by loadRewardVideoAD, where HORIZONTAL becomes 2 in builder.h and anything else
     * becomes 1.
     */
    public enum VideoADOrientation{
        HORIZONTAL,VERTICAL
    }

    public interface NativeVideoListener{
        void onVideoLoad(NativeAD nativeAD);
        void onVideoError(NativeAD nativeAD,int errorCode);

        void onProgressUpdate(NativeAD nativeAD,long current,long duration);

        void onVideoAdStartPlay(NativeAD nativeAD);

        void onVideoAdPaused(NativeAD nativeAD);

        void onVideoAdContinuePlay(NativeAD nativeAD);

        void onVideoAdComplete(NativeAD nativeAD);
    }


    public interface NativeListener {

        void onError(String reason);

        void onLoaded(NativeAD nativeAD);

        void onShowed();

        void onClicked();

    }


    /**
     * Banner callbacks have no showed or closed events, only error, load and click.
     */
    public interface BannerListener {

        void onError(String reason);

        void onLoaded(BannerAD bannerAD);

        void onClicked();
    }

    /**
     * Splash callbacks, driven by b$1, which also receives the skip flag, background colour and
     * activity given to loadSplashAD.
     */
    public interface SplashListener {
        void onTimeout();

        void onError(String reason);

        void onLoaded(SplashAD splashAD);

        void onSkiped();

        void onShowed();

        void onShowedTimeOver();

        void onClicked();
    }


    /**
     * When the precondition check in retrieveParameters fails, onError is called before this
     * method returns.
     */
    public static void loadVideoFeedAD(final Activity activity, final ADConfig adConfig, final VideoFeedListener listener) {

        retrieveParameters(activity, adConfig, new RetrieveCallback() {
            @Override
            public void onFailure(String reason) {
                listener.onError(reason);
            }

            @Override
            public void onSuccess(c response) {
                try {
                    // A fresh m_2 is built for every load from the retrieved response; exceptions
                    // from here on reach listener.onError with the exception message, which may be
                    // null.
                    m_2 m2 = com.ap.x.t.c.b.a(activity, response, adConfig.isMobileNetworkDirectlyDownload()).a(activity);

                    a_2.a builder = new a_2.a();
                    builder.a = adConfig.getSlot();
                    builder.b = true;

                    builder = builder.a(adConfig.getWidth(), adConfig.getHeight());
                    // Of all the loaders, only the video feed loader sets c.
                    builder.c = 1;

                    // The activity also goes to the callback here, unlike most other loaders,
                    // which pass only the listener.
                    m2.a(builder.a(), new b$7(activity, listener));
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });
    }


    /**
     * Builds the same request as the native loader (slot, integer size and b set to true) and
     * differs only in the callback object.
     */
    public static void loadFullScreenVideoAD(final Activity activity, final ADConfig config, final FullScreenVideoListener listener) {

        retrieveParameters(activity, config, new RetrieveCallback() {
            @Override
            public void onFailure(String reason) {
                listener.onError(reason);
            }

            @Override
            public void onSuccess(c response) {
                try {
                    Log.i("InnerADManager", "loadRewardVideoAD: " + response.a());

                    m_2 m2 = com.ap.x.t.c.b.a(activity, response, config.isMobileNetworkDirectlyDownload()).a(activity);


                    a_2.a builder = new a_2.a();
                    builder.a = config.getSlot();

                    builder = builder.a(config.getWidth(), config.getHeight());
                    builder.b = true;

                    m2.a(builder.a(), new b$6(listener));


                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

    }


    /**
     * Same request as the full-screen loader, plus an orientation value in builder.h.
     */
    public static void loadRewardVideoAD(final Activity activity, final ADConfig config, final VideoADOrientation orientation, final RewardVideoListener listener) {

        retrieveParameters(activity, config, new RetrieveCallback() {
            @Override
            public void onFailure(String reason) {
                listener.onError(reason);
            }

            @Override
            public void onSuccess(c response) {
                try {
                    Log.i("InnerADManager", "loadRewardVideoAD: " + response.a());

                    m_2 m2 = com.ap.x.t.c.b.a(activity, response, config.isMobileNetworkDirectlyDownload()).a(activity);


                    a_2.a builder = new a_2.a();
                    builder.a = config.getSlot();

                    builder = builder.a(config.getWidth(), config.getHeight());
                    builder.b = true;
                    // Example: HORIZONTAL sets h to 2, while VERTICAL and a null orientation both
                    // set it to 1.
                    builder.h = orientation == VideoADOrientation.HORIZONTAL?2:1;

                    m2.a(builder.a(), new b$5(listener));


                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

    }


    /**
     * The fetch timeout is given in seconds and goes only to the request, while canSkip and
     * backgroundColor go only to the callback.
     */
    public static void loadSplashAD(final Activity activity, final ADConfig config, final int fetchSeconds, final boolean canSkip,final String backgroundColor, final SplashListener listener) {

        retrieveParameters(activity, config, new RetrieveCallback() {
            @Override
            public void onFailure(String reason) {
                listener.onError(reason);
            }

            @Override
            public void onSuccess(c response) {
                try {
                    Log.i("InnerADManager", "loadSplashAD: " + response.a());

                    m_2 m2 = com.ap.x.t.c.b.a(activity, response, config.isMobileNetworkDirectlyDownload()).a(activity);


                    a_2.a builder = new a_2.a();
                    builder.a = config.getSlot();

                    builder = builder.a(config.getWidth(), config.getHeight());
                    builder.b = true;


                    // fetchSeconds is converted to milliseconds, so 3 becomes 3000; a large value
                    // can overflow the int multiplication.
                    m2.a(builder.a(), new b$1(listener,canSkip,backgroundColor, activity), fetchSeconds * 1000);

                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

    }


    public static void loadNativeAD(final Activity activity, final ADConfig config, final NativeListener listener) {

        retrieveParameters(activity, config, new RetrieveCallback() {
            @Override
            public void onFailure(String reason) {
                listener.onError(reason);
            }

            @Override
            public void onSuccess(c response) {
                try {
                    Log.i("InnerADManager", "loadNativeAD: " + response.a());

                    m_2 m2 = com.ap.x.t.c.b.a(activity, response, config.isMobileNetworkDirectlyDownload()).a(activity);


                    a_2.a builder = new a_2.a();
                    builder.a = config.getSlot();

                    builder = builder.a(config.getWidth(), config.getHeight());
                    builder.b = true;

                    m2.a(builder.a(), new b$2(listener));

                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

    }


    public static void loadBannerAD(final Activity activity, final ADConfig config, final BannerListener listener) {

        retrieveParameters(activity, config, new RetrieveCallback() {
            @Override
            public void onFailure(String reason) {
                listener.onError(reason);
            }

            @Override
            public void onSuccess(c response) {
                try {
                    Log.i("InnerADManager", "loadBannerAD: " + response.a());

                    m_2 m2 = com.ap.x.t.c.b.a(activity, response, config.isMobileNetworkDirectlyDownload()).a(activity);


                    a_2.a builder = new a_2.a();
                    builder.a = config.getSlot();

                    int expectedWidth = config.getWidth();

                    int expectedHeight = config.getHeight();
                    // the image size falls back to a height of 50, the accepted size keeps the given height
                    int imageHeight = expectedHeight == 0 ? 50 : expectedHeight;

                    // Example: a 600 by 0 config asks for a 600 by 50 image while the float size
                    // stays 600 by 0.
                    builder = builder.a(expectedWidth, imageHeight);
                    builder = builder.a((float) expectedWidth, (float) expectedHeight);
                    builder.b = true;

                    m2.a(builder.a(), new b$3(listener));

                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

    }


    public static void loadInterstitialAD(final Activity activity, final ADConfig config, final InterstitialListener listener) {

        retrieveParameters(activity, config, new RetrieveCallback() {
            @Override
            public void onFailure(String reason) {
                listener.onError(reason);
            }

            @Override
            public void onSuccess(c response) {
                try {
                    Log.i("InnerADManager", "loadInterstitialAD: " + response.a());

                    m_2 m2 = com.ap.x.t.c.b.a(activity, response, config.isMobileNetworkDirectlyDownload()).a(activity);


                    a_2.a builder = new a_2.a();
                    builder.a = config.getSlot();

                    int expectedWidth = config.getWidth();

                    int expectedHeight = config.getHeight();
                    // the image size falls back to a square, the accepted size keeps the given height
                    int imageHeight = expectedHeight == 0 ? expectedWidth : expectedHeight;

                    // Example: 600 by 0 gives a 600 by 600 image and a 600 by 0 float size, while
                    // 600 by 300 keeps both at 600 by 300.
                    builder = builder.a(expectedWidth, imageHeight);
                    builder = builder.a((float) expectedWidth, (float) expectedHeight);
                    builder.b = true;

                    // Interstitials are submitted through m2.b, whereas every other loader here
                    // uses m2.a.
                    m2.b(builder.a(), new b$4(listener));

                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });

    }


    /**
     * Receives either the parsed parameter response or a failure reason from retrieveParameters;
     * each loader forwards failures straight to its own listener.
     */
    interface RetrieveCallback {
        void onSuccess(c response);

        void onFailure(String reason);
    }

    private static void retrieveParameters(final Activity activity, final ADConfig config, final RetrieveCallback callback) {
        // When this check fails, no request is sent and the callback fails synchronously with a
        // fixed reason.
        if (!com.ap.x.t.e.a.a(activity)) {
            callback.onFailure("perception not found");
            return;
        }
        // The request maps ad_group and placement_id to the config's ad group and slot, so both
        // must be set for the server to identify the placement.
        CoreUtils.requestAPI(activity, "api_7004", true, CoreUtils.buildMap(new String[]{"ad_group", "placement_id"}, new Object[]{config.getAdGroup(), config.getSlot()}), new VolleyListener() {
            @Override
            public void success(Object data) {
                // c.a parses the raw response string; a null result is treated as failure, so
                // onSuccess is only ever given a non-null response.
                c response = c.a((String) data);
                if (response == null) {
                    fail("response data invalid");
                    return;
                }
                callback.onSuccess(response);
            }

            @Override
            public void error(String msg) {
                // Network errors get a distinct prefix so the listener can tell them apart from a
                // parse failure.
                fail("retrieve ad paramaters failed: " + msg);
            }

            private void fail(String reason) {
                callback.onFailure(reason);
            }

            // This listener does nothing on cancel, before or after, so a cancelled request
            // reaches neither onSuccess nor onFailure.
            @Override
            public void cancel() {

            }

            @Override
            public void before() {

            }

            @Override
            public void after() {

            }
        });
    }
}
