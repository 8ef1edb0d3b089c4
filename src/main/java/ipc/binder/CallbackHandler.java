package ipc.binder;

import android.os.Handler;
import android.os.Looper;

import callbacks.HandlerCallback;

/**
 * A Handler on the given looper. The second form routes messages through the callback.
 */
public class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public CallbackHandler(Looper looper, HandlerCallback handlerCallback) {
        super(looper, handlerCallback);
    }
}
