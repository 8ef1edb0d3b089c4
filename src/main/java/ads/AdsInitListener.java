package ads;

/**
 * Handed to the ad SDK's initialise call: once it completes, the interstitial manager loads its
 * first ad.
 */
public class AdsInitListener implements d.b_2.InitListener {
    public final InterstitialManager interstitialManager;

    public AdsInitListener(InterstitialManager interstitialManager) {
        this.interstitialManager = interstitialManager;
    }

    @Override
    public void onInitializationComplete() {
        interstitialManager.loadAd();
    }
}
