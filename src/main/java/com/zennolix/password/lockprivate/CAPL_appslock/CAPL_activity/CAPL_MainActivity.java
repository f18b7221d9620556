package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.R;

import app.lock.ServiceRestarter;

/**
 * The main screen: the app-lock and screen-lock cards, the switches and the menu. Each card's
 * listener is set once the screen it opens is in the build.
 */
public class CAPL_MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_main);
        // The locker service watches the apps in front from here on; the receivers restart it.
        ServiceRestarter restarter = ServiceRestarter.getInstance();
        restarter.context = getApplicationContext();
        if (!restarter.isServiceRunning(CAPL_LockerService.class)) {
            restarter.startLockService(CAPL_LockerService.class);
        }
    }
}
