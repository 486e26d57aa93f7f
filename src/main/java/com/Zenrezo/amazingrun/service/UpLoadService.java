/*
 * Repeats a check every hour on the main-thread handler: while MainActivity's task is in front it
 * resets calendar to now, and otherwise it measures hours since calendar to choose a reminder. The
 * first qualifying background check shows the energy notice once per service instance, and later
 * ones during hours 12 and 13 show the daily notice, or the general notice once when 72 hours have
 * passed. onStart must set calendar before the first background run.
 */
package com.Zenrezo.amazingrun.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.Zenrezo.amazingrun.activity.MainActivity;
import com.Zenrezo.amazingrun.utils.NotificationHelper;

import java.util.Calendar;
import java.util.List;

public class UpLoadService extends Service {
    Calendar calendar;
    private Handler objHandler = new Handler();
    private AlarmManager aManager;
    boolean tili = true;
    boolean back =true;

    private Runnable mTasks = new Runnable() {

        @Override
        public void run() {
            Intent mainIntent = new Intent(UpLoadService.this, MainActivity.class);
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
            // getRunningTasks(1) returns only the top task, whose base activity is compared with
            // MainActivity's component.
            if (appTask.size() > 0
                    && appTask.get(0).baseActivity.equals(mainIntent
                    .getComponent())) {
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                objHandler.postDelayed(mTasks, AlarmManager.INTERVAL_HOUR);
            } else {
                Calendar c = Calendar.getInstance();
                long d1 = c.getTimeInMillis();
                long d2 = calendar.getTimeInMillis();
                // Truncated hours: 150 minutes gives 2, which passes the check below.
                long x = (d1 - d2) / AlarmManager.INTERVAL_HOUR;
                int t = c.get(Calendar.HOUR_OF_DAY);
                if (x >= 2) {
                    if (tili) {
                        tili = false;
                        NotificationHelper.showEnergyNotification(UpLoadService.this);
                    } else {
                        // Hours 12 and 13 both qualify, so hourly checks can show the daily notice
                        // twice in one day.
                        if (t <= 13 && t >= 12) {
                            if (x >= 72 && back) {
                                NotificationHelper.showNotification(UpLoadService.this);
                                back = false;
                            } else {
                                NotificationHelper.showDailyNotification(UpLoadService.this);
                            }
                        }
                    }
                }
                // keep checking hourly while the game is in the background
                objHandler.postDelayed(mTasks, AlarmManager.INTERVAL_HOUR);
            }

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // First check runs an hour after creation, and each run posts itself again, keeping one
        // pending callback.
        this.objHandler.postDelayed(this.mTasks, AlarmManager.INTERVAL_HOUR);
        aManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Each start resets the baseline time to now.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Log.d("", "kaishilo");
    }

    @Override
    public void onDestroy() {
        // Removes the pending check so the self-posting chain stops once the service is destroyed.
        objHandler.removeCallbacks(mTasks);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

}
