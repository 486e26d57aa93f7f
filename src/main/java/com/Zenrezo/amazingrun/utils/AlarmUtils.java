/*
 * Schedules the single wake-up alarm that delivers a broadcast to alarmreceiver after a whole
 * number of hours.
 */
package com.Zenrezo.amazingrun.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.Zenrezo.amazingrun.receiver.alarmreceiver;

public class AlarmUtils {

    /**
     * Arms the one alarm that wakes alarmreceiver the given hours from now; arming again replaces it.
     */
    public static void startAlarm(Context context, int hours) {
        // The same request code 0 and the same target Intent give back the same PendingIntent,
        // which is why set below replaces the earlier alarm instead of adding a second one.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                new Intent(context, alarmreceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_HOUR is a long, so the product is computed in long; for example, hours 3
        // schedules the alarm 10,800,000 ms ahead, and RTC_WAKEUP wakes the device for it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + hours * AlarmManager.INTERVAL_HOUR, sender);
    }
}
