package q2;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner view, which is not served: a plain, empty view group that loads
 * nothing, so no banner shows.
 */
public class g_2 extends FrameLayout {
    public String adUnitId;
    public f_2 adSize;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    /**
     * Loads a banner: there is none to load.
     */
    public void b(e_2 request) {
    }

    /**
     * Destroys the banner.
     */
    public void a() {
        removeAllViews();
    }

    /**
     * Pauses the banner.
     */
    public void c() {
    }

    /**
     * Resumes the banner.
     */
    public void d() {
    }
}
