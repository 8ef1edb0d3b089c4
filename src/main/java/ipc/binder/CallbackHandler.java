/*
 * Handler bound to a given Looper, optionally with a Callback that sees each message first and can
 * stop handleMessage by returning true.
 */
package ipc.binder;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public CallbackHandler(Looper looper, Handler.Callback handlerCallback) {
        super(looper, handlerCallback);
    }
}
