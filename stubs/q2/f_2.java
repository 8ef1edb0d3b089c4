package q2;

import android.content.Context;

/**
 * Stand-in for the ad SDK's banner size: a width and height in dp; e marks an inline adaptive
 * size and f is its greatest height.
 */
public class f_2 {
    public final int width;
    public final int height;
    public boolean e;
    public int f;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The adaptive size for a width in dp, its height left to the load.
     */
    public static f_2 a(Context context, int width) {
        return new f_2(width, 0);
    }
}
