/*
 * Lets the user set a four-digit PIN for one selected app by typing it twice on an on-screen
 * keypad. onCreate binds the keypad, dot indicators and texts, and loads the app's icon and name
 * from AppUtils static fields. Each key press goes through onClick, which records the digit and
 * fills the dots; once four digits are in, it either stores the first entry or compares the
 * confirmation with it. The stage field carries the flow between the two entries, and
 * resetPinEntry clears the dots and digits between them without changing stage. A matching
 * confirmation is saved through AppSettings and closes the screen.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolix.password.lockprivate.R;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppSettings;

import utils.AppUtils;

import utils.StringUtils;

import com.bumptech.glide.Glide;

public class CAPL_SingleAppPinLockActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Count of lit dots, kept in step with pressedDigits by onClick, the back button and
     * resetPinEntry.
     */
    public int filledDots = 0;
    public AppSettings pinStore;
    /**
     * Digits typed in the current entry, in order; the back button removes the last one.
     */
    public ArrayList<Integer> pressedDigits;
    public LinearLayout dotsLayout;
    public ImageView dot1, dot2, dot3, dot4;
    public TextView key1, key2, key3, key4, key5, key6, key7, key8,
            key9,key0;
    public ImageView backButton;
    public ImageView appIcon;
    public TextView title, errorText;
    public Vibrator vibrator;
    /**
     * Set when the stage 0 entry completes; every stage 1 entry is compared with it.
     */
    public String firstPasscode;
    public String secondPasscode;
    /**
     * 0 while the first entry is typed, 1 while its confirmation is; only onClick changes it and
     * nothing sets it back to 0, so after a mismatch the user retries just the confirmation.
     */
    public int stage = 0;

    @Override
    public void onBackPressed() {

        // Runs the default back handling first, then swaps in this app's slide animations for the
        // exit.
        super.onBackPressed();

        overridePendingTransition(R.anim.capl_aright_in, R.anim.capl_aleft_out);
    }

    @Override
    public void onClick(View view) {
        int digit;
        // Maps the pressed key's id to its digit; an id not listed here gets 1.
        switch (view.getId()) {
            default:
                digit = 1;
                break;

            case R.id.num1:
                digit = 1;
                break;

            case R.id.num2:
                digit = 2;
                break;

            case R.id.num3:
                digit = 3;
                break;

            case R.id.num4:
                digit = 4;
                break;

            case R.id.num5:
                digit = 5;
                break;

            case R.id.num6:
                digit = 6;
                break;

            case R.id.num7:
                digit = 7;
                break;

            case R.id.num8:
                digit = 8;
                break;

            case R.id.num9:
                digit = 9;
                break;

            case R.id.num0:
                digit = 0;
                break;
        }
        // Accepts a digit only while fewer than ten are stored; in stage 0 and on a mismatch the
        // list is cleared as soon as it reaches four.
        if (pressedDigits.size() <= 9 && digit != -1) {
            pressedDigits.add(digit);
            // The count grows with each accepted digit, e.g. after the third key it is 3 and case
            // 3 below lights the first three dots.
            if (filledDots <= 4)
                filledDots = (1 + filledDots);

            switch (filledDots){
                case 1:
                    dot1.setImageResource(R.drawable.capl_pin_seleted);
                    dot2.setImageResource(R.drawable.capl_pin_unseleted);
                    dot3.setImageResource(R.drawable.capl_pin_unseleted);
                    dot4.setImageResource(R.drawable.capl_pin_unseleted);
                    break;
                case 2:
                    dot1.setImageResource(R.drawable.capl_pin_seleted);
                    dot2.setImageResource(R.drawable.capl_pin_seleted);
                    dot3.setImageResource(R.drawable.capl_pin_unseleted);
                    dot4.setImageResource(R.drawable.capl_pin_unseleted);
                    break;
                case 3:
                    dot1.setImageResource(R.drawable.capl_pin_seleted);
                    dot2.setImageResource(R.drawable.capl_pin_seleted);
                    dot3.setImageResource(R.drawable.capl_pin_seleted);
                    dot4.setImageResource(R.drawable.capl_pin_unseleted);
                    break;
                case 4:
                    dot1.setImageResource(R.drawable.capl_pin_seleted);
                    dot2.setImageResource(R.drawable.capl_pin_seleted);
                    dot3.setImageResource(R.drawable.capl_pin_seleted);
                    dot4.setImageResource(R.drawable.capl_pin_seleted);
                    break;
            }

            StringBuilder passcodeBuilder = new StringBuilder();
            // Acts only when the fourth digit arrives; the loop lets the helper advance the index,
            // so the helper must return a larger index each call or the loop never ends.
            if (pressedDigits.size() == 4) {
                // the helper appends the digit and returns the next index
                for (int i = 0; i < pressedDigits.size(); ) {
                    i = StringUtils.appendDigit(pressedDigits, i, passcodeBuilder, i, 1);
                }
                // First entry: keep it, ask for confirmation, and clear the keypad so the second
                // entry starts from no digits.
                if (this.stage == 0) {
                    this.firstPasscode = passcodeBuilder.toString();
                    this.errorText.setVisibility(View.VISIBLE);
                    this.errorText.setText(StringUtils.newBuilder("")
                            .append(getString(R.string.confirm_passcode)).toString());
                    resetPinEntry();
                    this.stage = 1;
                } else {
                    if (this.stage == 1) {
                        this.secondPasscode = passcodeBuilder.toString();
                        // On a match, the PIN is saved for AppUtils.selectedPackage with
                        // AppUtils.singleAppPattern and true, a toast shows the app name,
                        // AppUtils.hasPassword is set and the screen closes.
                        if (this.firstPasscode.equals(this.secondPasscode)) {
                            pinStore.saveLock(AppUtils.selectedPackage, AppUtils.singleAppPattern, this.secondPasscode, true);

                            AppUtils.showToast(this, AppUtils.selectedName + " " + getString(R.string.app_pwd_updated));
                            AppUtils.hasPassword = true;
                            finish();
                        } else {
                            // On a mismatch, the dots shake, the device vibrates for 500 ms and
                            // the entry is cleared, with stage left at 1 and firstPasscode
                            // unchanged.
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
                            this.errorText.setText(StringUtils.newBuilder("")
                                    .append(getString(R.string.wrong_passcode)).toString());
                            this.dotsLayout.startAnimation(animation);
                            this.vibrator.vibrate(500L);
                            resetPinEntry();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.capl_activity_singleappppinlock);

        this.appIcon = findViewById(R.id.ivAppIcon);
        this.dotsLayout = findViewById(R.id.lytDots);
        this.title = findViewById(R.id.tvTitle);
        this.errorText = findViewById(R.id.tvError);
        this.dot1 = findViewById(R.id.ivDot1);
        this.dot2 = findViewById(R.id.ivDot2);
        this.dot3 = findViewById(R.id.ivDot3);
        this.dot4 = findViewById(R.id.ivDot4);

        // Only the ten digit keys use this activity as listener; the back key gets its own
        // listener further down.
        this.key1 = findViewById(R.id.num1);
        this.key2 = findViewById(R.id.num2);
        this.key3 = findViewById(R.id.num3);
        this.key4 = findViewById(R.id.num4);
        this.key5 = findViewById(R.id.num5);
        this.key6 = findViewById(R.id.num6);
        this.key7 = findViewById(R.id.num7);
        this.key8 = findViewById(R.id.num8);
        this.key9 = findViewById(R.id.num9);
        this.key0 = findViewById(R.id.num0);
        this.backButton = findViewById(R.id.numback);

        this.key1.setOnClickListener(this);
        this.key2.setOnClickListener(this);
        this.key3.setOnClickListener(this);
        this.key4.setOnClickListener(this);
        this.key5.setOnClickListener(this);
        this.key6.setOnClickListener(this);
        this.key7.setOnClickListener(this);
        this.key8.setOnClickListener(this);
        this.key9.setOnClickListener(this);
        this.key0.setOnClickListener(this);

        // The settings store, digit list and vibrator are created here, so onClick and
        // resetPinEntry rely on onCreate having run first.
        this.pinStore = new AppSettings(this);
        this.pressedDigits = new ArrayList<>();
        this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The icon and the name in the title are read from AppUtils static fields, not from the
        // launching intent.
        Glide.with(this).load(AppUtils.selectedIcon).into(appIcon);

        StringUtils.formatText(StringUtils
                .newBuilder("")
                .append(getString(R.string.create_passcode_for))
                .append(""), AppUtils.selectedName,
                this.title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no digit stored there is nothing to delete, so the dots stay as they are.
                if (pressedDigits.size() <= 0) {
                    return;
                }
                // The count is lowered first and the dots redrawn for the new count, e.g. with
                // three digits it becomes 2, so dots one and two stay lit.
                if(filledDots >= 0){
                    filledDots = (filledDots - 1);
                }
                switch (filledDots){
                    case 0:
                        dot1.setImageResource(R.drawable.capl_pin_unseleted);
                        dot2.setImageResource(R.drawable.capl_pin_unseleted);
                        dot3.setImageResource(R.drawable.capl_pin_unseleted);
                        dot4.setImageResource(R.drawable.capl_pin_unseleted);
                        break;
                    case 1:
                        dot1.setImageResource(R.drawable.capl_pin_seleted);
                        dot2.setImageResource(R.drawable.capl_pin_unseleted);
                        dot3.setImageResource(R.drawable.capl_pin_unseleted);
                        dot4.setImageResource(R.drawable.capl_pin_unseleted);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.capl_pin_seleted);
                        dot2.setImageResource(R.drawable.capl_pin_seleted);
                        dot3.setImageResource(R.drawable.capl_pin_unseleted);
                        dot4.setImageResource(R.drawable.capl_pin_unseleted);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.capl_pin_seleted);
                        dot2.setImageResource(R.drawable.capl_pin_seleted);
                        dot3.setImageResource(R.drawable.capl_pin_seleted);
                        dot4.setImageResource(R.drawable.capl_pin_unseleted);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.capl_pin_unseleted);
                        dot2.setImageResource(R.drawable.capl_pin_unseleted);
                        dot3.setImageResource(R.drawable.capl_pin_unseleted);
                        dot4.setImageResource(R.drawable.capl_pin_unseleted);
                        break;
                }
                // Drops the most recent digit so the list shrinks together with the dot count.
                pressedDigits.remove(-1 + pressedDigits.size());
            }
        });
    }

    @Override
    public void onResume() {
        // No extra work on resume; entry state lives only in the fields set during onCreate and
        // the clicks.
        super.onResume();
    }

    /**
     * Unlights every dot and empties the count and digit list; stage, firstPasscode and the shown
     * texts are left alone, so the caller decides which step comes next.
     */
    public void resetPinEntry() {
        dot1.setImageResource(R.drawable.capl_pin_unseleted);
        dot2.setImageResource(R.drawable.capl_pin_unseleted);
        dot3.setImageResource(R.drawable.capl_pin_unseleted);
        dot4.setImageResource(R.drawable.capl_pin_unseleted);
        filledDots = 0;
        pressedDigits.clear();
    }
}
