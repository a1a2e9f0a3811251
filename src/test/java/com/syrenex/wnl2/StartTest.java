/*
 * Launches the launcher activity from the manifest against a fresh backend and checks how the
 * React side is wired to it. The test asserts that the launched activity is the instance
 * MainActivity tracks, that the application reports it is running, and that the context's current
 * activity is that same instance. It also asserts that each listed native module and view manager
 * is registered.
 */
package com.syrenex.wnl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer backend;

    /**
     * Each test gets a new backend, and the after hook stops it even when an assertion has failed.
     */
    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void appStartsFromTheManifestWithItsModulesRegistered() throws Exception {
        Activity activity = AppRun.launch();

        assertSame(MainActivity.getInstance(), activity);
        assertTrue(MainApplication.getInstance().isAppRun());
        ReactApplicationContext react = AppRun.react();
        assertSame(activity, react.getCurrentActivity());
        for (String module : new String[]{"BridgeManager", "AppScoreModule", "OpenSettings", "IncentivizedManager",
                "RWTInterstitial", "RWTSplashAdvert", "ApNativeHeper", "ApNativeHeperOne", "ApNativeHeperTwo"}) {
            // The module is looked up by this name, so comparing getName checks that each module
            // reports the same name it is registered under.
            assertEquals(module, react.getNativeModule(module).getName());
        }
        for (String view : new String[]{"RWTAdNativeContainer", "RWTAdNativeContainerOne", "RWTAdNativeContainerTwo",
                "RWTHomeNewsVideoView"}) {
            assertNotNull(view, react.getViewManager(view));
        }
    }
}
