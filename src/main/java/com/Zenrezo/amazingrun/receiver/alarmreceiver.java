/*
 * On each alarm it schedules the next alarm, then shows at most one reminder chosen from the hours
 * since the exit time stored under "time"; while "time" is absent (read as -1) nothing is shown.
 */
package com.Zenrezo.amazingrun.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.Zenrezo.amazingrun.utils.AlarmUtils;
import com.Zenrezo.amazingrun.utils.NotificationHelper;

import java.util.Calendar;

public class alarmreceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"Excalibur", Activity.MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
        AlarmUtils.startAlarm(context, 1);
		long t = mySharedPreferences.getLong("time", -1);
		long tt = System.currentTimeMillis();
		// Whole hours, truncated: 50 hours 30 minutes after exit gives 50.
		long d = (tt - t) / 1000 / 60 / 60;
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(tt);
		c1.setTimeInMillis(t);
		if (t != -1) {
			// Priority order: over 48 hours during the 12 o'clock hour shows the general notice
			// regardless of the flag; otherwise, with "Notification" on, the energy notice once at
			// 2 or more hours (then "tili" stays false until the next onCreate), else the daily
			// notice at the 12 o'clock hour on a different day of year than the exit.
			if (d > 48 && c2.get(Calendar.HOUR_OF_DAY) == 12) {
                NotificationHelper.showNotification(context);
			} else if (mySharedPreferences.getBoolean("Notification", false)) {
				if (d >= 2
						&& mySharedPreferences.getBoolean("tili", false)) {
                    NotificationHelper.showEnergyNotification(context);
					editor.putBoolean("tili", false);
					editor.commit();
				} else if (c2.get(Calendar.HOUR_OF_DAY) == 12
						&& c1.get(Calendar.DAY_OF_YEAR) != c2
								.get(Calendar.DAY_OF_YEAR)) {
                    NotificationHelper.showDailyNotification(context);
				}
			}
		}
	}

}
