/*
 * Robolectric tests of MainActivity: launching and leaving it, the reminder switch, device id
 * selection, the time getter, purchases and the rate link. Each test builds a fresh activity and
 * reads the effects through shadows of system services and through the preferences file named
 * Excalibur. Purchases go through the Billing class, whose static paid flag is reset after every
 * test.
 */
package com.Zenrezo.amazingrun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.Zenrezo.amazingrun.receiver.alarmreceiver;
import com.Zenrezo.amazingrun.service.UpLoadService;
import com.Zenrezo.amazingrun.utils.NotificationHelper;
import com.doodlemobile.gamecenter.billing.Billing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Records purchase indexes instead of acting on them, so a test can see which
     * onPurchaseSuccess calls arrived.
     */
    static class BuyingActivity extends MainActivity {
        final List<Integer> bought = new ArrayList<>();

        @Override
        public void onPurchaseSuccess(int skuIndex) {
            bought.add(skuIndex);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the file MainActivity reads and writes, so the tests both seed its keys and check
     * them.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Excalibur", Context.MODE_PRIVATE);

    /**
     * paid is static, so it would outlive the test that set it unless it is reset here.
     */
    @After
    public void unpay() {
        Billing.paid = false;
    }

    private void assertAlarmArmed() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Follows the next scheduled alarm's PendingIntent back to its saved Intent to check that
        // it targets alarmreceiver.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(alarmreceiver.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void openingResetsPreferencesArmsAlarmAndStartsService() {
        // Seeds values that launching must change: time must be removed, tili forced to true, and
        // a posted daily notice cleared.
        prefs.edit().putLong("time", 5).putBoolean("tili", false).commit();
        NotificationHelper.showDailyNotification(app);
        // setup drives the activity from create through resume, so onCreate and onResume are
        // covered together.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(prefs.contains("time"));
        assertTrue(prefs.getBoolean("tili", false));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertAlarmArmed();
        assertEquals(UpLoadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void leavingStoresExitTimeAndArmsAlarm() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        long before = System.currentTimeMillis();
        controller.destroy();
        // Only a lower bound is checked, because the exit time is taken during destroy.
        assertTrue(prefs.getLong("time", -1) >= before);
        assertAlarmArmed();
    }

    @Test
    public void notificationSwitchIsStored() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.Notification(true);
        assertTrue(prefs.getBoolean("Notification", false));
        activity.Notification(false);
        assertFalse(prefs.getBoolean("Notification", true));
    }

    /**
     * Removes the id sources one at a time, so each result shows the next fallback: the wifi MAC,
     * then the IMEI, then the SIM serial, then a 36-character UUID under aid. The prefix shows
     * which source won.
     */
    @Test
    public void deviceIdTakesFirstSourceInOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("01:02:03:04:05:06");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals("awifi01:02:03:04:05:06", activity.getDeviceId_2());

        shadowOf(info).setMacAddress(null);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("123456");
        shadowOf(tm).setSimSerialNumber("789");
        assertEquals("aimei123456", activity.getDeviceId_2());

        shadowOf(tm).setDeviceId(null);
        assertEquals("asn789", activity.getDeviceId_2());

        shadowOf(tm).setSimSerialNumber(null);
        assertTrue(activity.getDeviceId_2().matches("aid[0-9a-f-]{36}"));

        // With phone-state permission revoked, getDeviceId_2 must still return the UUID form
        // rather than fail.
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertTrue(activity.getDeviceId_2().matches("aid[0-9a-f-]{36}"));
    }

    @Test
    public void getTimeIsSecondsAtLastResume() {
        long before = System.currentTimeMillis() / 1000;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The value must lie between the seconds taken before launch and now.
        assertTrue(activity.getTime() >= before && activity.getTime() <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void purchaseReportsItsIndexOnlyWhenPaid() {
        BuyingActivity activity = Robolectric.buildActivity(BuyingActivity.class).setup().get();
        activity.purchase(3);
        // The purchase result may be posted to the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        // While unpaid, the purchase is dropped and no index is reported.
        assertTrue(activity.bought.isEmpty());

        Billing.paid = true;
        activity.purchase(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3), activity.bought);
    }

    @Test
    public void rateOpensStorePageOrGivenUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.rate();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The default target is the market page for the app's package.
        assertEquals("market://details?id=com.Zenrezo.amazingrun", store.getDataString());

        // The static overload opens whatever URL it is given.
        MainActivity.rate(activity, "https://example.org/x");
        assertEquals("https://example.org/x", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
