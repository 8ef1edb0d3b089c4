/*
 * Screen with two Play Store actions and two banners. The adaptive AdMob banner is built after
 * layout and the Facebook banner is built right away. onClickGoLaunch starts the Play Store's
 * launcher activity, and onClickGoPlayStoreDetails opens its app-details page through
 * PlayStoreHelper. Both check that the package is installed and turn any exception into a toast.
 * Both are public and take a View, the shape an XML onClick attribute requires.
 */
package com.ixmevio.updateplayservices.update;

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

public class StoreOriginalActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    public com.google.android.gms.ads.AdView adMobView;
    public AdView bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_original);

       // The AdMob container here is adViewLayout, not the admob_banner id used by the other
       // screens.
       adContainer=(FrameLayout)findViewById(R.id.adViewLayout);
       // Posting waits for layout so getWidth below returns a measured width rather than 0.
       adContainer.post(new Runnable() {
           @Override
           public void run() {
               // Create the banner Ad view
               adMobView = new com.google.android.gms.ads.AdView(StoreOriginalActivity.this);
               adMobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

               // Add the AdView to the view hierarchy.
               adContainer.removeAllViews();
               adContainer.addView(adMobView);

               // Use the container's width, or the screen width while the container has none.
               Display display = getWindowManager().getDefaultDisplay();
               DisplayMetrics outMetrics = new DisplayMetrics();
               display.getMetrics(outMetrics);
               float density = outMetrics.density;
               // If the container still reports 0, the display width is used instead. For example,
               // 1440 px at density 3.5 gives 411 dp after truncation.
               float widthPixels = adContainer.getWidth();
               if (widthPixels == 0f) {
                   widthPixels = outMetrics.widthPixels;
               }

               int adWidth = (int) (widthPixels / density);

               com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize

                       .getCurrentOrientationAnchoredAdaptiveBannerAdSize(StoreOriginalActivity.this, adWidth);

               adMobView.setAdSize(adSize);

               AdRequest adRequest = new AdRequest.Builder().build();
               adMobView.loadAd(adRequest);
           }
       });


        // The LinearLayout declared below is a local that shadows the FrameLayout field; only the
        // field is used by the posted runnable and the lifecycle methods.
        bannerAdView= new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fb_banner);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);
        // Request an ad
        bannerAdView.loadAd();

    }

    public void onClickGoLaunch(View view) {
        try {

            // If the Play Store package is not installed, a toast is shown and nothing is
            // launched.
            if (!PlayStoreHelper.isAppInstalled(this, "com.android.vending")) {
                Toast.makeText(this,getString(R.string.playstorenotinstalled), Toast.LENGTH_LONG).show();
            } else {
                // The launch intent comes from the package manager; any exception thrown while
                // getting or starting it is caught below and shown as a toast.
                startActivity(getPackageManager().getLaunchIntentForPackage("com.android.vending"));
            }
        } catch (Exception e) {
            Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void onClickGoPlayStoreDetails(View view) {
        try {

            // Same install check as onClickGoLaunch, but the details page is opened through
            // PlayStoreHelper instead of the launcher intent.
            if (!PlayStoreHelper.isAppInstalled(this, "com.android.vending")) {
                Toast.makeText(this, R.string.playstorenotinstalled, Toast.LENGTH_LONG).show();
            } else {
                PlayStoreHelper.openAppDetails(this, "com.android.vending");
            }
        } catch (Exception e) {
            Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // adMobView is null if the activity is destroyed before the posted runnable ran, hence the
        // check.
        if (adMobView != null) {
            adMobView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the AdMob banner receives resume and pause; the Facebook banner is only destroyed.
        if (adMobView != null) {
            adMobView.resume();
        }
    }
    @Override
    public void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }
}
