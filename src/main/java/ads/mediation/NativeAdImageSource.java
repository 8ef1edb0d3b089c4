package ads.mediation;

/**
 * What holds a native ad's images.
 */
public interface NativeAdImageSource {
}
