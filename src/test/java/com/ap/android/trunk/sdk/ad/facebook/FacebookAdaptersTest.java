/*
 * Robolectric tests for the SDK entry class in this package and its interstitial and rewarded
 * video adapters. Each adapter reports through an AdListener as a numeric code plus an optional
 * message. The tests run the main looper so the network's callbacks fire, click the views tagged
 * ad and close in the latest dialog, and then assert the exact sequence of reports, including the
 * ones that must be dropped.
 */
package com.ap.android.trunk.sdk.ad.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.tick.APTick;
import com.facebook.ads.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdaptersTest {
    private final List<String> got = new ArrayList<>();
    /**
     * A report with a null message is stored as its code alone, for example "10000". Otherwise it
     * is stored as code, space and message, for example "10002 placement id is empty".
     */
    private final AdListener listener = (code, message) -> got.add(message == null ? "" + code : code + " " + message);
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void run(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then, so delayed
        // callbacks such as video completion fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View shown(String tag) {
        // Finds a tagged view in the most recently shown dialog. It fails with
        // NullPointerException if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void sdkStartsAudienceNetworkWithTheCoreContextAndLogsTheResult() throws Exception {
        APTick.init(activity);
        FacebookSDK sdk = new FacebookSDK();
        assertTrue(sdk.isSDKAvaliable(activity));
        sdk.init(new HashMap<>());
        run(0);
        assertEquals("init → status：true, msg:initialized for " + activity.getPackageName(),
            ShadowLog.getLogsForTag("AD_FACEBOOK").get(0).msg);
    }

    @Test
    public void interstitialAsTheReadmeHostsIt() throws Exception {
        List<Integer> codes = new ArrayList<>();
        FacebookAdInterstitial ad = new FacebookAdInterstitial();
        ad.create(activity, "placement-1", (code, message) -> codes.add(code)); // config: the placement id
        ad.loadAd(new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle(); // the ad network answers on the main looper
        if (codes.contains(10000)) {             // loaded
            ad.showAd();                         // 10001: displayed
        }

        shown("ad").performClick();
        shown("close").performClick();
        run(0);
        // The ad click adds 10005 and the close click adds 10006 after the loaded and displayed
        // codes.
        assertEquals(List.of(10000, 10001, 10005, 10006), codes);
    }

    @Test
    public void interstitialDropsLoadErrorAndDismissOfAnAdReplacedByALaterCreate() throws Exception {
        FacebookAdInterstitial ad = new FacebookAdInterstitial();
        ad.create(activity, "", listener);
        ad.loadAd(null);
        ad.create(activity, "placement-b", listener);
        ad.loadAd(null);
        // The empty-placement load is superseded by the create for placement-b before the looper
        // runs, so its error never reaches got. The 10002 asserted below comes from the last
        // create.
        run(0);
        ad.showAd();
        ad.create(activity, "placement-c", listener);
        ad.loadAd(null);
        ad.create(activity, "", listener);
        ad.loadAd(null);
        // Closing the ad shown for placement-b reports nothing, because later creates have
        // replaced it.
        shown("close").performClick();
        run(0);
        assertEquals(List.of("10000", "10001", "10002 placement id is empty"), got);
    }

    @Test
    public void videoIsReadyOnlyWhileLoadedAndValidAndReportsCompletionCloseAndError() throws Exception {
        FacebookAdVideo ad = new FacebookAdVideo();
        ad.create(activity, "video-1", listener);
        ad.loadAd(null);
        run(0);
        assertTrue(ad.isReady());
        ad.showAd();
        assertFalse(ad.isReady());
        // Playing for VIDEO_MS reaches the end of the video, which reports 10007 before the close
        // click reports 10006.
        run(RewardedVideoAd.VIDEO_MS);
        shown("close").performClick();
        ad.loadAd(null);
        run(RewardedVideoAd.VALID_MS + 1000); // still loaded, but invalidated
        assertFalse(ad.isReady());
        ad.create(activity, "", listener);
        ad.loadAd(null);
        run(0);
        assertEquals(List.of("10000", "10007", "10006", "10000", "10002 placement id is empty"), got);
    }
}
