package base;

import android.content.Intent;

import com.ixmevio.updateplayservices.appsupdate.AllAppsActivity;
import com.ixmevio.updateplayservices.appsupdate.AppsUpdatesDetailActivity;

import ads.AdCallback;
import model.AppInfoItem;

/**
 * A row's button in the user and system app lists: after the interstitial, closed or failed, it
 * opens the detail screen of the row's app.
 */
public class AppItemAction implements AdCallback {
    public final AllAppsActivity activity;
    public final AppInfoItem item;

    public AppItemAction(AllAppsActivity activity, AppInfoItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAdClosed() {
        openDetail();
    }

    @Override
    public void onAdFailed() {
        openDetail();
    }

    private void openDetail() {
        Intent intent = new Intent(activity, AppsUpdatesDetailActivity.class);
        intent.putExtra("AppModel", item.packageName);
        activity.startActivity(intent);
    }
}
