/*
 * Settings screen that shows a Facebook banner and four tiles. Share sends a plain-text message
 * containing a store link, and rate opens the store page built from the running package name.
 * Privacy and terms both call openPrivacyPolicy, so they open the same URL. The banner is
 * destroyed in onDestroy.
 */
package com.ixmevio.updateplayservices.update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixmevio.updateplayservices.R;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {

    public AdView bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);



        // The banner is added to the fb_banner container before loadAd, so the ad has somewhere to
        // render when it arrives.
        bannerAdView= new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fb_banner);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);
        // Request an ad
        bannerAdView.loadAd();
        findViewById(R.id.linearShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Application Share

                Intent sharingIntent = new Intent();
                // ACTION_SEND with type text/plain lets any app that accepts plain text receive
                // the message.
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Please check out  app at: " +
                        "https://play.google.com/store/apps/details?id=com.ixmevio.updateplayservices");
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });

        findViewById(R.id.linearRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Application Rate
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
            }
        });

        findViewById(R.id.linearPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Privacy Policy

               openPrivacyPolicy();
            }
        });

        // The terms tile calls the same method as the privacy tile and opens the same URL.
        findViewById(R.id.linearTerms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Terms Conditions
                openPrivacyPolicy();

            }
        });
    }

    /**
     * Opens the policy URL in whatever activity handles ACTION_VIEW for it, or shows a toast when
     * none does.
     */
    public void openPrivacyPolicy() {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the URL, the exception text is shown as a toast instead of
            // crashing the activity.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onDestroy() {

        // The banner is released before super.onDestroy.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

            super.onDestroy();
    }
}
