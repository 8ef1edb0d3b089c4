/*
 * Shows a screen with two banner ads and two buttons: one launches the Play Store app, the other
 * hands com.android.vending to PlayStoreHelper.openAppDetails. Both handlers check
 * PlayStoreHelper.isAppInstalled first and show a not-installed toast when it answers false.
 * onCreate queues loadBannerAd on adViewLayout so the Google banner gets an anchored adaptive size
 * after layout, and loads the com.facebook.ads banner right away; the lifecycle overrides pause,
 * resume and destroy the Google banner, and onDestroy also destroys the other one.
 */
package com.ixmevio.updateplayservices.update;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ixmevio.updateplayservices.R;

import androidx.appcompat.app.AppCompatActivity;

import helper.PlayStoreHelper;

public class StoreUpdateFitActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Null until the posted loadBannerAd runs, hence the null checks in the lifecycle overrides.
     */
    public com.google.android.gms.ads.AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_update_fit);

        adViewLayout = (FrameLayout) findViewById(R.id.adViewLayout);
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
        // Fixed 50 dp banner, loaded immediately without waiting for layout.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fb_banner);
        adContainer.addView(fbAdView);
        fbAdView.loadAd();
    }

    /**
     * プレイストアがインストールされていれば、プレイストアを起動する。
     */
    public void onClickGoLaunch(View view) {
        // Exceptions from the check, the intent lookup or startActivity become a toast plus a
        // stack trace instead of a crash.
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

    /**
     * プレイストアのアプリ詳細画面に遷移する
     */
    public void onClickGoPlayStoreDetails(View view) {
        // This handler has no try block, so an exception from PlayStoreHelper is not caught here.
        if(!PlayStoreHelper.isAppInstalled(this, "com.android.vending")){
            Toast.makeText(this, R.string.playstorenotinstalled, Toast.LENGTH_LONG).show();
        } else {
            PlayStoreHelper.openAppDetails(this, "com.android.vending");
        }
    }

    public FrameLayout adViewLayout;
    private void loadBannerAd() {
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); // ★ 実際の広告ユニットIDに置き換えてください
        adViewLayout.removeAllViews();
        // Clearing first leaves this banner as the container's only child.
        adViewLayout.addView(adView);

        // --- アダプティブバナーサイズの設定 ---
        com.google.android.gms.ads.AdSize adSize;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // レイアウトの幅が未確定なら画面幅を使う
        float widthPixels = adViewLayout.getWidth();
        // A still-unmeasured container reports 0, so the screen width in pixels is used instead.
        if (widthPixels == 0f) {
            widthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp for the adaptive-size call; 1440 px at density 3.5 gives 411.4,
        // truncated by the cast to 411.
        int adWidthInPixels = (int) (widthPixels / density);
        // アダプティブバナーを使用
        adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthInPixels);
        adView.setAdSize(adSize);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        // 広告を読み込む
        adView.loadAd(adRequest);
    }

    // state of Pause
    @Override public final void onPause() {
        // Only the Google banner is paused, and only once it exists.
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

    public AdView fbAdView;
}
