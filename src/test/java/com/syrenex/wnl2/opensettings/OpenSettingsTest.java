/*
 * Tests the openNetworkSettings call of the OpenSettings module. With the Activity from Js.launch,
 * the callback gets true and that activity's next started intent has action
 * Settings.ACTION_SETTINGS. Without Js.launch in the test, the callback gets false.
 */
package com.syrenex.wnl2.opensettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import com.syrenex.wnl2.module.Js;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenSettingsTest {

    @Test
    public void openNetworkSettingsOpensSettingsAndCallsBackTrue() throws Exception {
        Activity main = Js.launch();
        assertEquals(List.of(true), Js.answer("OpenSettings", "openNetworkSettings").got);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void openNetworkSettingsCallsBackFalseWithNoCurrentActivity() throws Exception {
        assertEquals(List.of(false), Js.answer("OpenSettings", "openNetworkSettings").got);
    }
}
