/*
 * Base for in-process Binder stubs. The constructor attaches this stub under its descriptor, so
 * queryLocalInterface in the same process returns it directly. Transaction codes above
 * LAST_CALL_TRANSACTION go first to Binder's built-in handling. Application codes must carry a
 * matching interface token. What remains goes to dispatchTransaction, which subclasses override;
 * the default returns false, meaning the call was not handled.
 */
package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the caller's token does not match
            // this descriptor, so dispatchTransaction never sees such a call.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply);
    }
}
