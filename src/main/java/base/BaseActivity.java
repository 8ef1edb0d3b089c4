package base;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app-list, app-detail and device-info screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Opens the system's uninstall screen for the package.
     */
    public void uninstallApp(String packageName) {
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }
}
