/*
 * Robolectric tests that open each store and services screen, tap its rows by their visible text
 * through Screens.tap, and check the intent each tap started or the toast it showed instead.
 * Packages installed with Screens.install before a screen opens decide whether its dashboard shows
 * the installed state with a version or the red not-installed state. Tests without an install
 * expect every package row to start nothing and to toast. Tests that turn on checkActivities make
 * any start with no matching activity throw, which drives the screens down their fallback paths.
 */
package com.ixmevio.updateplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixmevio.updateplayservices.update.SettingActivity;
import com.ixmevio.updateplayservices.update.StoreErrorsHelpActivity;
import com.ixmevio.updateplayservices.update.StoreOriginalActivity;
import com.ixmevio.updateplayservices.update.StoreUpdateActivity;
import com.ixmevio.updateplayservices.update.StoreUpdateDashboardActivity;
import com.ixmevio.updateplayservices.update.StoreUpdateFitActivity;
import com.ixmevio.updateplayservices.updateservices.OriginalServicesActivity;
import com.ixmevio.updateplayservices.updateservices.UpdateServicesDashboardActivity;
import com.ixmevio.updateplayservices.updateservices.UpdateServicesHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    static final String STORE = "com.android.vending";
    static final String SERVICES = "com.google.android.gms";

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * accept clicks. The explicit intent names the screen class so it can be built without a
     * manifest lookup.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * The app details page is addressed only by action and data, e.g.
     * "package:com.android.vending" for STORE; extras and flags are not checked.
     */
    static void assertDetailsOf(String packageName, Intent intent) {
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + packageName, intent.getDataString());
    }

    /**
     * Screens.install registers a launcher activity named packageName + ".Main" for launchable
     * packages, so a launch intent resolved through the package manager carries that class. Only
     * the class name is compared.
     */
    static void assertLaunched(String packageName, Intent intent) {
        assertEquals(packageName + ".Main", intent.getComponent().getClassName());
    }

    @Test
    public void settingsRowsShareRateAndOpenThePolicy() {
        SettingActivity settings = open(SettingActivity.class);
        // Share starts a plain-text ACTION_SEND. Rate points at this app's own store page, while
        // privacy policy and terms both open the same policy URL.
        Intent share = Screens.tap(settings, R.string.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixmevio.updateplayservices", Screens.tap(settings, R.string.rate_us).getDataString());
        assertEquals("https://privacy-policy.example/", Screens.tap(settings, R.string.privacy_policy).getDataString());
        assertEquals("https://privacy-policy.example/", Screens.tap(settings, R.string.terms).getDataString());
    }

    @Test
    public void storeDashboardShowsTheInstalledStoreAndOpensItsScreens() {
        // Installed launchable and as a system app. Screens.install always sets versionCode 7,
        // which is where the expected " 7" comes from.
        Screens.install(STORE, "Store", "45.1", true, true);
        StoreUpdateDashboardActivity dashboard = open(StoreUpdateDashboardActivity.class);
        assertEquals(dashboard.getString(R.string.playstoreinstalled), dashboard.installText.getText().toString());
        assertEquals(View.VISIBLE, dashboard.versionLayout.getVisibility());
        assertEquals(dashboard.getString(R.string.versionname) + " 45.1", dashboard.versionNameText.getText().toString());
        assertEquals(dashboard.getString(R.string.versioncode) + " 7", dashboard.versionCodeText.getText().toString());

        assertDetailsOf(STORE, Screens.tap(dashboard, R.string.app_info));
        assertLaunched(STORE, Screens.tap(dashboard, R.string.launch));
        // Update, original and errors help open screens of this app by explicit component. Play
        // protect targets a deep-link class inside the store package.
        assertEquals(StoreUpdateActivity.class.getName(), Screens.tap(dashboard, R.string.update).getComponent().getClassName());
        assertEquals(StoreOriginalActivity.class.getName(), Screens.tap(dashboard, R.string.original).getComponent().getClassName());
        assertEquals(StoreErrorsHelpActivity.class.getName(), Screens.tap(dashboard, R.string.errors_help).getComponent().getClassName());
        assertEquals("com.google.android.finsky.protect.impl.PlayProtectHomeDeepLinkActivity",
                Screens.tap(dashboard, R.string.play_protect).getComponent().getClassName());
    }

    @Test
    public void storeDashboardWithoutTheStoreShowsRedNotInstalled() {
        // Nothing is installed, so the status is red, the version block is GONE, and the package
        // rows only toast: getNextStartedActivity returns null.
        StoreUpdateDashboardActivity dashboard = open(StoreUpdateDashboardActivity.class);
        assertEquals(dashboard.getString(R.string.playstorenotinstalled), dashboard.installText.getText().toString());
        assertEquals(Color.RED, dashboard.installText.getCurrentTextColor());
        assertEquals(View.GONE, dashboard.versionLayout.getVisibility());
        assertNull(Screens.tap(dashboard, R.string.app_info));
        assertEquals(dashboard.getString(R.string.playstorenotinstalled), ShadowToast.getTextOfLatestToast());
        assertNull(Screens.tap(dashboard, R.string.launch));
    }

    @Test
    public void playProtectFailingTwiceStartsNothing() {
        Screens.install(STORE, "Store", "45.1", true, true);
        StoreUpdateDashboardActivity dashboard = open(StoreUpdateDashboardActivity.class);
        // With checkActivities on, starting the Play Protect deep link throws, because that class
        // is never registered. The tap must still return normally with nothing started, since an
        // escaping exception would fail the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(Screens.tap(dashboard, R.string.play_protect));
    }

    @Test
    public void storeShortcutScreensLaunchAndOpenTheStore() {
        Screens.install(STORE, "Store", "45.1", true, true);
        // The same launch and details rows appear on all four shortcut screens, including the
        // services "original" screen, and each is checked against the store package.
        for (Class<? extends Activity> screen : java.util.List.of(StoreUpdateActivity.class, StoreUpdateFitActivity.class, StoreOriginalActivity.class, OriginalServicesActivity.class)) {
            Activity activity = open(screen);
            assertLaunched(STORE, Screens.tap(activity, R.string.launch));
            assertDetailsOf(STORE, Screens.tap(activity, R.string.details));
        }
        StoreUpdateActivity update = open(StoreUpdateActivity.class);
        // Only the update screen's settings row is checked here; it names the store's settings
        // class directly.
        assertEquals("com.google.android.finsky.activities.SettingsActivity", Screens.tap(update, R.string.settings).getComponent().getClassName());
    }

    @Test
    public void storeSettingsFallBackToTheLaunchIntent() {
        Screens.install(STORE, "Store", "45.1", true, true);
        StoreUpdateActivity update = open(StoreUpdateActivity.class);
        // The store's settings class is not registered, so with checkActivities on, that start
        // fails. The screen then falls back to the store's launch intent, which resolves to the
        // registered STORE + ".Main".
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertLaunched(STORE, Screens.tap(update, R.string.settings));
    }

    @Test
    public void storeShortcutScreensWithoutTheStoreOnlyToast() {
        for (Class<? extends Activity> screen : java.util.List.of(StoreUpdateActivity.class, StoreUpdateFitActivity.class, StoreOriginalActivity.class, OriginalServicesActivity.class)) {
            Activity activity = open(screen);
            // Resetting before each screen keeps a toast left by an earlier loop pass from
            // satisfying this screen's check.
            ShadowToast.reset();
            assertNull(Screens.tap(activity, R.string.launch));
            assertEquals(activity.getString(R.string.playstorenotinstalled), ShadowToast.getTextOfLatestToast());
            assertNull(Screens.tap(activity, R.string.details));
        }
    }

    @Test
    public void errorsHelpRowsOpenTheirScreens() {
        Screens.install(STORE, "Store", "45.1", true, true);
        // Services is installed without a launcher activity; its help rows only use the details
        // page and a market link.
        Screens.install(SERVICES, "Services", "25.4", false, true);
        StoreErrorsHelpActivity storeHelp = open(StoreErrorsHelpActivity.class);
        assertEquals(StoreUpdateActivity.class.getName(), Screens.tap(storeHelp, R.string.update_now).getComponent().getClassName());
        assertDetailsOf(STORE, Screens.tap(storeHelp, R.string.clear_cache));
        assertDetailsOf(STORE, Screens.tap(storeHelp, R.string.clear_data));
        UpdateServicesHelpActivity servicesHelp = open(UpdateServicesHelpActivity.class);
        assertEquals("market://details?id=com.google.android.gms", Screens.tap(servicesHelp, R.string.update_now).getDataString());
        assertDetailsOf(SERVICES, Screens.tap(servicesHelp, R.string.clear_cache));
        assertDetailsOf(SERVICES, Screens.tap(servicesHelp, R.string.clear_data));
        // All three device-settings rows behave the same on both help screens and need no
        // installed package.
        for (Activity help : new Activity[]{storeHelp, servicesHelp}) {
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, Screens.tap(help, R.string.check_internet).getAction());
            assertEquals(Settings.ACTION_DATE_SETTINGS, Screens.tap(help, R.string.check_date_time).getAction());
            assertEquals(Settings.ACTION_SETTINGS, Screens.tap(help, R.string.restart_device).getAction());
        }
    }

    @Test
    public void errorsHelpWithoutThePackagesOnlyToasts() {
        // Each help screen toasts the missing-package text that matches its own package: store
        // text for the store help, services text for the services help.
        Activity storeHelp = open(StoreErrorsHelpActivity.class);
        assertNull(Screens.tap(storeHelp, R.string.clear_cache));
        assertEquals(storeHelp.getString(R.string.playstorenotinstalled), ShadowToast.getTextOfLatestToast());
        Activity servicesHelp = open(UpdateServicesHelpActivity.class);
        assertNull(Screens.tap(servicesHelp, R.string.clear_data));
        assertEquals(servicesHelp.getString(R.string.playservicesnotinstalled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servicesDashboardShowsTheServicesAndOpensItsScreens() {
        Screens.install(SERVICES, "Services", "25.4", false, true);
        UpdateServicesDashboardActivity dashboard = open(UpdateServicesDashboardActivity.class);
        // The version name comes from the "25.4" given to install. This dashboard's version code
        // text is not checked.
        assertEquals(dashboard.getString(R.string.playservicesinstalled), dashboard.installStatusText.getText().toString());
        assertEquals(View.VISIBLE, dashboard.versionLayout.getVisibility());
        assertEquals(dashboard.getString(R.string.versionname) + " 25.4", dashboard.versionNameText.getText().toString());
        assertDetailsOf(SERVICES, Screens.tap(dashboard, R.string.app_info));
        assertEquals("market://details?id=com.google.android.gms", Screens.tap(dashboard, R.string.update).getDataString());
        assertEquals(UpdateServicesHelpActivity.class.getName(), Screens.tap(dashboard, R.string.help).getComponent().getClassName());
        assertEquals(OriginalServicesActivity.class.getName(), Screens.tap(dashboard, R.string.original).getComponent().getClassName());
    }

    @Test
    public void servicesDashboardWithoutTheServicesShowsRedNotInstalled() {
        UpdateServicesDashboardActivity dashboard = open(UpdateServicesDashboardActivity.class);
        TextView status = dashboard.installStatusText;
        assertEquals(dashboard.getString(R.string.playservicesnotinstalled), status.getText().toString());
        assertEquals(Color.RED, status.getCurrentTextColor());
        assertEquals(View.GONE, dashboard.versionLayout.getVisibility());
        // With services absent, app info starts nothing and toasts the services not-installed
        // text.
        assertNull(Screens.tap(dashboard, R.string.app_info));
        assertEquals(dashboard.getString(R.string.playservicesnotinstalled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updatePageFallsBackToTheWebPage() {
        Activity servicesHelp = open(UpdateServicesHelpActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
        Screens.handle(web);
        assertEquals(web.getDataString(), Screens.tap(servicesHelp, R.string.update_now).getDataString());
    }
}
