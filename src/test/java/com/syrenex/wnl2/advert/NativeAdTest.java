/*
 * Tests the three native ad helper modules and the view managers that present their ads. load
 * calls a helper's loadAdvert with width 300 and height 200 through a recording Js and waits until
 * it settles. create builds a view from a named manager on a themed context over the main
 * activity. The tests check the resolved text maps, rejections, ad replacement, click registration
 * and the home news video template ad.
 */
package com.syrenex.wnl2.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.syrenex.wnl2.AppRun;
import com.syrenex.wnl2.R;
import com.syrenex.wnl2.module.Js;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Index i pairs each helper with the container suffix "", "One" or "Two" in the container
     * test.
     */
    private static final String[] HELPERS = {"ApNativeHeper", "ApNativeHeperOne", "ApNativeHeperTwo"};
    private Activity main;

    @Before
    public void launch() throws Exception {
        main = Js.launch();
    }

    private static Js load(String helper, String slot) throws Exception {
        Js promise = Js.answer(helper, "loadAdvert", slot, 300, 200);
        assertTrue(AppRun.runUntil(promise::settled));
        return promise;
    }

    private View create(String manager) {
        return AppRun.react().getViewManager(manager).createView(new ThemedReactContext(AppRun.react(), main));
    }

    @Test
    public void nativeHelpersResolveTheLoadedAdsTexts() throws Exception {
        for (String helper : HELPERS) {
            // Every helper must resolve the same five fields for slot n1, with all values derived
            // from the slot name.
            assertEquals(Map.of("iconUrl", "http://ad.example/n1/icon.png", "imgUrl", "http://ad.example/n1/img.png",
                    "title", "title-n1", "desc", "desc-n1", "action", "action-n1"),
                    ((WritableMap) load(helper, "n1").got.get(0)).toHashMap());
        }
    }

    @Test
    public void nativeHelpersRejectFailuresAndDropTheAdTheyReplace() throws Exception {
        for (String helper : HELPERS) {
            assertEquals(List.of("reject -1"), load(helper, "").got);
            // The first load is not awaited; after 100 ms the second must have answered exactly
            // once, with its own title.
            Js.answer(helper, "loadAdvert", "a", 1, 1);
            Js second = Js.answer(helper, "loadAdvert", "b", 1, 1);
            AppRun.runFor(100);
            assertEquals(1, second.got.size());
            assertEquals("title-b", ((WritableMap) second.got.get(0)).toHashMap().get("title"));
            LinearLayout shown = new LinearLayout(main);
            shown.addView(new View(main));
            Object module = AppRun.react().getNativeModule(helper);
            // loadNative is called by reflection with a container that already has a child.
            // Afterwards that child must be gone, so the view being shown is cleared.
            module.getClass().getMethod("loadNative", ReactContext.class, ViewGroup.class, String.class, int.class,
                    int.class, Promise.class).invoke(module, AppRun.react(), shown, "c", 1, 1, new Js());
            assertEquals(0, shown.getChildCount());
        }
    }

    @Test
    public void nativeContainersHoldTheirHelpersAdRegisteredForClicks() throws Exception {
        // Helpers are loaded from the last to the first, each just before its container is
        // created, and every container is clicked once.
        for (int i = 2; i >= 0; i--) {
            load(HELPERS[i], "n" + i);
            View container = create("RWTAdNativeContainer" + new String[]{"", "One", "Two"}[i]);
            assertTrue(container.hasOnClickListeners());
            container.performClick();
        }
        // Across the three clicks, exactly one line containing "clicked" is logged under the
        // ApNativeHeper tag.
        assertEquals(1, ShadowLog.getLogsForTag("ApNativeHeper").stream().filter(l -> l.msg.contains("clicked")).count());
    }

    @Test
    public void homeNewsVideoViewPutsATemplateAdInAdVideo() {
        ViewGroup first = create("RWTHomeNewsVideoView").findViewById(R.id.ad_video);
        // This view is created before the first one's ad arrives, so both wait at once; each must
        // still end with exactly one template child.
        ViewGroup video = create("RWTHomeNewsVideoView").findViewById(R.id.ad_video); // before the first ad loads
        assertTrue(AppRun.runUntil(() -> video.getChildCount() > 0));
        assertEquals("ap_ad", video.getChildAt(0).getTag());
        assertEquals(List.of(1, 1), List.of(first.getChildCount(), video.getChildCount()));
    }
}
