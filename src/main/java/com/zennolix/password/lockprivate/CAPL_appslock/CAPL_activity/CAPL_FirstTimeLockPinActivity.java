/*
 * Collects a four-digit PIN twice from the on-screen keypad and, when both entries match, stores
 * it as the PIN lock before moving on. Digit keys append to entered through onClick, the back key
 * trims it, and showDots shows its length on the four dots. After each full entry the buffer is
 * emptied, and stage decides whether the entry becomes firstPin or is checked against it. On a
 * match the settings are written before the next screen starts, and every activity in the task is
 * closed.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import app.listeners.PinSetupStartListener;
import utils.AppSettings;

/**
 * First-run setup by PIN: four digits entered twice, then stored as the app's password.
 */
public class CAPL_FirstTimeLockPinActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * A key's index in this array is the digit it types: num7 sits at index 7, so pressing it
     * appends 7.
     */
    public static final int[] KEYS = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
            R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};

    public AppSettings settings;
    public ImageView[] dots;
    public View dotsLayout;
    public TextView infoText;
    public Vibrator vibrator;
    /**
     * Digits of the entry in progress; the guard in onClick keeps it at four or fewer, and it is
     * emptied after every full entry.
     */
    public StringBuilder entered = new StringBuilder();
    /**
     * 0 while the first entry is taken, 1 while it is being confirmed.
     */
    public int stage = 0;
    /**
     * Set when stage goes from 0 to 1, and read only while stage is 1, so it is never null when
     * compared.
     */
    public String firstPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_firsttimepin);
        settings = new AppSettings(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        infoText = findViewById(R.id.tvInfo);
        dotsLayout = findViewById(R.id.lytDots);
        dots = new ImageView[]{findViewById(R.id.ivDot1), findViewById(R.id.ivDot2),
                findViewById(R.id.ivDot3), findViewById(R.id.ivDot4)};
        for (int key : KEYS) findViewById(key).setOnClickListener(this);
        findViewById(R.id.numback).setOnClickListener(v -> {
            // Back on an empty entry leaves it empty and does nothing else.
            if (entered.length() > 0) entered.setLength(entered.length() - 1);
            showDots();
        });
        findViewById(R.id.tvUsePattern).setOnClickListener(new PinSetupStartListener(this));
    }

    @Override
    public void onClick(View view) {
        // Every key id is checked; once four digits are in, the length guard stops another digit
        // being appended.
        for (int digit = 0; digit < KEYS.length; digit++) {
            if (KEYS[digit] == view.getId() && entered.length() < 4) entered.append(digit);
        }
        showDots();
        // Fewer than four digits only updates the dots: after 1, 2, 3 the method stops here with
        // three dots filled.
        if (entered.length() < 4) return;
        String pin = entered.toString();
        // Emptied before the stage check, so every outcome, a mismatch included, starts the next
        // entry from nothing.
        entered.setLength(0);
        showDots();
        if (stage == 0) {
            firstPin = pin;
            infoText.setText(R.string.confirm_passcode);
            infoText.setTextColor(Color.WHITE);
            stage = 1;
        } else if (firstPin.equals(pin)) {
            settings.setPin(pin);
            // Mode 1 is what PIN setup stores; pattern setup stores 0.
            settings.setLockMode(1);
            settings.setPasswordSet(true);
            // If no recovery code is stored yet, the user is sent to set one before reaching the
            // main screen.
            startActivity(new Intent(this, settings.isRecoveryCodeSet() ? CAPL_MainActivity.class : CAPL_SetRecoveryCodeActvity.class));
            // Closes every activity in the task, so Back cannot return to setup.
            finishAffinity();
        } else {
            // The first entry is kept, so only the confirmation is entered again.
            infoText.setText(R.string.wrong_passcode);
            infoText.setTextColor(Color.parseColor("#FF4C4C"));
            dotsLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.capl_shake1));
            vibrator.vibrate(500);
        }
    }

    /**
     * Fills dot i when i is below the entry length: with two digits typed, dots 0 and 1 are filled
     * and 2 and 3 are empty.
     */
    public void showDots() {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i < entered.length() ? R.drawable.capl_pin_seleted : R.drawable.capl_pin_unseleted);
        }
    }
}
