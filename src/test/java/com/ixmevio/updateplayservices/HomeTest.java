/*
 * Drives the home screen, DashBoard, under Robolectric. It checks that each tile starts its screen
 * and stores the list mode, that the phone-update tile picks its settings action, that back must
 * be pressed twice to leave, that the list mode is one static value, and that both ad managers
 * call back at once when no ad is loaded.
 */
package com.ixmevio.updateplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import com.ixmevio.updateplayservices.appsupdate.AllAppsActivity;
import com.ixmevio.updateplayservices.appsupdate.AndroidDeviceInfo;
import com.ixmevio.updateplayservices.update.DashBoard;
import com.ixmevio.updateplayservices.update.SettingActivity;
import com.ixmevio.updateplayservices.update.StoreErrorsHelpActivity;
import com.ixmevio.updateplayservices.update.StoreUpdateDashboardActivity;
import com.ixmevio.updateplayservices.updateservices.UpdateServicesDashboardActivity;
import com.ixmevio.updateplayservices.utils.PlayApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ads.AdCallback;
import ads.InterstitialManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void everyTileOpensItsScreenThroughTheInterstitial() {
        DashBoard home = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Each row holds the tile's label, the activity it must start and the list mode it must
        // store. A mode of 0 marks tiles that set no mode.
        Object[][] tiles = {
                {R.string.settings, SettingActivity.class, 0},
                {R.string.device_info, AndroidDeviceInfo.class, 0},
                {R.string.play_store, StoreUpdateDashboardActivity.class, 0},
                {R.string.play_services, UpdateServicesDashboardActivity.class, 0},
                {R.string.store_errors, StoreErrorsHelpActivity.class, 0},
                {R.string.user_apps, AllAppsActivity.class, 1},
                {R.string.system_apps, AllAppsActivity.class, 2},
                {R.string.uninstall_apps, AllAppsActivity.class, 3},
        };
        for (Object[] tile : tiles) {
            Intent started = Screens.tap(home, (Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            if ((Integer) tile[2] != 0) {
                // The list mode is static, so reading it through the class shows what the tile
                // stored before the list screen opened.
                assertEquals(tile[2], PlayApplication.getListMode());
            }
        }
    }

    @Test
    public void phoneUpdateOpensSystemUpdateSettingsElseSettings() {
        DashBoard home = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Without a handler for the system update action, the tile falls back to the general
        // settings screen.
        assertEquals(Settings.ACTION_SETTINGS, Screens.tap(home, R.string.phone_update).getAction());

        // Once that action has a handler, the same tile starts it instead.
        Screens.handle(new Intent("android.settings.SYSTEM_UPDATE_SETTINGS"));
        assertEquals("android.settings.SYSTEM_UPDATE_SETTINGS", Screens.tap(home, R.string.phone_update).getAction());
    }

    @Test
    public void backTwiceWithinTwoSecondsSendsTheTaskBack() {
        DashBoard home = Robolectric.buildActivity(DashBoard.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press only toasts and keeps the task in front; the second press, made at once,
        // sends it back.
        assertEquals(home.getString(R.string.app_prees), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(home).isTaskMovedToBack());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shadowOf(home).isTaskMovedToBack());

        DashBoard later = Robolectric.buildActivity(DashBoard.class).setup().get();
        // A last press 2500 ms ago is outside the two-second window, so the next press counts as a
        // first press again.
        later.lastBackPressTime = System.currentTimeMillis() - 2500;
        later.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(shadowOf(later).isTaskMovedToBack());
    }

    @Test
    public void listModeIsOneValueUnderItsThreeNames() {
        PlayApplication.getInstance().setAppListType(3);
        assertEquals(3, PlayApplication.getListMode());
        // A new PlayApplication has never run onCreate, yet it reads the same static mode.
        // getInstance still returns the running application, because only onCreate assigns the
        // instance.
        assertEquals(3, new PlayApplication().getMode());
        assertEquals(RuntimeEnvironment.getApplication(), PlayApplication.getInstance());
        new PlayApplication().setAppListType(2);
        assertEquals(2, PlayApplication.getInstance().getMode());
    }

    @Test
    public void showAdWithNoAdLoadedReportsFailureAtOnce() {
        List<String> heard = new ArrayList<>();
        // The manager is a singleton, so this context is used only if no earlier test created it.
        InterstitialManager manager = InterstitialManager.getInstance(Robolectric.buildActivity(DashBoard.class).get());
        // The assertion below expects the requested ad not to be present yet when showAd runs, so
        // onAdFailed fires synchronously and onAdClosed never does.
        manager.loadAd();
        manager.showAd(new AdCallback() {
            @Override
            public void onAdClosed() {
                heard.add("closed");
            }

            @Override
            public void onAdFailed() {
                heard.add("failed");
            }
        });
        assertEquals(List.of("failed"), heard);

        List<String> finished = new ArrayList<>();
        // A null activity is allowed here because, with no app-open ad stored, showAd calls the
        // listener without using the activity.
        PlayApplication.getInstance().adManager.showAd(null, () -> finished.add("finished"));
        assertEquals(List.of("finished"), finished);
    }
}
