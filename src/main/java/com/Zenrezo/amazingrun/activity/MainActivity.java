/*
 * Runs the game's main screen: on creation it links a Billing object to seven Goods callbacks, one
 * per SKU, clears shown notifications, resets the "Excalibur" preferences and schedules an alarm
 * through AlarmUtils. On destroy it writes the exit time to "time" and schedules the alarm again,
 * so the alarm receiver can measure how long the game has been closed. purchase posts a billing
 * request to the handler, and a successful purchase comes back through PurchaseGoodsN to
 * onPurchaseSuccess with the same index. getDeviceId_2 builds an id string from the first
 * available hardware identifier, or from a random UUID.
 */
package com.Zenrezo.amazingrun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.Zenrezo.amazingrun.utils.AlarmUtils;
import com.Zenrezo.amazingrun.utils.NotificationHelper;
import com.doodlemobile.gamecenter.billing.Billing;
import com.fksb.Bap.hoamy;

import java.util.Map;
import java.util.UUID;

public class MainActivity extends AbstractBaseActivity {

    public static final int LAND_BOTTOM = 1;
    public static final int LAND_BOTTOM_LEFT = 2;
    public static final int LAND_TOP_RIGHT = 3;
    public Handler billHandler;
    boolean af = false;
    static String pay_key = "YOUR_BILLING_PUBLIC_KEY";
    /**
     * Array position is the shared index: purchase(i) buys SKU_ID[i] and PurchaseGoods i reports i
     * on success, so purchase(2) buys "diamond4_99" and success reports 2.
     */
    private static final String[] SKU_ID = {"power2_99", "diamond1_99", "diamond4_99", "diamond9_99", "diamond19_99", "diamond49_99", "diamond99_99"};
    static Context context;
    Billing billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hoamy.l(this);
        context = this;
        // Handler() binds to the looper of the thread running onCreate, which is the main thread,
        // so purchase must not be called before onCreate or billHandler is null.
        billHandler = new Handler();
        billing = new Billing(pay_key, new PurchaseGoods0(this, SKU_ID[0]), new PurchaseGoods1(this, SKU_ID[1]),
                new PurchaseGoods2(this, SKU_ID[2]), new PurchaseGoods3(this, SKU_ID[3]),
                new PurchaseGoods4(this, SKU_ID[4]), new PurchaseGoods5(this, SKU_ID[5]),
                new PurchaseGoods6(this, SKU_ID[6]));
        NotificationHelper.clearNotification(context);
        // Removing "time" makes the receiver read -1 and show nothing while the game is open, and
        // setting "tili" to true allows one more energy reminder after the next exit.
        SharedPreferences mySharedPreferences = getSharedPreferences("Excalibur", Activity.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        editor.remove("time");
        editor.putBoolean("tili", true);
        editor.commit();
        AlarmUtils.startAlarm(this, 1);
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * skuIndex must be 0 to 6; a bad index fails with ArrayIndexOutOfBoundsException only when the
     * posted Runnable runs, not in the caller.
     */
    public void purchase(final int skuIndex) {
        billHandler.post(new Runnable() {
            @Override
            public void run() {
                billing.purchase(SKU_ID[skuIndex]);
            }
        });
    }

    public void onPurchaseSuccess(int skuIndex) {

    }

    /**
     * 获取AndroidVersion(android系统版本号)
     */
    public int getAndroidVersion() {
        // Stays 10 if the SDK string cannot be parsed as an integer.
        int version = 10;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {

        }

        return version;
    }


    /**
     * Result is "a" plus a tag and value from the first non-empty source, in order wifi MAC, IMEI,
     * SIM serial, then random UUID; e.g. no MAC and IMEI "123" gives "aimei123". Any exception,
     * such as a missing permission or a null service, leaves the builder at "a" and yields "aid"
     * plus a UUID.
     */
    public String getDeviceId_2() {
        StringBuilder deviceId = new StringBuilder();
        deviceId.append("a");
        try {

            // wifi mac地址
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();

            String wifiMac = info.getMacAddress();
            if (!isEmpty(wifiMac)) {
                deviceId.append("wifi");
                deviceId.append(wifiMac);
                return deviceId.toString();
            }

            // IMEI（imei）
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!isEmpty(imei)) {
                deviceId.append("imei");
                deviceId.append(imei);
                return deviceId.toString();
            }

            // 序列号（sn）
            String sn = tm.getSimSerialNumber();
            if (!isEmpty(sn)) {
                deviceId.append("sn");
                deviceId.append(sn);
                return deviceId.toString();
            }

            // 如果上面都没有， 则生成一个id：随机码
            String uuid = getUUID(context);
            if (!isEmpty(uuid)) {
                deviceId.append("id");
                deviceId.append(uuid);
                return deviceId.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            deviceId.append("id").append(getUUID(context));
        }
        return deviceId.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * context is not used; every call returns a new random UUID, so ids from this fallback differ
     * between calls.
     */
    public static String getUUID(Context context) {
        return UUID.randomUUID().toString();
    }

    public void logEvent(String key) {
    }

    public void logEvent(String s, Map<String, String> params) {
    }

    public void moreGames() {

    }

    public boolean isFullScreenSmallIsReady() {

        return true;
    }

    public boolean isFullScreenSmallIsShowing() {

        return true;
    }

    public void showExitAds() {

    }


    public void hideExitAds() {

    }

    public int getTime() {
        return server_time;
    }

    public void showAds() {

    }

    public void hideAds() {

    }

    public void showFeatureview() {

    }

    /**
     * Throws ActivityNotFoundException if no installed app handles the URI.
     */
    public static void rate(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void showFeatureviewRect(int type) {

    }

    public void hideFeatureview() {

    }

    @Override
    protected void onDestroy() {
        SharedPreferences mySharedPreferences = getSharedPreferences("Excalibur", Activity.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        // Exit time in milliseconds, from which the receiver computes hours elapsed.
        editor.putLong("time", System.currentTimeMillis());
        editor.commit();
        AlarmUtils.startAlarm(this, 1);
        super.onDestroy();
    }

    /**
     * Stores the flag the receiver checks before energy and daily reminders; its 48-hour reminder
     * ignores it.
     */
    public void Notification(boolean b) {
        SharedPreferences mySharedPreferences = getSharedPreferences("Excalibur", Activity.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        editor.putBoolean("Notification", b);
        editor.commit();
    }

    public void rate() {
        rate(this, "market://details?id=" + getPackageName());
    }

}
