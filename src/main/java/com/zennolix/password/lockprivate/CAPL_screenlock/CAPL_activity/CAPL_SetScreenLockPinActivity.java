/*
 * Collects a 4-digit PIN twice on a custom keypad. Each digit key has its own listener class,
 * which calls onDigitClick. pin builds up the current entry, firstPin keeps the first finished
 * entry, and the four dot images mirror how long pin is. A matching second entry saves the PIN
 * with lock type "3" and finishes the activity. A mismatch locks input for a second, then clears
 * the entry while keeping firstPin, so the user confirms again rather than starting over.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import app.lock.listener.ScreenLockPinBackspaceListener;
import app.lock.listener.ScreenLockPinKey0Listener;
import app.lock.listener.ScreenLockPinKey1Listener;
import app.lock.listener.ScreenLockPinKey2Listener;
import app.lock.listener.ScreenLockPinKey3Listener;
import app.lock.listener.ScreenLockPinKey4Listener;
import app.lock.listener.ScreenLockPinKey5Listener;
import app.lock.listener.ScreenLockPinKey6Listener;
import app.lock.listener.ScreenLockPinKey7Listener;
import app.lock.listener.ScreenLockPinKey8Listener;
import app.lock.listener.ScreenLockPinKey9Listener;
import utils.AppSettings;
import utils.AppUtils;

/**
 * Sets the screen lock's 4-digit PIN: entered twice, then stored with lock type "3".
 */
public class CAPL_SetScreenLockPinActivity extends AppCompatActivity {
    public Binding binding;
    public AppSettings preferences;
    public Vibrator vibrator;
    public Animation clickAnimation;
    public ImageView[] dots;
    public TextView titleText;
    /**
     * The entry in progress, 0 to 4 characters; the dot with index pin.length()-1 is the one just
     * filled.
     */
    public String pin = "";
    /**
     * The first entry, null until it is made; the second must match it.
     */
    public String firstPin;
    /**
     * Set for a second after a wrong confirmation, while the dots show the error.
     */
    public boolean inputLocked;

    public static class Binding {
        /**
         * Views looked up in onCreate; deleteButton gets ScreenLockPinBackspaceListener.
         */
        public View key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, deleteButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_setscreenlockpin);
        preferences = new AppSettings(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_anim_larger);
        titleText = findViewById(R.id.tvTitle);
        // Four dots, which is why four is the PIN length everywhere in onDigitClick.
        dots = new ImageView[]{findViewById(R.id.ivDot0), findViewById(R.id.ivDot1), findViewById(R.id.ivDot2), findViewById(R.id.ivDot3)};
        binding = new Binding();
        binding.key0 = findViewById(R.id.key0);
        binding.key1 = findViewById(R.id.key1);
        binding.key2 = findViewById(R.id.key2);
        binding.key3 = findViewById(R.id.key3);
        binding.key4 = findViewById(R.id.key4);
        binding.key5 = findViewById(R.id.key5);
        binding.key6 = findViewById(R.id.key6);
        binding.key7 = findViewById(R.id.key7);
        binding.key8 = findViewById(R.id.key8);
        binding.key9 = findViewById(R.id.key9);
        binding.deleteButton = findViewById(R.id.deleteButton);
        binding.key0.setOnClickListener(new ScreenLockPinKey0Listener(this));
        binding.key1.setOnClickListener(new ScreenLockPinKey1Listener(this));
        binding.key2.setOnClickListener(new ScreenLockPinKey2Listener(this));
        binding.key3.setOnClickListener(new ScreenLockPinKey3Listener(this));
        binding.key4.setOnClickListener(new ScreenLockPinKey4Listener(this));
        binding.key5.setOnClickListener(new ScreenLockPinKey5Listener(this));
        binding.key6.setOnClickListener(new ScreenLockPinKey6Listener(this));
        binding.key7.setOnClickListener(new ScreenLockPinKey7Listener(this));
        binding.key8.setOnClickListener(new ScreenLockPinKey8Listener(this));
        binding.key9.setOnClickListener(new ScreenLockPinKey9Listener(this));
        binding.deleteButton.setOnClickListener(new ScreenLockPinBackspaceListener(this));
    }

    /**
     * Adds the key's digit (its tag); the fourth digit ends the entry.
     */
    public void onDigitClick(View key) {
        // Ignores taps while the mismatch delay runs and once four digits are in. After a
        // successful save pin stays at four, so late taps before the activity closes do nothing.
        if (inputLocked || pin.length() == 4) return;
        key.startAnimation(clickAnimation);
        // The 20 ms buzz happens only when the stored vibration setting is on.
        if (preferences.isVibrationEnabled()) vibrator.vibrate(20L);
        // The digit comes from the key view's tag, so each key's tag must hold its own digit.
        pin = pin + key.getTag();
        // After the append the length is 1 to 4, so the index is always 0 to 3.
        dots[pin.length() - 1].setImageResource(R.drawable.capl_filled_dot_screenlock_white);
        if (pin.length() < 4) return;
        // First complete entry: remember it, ask for confirmation and reset pin to "" through
        // clearDots.
        if (firstPin == null) {
            firstPin = pin;
            titleText.setText(R.string.confirm_passcode);
            clearDots();
        } else if (firstPin.equals(pin)) {
            // The PIN is saved before the type, so type "3" never points to a PIN that was not
            // stored.
            preferences.setScreenLockPin(pin);
            preferences.setScreenLockType("3");
            AppUtils.showToast(this, getString(R.string.screenlock_pin_saved));
            finish();
        } else {
            titleText.setText(R.string.wrong_passcode);
            findViewById(R.id.lytDots).startAnimation(AnimationUtils.loadAnimation(this, R.anim.capl_shake1));
            // Blocks onDigitClick until the delayed task below runs. Until then pin still holds
            // the wrong four digits.
            inputLocked = true;
            // After 1000 ms the dots and pin are cleared and input is unlocked; firstPin is not
            // touched.
            new Handler().postDelayed(() -> {
                clearDots();
                inputLocked = false;
            }, 1000);
        }
    }

    /**
     * Empties the entry and resets all four dots. Both the first-entry step and the mismatch delay
     * rely on this.
     */
    public void clearDots() {
        pin = "";
        for (ImageView dot : dots) dot.setImageResource(R.drawable.capl_empty_dot_screenlock);
    }
}
