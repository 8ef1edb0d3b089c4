/*
 * Client-side counterpart to a binder stub, holding the remote binder and its descriptor. A call
 * starts with obtainParcelWithToken, which stamps the descriptor as the interface token. The
 * caller writes its arguments, and transactAndReadReply then sends the call, rethrows any
 * exception that the remote side wrote into the reply, and returns the reply for the caller to
 * read and recycle.
 */
package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ProxyInterface implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public ProxyInterface(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainParcelWithToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel transactAndReadReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a synchronous call that blocks until the reply arrives.
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The data parcel is recycled here on every exit path, so callers must not use it
            // after this call.
            data.recycle();
        }
    }
}
