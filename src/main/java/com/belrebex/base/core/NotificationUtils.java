/*
 * Builds notifications with NotificationCompat and posts them through the system
 * NotificationManager, which is fetched from the app context on each call. The nine-argument
 * buildNotification does the work: on Android O and later it first makes the channel if it is
 * missing, then sets content and flags, and for an emergency it also sets priority and defaults.
 * The other methods forward to it or to show, so a caller builds a notification and then posts it
 * under an int id.
 */
package com.belrebex.base.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belrebex.component.AppContext;

/**
 * Builds and shows the app's notifications, each in its channel (made on first use). An emergency
 * one rings and vibrates and comes first.
 */
public class NotificationUtils {

    /**
     * Nothing is cached, so each call asks the context for the service again.
     */
    public static NotificationManager getNotificationManager() {
        return (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManager getManager() {
        return getNotificationManager();
    }

    /**
     * A special message also keeps showing until it is opened.
     */
    public static Notification buildNotification(PendingIntent contentIntent, String channel, int smallIcon, Bitmap largeIcon,
                                                 String title, String text, String ticker, boolean emergency,
                                                 boolean specialMessage) {
        Context context = AppContext.getContext();
        // Channels exist only from O on, and getNotificationChannel returns null for an id not yet
        // created, so the channel is made once and reused after that. The id is also the name
        // users see. On O and later the importance comes from the channel, so the HIGH set here
        // applies to every notification later posted to it, emergency or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getNotificationManager().getNotificationChannel(channel) == null) {
            getNotificationManager().createNotificationChannel(
                    new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH));
        }
        // Auto-cancel removes it when tapped; ongoing, set only for a special message, keeps it
        // from being swiped away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setContentIntent(contentIntent)
                .setSmallIcon(smallIcon)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setOngoing(specialMessage)
                .setWhen(System.currentTimeMillis());
        // This priority and DEFAULT_ALL (sound, vibration and lights) apply only below O; from O
        // on the channel decides.
        if (emergency) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH).setDefaults(Notification.DEFAULT_ALL);
        }
        return builder.build();
    }

    public static Notification buildNotification(PendingIntent contentIntent, String channel, int smallIcon, Bitmap largeIcon,
                                                 String title, String text, String ticker, boolean emergency) {
        // Passes false for specialMessage, so the notification can be swiped away.
        return buildNotification(contentIntent, channel, smallIcon, largeIcon, title, text, ticker, emergency, false);
    }

    public static Notification build(PendingIntent contentIntent, String channel, int smallIcon, Bitmap largeIcon,
                                     String title, String text, String ticker, boolean emergency) {
        return buildNotification(contentIntent, channel, smallIcon, largeIcon, title, text, ticker, emergency, false);
    }

    public static void show(int id, Notification notification) {
        // Calling notify with an id that is already showing replaces that notification rather than
        // adding a second one.
        getNotificationManager().notify(id, notification);
    }

    public static void showNotification(int id, Notification notification) {
        show(id, notification);
    }

    /**
     * Shows it with the count of unread messages that the launcher may show on the app.
     */
    public static void showNotification(int id, Notification notification, int unreadCount) {
        // This writes into the caller's object, so it keeps the count after the call.
        notification.number = unreadCount;
        show(id, notification);
    }
}
