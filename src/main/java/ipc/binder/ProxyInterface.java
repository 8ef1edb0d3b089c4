package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ProxyInterface implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public ProxyInterface(IBinder iBinder, String str) {
        remote = iBinder;
        descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Every request starts with the descriptor token, which the receiving side checks with
     * enforceInterface.
     */
    public final Parcel obtainParcelWithToken() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    /**
     * The request parcel is always recycled. On success the caller owns the reply and must recycle
     * it. On a RuntimeException, including one rethrown by readException, the reply is recycled
     * here.
     */
    public final Parcel transactAndReadReply(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
