/*
 * Builds and posts the game's reminder notices. The three public show methods differ only in the
 * notification id and text resource they pass to show, which creates the channel where needed,
 * attaches a tap action and posts. clearNotification removes every notice the app has posted.
 */
package com.Zenrezo.amazingrun.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.Zenrezo.amazingrun.R;
import com.Zenrezo.amazingrun.activity.MainActivity;

/**
 * Posts the app's three notices, each under its own id, and opens MainActivity when one is tapped.
 */
public class NotificationHelper {

    /**
     * One channel id is shared by every notice, so each call to show asks for the same channel
     * again rather than creating new ones.
     */
    private static final String CHANNEL_ID = "reminders";

    public static void clearNotification(Context context) {
        manager(context).cancelAll();
    }

    public static void showNotification(Context context) {
        show(context, 1, R.string.notice_back);
    }

    public static void showEnergyNotification(Context context) {
        show(context, 2, R.string.notice_energy);
    }

    public static void showDailyNotification(Context context) {
        show(context, 3, R.string.notice_daily);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void show(Context context, int id, int text) {
        NotificationManager manager = manager(context);
        Notification.Builder builder;
        // From API 26 a notice must name a channel, so the channel is created before the builder
        // that refers to it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Request code 0 with no update flag means all three notices share one PendingIntent that
        // opens MainActivity.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Because the ids are fixed, posting the same kind again replaces the earlier notice
        // instead of stacking, and auto-cancel removes it once tapped.
        manager.notify(id, builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
