/*
 * Builds a dashboard about the installed Play Store app and routes to the other store screens.
 * onCreate asks PlayStoreHelper whether com.android.vending is installed; if so it fills the
 * version name, version code and last-update time from PackageManager, otherwise it hides the
 * version block and shows a red not-installed message. It then sets up the same two banners as the
 * other screens, but sizes the Google one as an inline adaptive banner. Three handlers show an
 * interstitial through InterstitialManager and open StoreOriginalActivity, StoreUpdateActivity or
 * StoreErrorsHelpActivity when the ad closes or fails; the rest open store screens directly.
 */
package com.ixmevio.updateplayservices.update;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ixmevio.updateplayservices.R;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import ads.InterstitialManager;
import ads.AdCallback;

import helper.PlayStoreHelper;

public class StoreUpdateDashboardActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public FrameLayout adViewLayout;
    /**
     * Null until the runnable posted in onCreate runs loadBannerAd; the lifecycle overrides check
     * for that.
     */
    public com.google.android.gms.ads.AdView adView;
    /**
     * These views are looked up once in onCreate after setContentView and written only there.
     */
    public TextView installText = null;
    public TextView updateTimeText = null;
    public TextView versionCodeText = null;
    public TextView versionNameText = null;
    public View versionLayout = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_update_dashboard);
        versionNameText = (TextView) findViewById(R.id.tx_versionname);
        versionCodeText = (TextView) findViewById(R.id.tx_versioncode);
        updateTimeText = (TextView) findViewById(R.id.tx_updatetime);
        installText = (TextView) findViewById(R.id.tx_install);
        versionLayout = findViewById(R.id.ll_version);

        if (PlayStoreHelper.isAppInstalled(this, "com.android.vending")) {
            // Set visible here because both the catch below and the else branch hide it, so the
            // layout's starting visibility does not decide it.
            versionLayout.setVisibility(View.VISIBLE);

            installText.setText(R.string.playstoreinstalled);

            try {
                PackageManager packageManager = this.getPackageManager();
                // getPackageInfo throws PackageManager.NameNotFoundException if the package cannot
                // be found; the catch then hides the version block while the installed message
                // stays.
                PackageInfo packageInfo = packageManager.getPackageInfo("com.android.vending", PackageManager.GET_CONFIGURATIONS);
                // The three version texts are filled only when packageInfo is non-null; otherwise
                // they keep whatever the layout gave them.
                if (packageInfo != null) {
                    versionNameText.setText(getString(R.string.versionname) + " " + packageInfo.versionName);
                    versionCodeText.setText(getString(R.string.versioncode) + " " + packageInfo.versionCode);
                    // lastUpdateTime is milliseconds since the epoch; SimpleDateFormat renders it
                    // in the device's default time zone with a 24-hour clock.
                    String updateTimeString = getString(R.string.updatetime) + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(packageInfo.lastUpdateTime));
                    updateTimeText.setText(updateTimeString);
                }
            } catch (Exception e) {
                // versionLayoutを非表示にする
                versionLayout.setVisibility(View.GONE);
            }

        } else {
            versionLayout.setVisibility(View.GONE);
            installText.setText(R.string.playstorenotinstalled);
            // Only the not-installed text gets this red colour; the installed branch keeps the
            // layout's colour.
            installText.setTextColor(Color.parseColor("#ff0000"));
        }

        adViewLayout = (FrameLayout) findViewById(R.id.admob_banner);
        // Deferring to after layout lets loadBannerAd read the container's measured width instead
        // of zero.
        adViewLayout.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Create the adView.
        fbAdView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // The second banner has a fixed 50 dp height and loads at once, without waiting for
        // layout.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fb_banner);
        adContainer.addView(fbAdView);
        fbAdView.loadAd();
    }

    /**
     * ストアアプリの詳細画面に遷移する
     */
    public void onClickAppinfo(View view) {
        if(!PlayStoreHelper.isAppInstalled(this, "com.android.vending")){
            Toast.makeText(this, R.string.playstorenotinstalled, Toast.LENGTH_LONG).show();
        } else {
            PlayStoreHelper.openAppDetails(this, "com.android.vending");
        }
    }

    /**
     * 広告の後、StoreOriginalActivityに遷移する
     */
    public void onClickOriginalActivity(final View view) {
        // The next screen opens only from inside the callback, so it appears once
        // InterstitialManager reports the ad closed or failed; both paths start the same activity,
        // and nothing opens if neither is called.
        InterstitialManager adManager = InterstitialManager.getInstance(this);
        adManager.showAd(new AdCallback() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent();
                intent.setClass(StoreUpdateDashboardActivity.this, StoreOriginalActivity.class);
                StoreUpdateDashboardActivity.this.startActivity(intent);
            }

            @Override
            public void onAdFailed() {
                Intent intent = new Intent();
                intent.setClass(StoreUpdateDashboardActivity.this, StoreOriginalActivity.class);
                StoreUpdateDashboardActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * ストアアプリをアップデートする画面に遷移する
     */
    public void onClickUpdateActivity(final View view) {
        // Same callback pattern, leading to StoreUpdateActivity whether the ad closes or fails.
        InterstitialManager adManager = InterstitialManager.getInstance(this);
        adManager.showAd(new AdCallback() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent();
                intent.setClass(StoreUpdateDashboardActivity.this, StoreUpdateActivity.class);
                StoreUpdateDashboardActivity.this.startActivity(intent);
            }

            @Override
            public void onAdFailed() {
                Intent intent = new Intent();
                intent.setClass(StoreUpdateDashboardActivity.this, StoreUpdateActivity.class);
                StoreUpdateDashboardActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Google Play Storeのエラーのヘルプ画面に遷移する
     */
    public void onClickUpdateFitActivity(final View view) {
        // Same callback pattern, leading to StoreErrorsHelpActivity whether the ad closes or
        // fails.
        InterstitialManager adManager = InterstitialManager.getInstance(this);
        adManager.showAd(new AdCallback() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent();
                intent.setClass(StoreUpdateDashboardActivity.this, StoreErrorsHelpActivity.class);
                StoreUpdateDashboardActivity.this.startActivity(intent);
            }

            @Override
            public void onAdFailed() {
                Intent intent = new Intent();
                intent.setClass(StoreUpdateDashboardActivity.this, StoreErrorsHelpActivity.class);
                StoreUpdateDashboardActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Google Playプロテクトの画面に遷移する
     */
    public void onClickUpdateHelpActivity(View view) {

        // No install check here; if starting the store's Play Protect activity throws, the catch
        // tries a second intent.
        final ComponentName helpComponentName = new ComponentName("com.android.vending",
                "com.google.android.finsky.protect.impl.PlayProtectHomeDeepLinkActivity");

        try {
            Intent intent = new Intent();
            intent.setComponent(helpComponentName);
            startActivity(intent);
        } catch (Exception e) {
            try {
                // The fallback names the same class through setClassName and carries an action
                // string equal to that class name; if it also throws, the error is only logged,
                // with no toast.
                Intent intent2 = new Intent(
                        "com.google.android.finsky.protect.impl.PlayProtectHomeDeepLinkActivity");
                intent2.setClassName("com.android.vending",
                        "com.google.android.finsky.protect.impl.PlayProtectHomeDeepLinkActivity");
                startActivity(intent2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * プレイストアがインストールされていれば、プレイストアを起動する。
     */
    public void onClicklaunch(View view) {
        // Any exception from the check, the intent lookup or startActivity is shown as a toast and
        // logged instead of crashing the screen.
        try {
            if(!PlayStoreHelper.isAppInstalled(this, "com.android.vending")) {
                Toast.makeText(this, getString(R.string.playstorenotinstalled), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
                startActivity(intent);
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    private void loadBannerAd() {
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); // ★ 実際の広告ユニットIDに置き換えてください
        // Clearing first leaves this banner as the container's only child.
        adViewLayout.removeAllViews();
        adViewLayout.addView(adView);

        // --- アダプティブバナーサイズの設定 ---
        com.google.android.gms.ads.AdSize adSize;
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;
            // レイアウトの幅が未確定なら画面幅を使う
            float widthPixels = adViewLayout.getWidth();
            // getWidth() is still 0 if the container has not been measured yet, so the full screen
            // width in pixels is used instead.
            if (widthPixels == 0f) {
                widthPixels = outMetrics.widthPixels;
            }

            // Converts pixels to dp; a 720 px container at density 2.0 gives 360 dp.
            int adWidthInPixels = (int) (widthPixels / density);
            // アダプティブバナーを使用
            adSize = com.google.android.gms.ads.AdSize.getInlineAdaptiveBannerAdSize(adWidthInPixels, 250);
        adView.setAdSize(adSize);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        // 広告を読み込む
        adView.loadAd(adRequest);
    }

    // state of Pause
    @Override public final void onPause() {
        // Only the Google banner is paused, and only once loadBannerAd has created it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // state of Resume
    @Override public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    // state of Destroy
    @Override public final void onDestroy() {
        // Both banners are destroyed before the activity; the Google one only if loadBannerAd ever
        // ran.
        if (adView != null) {
            adView.destroy();
        }
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Created and loaded in onCreate; afterwards only onDestroy touches it.
     */
    public AdView fbAdView;
}
