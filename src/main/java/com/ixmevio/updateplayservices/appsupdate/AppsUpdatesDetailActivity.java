/*
 * Shows details for one installed app whose package name arrives in the intent extra "AppModel".
 * The label, icon, version, install and update times and APK size are read from PackageManager and
 * displayed, with dates formatted as dd.MM.yyyy. An adaptive AdMob banner is created once its
 * container has been laid out, and a Facebook banner is added beside it. If a network is active,
 * UpdateCheckTask fetches a store page for the package in the background and scrapes the text next
 * to "Current Version". Its result is compared with the installed version to set the status text,
 * its colour and whether the update button shows. Three buttons open the store listing, launch the
 * app, or call the inherited uninstallApp.
 */
package com.ixmevio.updateplayservices.appsupdate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.button.MaterialButton;
import com.ixmevio.updateplayservices.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import base.BaseActivity;

import loader.AppInfoLoader;

import model.AppInfoItem;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AppsUpdatesDetailActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;
    public ImageView app_Icon;
    public TextView app_Name, app_size, installDate, update_Date,
            tvCurrent_version, isUpdate;
    /**
     * Used as the tag of the size log line in onCreate.
     */
    public String logTag = "AppsUpdatesDetailActivity";
    public MaterialButton update,launch,uninstall;


    public String packageName;
    /**
     * Set from the task result in onPostExecute: null when nothing matched, the sentinel
     * "NotFoundApp" after an IOException, or the scraped version text.
     */
    public String onlineVersion;
    public AppInfoLoader appInfoLoader;

    /**
     * Filled in onCreate; if the package lookup fails it is an AppInfoItem that keeps its field
     * defaults.
     */
    public AppInfoItem appModel;

    public FrameLayout adContainer;
    public com.google.android.gms.ads.AdView adMobView;

    public AdView facebookBannerView;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apps_update_detail);


        adContainer = findViewById(R.id.adViewLayout);
        // Posting delays the work until after layout, so getWidth can return the container's
        // measured width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adMobView = new com.google.android.gms.ads.AdView(AppsUpdatesDetailActivity.this);
                adMobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adContainer.removeAllViews();
                adContainer.addView(adMobView);

                Display display = getWindowManager().getDefaultDisplay();

                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                float adWidthPixels = adContainer.getWidth();

                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                // Converts pixels to dp, truncating; for example 1080 px at density 2.75 gives
                // 392.7, cast to 392 dp.
                int adWidth = (int) (adWidthPixels / density);
                com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize
                        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(AppsUpdatesDetailActivity.this, adWidth);
                adMobView.setAdSize(adSize);

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

                AdRequest adRequest = adRequestBuilder.build();

                adMobView.loadAd(adRequest);

            }
        });

        //Facebook banner
        facebookBannerView = new AdView(this, "FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);


        // This local variable hides the adContainer field; it refers to the fb_banner
        // LinearLayout, while the field still holds the AdMob FrameLayout.
        LinearLayout adContainer = findViewById(R.id.fb_banner);

        // Add the ad view to your activity layout
        adContainer.addView(facebookBannerView);

        // Request an ad
        facebookBannerView.loadAd();




        appInfoLoader = new AppInfoLoader(this);
        // The extra holds a package name string, which is used for the lookups, the update check
        // and every button.
        packageName = getIntent().getStringExtra("AppModel");
        update = findViewById(R.id.cvUpdate);
        launch = findViewById(R.id.cvLaunch);
        uninstall = findViewById(R.id.cvUninstall);
        installDate = findViewById(R.id.tvRowInstallDate);
        update_Date = findViewById(R.id.tvRowUpdateDate);
        app_size = findViewById(R.id.tvApkSize);
        tvCurrent_version = findViewById(R.id.tvCurrentVersion);
        app_Icon = findViewById(R.id.ivAppIcon);
        isUpdate = findViewById(R.id.tvCheckUpdate);

        app_Name = findViewById(R.id.tvName);


                AppInfoItem appInfo = new AppInfoItem();
                try {
                    // Throws NameNotFoundException when the package is not installed; appInfo then
                    // keeps its defaults and those are what the views show.
                    ApplicationInfo applicationInfo = appInfoLoader.context.getPackageManager().getApplicationInfo(packageName, 0);
                    PackageInfo packageInfo = appInfoLoader.packageManager.getPackageInfo(applicationInfo.packageName, 0);
                    String label = applicationInfo.loadLabel(appInfoLoader.packageManager).toString();
                    Drawable icon = applicationInfo.loadIcon(appInfoLoader.packageManager);
                    String versionName = packageInfo.versionName;
                    long firstInstallTime = packageInfo.firstInstallTime;
                    long lastUpdateTime = packageInfo.lastUpdateTime;
                    Context loaderContext = appInfoLoader.context;
                    // APK size in megabytes
                    long apkSizeMb = new File(loaderContext.getPackageManager().getApplicationInfo(packageName, 0).publicSourceDir).length() / 1024L / 1024L;
                    appInfo.appName = label;
                    appInfo.packageName = packageName;
                    appInfo.versionName = versionName;
                    appInfo.installTime = firstInstallTime;
                    appInfo.updateTime = lastUpdateTime;
                    appInfo.icon = icon;
                    appInfo.size = apkSizeMb + " MB";
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                appModel = appInfo;


                app_Icon.setImageDrawable(appModel.icon);
                app_Name.setText(appModel.appName);
                app_size.setText(appModel.size);
                Log.d(logTag, "onCreate: sizeeee...:" + appModel.size);

                @SuppressLint("SimpleDateFormat")
                DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
                Date date = new Date();

                String installedDate;
                date.setTime(appModel.installTime);
                installedDate = formatter.format(date);

                String updateTime;
                date.setTime(appModel.updateTime);
                updateTime = formatter.format(date);
                installDate.setText(installedDate);
                update_Date.setText(updateTime);
                tvCurrent_version.setText(appModel.versionName);


        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network; a network that is still connecting also
        // counts as online.
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isInternetAvailable = false;
        if (info != null) {
            if (info.isConnectedOrConnecting()) {
                isInternetAvailable = true;
            }
        }
        if(isInternetAvailable) {
            // The package name becomes params[0] in doInBackground.
            new UpdateCheckTask().execute(packageName);
        }
        else{
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
        }

        update.setOnClickListener(v -> {
            String appPackageName = packageName;

            try {
                // The market: URI opens the Play Store app; if no app handles it, the catch opens
                // the web listing instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }

        });

        launch.setOnClickListener(v -> {
           String appPackageName = packageName;

            // Returns null when the package has no launcher entry, and in that case the click does
            // nothing.
            Intent LaunchIntent = getPackageManager()
                    .getLaunchIntentForPackage(appPackageName);
            if (LaunchIntent != null){
                LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(LaunchIntent);
            }
        });

        //uninstall button



        uninstall.setOnClickListener(v -> uninstallApp(packageName));

    }



    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Null checks are needed because adMobView is created in the posted runnable, which may
        // not have run yet.
        if (adMobView != null) {
            adMobView.destroy();
        }
        if (facebookBannerView != null) {
            facebookBannerView.destroy();

        }

        super.onDestroy();
    }

    /**
     * Called when returning to the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Null until the posted runnable has created the banner.
        if (adMobView != null) {
            adMobView.resume();
        }
    }

    /**
     * Called when leaving the activity.
     */
    @Override
    public void onPause() {

        // The banner is paused before super.onPause runs.
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Home finishes the activity, but every menu item is reported as handled.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }


    /**
     * Runs the store page fetch and scrape off the main thread; onPostExecute then updates the
     * views on the UI thread.
     */
    public final class UpdateCheckTask extends AsyncTask<String, Void, String> {
        /**
         * Stays null when no element on the page matches, and onPostExecute then only logs.
         */
        String latestVersion;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {

            try {
                // hl=en keeps the page in English, so the "Current Version" label below can match.
                // The "store_details_url" setting points the check at another server.
                String doc_url = getSharedPreferences("settings", MODE_PRIVATE).getString("store_details_url", "https://play.google.com/store/apps/details?id=") + params[0] + "&hl=en";
                // Waits up to 30 seconds and sends a fixed desktop user agent and a referrer with
                // the request.
                Connection connection = Jsoup.connect(doc_url)
                        .timeout(30 * 1000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com");
                Document doc = connection.get();

                // Matches elements whose own text, not their descendants' text, contains the
                // label.
                Elements versionLabels = doc.getElementsContainingOwnText("Current Version");

                // Each child overwrites latestVersion, so the result is the text of the last child
                // of the last matching element.
                for (Element versionLabel : versionLabels) {

                    for (Element div : versionLabel.children()) {

                        latestVersion = div.text();
                    }
                }

            } catch (IOException e1) {

                // Jsoup reports network failures, timeouts and HTTP error statuses as IOException;
                // all of them become the sentinel, which onPostExecute shows as unpublished.
                latestVersion = "NotFoundApp";
            }

            return latestVersion;
        }

        @Override
        protected void onPostExecute(String s) {
            onlineVersion = s;
            // A null or empty result is only logged and leaves the status views unchanged.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                Log.d("onlineVersion : ", onlineVersion + " currentVersion : " + appModel.versionName);
                // The sentinel shows red unpublished text and hides the update button.
                if (onlineVersion.equals("NotFoundApp")) {
                    isUpdate.setText(R.string.tvAppIsUnpublished);

                    isUpdate.setTextColor(getResources().getColor(R.color.red));
                    update.setVisibility(View.GONE);
                } else {
                    // This is a plain string comparison, so any difference in the version text,
                    // not only a higher version, counts as an update; so does a missing installed version.
                    if (!onlineVersion.equals(appModel.versionName)) {
                        isUpdate.setTextColor(getResources().getColor(R.color.green));
                        update.setVisibility(View.VISIBLE);
                        isUpdate.setText(R.string.tvNewUpdateAvailable);
                    } else {
                        // Matching versions show blue "no update" text, but the update button
                        // stays visible.
                        isUpdate.setTextColor(getResources().getColor(R.color.blue));
                        isUpdate.setText(R.string.tvNoUpdateAvailable);
                        update.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                Log.d("onlineVersion : ", " nullllll : " + appModel.versionName);
            }
            super.onPostExecute(s);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
