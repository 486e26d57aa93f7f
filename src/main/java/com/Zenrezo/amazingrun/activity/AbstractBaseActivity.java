/*
 * Base for the game's activities: onCreate asks for UpLoadService to run, and onResume stamps
 * server_time, so subclasses read the time of their latest resume.
 */
package com.Zenrezo.amazingrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.Zenrezo.amazingrun.service.UpLoadService;

/**
 * Starts the reminder service and keeps server_time, the current time in whole seconds, refreshed
 * on every resume.
 */
public abstract class AbstractBaseActivity extends Activity {

    protected int server_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, UpLoadService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dividing before the cast keeps the value within int; casting the raw milliseconds would
        // overflow it.
        server_time = (int) (System.currentTimeMillis() / 1000);
    }
}
