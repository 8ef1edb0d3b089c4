package adinternal;

import android.os.IBinder;

import ipc.binder.ProxyInterface;

/**
 * A NativeAdImage in another process, reached through its binder.
 */
public class NativeAdImageProxy extends ProxyInterface implements NativeAdImage {
    public NativeAdImageProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }
}
