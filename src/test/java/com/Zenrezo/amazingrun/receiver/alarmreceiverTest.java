/*
 * Tests what alarmreceiver posts when it fires, for a given absence length, reminder switch and
 * tili flag, at a chosen hour of the day. absent writes the preferences the receiver reads, and
 * setHourNow fakes the local hour by swapping the default time zone, which restoreZone puts back
 * after each test. receive runs the receiver on a cleared notification list.
 */
package com.Zenrezo.amazingrun.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.Zenrezo.amazingrun.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class alarmreceiverTest {

    private static final TimeZone ZONE = TimeZone.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("Excalibur", Context.MODE_PRIVATE);

    /** Makes the current hour of the day equal hour in the default time zone. */
    public static void setHourNow(int hour) {
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // The offset is the gap from the UTC hour, wrapped into 0..23 hours. For example, UTC hour
        // 20 and a wanted hour of 12 give (12-20+24)%24 = 16 hours. Minutes are left as they are,
        // so only the hour is set.
        TimeZone.setDefault(new SimpleTimeZone((hour - utcHour + 24) % 24 * 3600000, "test"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    private void absent(int hours, boolean reminders, boolean tili) {
        // The extra minute makes the absence strictly longer than the given hours, and 3600000L
        // keeps the product in long.
        prefs.edit().putLong("time", System.currentTimeMillis() - hours * 3600000L - 60000)
                .putBoolean("Notification", reminders).putBoolean("tili", tili).commit();
    }

    /** Runs the alarm and returns the texts of the notices it posted. */
    private List<String> receive() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notices so that only this run's posts are returned.
        manager.cancelAll();
        new alarmreceiver().onReceive(app, new Intent());
        List<String> texts = new ArrayList<>();
        for (Notification notice : shadowOf(manager).getAllNotifications()) {
            texts.add(notice.extras.getString(Notification.EXTRA_TEXT));
        }
        return texts;
    }

    @Test
    public void nothingWhileTimeUnsetButAlarmRearmed() {
        prefs.edit().putBoolean("Notification", true).putBoolean("tili", true).commit();
        setHourNow(12);
        assertEquals(List.of(), receive());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void longAbsenceAtNoonEvenWithRemindersOff() {
        absent(50, false, false);
        setHourNow(12);
        assertEquals(List.of(app.getString(R.string.notice_back)), receive());
    }

    @Test
    public void energyOncePerAbsence() {
        absent(3, true, true);
        setHourNow(15);
        assertEquals(List.of(app.getString(R.string.notice_energy)), receive());
        // A second firing within the same absence posts nothing.
        assertEquals(List.of(), receive());
    }

    @Test
    public void dailyAtNoonOfLaterDayOnlyWithRemindersOn() {
        absent(25, false, true);
        setHourNow(12);
        // With reminders off, tili true is not enough: nothing is posted at noon a day later.
        assertEquals(List.of(), receive());
        absent(25, true, false);
        assertEquals(List.of(app.getString(R.string.notice_daily)), receive());
    }
}
