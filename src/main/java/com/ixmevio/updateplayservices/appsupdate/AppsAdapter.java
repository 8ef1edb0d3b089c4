/*
 * Shows installed apps as list rows with name, size, install and update dates, icon, version and
 * one action button. onCreateViewHolder picks the layout from the view type: 0 gives an app row,
 * any other value gives a native ad layout. onBindViewHolder fills a row from the AppInfoItem at
 * that position and sets the button's label and background from the mode reported by
 * PlayApplication. Button clicks go through itemClickListener, which is cast to AllAppsActivity:
 * in modes 1 and 2 an interstitial is shown with an AppItemAction for the clicked item, and in
 * mode 3 the activity uninstalls the app.
 */
package com.ixmevio.updateplayservices.appsupdate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixmevio.updateplayservices.R;
import com.ixmevio.updateplayservices.utils.PlayApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import base.AppItemAction;

import ads.InterstitialManager;

import model.AppInfoItem;

public final class AppsAdapter extends RecyclerView.Adapter<ViewHolder> {

 /**
  * Must be an AllAppsActivity when set, because the click handler casts it; while null, button
  * clicks do nothing.
  */
 public AppClickListener itemClickListener;
 /**
  * Each entry is cast to AppInfoItem when bound or clicked.
  */
 public List<Object> items;
 public final Context context;
 /**
  * Overwritten on every bind, so it holds the item of whichever row was bound most recently.
  */
 public AppInfoItem boundItem;

 /**
  * Its getMode() value decides the button label and background in onBindViewHolder.
  */
 public PlayApplication playApp = new PlayApplication();

 @Override
 public long getItemId(int position) {
  // The position doubles as the item ID, so IDs move with their rows when items are inserted or
  // removed.
  return position;
 }


 @Override
 public int getItemCount() {
  return items.size();
 }

 @Override
 public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
  View view;
  // View type 0 inflates an app row; every other value inflates the native ad layout.
  if (viewType != 0) {
   // Inflate a layout and add it to the parent ViewGroup.
   view = LayoutInflater.from(viewGroup.getContext())
     .inflate(R.layout.unified_advance,
       viewGroup, false);

   return new AdViewHolder(view);

  } else{
   view = LayoutInflater.from(viewGroup.getContext())
     .inflate(R.layout.item_app_list, viewGroup, false);
   return new AppViewHolder(view);
  }


 }

 @Override
 public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
    AppViewHolder appViewHolder = (AppViewHolder) viewHolder;

    boundItem = (AppInfoItem) items.get(position);
    try {
     context.getPackageManager().getPackageInfo(boundItem.packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
     e.printStackTrace();
    }
    // The pattern gives day, month and four-digit year separated by hyphens, using the device's
    // default time zone.
    @SuppressLint("SimpleDateFormat")
    DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
    // One Date object serves both timestamps; setTime is called before each format.
    Date date = new Date();

    String installedDate;
    date.setTime(boundItem.installTime);
    installedDate = formatter.format(date);

    String updateTime;
    date.setTime(boundItem.updateTime);
    updateTime = formatter.format(date);
    if (boundItem != null) {
     appViewHolder.titleText.setText(boundItem.appName);
     appViewHolder.sizeText.setText(boundItem.size);
     appViewHolder.installDateText.setText(installedDate);
     appViewHolder.updateDateText.setText(updateTime);
     appViewHolder. iconView.setImageDrawable(boundItem.icon);
     appViewHolder.versionText.setText(boundItem.versionName);
     // Mode 1 changes only the label, mode 3 gives a red uninstall button, and mode 4 gives an
     // update label on the primary background.
     if (playApp.getMode() == 1) {
      appViewHolder.actionButton.setText(R.string.checkUpdate);
     }
     if (playApp.getMode() == 3) {
      appViewHolder.actionButton.setText(R.string.unInstallApp);
      appViewHolder.actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_red_bg));
     }
     if (playApp.getMode() == 4) {
      appViewHolder.actionButton.setText(R.string.tvNewUpdateAvailable);
      appViewHolder.actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_primary_bg));
     }




    appViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
// The item is read again from the list at click time, using the position captured when the row was
// bound.
AppInfoItem itemsPosition = (AppInfoItem) items.get(position);
      if(itemClickListener!=null){
       AllAppsActivity activity = (AllAppsActivity) itemClickListener;
       // Modes 1 and 2 route the click through the interstitial manager, passing an AppItemAction
       // built for the clicked item.
       if (activity.playApplication.getMode() == 1 || activity.playApplication.getMode() == 2) {
        InterstitialManager.getInstance(activity).showAd(new AppItemAction(activity, itemsPosition));
       }
       // Mode 3 reads the singleton's mode and has the activity uninstall by package name.
       if (PlayApplication.getInstance().getMode() == 3) {
        activity.uninstallApp(itemsPosition.packageName);
       }
      }
     }
    });
   }
 }


 /**
  * Keeps a reference to the list it is given, so later changes to that list appear after the
  * adapter is notified.
  */
 public AppsAdapter(AllAppsActivity context, List item) {

  this.items = item;
  this.context =  context;


 }


 public final class AdViewHolder extends ViewHolder {

  public AdViewHolder(View view) {
   super(view);
   // The root view of unified_advance is cast to NativeAdView, so that layout's root must be one
   // or a ClassCastException is thrown.
   NativeAdView adView = (NativeAdView) view;
  }
 }

 public final class AppViewHolder extends ViewHolder {
  /**
   * Looked up once per holder, so binds do not repeat findViewById.
   */
  public TextView titleText, versionText, sizeText, installDateText, updateDateText;
  public ImageView iconView;
  public AppCompatButton actionButton;

  public AppViewHolder(View view) {
   super(view);

   titleText = view.findViewById(R.id.tvRowTitle);
   installDateText = view.findViewById(R.id.tvRowInstallDate);
   updateDateText = view.findViewById(R.id.tvRowUpdateDate);
   versionText = view.findViewById(R.id.tvRowVersion);
   iconView = view.findViewById(R.id.ivRowIcon);
   actionButton = view.findViewById(R.id.rowBtn);
   sizeText = view.findViewById(R.id.tvRowSize);

  }
 }

 // Implemented by the screen that handles row button clicks.
 public interface AppClickListener {
 }
}
