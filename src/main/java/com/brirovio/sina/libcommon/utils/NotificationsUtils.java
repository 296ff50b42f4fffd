/*
 * Stateless helpers: a check of the app's notification switch, intents to the app's details page
 * and notification settings page, and posting one system-message notification on its own channel.
 * The settings pages report back to the calling activity under the given request code.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may show notifications, the way to its settings, and the notification of a
 * system message from the push service.
 */
public class NotificationsUtils {

    private static final String CHANNEL_ID = "system_message";

    public static boolean areNotificationsEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no notification manager available, notifications count as enabled.
        return nm == null || nm.areNotificationsEnabled();
    }

    public static boolean isNotificationEnabled(Context context) {
        return areNotificationsEnabled(context);
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void gotoNotificationSetting(Activity activity, int requestCode) {
        openNotificationSettings(activity, requestCode);
    }

    public static void openNotificationSettings(Context context, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Only an activity can wait for a result. Other contexts need FLAG_ACTIVITY_NEW_TASK to
        // start an activity from outside a task, and they get no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Tapping it opens the app. */
    public static void showSystemMessageNotification(Context context, String msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0. Creating a channel that already exists does
            // nothing, so this line can run for every message.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "System messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // This is null when the package has no launcher entry; the notification is then shown
        // without a tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(AppUtils.getAppName(context))
                .setContentText(msg)
                .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // The id is the same for every message, so a new system message replaces the one still
        // shown instead of adding another.
        nm.notify(CHANNEL_ID.hashCode(), builder.build());
    }
}
