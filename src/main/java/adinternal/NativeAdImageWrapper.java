package adinternal;

/**
 * One image as NativeAdImageList hands it out.
 */
public class NativeAdImageWrapper {
    public final NativeAdImage image;

    public NativeAdImageWrapper(NativeAdImage image) {
        this.image = image;
    }
}
