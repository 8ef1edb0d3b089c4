package ads;

/**
 * How a screen hears the end of an interstitial: closed by the user, or none could be shown.
 */
public interface AdCallback {
    void onAdClosed();

    void onAdFailed();
}
