package callbacks;

import android.os.Handler;

/**
 * The callback a CallbackHandler routes its messages through.
 */
public interface HandlerCallback extends Handler.Callback {
}
