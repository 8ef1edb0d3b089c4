package adinternal;

import android.os.RemoteException;

import java.util.List;

/**
 * A native ad as the image list reads it. getImages() holds binders of images, and may hold other
 * entries.
 */
public interface NativeAdSource {
    void prepare() throws RemoteException;

    List<?> getImages() throws RemoteException;
}
