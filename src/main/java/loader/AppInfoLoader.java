package loader;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The context and package manager through which the detail screen reads an installed app.
 */
public class AppInfoLoader {
    public final Context context;
    public final PackageManager packageManager;

    public AppInfoLoader(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }
}
