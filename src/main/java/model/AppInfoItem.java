/*
 * Holds one installed app's display fields. They are set either all together through the full
 * constructor or one by one after the empty one. COMPARATOR reads appName from both items, so a
 * null name on either side throws.
 */
package model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

/**
 * One installed app as the list and detail screens show it.
 */
public class AppInfoItem {
    /**
     * By app name, ignoring case.
     */
    public static final Comparator<AppInfoItem> COMPARATOR = (first, second) -> first.appName.compareToIgnoreCase(second.appName);

    public String appName;
    public Drawable icon;
    public String packageName;
    public String versionName;
    public long installTime;
    public long updateTime;
    public String size;

    /**
     * Leaves every field null or 0 until it is assigned.
     */
    public AppInfoItem() {
    }

    public AppInfoItem(String appName, Drawable icon, String packageName, String versionName, long installTime, long updateTime, String size) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
        this.versionName = versionName;
        this.installTime = installTime;
        this.updateTime = updateTime;
        this.size = size;
    }
}
