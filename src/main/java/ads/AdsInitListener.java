package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Handed to the ad SDK's initialise call: once it completes, the interstitial manager loads its
 * first ad.
 */
public class AdsInitListener implements OnInitializationCompleteListener {
    public final InterstitialManager interstitialManager;

    public AdsInitListener(InterstitialManager interstitialManager) {
        this.interstitialManager = interstitialManager;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        interstitialManager.loadAd();
    }
}
