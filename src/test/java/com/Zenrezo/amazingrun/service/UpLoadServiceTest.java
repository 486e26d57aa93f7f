/*
 * Tests UpLoadService's hourly check as the game starts it. startFromGame launches MainActivity,
 * starts the exact service Intent it asked for, and moves the service's calendar field back to
 * simulate time away. nextHour advances the main looper one hour and reports the notice posted, if
 * any. The hour of day is set through alarmreceiverTest.setHourNow and restored after each test.
 */
package com.Zenrezo.amazingrun.service;

import static com.Zenrezo.amazingrun.receiver.alarmreceiverTest.setHourNow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.Zenrezo.amazingrun.R;
import com.Zenrezo.amazingrun.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UpLoadServiceTest {

    private static final TimeZone ZONE = TimeZone.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** Launches the game, starts the service it asked for and dates the last sighting hours ago. */
    private ServiceController<UpLoadService> startFromGame(int hoursAgo) {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Using the Intent the activity actually sent checks that the launch path starts this
        // service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<UpLoadService> service = Robolectric.buildService(UpLoadService.class, started).create().startCommand(0, 1);
        // Shifting calendar back by hoursAgo makes the service see that many hours of absence
        // without waiting.
        service.get().calendar.add(Calendar.HOUR_OF_DAY, -hoursAgo);
        return service;
    }

    /** Lets the hourly check run once and returns the notice it posted, or null. */
    private String nextHour() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        // idleFor runs every main-looper task due within the hour, which includes the service's
        // next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0).extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void inBackgroundEnergyFirstThenLongAbsenceOnceThenDailyAtNoon() {
        setHourNow(12);
        // After 73 hours away at noon, successive checks post energy, then the long-absence notice
        // once, then the daily notice.
        startFromGame(73);
        assertEquals(app.getString(R.string.notice_energy), nextHour());
        assertEquals(app.getString(R.string.notice_back), nextHour());
        assertEquals(app.getString(R.string.notice_daily), nextHour());
    }

    @Test
    public void nothingWhileGameInFront() {
        startFromGame(3);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        // Makes the game's task look like the running task, which keeps the service from posting.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        assertEquals(null, nextHour());
    }

    @Test
    public void nothingOnceServiceIsDestroyed() {
        // Once destroyed, the service must stop checking, so the hour passes with no notice.
        startFromGame(3).destroy();
        assertEquals(null, nextHour());
    }
}
