package d;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point, which is not served: initialising sets nothing up and
 * reports completion at once.
 */
public final class b_2 {

    public interface InitListener {
        void onInitializationComplete();
    }

    public static void b(Context context, InitListener listener) {
        listener.onInitializationComplete();
    }
}
