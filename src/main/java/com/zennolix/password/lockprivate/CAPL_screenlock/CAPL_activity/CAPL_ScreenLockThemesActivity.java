/*
 * Menu for the screen lock's look. It reuses the theme-menu layout, sending the first row to the
 * theme chooser and the second to the wallpaper list through listener classes that receive this
 * activity.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import app.lock.listener.ChangeThemeClickListener;
import app.lock.listener.OpenWallpaperClickListener;

/**
 * The screen lock's look: its PIN and pattern themes, and its wallpaper.
 */
public class CAPL_ScreenLockThemesActivity extends AppCompatActivity {
    public Activity parentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_screenlockthemes);
        // Exposes this activity to the two listeners, which receive it in their constructors.
        parentActivity = this;
        findViewById(R.id.tvFirst).setOnClickListener(new ChangeThemeClickListener(this));
        findViewById(R.id.tvSecond).setOnClickListener(new OpenWallpaperClickListener(this));
    }
}
