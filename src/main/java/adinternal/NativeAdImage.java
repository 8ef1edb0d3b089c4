package adinternal;

import android.os.IInterface;

/**
 * One image of a native ad, local or behind a binder.
 */
public interface NativeAdImage extends IInterface {
}
