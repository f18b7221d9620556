package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

/**
 * The main screen: the app-lock and screen-lock cards, the switches and the menu. Each card's
 * listener is set once the screen it opens is in the build.
 */
public class CAPL_MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_main);
    }
}
