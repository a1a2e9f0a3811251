/*
 * Runs the app's launch splash chain against a BackendServer that each test starts and whose
 * answers it sets before launching: today's festival picture, the openscreen own ad and the
 * clientconf shield list. A test launches through AppRun and then checks three things: the latest
 * Robolectric dialog, the number of roi_native_splash_completed events emitted so far, and the
 * bodies posted to the bury and click paths. The cases cover the festival splash, the own-ad
 * splash with its countdown, skip and tap, and the AP splash when no own ad is answered, including
 * its timeout and the showad shield. Further cases cover a stopped backend, the promise-based
 * SplashAdvertManager call, bury reports and DateUtils day counts. APSplash.setFetchMillis is
 * static, so any test that raises it restores it in finally.
 */
package com.syrenex.wnl2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.splash.APSplash;
import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syrenex.wnl2.AppRun;
import com.syrenex.wnl2.MainActivity;
import com.syrenex.wnl2.R;
import com.syrenex.wnl2.activity.WebActivity;
import com.syrenex.wnl2.advert.splash.SplashAdvertManager;
import com.syrenex.wnl2.http.bean.RoiAdvertSplash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import backend.BackendServer;

// App statics (MainActivity.instance, SplashAdvertManager.mSplashDialog) outlive a test here: each test
// launches anew and waits for its threads (pictures, calls) before the backend stops.
@RunWith(RobolectricTestRunner.class)
public class SplashChainTest {
    /**
     * Path that bury reports are posted to; BackendServer keeps each body under it, and assertBury
     * reads the type field out of them.
     */
    private static final String BURY = "/api/v1/datareport/bury";
    /**
     * Month-day key in the MM-dd form BackendServer uses to look up today's festival, such as
     * 03-07.
     */
    private final String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"));
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // Removing today's festival keeps every test except the festival one free of the festival
        // splash.
        backend.setFestival(today, null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static long done() {
        // The first field of each emitted event is its name. The count is cumulative within a
        // test, so a later check includes the chains that ended earlier, as in the checks for 1,
        // then 2, then 3.
        return AppRun.react().getEmittedEvents().stream().filter(e -> "roi_native_splash_completed".equals(e[0])).count();
    }

    /** Waits for a showing dialog that holds the view with the given id. */
    private static Dialog dialog(int id) {
        // A failed assertion here means runUntil gave up before the latest dialog passed all three
        // checks; older dialogs are never examined.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the own-ad splash with its picture loaded. */
    private static Dialog ownAd() {
        Dialog d = dialog(R.id.roiadvert_splash_layout);
        // The splash layout id is read as an ImageView, and a drawable on it shows the picture has
        // been set.
        ImageView picture = d.findViewById(R.id.roiadvert_splash_layout);
        assertTrue(AppRun.runUntil(() -> picture.getDrawable() != null));
        return d;
    }

    private static View apAd(Dialog d) {
        // The AP ad view carries no id, only the "ap_ad" tag, so it is searched for from the
        // dialog's decor view.
        assertTrue(AppRun.runUntil(() -> d.getWindow().getDecorView().findViewWithTag("ap_ad") != null));
        return d.getWindow().getDecorView().findViewWithTag("ap_ad");
    }

    private void assertBury(String... types) {
        // The wait result is ignored; if fewer posts arrive, the equals below fails instead. Each
        // body is reduced to its type value, so {"type":"2","description":...} becomes 2, and the
        // list must match in count and order.
        AppRun.runUntil(() -> backend.posted(BURY).size() >= types.length);
        assertEquals(List.of(types), backend.posted(BURY).stream()
                .map(b -> b.replaceAll(".*\"type\":\"(\\w*)\".*", "$1")).toList());
    }

    /** Starts the app with a chain that ends at once: no festival, no own ad, "showad" shielded. */
    private void quietStart() throws Exception {
        backend.setOpenScreen(null, null, null);
        backend.setShield(List.of("showad"));
        AppRun.launch();
        // Callers start from a completion count of 1 and no open dialog.
        assertTrue(AppRun.runUntil(() -> done() == 1));
    }

    @Test
    public void festivalSplashShowsOncePerDayThenTheOwnAdSplash() throws Exception {
        // BackendServer serves its picture for this address because it is listed among the
        // festivals, so the festival dialog gets a drawable.
        backend.setFestival(today, "http://tinytool.calendar.example/pic/today.png");
        AppRun.launch();
        Dialog festival = dialog(R.id.festival_splash_layout);
        ImageView picture = festival.findViewById(R.id.festival_splash_layout);
        assertTrue(AppRun.runUntil(() -> picture.getDrawable() != null));
        // The second launch below relies on this entry to pass over the festival splash on the
        // same day.
        assertTrue(CacheUtils.getString(MainActivity.getInstance(), "has_show_festival_splash").contains("\"hasShow\":true"));
        assertBury("1");
        // The dialog is still showing at 6900 ms and gone 100 ms later. So the festival splash
        // closes at 7 s, and no completion is emitted before the close.
        AppRun.runFor(6900);
        assertTrue(festival.isShowing());
        assertEquals(0, done());
        AppRun.runFor(100);
        assertFalse(festival.isShowing());
        assertEquals(1, done());

        AppRun.launch();
        ownAd();
        // Posted bodies are kept for the whole test, so the festival's 1 stays first when the own
        // ad adds 2.
        assertBury("1", "2");
    }

    @Test
    public void ownAdSplashCountsDownFrom5sTo0sThenCloses() throws Exception {
        AppRun.launch();
        Dialog d = ownAd();
        TextView timer = d.findViewById(R.id.text_timer);
        List<String> texts = new ArrayList<>();
        // Samples the timer once a second until the dialog closes; the cap of 8 stops the loop if
        // it never closes.
        while (d.isShowing() && texts.size() < 8) {
            texts.add(timer.getText().toString());
            AppRun.runFor(1000);
        }
        // Five samples from 5s down to 1s mean the dialog was gone after the fifth 1000 ms step,
        // with its timer left at 0s.
        assertEquals(List.of("跳过:5s", "跳过:4s", "跳过:3s", "跳过:2s", "跳过:1s"), texts);
        assertEquals("跳过:0s", timer.getText().toString());
        assertEquals(1, done());
        assertBury("2");

        // Calls loadRoiAdvertWithSlot directly with an answer parsed from JSON, outside any
        // launch. The count goes to 2 and then 3 because the launched chain already emitted one.
        SplashAdvertManager module = new SplashAdvertManager(null);
        RoiAdvertSplash splash = new Gson().fromJson(
                "{\"openscreen\":{\"pic\":\"http://tinytool.calendar.example/pic/openscreen-1001.png\"}}", RoiAdvertSplash.class);
        for (int shown = 2; shown <= 3; shown++) { // the same module shows it twice, each from 5s
            module.loadRoiAdvertWithSlot(splash);
            TextView again = ownAd().findViewById(R.id.text_timer);
            assertEquals("跳过:5s", again.getText().toString());
            AppRun.runFor(5000);
            assertEquals(shown, done());
        }
    }

    @Test
    public void ownAdSplashSkipClosesAndTapReportsTheClickThenOpensTheAd() throws Exception {
        // Gives the own ad an id, a picture and a target address, so a tap has something to report
        // and to open.
        backend.setOpenScreen("77", "http://tinytool.calendar.example/pic/77.png", "http://x.example/77");
        AppRun.launch();
        Dialog skipped = ownAd();
        // The timer text is also the skip control: clicking it closes the dialog at once with one
        // completion event.
        skipped.findViewById(R.id.text_timer).performClick();
        assertFalse(skipped.isShowing());
        assertEquals(1, done());

        AppRun.launch();
        Dialog tapped = ownAd();
        tapped.findViewById(R.id.roiadvert_splash_layout).performClick();
        // The intent may arrive later than the click, so the test waits for a started intent
        // before reading it.
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertFalse(tapped.isShowing());
        // The click report goes to the api host's click path and carries only the ad id as JSON.
        assertEquals(List.of("{\"id\":\"77\"}"), backend.posted("/api/v1/ownad/click"));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x.example/77", web.getStringExtra("url"));
        // The count is still 1 at these checks: the tap has added no completion event, and only
        // the skip did.
        assertEquals(1, done());
    }

    @Test
    public void apSplashAfterEmptyAnswersShowsTheAdAndClosesOnDismissOrClick() throws Exception {
        // With no openscreen, the getad answer carries an empty data object, and this launch ends
        // in the AP splash.
        backend.setOpenScreen(null, null, null);
        AppRun.launch();
        Dialog d = dialog(R.id.ad_layout);
        apAd(d);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.logoLayout).getVisibility());
        // The AP splash is reported as bury type 3.
        assertBury("3");
        // The presented AP ad is gone after 3000 ms; the completion count is checked only after
        // another 3000 ms.
        AppRun.runFor(3000);
        assertFalse(d.isShowing());
        AppRun.runFor(3000);
        assertEquals(1, done());

        AppRun.launch();
        Dialog clicked = dialog(R.id.ad_layout);
        // A click on the ad closes the dialog at once and brings the count to 2.
        apAd(clicked).performClick();
        assertFalse(clicked.isShowing());
        assertEquals(2, done());
    }

    @Test
    public void apSplashNotPresentedWithin5sClosesWithTheCompletionEvent() throws Exception {
        backend.setOpenScreen(null, null, null);
        // Delays each APSplash load by 60 s, so nothing presents. The dialog is up at 4900 ms and
        // gone at 5000 ms, so a 5 s limit closes it.
        APSplash.setFetchMillis(60000);
        try {
            AppRun.launch();
            Dialog d = dialog(R.id.ad_layout);
            AppRun.runFor(4900);
            assertTrue(d.isShowing());
            AppRun.runFor(100);
            assertFalse(d.isShowing());
            assertEquals(1, done());
        } finally {
            APSplash.setFetchMillis(0);
        }
        new SplashAdvertManager(null).loadAdvertWithSlot(""); // fails at once: no timeout after it
        // If a timeout also fired after the failure, the count would exceed 2 after this 5000 ms
        // wait.
        AppRun.runFor(5000);
        assertEquals(2, done());
    }

    @Test
    public void apSplashShieldedByShowadOnlyCompletes() throws Exception {
        quietStart();
        // Shielding leaves no dialog and no bury post, only the completion event that quietStart
        // waited for.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(backend.posted(BURY).isEmpty());
    }

    @Test
    public void chainCompletesWhenTheBackendIsDown() throws Exception {
        // Stopping the backend before launch makes the app's requests to it fail; the chain must
        // still end with one completion and no dialog.
        backend.stop();
        AppRun.launch();
        assertTrue(AppRun.runUntil(() -> done() == 1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void jsLoadAdvertWithSlotResolvesOneOnPresentAndOnFailure() throws Exception {
        quietStart();
        // Gets the module the React bridge registered under RWTSplashAdvert.
        SplashAdvertManager module = (SplashAdvertManager) AppRun.react().getNativeModule("RWTSplashAdvert");
        List<String> calls = new ArrayList<>();
        // Records each Promise call as its method name plus its argument array, so resolve(1)
        // becomes resolve[1].
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class},
                (p, m, a) -> calls.add(m.getName() + Arrays.toString(a)));
        APSplash.setFetchMillis(60000);
        try {
            module.loadAdvertWithSlot("late-slot", promise); // times out
            AppRun.runFor(5000);
        } finally {
            APSplash.setFetchMillis(0);
        }
        // Drops whatever the timed-out call recorded, so that only the next two loads are
        // compared.
        calls.clear();
        module.loadAdvertWithSlot("js-slot", promise);
        Dialog d = dialog(R.id.ad_layout);
        apAd(d);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ad_layout).getVisibility());
        // Presenting resolves the promise with 1.
        assertEquals(List.of("resolve[1]"), calls);

        module.loadAdvertWithSlot("", promise);
        // Taken right after the call; the test then waits for this dialog to close once the empty
        // slot fails.
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.runUntil(() -> !failed.isShowing()));
        // A failure also resolves with 1 rather than rejecting, so the JS caller gets the same
        // value either way.
        assertEquals(List.of("resolve[1]", "resolve[1]"), calls);
        assertEquals(2, done());
    }

    @Test
    public void statEventBuryPostsTypeDescriptionAndExtra() throws Exception {
        quietStart();
        JsonObject extra = new JsonObject();
        extra.addProperty("k", "v");
        EventBuryManager.statEventBury("9", "desc", extra);
        assertTrue(AppRun.runUntil(() -> !backend.posted(BURY).isEmpty()));
        // extra arrives as an escaped JSON string inside the body, not as a nested object.
        assertEquals("{\"type\":\"9\",\"description\":\"desc\",\"extra\":\"{\\\"k\\\":\\\"v\\\"}\"}", backend.posted(BURY).get(0));
    }

    @Test
    public void timeDistanceCountsWholeCalendarDays() {
        // Date's year counts from 1900 and its month from 0. Times of 00:05 and 23:55 on one day
        // give 0.
        assertEquals(0, DateUtils.getTimeDistance(new Date(124, 0, 1, 0, 5), new Date(124, 0, 1, 23, 55)));
        // The third day at 01:00 against the first at 23:00 is only 26 hours apart yet gives 2, so
        // whole calendar days are counted. Passing the later date first still gives a positive
        // result.
        assertEquals(2, DateUtils.getTimeDistance(new Date(124, 0, 3, 1, 0), new Date(124, 0, 1, 23, 0)));
    }
}
