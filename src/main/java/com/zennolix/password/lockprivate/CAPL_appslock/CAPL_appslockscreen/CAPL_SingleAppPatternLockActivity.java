/*
 * Lets the user create a pattern for one chosen app. The pattern is drawn twice, and its string
 * form must be at least four characters long both times; when the two match, it is stored in
 * AppUtils.singleAppPattern and the PIN screen opens. The stage field moves between the first
 * drawing and the confirmation. The title and icon come from AppUtils.selectedName and
 * AppUtils.selectedIcon.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.R;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppSettings;
import utils.AppUtils;
import listener.PatternLockListener;
import utils.AdTracker;
import com.bumptech.glide.Glide;

public class CAPL_SingleAppPatternLockActivity extends AppCompatActivity {

    public CAPL_PatternLockView patternLockView;
    /**
     * 0 while waiting for the first drawing and 1 while waiting for the confirmation. It is never
     * set back to 0, so after a mismatch the next drawing is again compared with the first
     * pattern.
     */
    public int stage = 0;
    public String firstPattern;
    public String confirmPattern;
    public TextView errorText;
    public TextView titleText;
    public TextView infoText;
    public AppSettings settings;
    public Vibrator vibrator;
    public Animation shakeAnimation;
    public ImageView appIcon;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies a custom slide animation after the default back handling has finished the
        // activity.
        overridePendingTransition(R.anim.capl_aright_in,
                R.anim.capl_aleft_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_singleapppatternlock);

        appIcon = findViewById(R.id.ivAppIcon);
        errorText = findViewById(R.id.tvError);
        titleText = findViewById(R.id.tvTitle);
        infoText = findViewById(R.id.tvInfo);
        patternLockView = findViewById(R.id.patternLockView);

        settings = new AppSettings(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);

        Glide.with(this).load(AppUtils.selectedIcon).into(appIcon);

        // The name follows the label directly, since the appended empty string adds nothing in
        // between.
        titleText.setText(new StringBuilder().append(getString(R.string.create_pattern_for)).append("")
                .append(AppUtils.selectedName).toString());


        if (settings.isInvisiblePatternEnabled()) patternLockView.setInStealthMode(true);
        else patternLockView.setInStealthMode(false);


        patternLockView.patternListeners.add(new PatternLockListener() {
            @Override
            public void onComplete(List<CAPL_PatternLockView.Cell> pattern) {
                String enteredPattern = AdTracker.patternToString(patternLockView, pattern);
                // The minimum of 4 is measured on the string from AdTracker.patternToString, not
                // on the number of cells. A drawing that is too short shows the error and leaves
                // stage unchanged.
                if (enteredPattern.length() >= 4) {
                    if (stage == 0) {
                        firstPattern = enteredPattern;
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(new StringBuilder().append(getString(R.string.confirm_pattern)).toString());
                        infoText.setVisibility(View.GONE);
                        patternLockView.clearPattern();
                        stage = 1;
                    } else if (stage == 1) {
                        confirmPattern = enteredPattern;

                        // A match stores the pattern in the static AppUtils.singleAppPattern for
                        // the PIN screen and finishes this screen, so going back from there skips
                        // it.
                        if (firstPattern.equals(confirmPattern)) {

                            AppUtils.singleAppPattern = confirmPattern;
                            Intent i = new Intent(CAPL_SingleAppPatternLockActivity.this, CAPL_SingleAppPinLockActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.capl_right_in, R.anim.capl_left_out);
                            finish();

                        } else {
                            // A mismatch keeps firstPattern and stage 1, so the user only needs to
                            // redraw the confirmation.
                            errorText.setText(new StringBuilder().append("").append(getString(R.string.wrong_pattern)).toString());
                            errorText.setTextColor(Color.parseColor("#FF4C4C"));
                            errorText.startAnimation(shakeAnimation);
                            vibrator.vibrate(500);
                            patternLockView.clearPattern();
                        }
                    }
                } else {
                    errorText.setText(new StringBuilder().append("").append(getString(R.string.wrong_pattern)).toString());
                    errorText.setTextColor(Color.parseColor("#FF4C4C"));
                    errorText.startAnimation(shakeAnimation);
                    vibrator.vibrate(500);
                    patternLockView.clearPattern();
                }
            }

            @Override
            public void onProgress(List<CAPL_PatternLockView.Cell> pattern) {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onCleared() {

            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResume() {
        super.onResume();
    }
}
