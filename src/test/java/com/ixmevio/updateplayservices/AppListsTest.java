/*
 * Drives the app-list, app-detail and device-info screens under Robolectric, against packages
 * installed before each test. openList stores the list mode in PlayApplication, builds the list
 * screen, waits for its adapter and lays out the RecyclerView, so that rows can be found by
 * package name. The detail tests point the store lookup at a local StorePageServer through a
 * preference. Each test then compares adapter order, row texts, toolbar titles, started intents,
 * and update texts and colours against fixed values.
 */
package com.ixmevio.updateplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.ixmevio.updateplayservices.appsupdate.AllAppsActivity;
import com.ixmevio.updateplayservices.appsupdate.AndroidDeviceInfo;
import com.ixmevio.updateplayservices.appsupdate.AppsAdapter;
import com.ixmevio.updateplayservices.appsupdate.AppsUpdatesDetailActivity;
import com.ixmevio.updateplayservices.utils.PlayApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import model.AppInfoItem;
import store.StorePageServer;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    @Before
    public void installApps() {
        // The install and update date texts asserted below are formatted in the default time zone,
        // so fixing it to UTC keeps them the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Going by the assertions, a package whose fourth argument is false, like Hidden, shows in
        // no list. One whose last argument is true, like Clock, shows only in the system list.
        Screens.install("com.example.zeta", "Zeta", "1.0", true, false);
        Screens.install("com.example.alpha", "alpha", "1.0", true, false);
        Screens.install("com.example.same", "Same", "3.1", true, false);
        Screens.install("com.android.clock", "Clock", "14", true, true);
        Screens.install("com.example.hidden", "Hidden", "1.0", false, false);
    }

    /**
     * The mode must be stored before the activity is built, because the screen reads it while it
     * is set up.
     */
    static AllAppsActivity openList(int mode) throws InterruptedException {
        PlayApplication.getInstance().setAppListType(mode);
        AllAppsActivity list = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        // The adapter appears only after the screen finishes loading, so the test polls for it
        // instead of reading it right after setup.
        Screens.waitFor(() -> list.appsAdapter != null);
        // RecyclerView binds view holders only for rows that have been laid out. A 4000-pixel-tall
        // exact size leaves room for every test row, so findViewHolderForAdapterPosition finds
        // each one.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Reads the adapter's items in display order, casting each to AppInfoItem.
     */
    static List<String> packages(AllAppsActivity list) {
        List<String> names = new ArrayList<>();
        for (Object item : list.appsAdapter.items) {
            names.add(((AppInfoItem) item).packageName);
        }
        return names;
    }

    static AppsAdapter.AppViewHolder row(AllAppsActivity list, String packageName) {
        // An absent package gives index -1, which matches no bound row, so row returns null and
        // rowButton then throws.
        return (AppsAdapter.AppViewHolder) list.recyclerView.findViewHolderForAdapterPosition(packages(list).indexOf(packageName));
    }

    static TextView rowButton(AllAppsActivity list, String packageName) {
        return row(list, packageName).actionButton;
    }

    @Test
    public void listsSplitLaunchableAppsByModeSortedByName() throws InterruptedException {
        // The expected order only holds with case ignored: a plain compareTo would put the
        // lowercase "alpha" after "Zeta". The app under test is listed too, because it is
        // installed alongside the others.
        List<String> userApps = List.of("com.example.alpha", "com.ixmevio.updateplayservices", "com.example.same", "com.example.zeta");
        AllAppsActivity users = openList(1);
        assertEquals(userApps, packages(users));
        assertEquals(users.getString(R.string.title_user_app_list), users.getSupportActionBar().getTitle().toString());
        AppsAdapter.AppViewHolder alpha = row(users, "com.example.alpha");
        // Joining the five texts with "|" lets one assertion check title, version, size, install
        // date and update date in that order.
        assertEquals("alpha|1.0|0 MB|13-09-2020|14-11-2023", alpha.titleText.getText() + "|" + alpha.versionText.getText() + "|"
                + alpha.sizeText.getText() + "|" + alpha.installDateText.getText() + "|" + alpha.updateDateText.getText());
        assertEquals(users.getString(R.string.checkUpdate), alpha.actionButton.getText().toString());

        AllAppsActivity system = openList(2);
        // Only the package installed with the last flag true is listed here; the user apps are
        // left out.
        assertEquals(List.of("com.android.clock"), packages(system));
        assertEquals(system.getString(R.string.title_system_app_list), system.getSupportActionBar().getTitle().toString());

        AllAppsActivity uninstall = openList(3);
        // The uninstall mode lists the same packages as mode 1; only its title and row button text
        // differ.
        assertEquals(userApps, packages(uninstall));
        assertEquals(uninstall.getString(R.string.title_uninstall_app), uninstall.getSupportActionBar().getTitle().toString());
        assertEquals(uninstall.getString(R.string.unInstallApp), rowButton(uninstall, "com.example.alpha").getText().toString());

        // View type 1 builds an ad row instead of an app row.
        assertTrue(uninstall.appsAdapter.onCreateViewHolder(uninstall.recyclerView, 1) instanceof AppsAdapter.AdViewHolder);
        // The toolbar's home item is expected to finish the screen.
        uninstall.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(uninstall.isFinishing());
    }

    @Test
    public void rowButtonOpensTheDetailOrTheUninstallScreen() throws InterruptedException {
        AllAppsActivity users = openList(1);
        rowButton(users, "com.example.zeta").performClick();
        // The detail intent carries the package name under the "AppModel" extra, the key the
        // detail screen reads.
        Intent detail = shadowOf(users).getNextStartedActivity();
        assertEquals(AppsUpdatesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.zeta", detail.getStringExtra("AppModel"));

        AllAppsActivity uninstall = openList(3);
        rowButton(uninstall, "com.example.zeta").performClick();
        // In uninstall mode the same button opens the system uninstall screen, with a "package:"
        // URI instead of the detail screen.
        Intent delete = shadowOf(uninstall).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.zeta", delete.getDataString());
    }

    static AppsUpdatesDetailActivity openDetail(String packageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppsUpdatesDetailActivity.class).putExtra("AppModel", packageName);
        return Robolectric.buildActivity(AppsUpdatesDetailActivity.class, intent).setup().get();
    }

    static AppsUpdatesDetailActivity checkAgainstStore(String packageName, int port) throws InterruptedException {
        // commit() writes the preference before returning, so the detail screen built next already
        // reads the local server's address. The package name is appended after "id=".
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("store_details_url", "http://127.0.0.1:" + port + "/store/apps/details?id=").commit();
        AppsUpdatesDetailActivity detail = openDetail(packageName);
        // The store lookup finishes after setup, so the test waits until the online version is
        // filled in.
        Screens.waitFor(() -> detail.onlineVersion != null);
        return detail;
    }

    @Test
    public void detailComparesTheInstalledVersionWithTheStorePage() throws Exception {
        Path data = Files.createTempFile("store", ".properties");
        // Maps each package to the version its store page reports. Zeta has no entry, so its page
        // reports none.
        Files.writeString(data, "com.example.alpha=2.0\ncom.example.same=3.1\ncom.example.noversion=1.0\n");
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = StorePageServer.start(0, data);
        try {
            int port = server.getAddress().getPort();
            // Installed 1.0 against store 2.0 gives "new update available" in green, with the
            // update button visible.
            AppsUpdatesDetailActivity newer = checkAgainstStore("com.example.alpha", port);
            assertEquals("alpha", newer.app_Name.getText().toString());
            assertEquals("1.0", newer.tvCurrent_version.getText().toString());
            assertEquals("0 MB", newer.app_size.getText().toString());
            assertEquals("13.09.2020", newer.installDate.getText().toString());
            assertEquals(newer.getString(R.string.tvNewUpdateAvailable), newer.isUpdate.getText().toString());
            assertEquals(newer.getColor(R.color.green), newer.isUpdate.getCurrentTextColor());
            assertEquals(View.VISIBLE, newer.update.getVisibility());

            // Equal versions, 3.1 and 3.1, give "no update" in blue.
            AppsUpdatesDetailActivity same = checkAgainstStore("com.example.same", port);
            assertEquals(same.getString(R.string.tvNoUpdateAvailable), same.isUpdate.getText().toString());
            assertEquals(same.getColor(R.color.blue), same.isUpdate.getCurrentTextColor());

            // No store version gives "unpublished" in red, and the update button is hidden.
            AppsUpdatesDetailActivity unknown = checkAgainstStore("com.example.zeta", port);
            assertEquals(unknown.getString(R.string.tvAppIsUnpublished), unknown.isUpdate.getText().toString());
            assertEquals(unknown.getColor(R.color.red), unknown.isUpdate.getCurrentTextColor());
            assertEquals(View.GONE, unknown.update.getVisibility());

            // A package installed with no version name still counts as having an update when the
            // store lists one.
            Screens.install("com.example.noversion", "NoVersion", null, true, false);
            AppsUpdatesDetailActivity noVersion = checkAgainstStore("com.example.noversion", port);
            assertEquals(noVersion.getString(R.string.tvNewUpdateAvailable), noVersion.isUpdate.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void detailWithoutNetworkToastsAndItsButtonsWork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the detail screen see no connection, and it toasts "No
        // Internet" during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppsUpdatesDetailActivity detail = openDetail("com.example.alpha");
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());

        detail.update.performClick();
        // The update button first tries the market: link for the shown package.
        assertEquals("market://details?id=com.example.alpha", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.launch.performClick();
        assertEquals("com.example.alpha.Main", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.uninstall.performClick();
        Intent delete = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.alpha", delete.getDataString());

        // From here on Robolectric throws ActivityNotFoundException for intents no activity
        // handles. Only the web store URL gets a handler, so the market: link fails and the button
        // falls back to the plain-http page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.handle(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.alpha")));
        detail.update.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.alpha", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void deviceInfoShowsItsTwelveValues() {
        AndroidDeviceInfo info = Robolectric.buildActivity(AndroidDeviceInfo.class).setup().get();
        int[] ids = {R.id.tvOS, R.id.tvApilevel, R.id.tvDevice, R.id.tvModel, R.id.tvProduct, R.id.tvManufacture,
                R.id.tvFingerprint, R.id.tvHardware, R.id.tvDpi, R.id.tvScreenwidth, R.id.tvScreenheight, R.id.tvDenisty};
        for (int id : ids) {
            assertTrue(((TextView) info.findViewById(id)).getText().length() > 0);
        }
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), ((TextView) info.findViewById(R.id.tvApilevel)).getText().toString());
        assertEquals(Build.MODEL, ((TextView) info.findViewById(R.id.tvModel)).getText().toString());
        float density = info.getResources().getDisplayMetrics().density;
        // Dpi is the density times 160, cut to an int. For example, density 2.625 gives 420.
        assertEquals(String.valueOf((int) (density * 160f)), ((TextView) info.findViewById(R.id.tvDpi)).getText().toString());
    }
}
