/*
 * Tests the bridge and app score modules after a fresh launch through Js.launch. install makes the
 * package manager resolve an ACTION_VIEW intent for a URI to a given package, and started pops the
 * next started activity. goToAppMarket writes the channel meta-data before calling the module. The
 * tests cover answers to JS, the cached policy flag, store and web fallbacks, events sent to JS
 * and the exit sequence.
 */
package com.syrenex.wnl2.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.syrenex.wnl2.AppRun;
import com.syrenex.wnl2.MainActivity;
import com.syrenex.wnl2.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    private static final String WEB = "https://a.app.qq.com/o/simple.jsp?pkgname=com.syrenex.wnl2";
    private static final Uri MARKET = Uri.parse("market://details?id=com.syrenex.wnl2");
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void launch() throws Exception {
        Js.launch();
    }

    /**
     * Only package and class name are filled in; the class is pkg + ".Main", which the market
     * tests compare against.
     */
    private void install(Uri uri, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void goToAppMarket(String channel) throws Exception {
        // The channel is written into the app's own package meta-data; passing null stores a null
        // value for the unset case.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
        Js.call("AppScoreModule", "goToAppMarket");
    }

    @Test
    public void bridgeManagerAnswersJs() throws Exception {
        assertEquals(List.of("1.0.0"), Js.answer("BridgeManager", "getAppVersion").got);
        // agreePolicy must resolve "1" and also persist "true" under agree_policy in the cache.
        assertEquals(List.of("1"), Js.answer("BridgeManager", "agreePolicy").got);
        assertEquals("true", CacheUtils.getString(app, "agree_policy"));
        Js.call("BridgeManager", "gotoAppMall");
        assertEquals(MARKET, started().getData());
        WritableMap params = Arguments.createMap();
        RNBridgeManager.sendEventToRn("news", params);
        // The emitted event must carry the very params object that was sent, compared by identity.
        assertTrue(AppRun.react().getEmittedEvents().stream().anyMatch(e -> e[0].equals("news") && e[1] == params));
    }

    @Test
    public void gotoAppMallShowsAToastAndOpensTheWebPageWithNoStore() throws Exception {
        // With checkActivities on, starting an intent that nothing resolves throws. Since only the
        // web URI is installed, the market intent fails and the module must fall back to the web
        // page with a toast.
        shadowOf(app).checkActivities(true);
        install(Uri.parse(WEB), "browser");
        Js.call("BridgeManager", "gotoAppMall");
        assertEquals("打开应用商店失败", ShadowToast.getTextOfLatestToast());
        assertEquals(WEB, started().getDataString());
    }

    @Test
    public void exitAppFinishesTheAppsTasksThenExits() throws Exception {
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf((ActivityManager) MainActivity.getInstance().getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(List.of(task));
        // This security manager turns System.exit into an exception so the test JVM keeps running,
        // while checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // exitApp is reached by reflection, so the exit exception arrives wrapped; status 0 is
            // expected.
            Js.call("BridgeManager", "exitApp", new Js());
            fail();
        } catch (InvocationTargetException e) {
            assertEquals("exit 0", e.getCause().getMessage());
        } finally {
            // The manager is cleared in finally so that no later code runs under it, even when an
            // assertion fails.
            System.setSecurityManager(null);
        }
        // Before exiting, the module must have finished and removed the app task and killed its
        // own process.
        assertTrue(shadowOf(task).isFinishedAndRemoved());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void goToAppMarketPinsTheChannelsInstalledStore() throws Exception {
        // Two stores resolve the market URI; the app's configured channel must pick the second
        // one, pinned by its component and data.
        install(MARKET, "com.huawei.appmarket");
        install(MARKET, "com.tencent.android.qqdownloader");
        Js.call("AppScoreModule", "goToAppMarket");
        Intent intent = started();
        assertEquals(new ComponentName("com.tencent.android.qqdownloader", "com.tencent.android.qqdownloader.Main"),
                intent.getComponent());
        assertEquals(MARKET, intent.getData());
    }

    @Test
    public void goToAppMarketOpensSamsungOrElseTheWebPage() throws Exception {
        install(MARKET, "com.tencent.android.qqdownloader");
        // The first channel must open its store's class even though no such package is installed,
        // since checkActivities is off here. Another channel and a null channel both fall back to
        // the web page, although a store resolves the market URI.
        goToAppMarket("samsung");
        assertEquals("com.sec.android.app.samsungapps.Main", started().getComponent().getClassName());
        goToAppMarket("huawei");
        assertEquals(WEB, started().getDataString());
        goToAppMarket(null);
        assertEquals(WEB, started().getDataString());
    }
}
