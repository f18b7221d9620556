package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.R;

import app.databinding.CaplActivityMainBinding;
import app.lock.ServiceRestarter;
import utils.AppSettings;

/**
 * The main screen: the app-lock and screen-lock cards, the switches and the menu. Each card's
 * listener is set once the screen it opens is in the build.
 */
public class CAPL_MainActivity extends AppCompatActivity {
    /**
     * The activity itself, for the listeners that start screens from it.
     */
    public Activity activity;
    public AppSettings prefs;
    public CaplActivityMainBinding binding;

    // -- locking apps

    // -- settings

    // -- vault

    // -- screen lock

    // -- ads

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_main);
        activity = this;
        prefs = new AppSettings(this);
        binding = CaplActivityMainBinding.bind(findViewById(android.R.id.content));
        // The locker service watches the apps in front from here on; the receivers restart it.
        ServiceRestarter restarter = ServiceRestarter.getInstance();
        restarter.context = getApplicationContext();
        if (!restarter.isServiceRunning(CAPL_LockerService.class)) {
            restarter.startLockService(CAPL_LockerService.class);
        }
        // -- locking apps (onCreate)

        // -- settings (onCreate)

        // -- vault (onCreate)

        // -- screen lock (onCreate)

        // -- ads (onCreate)
    }
}
