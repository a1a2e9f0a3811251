/*
 * Robolectric tests for TTAdNative, which loads one ad per create and serves its texts, image URLs
 * and views. load builds a JSON config with a fixed 640x360 size plus the given slot, express flag
 * and assetsType, then idles the main looper so the ad is delivered. exposure passes the host
 * group and an optional own view to getExposureView. Setters on the network's manager shape the
 * next response: render failure, ad count, image count, image mode and interaction type.
 */
package com.ap.android.trunk.sdk.ad.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TTAdNativeTest {
    /**
     * Clicks caught through the host group are reported with the message doGetExposureView.
     */
    private static final String CLICK = "10005 doGetExposureView";
    private final List<String> got = new ArrayList<>();
    private final AdListener listener = (code, message) -> got.add(message == null ? "" + code : code + " " + message);
    private Activity activity;
    private FrameLayout group;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        group = new FrameLayout(activity);
    }

    private TTAdManager network() {
        return TTAdManagerFactory.getInstance(activity);
    }

    private TTAdNative load(String slotId, boolean express, int assetsType) throws Exception {
        TTAdNative ad = new TTAdNative();
        ad.create(activity, "{\"appId\":\"app-1\",\"slotId\":\"" + slotId + "\",\"express\":" + express + ",\"width\":640,"
            + "\"height\":360,\"assetsType\":" + assetsType + ",\"isMobileNetworkDirectlyDownload\":true}", listener);
        ad.loadAd(null);
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    private View exposure(TTAdNative ad, View view) {
        Map<String, Object> args = new HashMap<>();
        args.put("viewGroup", group);
        args.put("view", view);
        return ad.getExposureView(args);
    }

    @Test
    public void nativeAdLoadsWithItsTextsAndReportsClicksOnTheHostGroup() throws Exception {
        TTAdNative ad = load("native-1", false, 1);
        View own = new View(activity);
        // For a non-express native ad, the host's own view is returned unchanged and clicks are
        // taken from the host group.
        assertSame(own, exposure(ad, own));
        group.performClick();
        assertEquals(List.of("10000", CLICK), got);
        assertEquals(List.of("title-native-1", "desc-native-1", "http://ad.example/native-1-icon.png",
                "http://ad.example/native-1.png", "查看详情"),
            List.of(ad.getTitle(), ad.getDesc(), ad.getIconUrl(), ad.getImageUrl(), ad.getActionText()));
    }

    @Test
    public void expressAdReportsOnRenderServesItsOwnViewAndIsReleasedOnDestroy() throws Exception {
        TTAdNative ad = load("express-1", true, 5);
        View view = exposure(ad, null);
        group.addView(view);
        view.performClick();
        // An express ad has no title. Its action text is the same fixed text that the draw ad and
        // the assetsType 3 load return.
        assertNull(ad.getTitle());
        assertEquals("了解详情", ad.getActionText());
        ad.destroy();
        // destroy detaches the express view from the group that held it.
        assertNull(view.getParent());
        network().setNextRenderFail(true);
        load("express-2", true, 5);
        network().setNextAdCount(0);
        load("express-3", true, 5);
        // A render failure reports the network's code and message; a response with no ads reports
        // NO_FILL.
        assertEquals(List.of("10000", "10005", "10002 code:1,msg:render failed: express-2", "10002 NO_FILL"), got);
    }

    @Test
    public void assetsTypePicksTheAdTypeAndNativeAndFeedAdsNeedAnImage() throws Exception {
        network().setNextImageMode(5);
        TTAdNative feed = load("feed-1", false, 5);
        assertNotNull(exposure(feed, null)); // the feed's own video view
        group.performClick();
        assertEquals("title-feed-1", feed.getTitle());
        assertEquals("title-native-2", load("native-2", true, 2).getTitle()); // express only with assetsType 5
        network().setNextImageCount(0);
        // A native or feed ad whose response has no image is not delivered and reports NO_FILL.
        load("native-3", false, 1);
        network().setNextImageCount(0);
        load("feed-2", false, 5);
        // The assetsType 3 load adds nothing to got, yet getActionText still returns the default
        // text.
        assertEquals("了解详情", load("none", false, 3).getActionText());
        assertEquals(List.of("10000", CLICK, "10000", "10002 NO_FILL", "10002 NO_FILL"), got);
    }

    @Test
    public void downloadAdsRegisteredByTheHostReportClickDownloadStartAndFinish() throws Exception {
        for (int assetsType : new int[]{2, 5}) {
            // Interaction type 4 makes the next ad a download ad, which has its own action text.
            network().setNextInteractionType(4);
            TTAdNative ad = load("app-" + assetsType, false, assetsType);
            assertEquals("下载", ad.getActionText());
            FrameLayout view = new FrameLayout(activity);
            ad.registerViewForInteraction(view);
            // After registerViewForInteraction, a click on the host's view reports a click. Once
            // the looper idles, it also reports download start (10013) and finish (10014) with the
            // file name.
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("10000", CLICK, "10013", "10014 app-app-2.apk", "10000", CLICK, "10013",
            "10014 app-app-5.apk"), got);
    }

    @Test
    public void drawVideoBuildsItsOverlayViewAndReportsClicksAndPause() throws Exception {
        network().setNextInteractionType(1);
        TTAdNative ad = load("draw-1", false, 4);
        ViewGroup view = (ViewGroup) exposure(ad, null);
        List<String> texts = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
            // Children 1 to 3 of the draw overlay are the title prefixed with @, the description,
            // and the button text followed by " >". Child 0 is the video.
            texts.add(((TextView) view.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("@title-draw-1", "desc-draw-1", "button-draw-1 >"), texts);
        assertEquals("http://ad.example/draw-1.png", ad.getImageUrl());
        assertEquals("了解详情", ad.getActionText());
        view.getChildAt(1).performClick();
        view.getChildAt(0).performClick(); // a tap on the video pauses it
        // Clicking the title reports a click, and the tap on the video reports 10011 for the
        // pause.
        assertEquals(List.of("10000", CLICK, "10011"), got);
        network().setNextImageCount(0);
        assertNull(load("draw-2", false, 4).getImageUrl()); // a draw ad may come without an image
    }
}
