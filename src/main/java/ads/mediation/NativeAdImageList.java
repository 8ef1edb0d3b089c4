/*
 * Turns a native ad source into a list of wrapped ad images, or, through the second constructor,
 * just holds two adapter references in the same two fields. The first constructor calls prepare on
 * the source and then walks getImages. Each IBinder entry becomes a local NativeAdImage when the
 * binder resolves to one, or a NativeAdImageProxy otherwise, and is added inside a
 * NativeAdImageWrapper. A RemoteException from either step is logged and not rethrown, so a failed
 * prepare still lets the image walk run.
 */
package ads.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import java.util.ArrayList;
import java.util.List;

import adinternal.Logger;
import adinternal.NativeAdImage;
import adinternal.NativeAdImageProxy;
import adinternal.NativeAdImageWrapper;
import adinternal.NativeAdSource;

public final class NativeAdImageList implements NativeAdImageSource {
    /**
     * Declared as Object because it holds a List of wrappers after the first constructor but an
     * adapter after the second, so readers must know which constructor built the instance.
     */
    public final Object images;
    public final Object nativeAd;

    public NativeAdImageList(NativeAdSource nativeAdSource) {
        images = new ArrayList();
        nativeAd = nativeAdSource;
        try {
            nativeAdSource.prepare();
        } catch (RemoteException e) {
            Logger.error("", e);
        }
        try {
            // Entries that are not IBinder instances are skipped, since image stays null for them.
            for (Object obj : nativeAdSource.getImages()) {
                NativeAdImage image = null;
                if (obj instanceof IBinder) {
                    IBinder iBinder = (IBinder) obj;
                    if (iBinder != null) {
                        // queryLocalInterface returns an implementation only when the binder lives
                        // in this process; a cross-process binder yields something else, and a
                        // proxy is built around it.
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                        if (queryLocalInterface instanceof NativeAdImage) {
                            image = (NativeAdImage) queryLocalInterface;
                        } else {
                            image = new NativeAdImageProxy(iBinder);
                        }
                    }
                }
                if (image != null) {
                    ((List) images).add(new NativeAdImageWrapper(image));
                }
            }
        } catch (RemoteException e) {
            Logger.error("", e);
        }
    }

    public NativeAdImageList(CustomEventAdapter customEventAdapter, CustomEventAdapter customEventAdapter2) {
        images = customEventAdapter;
        nativeAd = customEventAdapter2;
    }
}
