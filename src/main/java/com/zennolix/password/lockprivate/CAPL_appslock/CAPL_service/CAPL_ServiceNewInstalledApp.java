/*
 * Shows a full-screen overlay that asks whether to lock a newly installed app. onCreate starts
 * foreground with a minimal notification, inflates the dialog layout, adds it as an overlay
 * window, and wires the close, later and lock buttons to listener classes built with this service.
 * Each onStartCommand reads the package id from the intent and fills in the app's icon and name.
 * onDestroy removes the overlay.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zennolix.password.lockprivate.R;

import app.lock.CancelClickListener;
import app.lock.DismissClickListener;
import app.lock.LockAppClickListener;

import utils.AppSettings;
import utils.AppUtils;

public class CAPL_ServiceNewInstalledApp extends Service {

    public WindowManager windowManager;
    public View overlayView;
    public String packageId = "";
    public AppSettings prefs;
    public ImageView ivAppIcon;
    public TextView tvAppName;
    public FrameLayout frameLayout;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Below Android 8 the id stays empty, and NotificationCompat does not use a channel on
        // those versions.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            channelId = "1309";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "LOCK APP CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            // The channel is first built with high importance, then lowered so that it is created
            // with importance none. Once a channel exists, the app can no longer change its
            // importance.
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setOngoing(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentText(getString(R.string.applock_running));
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        // Must run soon after startForegroundService, which the install receiver uses to start
        // this service. Id 1349 is different from the locker service's 121.
        startForeground(1349, builder.build());
        prefs = new AppSettings(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayView = inflater.inflate(R.layout.capl_dialog_new_app_installed, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // NOT_FOCUSABLE sends key events to the window below. Because the window fills the whole
        // screen, it still receives every touch.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY is required from Android 8. Both window types need the
            // draw-over-other-apps permission, and addView throws without it.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.TRANSLUCENT;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay is added here, before any package id is known, so it appears before
        // onStartCommand fills in the icon and name.
        windowManager.addView(overlayView, params);
        ImageView ivClose = overlayView.findViewById(R.id.ivClose);
        ivAppIcon = overlayView.findViewById(R.id.ivAppIcon);
        tvAppName = overlayView.findViewById(R.id.tvAppName);
        TextView tvLater = overlayView.findViewById(R.id.tvLater);
        TextView tvLockApp = overlayView.findViewById(R.id.tvLockApp);
        frameLayout =  overlayView.findViewById(R.id.native_container);

        try {
            ivClose.setColorFilter(ContextCompat.getColor(this, -1), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivClose.setOnClickListener(new DismissClickListener(this));
        tvLater.setOnClickListener(new CancelClickListener(this));
        tvLockApp.setOnClickListener(new LockAppClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (overlayView != null) {
            // Setting the field to null afterwards keeps removeView from running twice for the
            // same view.
            windowManager.removeView(overlayView);
            overlayView = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A package that is not installed throws here; the exception is caught and the
            // overlay keeps its earlier contents.
            packageId = intent.getStringExtra("PrivateAppLock_GET_PACKAGEID");
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(packageId, 0);
            PackageManager packageManager = getPackageManager();
            this.ivAppIcon.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
            this.tvAppName.setText(packageManager.getApplicationLabel(applicationInfo).toString());
            int code = AppUtils.appCode;
            packageManager.getApplicationLabel(applicationInfo).toString();
            packageManager.getApplicationIcon(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restarted with the same intent after being killed, so the prompt keeps its app.
        return START_REDELIVER_INTENT;
    }

}
