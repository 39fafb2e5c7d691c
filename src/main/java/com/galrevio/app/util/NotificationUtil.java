/*
 * Posts and clears notifications and checks whether the app is in the foreground, each time
 * through a system service looked up from the Context passed in.
 * createTripUpdatesNotificationChannel returns the channel id that showNotification expects. On
 * Android 8 and later the channel must exist before a notification posted to it is shown, so the
 * channel is created first. isAppInBackground looks only at the running-process list that the
 * ActivityManager reports.
 */
package com.galrevio.app.util;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galrevio.app.R;

import java.util.List;

public class NotificationUtil {

    /**
     * Used as both the channel's id and the value returned to callers; the push tests expect
     * notifications on "trip_updates".
     */
    private static final String CHANNEL_TRIP_UPDATES = "trip_updates";

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has shown, whatever its id or channel.
        notificationManager.cancelAll();
    }

    /**
     * True unless one of this app's processes runs in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // The list can be null when no processes are running, and that counts as background.
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly like the package counts, so a separate process named
            // "<package>:<suffix>" never makes this false; a process at IMPORTANCE_CACHED also
            // leaves it true.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the channel on Android 8 and later; returns its id.
     */
    public static String createTripUpdatesNotificationChannel(Context context) {
        // NotificationChannel exists only from API 26; on older versions the id is simply returned
        // and NotificationCompat ignores it. Creating a channel that already exists does not
        // change its importance, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_TRIP_UPDATES,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(channel);
        }
        return CHANNEL_TRIP_UPDATES;
    }

    public static void showNotification(Context context, String title, PendingIntent intent,
                                        String channelId, int id) {
        // The small icon is the app's own launcher icon. Auto-cancel removes the notification when
        // it is tapped. PRIORITY_HIGH matters only below Android 8, where there are no channels;
        // from 8 the channel's IMPORTANCE_HIGH applies. Posting again with the same id replaces
        // the earlier notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(id, builder.build());
    }
}
