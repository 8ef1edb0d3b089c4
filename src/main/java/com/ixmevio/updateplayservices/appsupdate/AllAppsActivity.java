/*
 * Lists the installed apps that have a launcher entry, filtered by PlayApplication's list mode:
 * mode 2 shows system apps, including updated system apps, and any other mode shows non-system
 * apps. onCreate loads a Facebook banner and posts the creation of an AdMob adaptive banner, sets
 * the toolbar title by mode, shows the loading layout and starts AppsLoadTask. The task gathers
 * and sorts the apps on a worker thread. In onPostExecute, on the main thread, it swaps the
 * loading view for the body and installs an AppsAdapter with this activity as its click listener.
 * The AdMob banner is paused and resumed with the activity, and both banners are destroyed in
 * onDestroy.
 */
package com.ixmevio.updateplayservices.appsupdate;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ixmevio.updateplayservices.R;
import com.ixmevio.updateplayservices.utils.PlayApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.BaseActivity;
import model.AppInfoItem;

public class AllAppsActivity extends BaseActivity implements AppsAdapter.AppClickListener {
    public static final int NO_FLAGS = 0;
    public com.google.android.gms.ads.AdView admobBanner;
    public FrameLayout admobContainer;
    public AdView fbBannerView;
    public AppsAdapter appsAdapter;
    public RecyclerView recyclerView;
    public LinearLayout bodyLayout;
    public RelativeLayout loadingLayout;
    public String logTag = "AllAppsActivity";
    public PackageManager packageManager;
    public PlayApplication playApplication = PlayApplication.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_apps);

        // The Facebook banner is created and loaded at once at a fixed 50dp height, unlike the
        // AdMob banner, which waits for layout.
        fbBannerView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.fb_banner);
        linearLayout.addView(fbBannerView);
        fbBannerView.loadAd();


        admobContainer = (FrameLayout) findViewById(R.id.admob_banner);
        // Posting defers this until after the view's first layout pass is queued, so getWidth has
        // a chance to return the real container width.
        admobContainer.post(new Runnable() {
            @Override
            public void run() {
                admobBanner = new com.google.android.gms.ads.AdView(AllAppsActivity.this);
                admobBanner.setAdUnitId("YOUR_AD_UNIT_ID");
                // Clears any earlier child so the container holds exactly one banner.
                admobContainer.removeAllViews();
                admobContainer.addView(admobBanner);
                float density;
                int adWidthPixels;
                WindowManager windowManager = getWindowManager();
                Display defaultDisplay = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                density = displayMetrics.density;
                adWidthPixels = admobContainer.getWidth();
                // Fall back to the screen width before the container is laid out
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }
                // Converts pixels to dp for the adaptive size call; for example 1080 px at density
                // 2.625 gives 411.43, truncated to 411.
                int adWidth = (int) (adWidthPixels / density);

                // The SDK picks the anchored banner height for this dp width in the current
                // orientation.
                com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize

                        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(AllAppsActivity.this, adWidth);
                admobBanner.setAdSize(adSize);
                AdRequest.Builder requestBuilder = new AdRequest.Builder();

                admobBanner.loadAd(requestBuilder.build());

            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back);

        // Modes 1 and 3 get their own titles, but getAllApp treats both like any other non-2 mode.
        // Values other than 1, 2 and 3 keep the layout's default title.
        if (PlayApplication.getListMode() == 1) {
            toolbar.setTitle(R.string.title_user_app_list);
        }
        if (PlayApplication.getListMode() == 3) {
            toolbar.setTitle(R.string.title_uninstall_app);
        }
        if (PlayApplication.getListMode() == 2) {
            toolbar.setTitle(R.string.title_system_app_list);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        packageManager = getPackageManager();
        recyclerView = (RecyclerView) findViewById(R.id.list);
        // A one-column grid behaves as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        bodyLayout = (LinearLayout) findViewById(R.id.llBody);
        loadingLayout = (RelativeLayout) findViewById(R.id.llLoading);
        bodyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Loading runs off the main thread; the views stay hidden behind the loading layout until
        // onPostExecute.
        new AppsLoadTask().execute();
    }

    public final class AppsLoadTask extends AsyncTask<Void, Void, List<AppInfoItem>> {
        /**
         * Overwritten for every app in getAllApp, so after the loop it holds only the last app's
         * icon.
         */
        public Drawable icon;

        @Override
        public final List<AppInfoItem> doInBackground(Void[] params) {
            // Runs on the worker thread, so it must not touch views; the visibility changes happen
            // in onPostExecute.
            List<AppInfoItem> apps = getAllApp();


            return apps;

        }

        @Override
        public final void onPostExecute(List<AppInfoItem> appDetail) {
            bodyLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            // A new adapter is built on every completed load. The listener is assigned after
            // setAdapter, but both run in the same main-thread call, so no click can arrive in
            // between.
            appsAdapter = new AppsAdapter(AllAppsActivity.this, appDetail);
            recyclerView.setAdapter(appsAdapter);
            appsAdapter.itemClickListener = AllAppsActivity.this;
            super.onPostExecute(appDetail);

        }

        @Override
        public final void onPreExecute() {
            bodyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(Void[] values) {
            super.onProgressUpdate(values);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        /**
         * Works in two passes: the first keeps only launchable packages, and the second reads each
         * one's details and keeps system or non-system apps according to the list mode. The result
         * is then sorted.
         */
        public List<AppInfoItem> getAllApp() {
            final List<ApplicationInfo> all_applications;
            ArrayList<AppInfoItem> appdetails = new ArrayList<>();
            ArrayList<ApplicationInfo> allApps = new ArrayList<>();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // GET_META_DATA asks for each app's meta-data bundle too.
            all_applications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            // Keep only apps that can be launched
            for (int l = 0; l < all_applications.size(); l++) {
                // getLaunchIntentForPackage returns null for packages with no launcher activity,
                // and those are dropped here.
                Intent allApplicationsIntent = packageManager.getLaunchIntentForPackage(all_applications.get(l).packageName);
                if (allApplicationsIntent != null) allApps.add(all_applications.get(l));
            }

            Log.d(logTag, "doInBackground: zizy" + all_applications.size());

            for (ApplicationInfo packageInfo : allApps) {
                try {
                    PackageInfo pinfo = packageManager.getPackageInfo(packageInfo.packageName, 0);
                    String name = packageInfo.loadLabel(packageManager).toString();
                    icon = packageInfo.loadIcon(packageManager);
                    String pName = packageInfo.packageName;
                    String pVersionName = pinfo.versionName;

                    Log.d(logTag, "getAllApp: size." + (new File(getPackageManager().getApplicationInfo(pName, 0).publicSourceDir)).length());
                    // Both divisions are integer divisions, so the size truncates: 15,728,639
                    // bytes gives 15359 KB and then 14 MB, and any APK under 1 MB shows "0 MB".
                    long fileSize = (new File(getPackageManager().getApplicationInfo(pName, 0).publicSourceDir)).length() / 1024 / 1024;
                    long pFirstInstallTime = pinfo.firstInstallTime;
                    long pLastUpdateTime = pinfo.lastUpdateTime;


                    // Either flag counts as a system app, so a preinstalled app that has been
                    // updated is still listed only in mode 2.
                    if ((packageInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0) {
                        if (PlayApplication.getListMode() == 2)
                            appdetails.add(new AppInfoItem(name, icon, pName, pVersionName, pFirstInstallTime, pLastUpdateTime, fileSize + " MB"));

                    } else if (PlayApplication.getListMode() != 2)
                        appdetails.add(new AppInfoItem(name, icon, pName, pVersionName, pFirstInstallTime, pLastUpdateTime, fileSize + " MB"));

                } catch (PackageManager.NameNotFoundException e) {
                    // A package removed between listing and lookup throws here and is skipped,
                    // without ending the loop.
                    e.printStackTrace();

                }
            }
            // Sorted with AppInfoItem.COMPARATOR before it reaches the adapter.
            Collections.sort(appdetails, AppInfoItem.COMPARATOR);
            return appdetails;
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity; true is returned for every item, so all menu
        // selections count as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // admobBanner stays null if the posted runnable never ran, for example when the activity
        // is destroyed before layout.
        if (admobBanner != null)
            admobBanner.destroy();
        if (fbBannerView != null)
            fbBannerView.destroy();


        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The null check covers a resume that happens before the posted runnable has created the
        // banner.
        if (admobBanner != null) {
            admobBanner.resume();
        }
    }

    @Override
    public final void onPause() {
        if (admobBanner != null) {
            admobBanner.pause();
        }

        super.onPause();
    }
}
