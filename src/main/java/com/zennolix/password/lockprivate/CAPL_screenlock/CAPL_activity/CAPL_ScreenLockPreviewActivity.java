/*
 * Shows a full-screen preview of the configured screen lock in a two-page ViewPager and closes
 * itself once the preview is unlocked. Page 1 is shown first and is a clock page. Page 0 is built
 * from the saved lock type: another clock for "0", a four-digit keypad for "1" and "3", and a
 * pattern grid for "2". Settings read in onCreate, and view fields bound by whichever page builder
 * ran last, are shared by the page builders, the click handlers, onDigitPressed and ResetDotsTask.
 * Each clock page runs a thread that keeps the time current, and for type "1" the expected PIN
 * too, plus a timer that polls charging state to show or hide the Lottie animation.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.romainpiel.shimmer.Shimmer;
import com.zennolix.password.lockprivate.R;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast.CAPL_PlugInControlReceiver;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_applockviewpager.CAPL_RealViewPager;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_utill.CAPL_CircleRippleLayout;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_utill.CAPL_ShimmerTextView;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import utils.AdTracker;
import utils.AppSettings;
import utils.AppUtils;
import utils.StringUtils;

/**
 * Most view fields are bound by whichever page builder ran last, so building a page again rebinds
 * them to the new page's views.
 */
public class CAPL_ScreenLockPreviewActivity extends AppCompatActivity {
    /**
     * Static so the runnable can re-post itself through the class name. Once posted, it repeats
     * every second on refreshHandler until onDestroy clears that handler's queue.
     */
    public static Runnable refreshRunnable;
    public CAPL_RealViewPager viewPager;
    public TextView tvClockTime;
    public LinearLayout lytDefaultViewPin;
    public LinearLayout lytDots;
    public ImageView ivDot0;
    public ImageView ivDot1;
    public ImageView ivDot2;
    public ImageView ivDot3;
    public FrameLayout button1;
    public FrameLayout button2;
    public FrameLayout button3;
    public FrameLayout button4;
    public FrameLayout button5;
    public FrameLayout button6;
    public FrameLayout button7;
    public FrameLayout button8;
    public FrameLayout button9;
    public FrameLayout button0;
    public CAPL_CircleRippleLayout btnDelete;
    public TextView tvErrorPin;
    public TextView tvForgetPin;
    public LinearLayout lytForgetPinView;
    public EditText edtCodePin;
    public MaterialButton btnPinForget;
    public MaterialButton btnEnterPin;
    public LinearLayout lytShowPwdPin;
    public TextView tvPinDigit1;
    public TextView tvPinDigit2;
    public TextView tvPinDigit3;
    public TextView tvPinDigit4;
    public FrameLayout button1Pin;
    public FrameLayout button2Pin;
    public FrameLayout button3Pin;
    public FrameLayout button4Pin;
    public FrameLayout button5Pin;
    public FrameLayout button6Pin;
    public FrameLayout button7Pin;
    public FrameLayout button8Pin;
    public FrameLayout button9Pin;
    public FrameLayout button0Pin;
    /**
     * Holds the saved PIN after onCreate. createPatternPage then overwrites it with the saved
     * pattern, which the pattern check and the pattern reveal read.
     */
    public String savedPassword;
    public LinearLayout lytDefaultView;
    public TextView tvErrorPattern;
    public TextView tvForgetPattern;
    public CAPL_PatternLockView patternLockView;
    public LinearLayout lytForgetPatternView;
    public EditText edtCode;
    public MaterialButton btnPatternForget;
    public LinearLayout lytShowPwd;
    public LinearLayout lytShowPatternView;
    public CAPL_PatternLockView showPatternLockView;
    public MaterialButton btnEnterPattern;
    /**
     * Read once in onCreate and used by the unlock checks, while the adapter queries settings
     * again each time it builds a page.
     */
    public String lockType;
    public Vibrator vibrator;
    /**
     * Four dot images filled left to right as digits are typed, so index n shows the (n+1)th
     * digit.
     */
    public ImageView[] dots;
    public Animation animLarger;
    public Animation animShake;
    public Shimmer shimmer;
    /**
     * Last clock time shown, with the colon removed, so "09:41" becomes "0941". It stays "0000"
     * until a clock thread's first tick.
     */
    public String currentTime = "0000";
    public CAPL_ShimmerTextView shimmerTextView;
    /**
     * Digits typed so far, from zero to four characters. ResetDotsTask clears it after a wrong
     * entry.
     */
    public String enteredPin;
    /**
     * The value a full four-digit entry must equal. For type "3" it is the saved PIN; for type "1"
     * it is the clock digits, refreshed about every 400 ms.
     */
    public String expectedPin = "0";
    /**
     * True from a wrong four-digit entry until ResetDotsTask finishes about a second later.
     * Meanwhile digit presses only vibrate and delete does nothing.
     */
    public boolean isResetting = false;
    public LottieAnimationView lottieView;
    public Handler refreshHandler = null;
    /**
     * Copied from CAPL_PlugInControlReceiver.powerConnected on each poll and read by
     * updateLottieAnimation.
     */
    public boolean isCharging = false;
    public AppSettings settings;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.capl_activity_newscreenlock);
        // Hides the navigation bar in sticky immersive mode so the preview fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        settings = new AppSettings(CAPL_ScreenLockPreviewActivity.this);
        // Lock type codes used below are "0" to "3". Type "0" unlocks by reaching page 0, "2" uses
        // a pattern, and "1" and "3" use the keypad.
        lockType = settings.getScreenLockType();

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ScreenPagerAdapter());

        String resourceIdKey = settings.getBackgroundName();
        try {
            // "gallery" means the background is an image stored in settings as Base64 text,
            // decoded to bytes and then to a Bitmap. Any other value is taken as a drawable
            // resource name.
            if (resourceIdKey.equals("gallery")) {
                byte[] decodedString = Base64.decode(settings.getGalleryImage(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                Drawable drawable = new BitmapDrawable(getResources(), decodedByte);
                viewPager.setBackground(drawable);

            } else {
                // getIdentifier returns 0 when no drawable has this name, and
                // setBackgroundResource(0) leaves the pager without a background.
                @SuppressLint("DiscouragedApi") int imgResID = getResources().getIdentifier(resourceIdKey, "drawable", getPackageName());
                viewPager.setBackgroundResource(imgResID);
            }
        } catch (Exception e) {
            // An exception from decoding or lookup is only logged, so the preview still opens with
            // the layout's own background.
            e.printStackTrace();
        }

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        animLarger = AnimationUtils.loadAnimation(this, R.anim.capl_anim_larger);
        animShake = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
        shimmer = new Shimmer();
        enteredPin = "";
        dots = new ImageView[4];

        // Read before the pattern page can overwrite savedPassword, so expectedPin for type "3"
        // keeps the PIN.
        savedPassword = settings.getScreenLockPin();

        // Lock type "1" uses the current time as the PIN
        if (settings.getScreenLockType().equals("1")) {
            // currentTime is still "0000" here. The clock thread replaces expectedPin within about
            // 400 ms of a clock page appearing.
            expectedPin = currentTime;
        } else {
            expectedPin = savedPassword;
        }

        // Opens on the clock page. This is set before the listener below is attached, so the
        // initial selection cannot trigger the unlock in onPageSelected.
        viewPager.setCurrentItem(1);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Only a move onto page 0 counts. For lock type "0" reaching it unlocks with the
                // configured vibration and sound, while other types wait for their PIN or pattern
                // on that page.
                if (position == 0) {
                    if (lockType.equals("0")) {
                        if (settings.isVibrationEnabled()) {
                            vibrator.vibrate(200);
                        }


                        if (settings.isSoundEnabled()) {
                            playUnlockSound();
                        }

                        finish();
                    }
                }

            }
        });

        refreshHandler = new Handler();
        // Each run re-reads charging state, refreshes the animation when animations are enabled,
        // and posts itself again after 1000 ms.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                isCharging = CAPL_PlugInControlReceiver.powerConnected;
                if (settings.isAnimationEnabled()) {
                    updateLottieAnimation(lottieView);
                }
                refreshHandler.postDelayed(CAPL_ScreenLockPreviewActivity.refreshRunnable, 1000L);
            }
        };

    }

    @Override
    public void onDestroy() {
        // Any exception while stopping the handler, shimmer or Glide is swallowed, so
        // super.onDestroy always runs.
        try {
            finish();
            // Passing null removes every pending callback and message, which stops the
            // self-reposting refreshRunnable.
            refreshHandler.removeCallbacksAndMessages(null);

            // The null check together with the nulling below means a second pass through onDestroy
            // skips the shimmer cleanup.
            if (shimmer != null) {
                if (shimmer.isAnimating()) {
                    shimmer.cancel();
                }
                shimmer = null;
                shimmerTextView = null;
            }


            // Glide requests for this activity are paused only while isDestroyed() still reports
            // false.
            if (!isDestroyed()) {
                Glide.with(CAPL_ScreenLockPreviewActivity.this).pauseRequests();
            }

        } catch (Exception e) {

        }

        super.onDestroy();

    }

    /**
     * Returns the pattern page to its drawing state. It hides the recovery entry and the revealed
     * pattern, and shows the grid area and the forget link. It relies on createPatternPage having
     * bound these fields first.
     */
    public void showPatternDefault() {
        lytForgetPatternView.setVisibility(View.GONE);
        lytShowPwd.setVisibility(View.GONE);
        lytDefaultView.setVisibility(View.VISIBLE);
        tvForgetPattern.setVisibility(View.VISIBLE);
    }




    /**
     * Always two pages: index 0 is the lock for the current type and index 1 the clock. Each page
     * is inflated anew whenever the pager instantiates it.
     */
    public class ScreenPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            if (position == 0) {

                View view1 = null;
                // The type is read from settings here rather than from lockType. The page shown
                // follows the current setting, while the unlock checks follow lockType from
                // onCreate.
                if (settings.getScreenLockType().equals("0")) {

                    view1 = createClockPage();

                } else if (settings.getScreenLockType().equals("1")) {

                    view1 = createPinPage();

                } else if (settings.getScreenLockType().equals("2")) {

                    view1 = createPatternPage();

                } else if (settings.getScreenLockType().equals("3")) {

                    // Types "1" and "3" share the keypad page. onDigitPressed and expectedPin
                    // decide which value a full entry must match.
                    view1 = createPinPage();

                }

                // The page is both added to the container and returned, so isViewFromObject can
                // match it by identity.
                container.addView(view1);
                return view1;

            } else if (position == 1) {
                View view1 = createClockPage();
                container.addView(view1);
                return view1;

            }

            // Not reached while getCount returns 2.
            return null;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed. The clock thread and timer started by createClockPage end
            // only when the activity is destroyed.
            container.removeView((View) object);
        }
    }

    /**
     * Clears a wrong PIN after a pause. The background step only waits, and the view changes
     * happen in onPostExecute on the main thread.
     */
    public class ResetDotsTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // Two 500 ms sleeps give about one second for the shake animation and error text to be
            // seen before the dots empty.
            for (int i = 0; i < 2; i++) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            dots[0].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
            dots[1].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
            dots[2].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
            dots[3].setImageResource(R.drawable.capl_empty_dot_screenlock_white);

            // Clearing enteredPin and isResetting together reopens the keypad for a fresh
            // four-digit attempt.
            enteredPin = "";
            isResetting = false;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the preview directly, without the unlock vibration or sound.
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public Drawable loadDrawable(Context context, String drawableName) {
        final Resources res = context.getResources();
        @SuppressLint("DiscouragedApi") final int drawableId = res.getIdentifier(drawableName, "drawable", context.getPackageName());
        return res.getDrawable(drawableId);
    }

    /**
     * While charging, the animation view is shown. Otherwise it is hidden and its animation is
     * reloaded from the raw resource named in settings. The page timer calls this every 100 ms, so
     * the reload repeats on every tick while not charging.
     */
    public void updateLottieAnimation(LottieAnimationView lottieView) {
        try {
            if (isCharging) {
                lottieView.setVisibility(View.VISIBLE);
            } else {
                lottieView.setVisibility(View.GONE);
                String predefinedLottieName = settings.getAnimationName();
                int predefinedLottieId = getResources().getIdentifier(predefinedLottieName, "raw", getPackageName());
                lottieView.setAnimation(predefinedLottieId);
            }
        } catch (Exception e) {
            // A failure is only logged, and any visibility change made before it stays in effect.
            e.printStackTrace();
        }
    }

    public View createClockPage() {
        // Inflated without a parent because the adapter adds the view to the pager itself.
        View view = getLayoutInflater().inflate(R.layout.capl_layout_screenlock_swipe, null);

        tvClockTime = view.findViewById(R.id.tvClockTime);
        TextView tvDate = view.findViewById(R.id.tvDate);
        shimmerTextView = view.findViewById(R.id.shimmer_tv);
        lottieView = view.findViewById(R.id.animationView);
        // Each swipe page keeps its own clock and charging animation; the fields hold only the last page's.
        TextView pageClock = tvClockTime;
        LottieAnimationView pageAnimation = lottieView;

        String predefinedLottieName = settings.getAnimationName();
        int predefinedLottieId = getResources().getIdentifier(predefinedLottieName, "raw", getPackageName());
        // Loads the configured animation at once, so the view holds it before the first timer
        // tick.
        lottieView.setAnimation(predefinedLottieId);


        // Created on the main thread so the timer's background ticks can post view updates through
        // it.
        final Handler handler = new Handler();
        Timer timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer and the clock thread below stop with the preview.
                if (isDestroyed()) {
                    timer.cancel();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            isCharging = CAPL_PlugInControlReceiver.powerConnected;
                            if (settings.isAnimationEnabled()) {
                                updateLottieAnimation(pageAnimation);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        };
        // Runs at once and then every 100 ms on the Timer's own thread. Only the Runnable it posts
        // touches views.
        timer.schedule(timerTask, 0, 100);

        // Starts on this page's shimmer text. The shared Shimmer is the one onDestroy cancels.
        shimmer.start(shimmerTextView);

        Date date = Calendar.getInstance().getTime();
        // "HH:mm" gives 24-hour time such as 13:05. "hh:mm" gives 12-hour time with no AM/PM
        // marker, so 13:05 shows as 01:05.
        String time = settings.is24HourFormat() ? new SimpleDateFormat("HH:mm").format(date) : new SimpleDateFormat("hh:mm").format(date);
        // The full weekday name, a short month name and a two-digit day.
        String dateText = new SimpleDateFormat("EEEE, MMM dd").format(date);

        // The time is set before the thread's first tick so the clock is not blank for the first
        // 400 ms.
        tvClockTime.setText(time);
        tvDate.setText(dateText);

        Thread thread = new Thread() {
            @Override
            public void run() {
                // Loops until interrupted or the activity is destroyed. Each pass sleeps 400 ms
                // and then updates on the UI thread, so a new minute shows within about 0.4 s.
                while (!isInterrupted() && !isDestroyed()) {
                    try {
                        Thread.sleep(400);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Date date = Calendar.getInstance().getTime();
                                String timeToSet = settings.is24HourFormat() ? new SimpleDateFormat("HH:mm").format(date) : new SimpleDateFormat("hh:mm").format(date);
                                String dateToSet = new SimpleDateFormat("EEEE, MMM dd").format(date);

                                // Uses this page's own clock view, captured earlier, rather than
                                // the field, which a later page may have rebound.
                                pageClock.setText(timeToSet);
                                tvDate.setText(dateToSet);

                                String shownTime = pageClock.getText().toString().trim();
                                // currentTime is derived from the text just shown, so the expected
                                // PIN matches what the clock displays. In 12-hour mode "01:05"
                                // yields "0105".
                                currentTime = shownTime.replaceAll(":", "");

                                // Only type "1" follows the clock; type "3" keeps the saved PIN
                                // set in onCreate.
                                if (settings.getScreenLockType().equals("1")) {
                                    expectedPin = currentTime;
                                }
                            }
                        });
                    } catch (InterruptedException ex) {
                        // An interrupt during the sleep ends the loop.
                        break;
                    }
                }
            }
        };
        thread.start();

        return view;
    }

    /**
     * Builds the keypad page and binds its keys, dots, recovery entry and a read-only keypad used
     * to reveal the saved PIN. Its handlers share enteredPin, dots and isResetting with
     * onDigitPressed and ResetDotsTask.
     */
    public View createPinPage() {
        View view = getLayoutInflater().inflate(R.layout.capl_layout_screenlock_pin, null);

        lytDefaultViewPin = view.findViewById(R.id.lytDefaultViewPin);

        // lockType "0" hides the keypad area.
        if (lockType.equals("0")) {
            lytDefaultViewPin.setVisibility(View.GONE);
        }

        tvErrorPin = view.findViewById(R.id.tvErrorPin);
        tvForgetPin = view.findViewById(R.id.tvForgetPin);
        // Hidden from the start; only btnEnterPin below makes it visible again.
        tvForgetPin.setVisibility(View.GONE);

        lytDots = view.findViewById(R.id.lytDots);

        ivDot0 = view.findViewById(R.id.ivDot0);
        ivDot1 = view.findViewById(R.id.ivDot1);
        ivDot2 = view.findViewById(R.id.ivDot2);
        ivDot3 = view.findViewById(R.id.ivDot3);


        button1 = view.findViewById(R.id.button1);
        button2 = view.findViewById(R.id.button2);
        button3 = view.findViewById(R.id.button3);
        button4 = view.findViewById(R.id.button4);
        button5 = view.findViewById(R.id.button5);
        button6 = view.findViewById(R.id.button6);
        button7 = view.findViewById(R.id.button7);
        button8 = view.findViewById(R.id.button8);
        button9 = view.findViewById(R.id.button9);
        button0 = view.findViewById(R.id.button0);
        btnDelete = view.findViewById(R.id.btndDelete);

        lytForgetPinView = view.findViewById(R.id.lytForgetPinView);
        edtCodePin = view.findViewById(R.id.edtCodePin);
        btnPinForget = view.findViewById(R.id.btnPinForget);

        lytShowPwdPin = view.findViewById(R.id.lytShowPwdPin);
        btnEnterPin = view.findViewById(R.id.btnEnterPin);
        tvPinDigit1 = view.findViewById(R.id.ivDot1Pin);
        tvPinDigit2 = view.findViewById(R.id.ivDot2Pin);
        tvPinDigit3 = view.findViewById(R.id.ivDot3Pin);
        tvPinDigit4 = view.findViewById(R.id.ivDot4Pin);
        button1Pin = view.findViewById(R.id.button1Pin);
        button2Pin = view.findViewById(R.id.button2Pin);
        button3Pin = view.findViewById(R.id.button3Pin);
        button4Pin = view.findViewById(R.id.button4Pin);
        button5Pin = view.findViewById(R.id.button5Pin);
        button6Pin = view.findViewById(R.id.button6Pin);
        button7Pin = view.findViewById(R.id.button7Pin);
        button8Pin = view.findViewById(R.id.button8Pin);
        button9Pin = view.findViewById(R.id.button9Pin);
        button0Pin = view.findViewById(R.id.button0Pin);
        view.findViewById(R.id.btnDeletePin);


        // The dots are rebound to this page's images, so onDigitPressed and ResetDotsTask update
        // the newest keypad page.
        dots[0] = ivDot0;
        dots[1] = ivDot1;
        dots[2] = ivDot2;
        dots[3] = ivDot3;

        // "empty" means keys without a background. Any other value names a drawable that all ten
        // keys share.
        if (!settings.getPinButtonBackground().equals("empty")) {
            Drawable keysBackground = loadDrawable(CAPL_ScreenLockPreviewActivity.this, settings.getPinButtonBackground());
            button0.setBackground(keysBackground);
            button1.setBackground(keysBackground);
            button2.setBackground(keysBackground);
            button3.setBackground(keysBackground);
            button4.setBackground(keysBackground);
            button5.setBackground(keysBackground);
            button6.setBackground(keysBackground);
            button7.setBackground(keysBackground);
            button8.setBackground(keysBackground);
            button9.setBackground(keysBackground);
        } else {
            button0.setBackground(null);
            button1.setBackground(null);
            button2.setBackground(null);
            button3.setBackground(null);
            button4.setBackground(null);
            button5.setBackground(null);
            button6.setBackground(null);
            button7.setBackground(null);
            button8.setBackground(null);
            button9.setBackground(null);
        }

        // Each key passes itself so onDigitPressed can map its view id to a digit.
        button0.setOnClickListener(v -> onDigitPressed(button0));

        button1.setOnClickListener(v -> onDigitPressed(button1));

        button2.setOnClickListener(v -> onDigitPressed(button2));

        button3.setOnClickListener(v -> onDigitPressed(button3));

        button4.setOnClickListener(v -> onDigitPressed(button4));

        button5.setOnClickListener(v -> onDigitPressed(button5));

        button6.setOnClickListener(v -> onDigitPressed(button6));

        button7.setOnClickListener(v -> onDigitPressed(button7));

        button8.setOnClickListener(v -> onDigitPressed(button8));

        button9.setOnClickListener(v -> onDigitPressed(button9));

        // Removes the last digit when there is one; with nothing typed it moves the pager back to
        // the clock page. Presses are ignored while a wrong entry is being reset.
        btnDelete.setOnClickListener(v -> {
            if (!isResetting) {

                if (enteredPin.length() > 0) {
                    btnDelete.setAnimation(animLarger);
                    enteredPin = enteredPin.substring(0, enteredPin.length() - 1);

                    // After removal, the length is the index of the dot just vacated: "123"
                    // becomes "12", so dot 2 is emptied.
                    dots[enteredPin.length()].setImageResource(R.drawable.capl_empty_dot_screenlock_white);

                    if (settings.isVibrationEnabled()) {
                        vibrator.vibrate(20);
                    }


                } else {
                    viewPager.setCurrentItem(1);
                }
            }

        });
        // Swaps the keypad for the recovery-code entry.
        tvForgetPin.setOnClickListener(v -> {


            lytDefaultViewPin.setVisibility(View.GONE);
            lytForgetPinView.setVisibility(View.VISIBLE);
            tvForgetPin.setVisibility(View.GONE);

        });

        // Leaves the recovery or reveal view and returns to the keypad, with the forget link
        // shown.
        btnEnterPin.setOnClickListener(v -> {
            lytForgetPinView.setVisibility(View.GONE);
            lytShowPwdPin.setVisibility(View.GONE);
            lytDefaultViewPin.setVisibility(View.VISIBLE);
            tvForgetPin.setVisibility(View.VISIBLE);
        });

        btnPinForget.setOnClickListener(v -> {

            String codeString = edtCodePin.getText().toString().trim();

            // Empty input and "0" are rejected before the stored code is compared, so a stored
            // recovery code of "0" can never match here.
            if (codeString.isEmpty()) {

                Toast.makeText(CAPL_ScreenLockPreviewActivity.this, getString(R.string.enter_recov_code), Toast.LENGTH_SHORT).show();

            } else if (codeString.equals("0")) {
                Toast.makeText(CAPL_ScreenLockPreviewActivity.this, getString(R.string.invaild_recov_code_sub), Toast.LENGTH_SHORT).show();

            } else if (settings.getScreenLockRecoveryCode().equals(codeString)) {
                lytForgetPinView.setVisibility(View.GONE);
                lytShowPwdPin.setVisibility(View.VISIBLE);

                ArrayList<String> listDot = new ArrayList<>();
                listDot.clear();

                // Assumes the saved PIN has at least four characters, each a digit. Otherwise
                // charAt or Integer.parseInt below throws.
                String savedPin = settings.getScreenLockPin();

                String item1 = StringUtils.newBuilder("").append(savedPin.charAt(0)).toString();
                String item2 = "" + savedPin.charAt(1);
                String item3 = "" + savedPin.charAt(2);
                String item4 = "" + savedPin.charAt(3);

                listDot.add(item1);
                listDot.add(item2);
                listDot.add(item3);
                listDot.add(item4);

                // Writes each of the four digits into its own text view, in order.
                StringUtils.formatText(StringUtils.newBuilder(""), listDot.get(0), tvPinDigit1);
                StringUtils.formatText(StringUtils.newBuilder(""), listDot.get(1), tvPinDigit2);
                StringUtils.formatText(StringUtils.newBuilder(""), listDot.get(2), tvPinDigit3);
                StringUtils.formatText(StringUtils.newBuilder(""), listDot.get(3), tvPinDigit4);

                // Highlights the reveal key for each digit. A repeated digit highlights the same
                // key again, so PIN "1121" marks only keys 1 and 2.
                for (int i = 0; i < listDot.size(); i++) {
                    switch (Integer.parseInt(listDot.get(i))) {
                        case 0:
                            button0Pin.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                            break;
                        case 1:
                            button1Pin.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                            break;

                        case 2:
                            button2Pin.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                            break;

                        case 3:
                            button3Pin.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                            break;

                        case 4:
                            button4Pin.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                            break;

                        case 5:
                            button5Pin.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                            break;

                        case 6:
                            button6Pin.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                            break;

                        case 7:
                            button7Pin.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                            break;

                        case 8:
                            button8Pin.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                            break;

                        case 9:
                            button9Pin.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                            break;

                    }
                }

            } else {

                Toast.makeText(CAPL_ScreenLockPreviewActivity.this, getString(R.string.invaild_recov_code_sub), Toast.LENGTH_SHORT).show();

            }
        });

        return view;
    }

    /**
     * Builds the pattern page: it styles the grid, loads the saved pattern into savedPassword, and
     * wires drawing, error display and recovery.
     */
    public View createPatternPage() {
        View view = getLayoutInflater().inflate(R.layout.capl_layout_screenlock_pattern, null);

        lytDefaultView = view.findViewById(R.id.lytDefaultView);
        tvErrorPattern = view.findViewById(R.id.tvErrorPattern);
        patternLockView = view.findViewById(R.id.patternLockView);
        tvForgetPattern = view.findViewById(R.id.tvForgetPattern);
        btnEnterPattern = view.findViewById(R.id.btnEnterPattern);

        tvForgetPattern.setVisibility(View.GONE);

        lytForgetPatternView = view.findViewById(R.id.lytForgetPatternView);
        edtCode = view.findViewById(R.id.edtCode);
        btnPatternForget = view.findViewById(R.id.btnPatternForget);
        lytShowPwd = view.findViewById(R.id.lytShowPwd);
        lytShowPatternView = view.findViewById(R.id.lytShowPatternView);
        showPatternLockView = view.findViewById(R.id.showPatternLockView);

        // Custom node drawables and line color apply only when a node drawable name is saved.
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        if (settings.getPatternNodeDrawable().length() != 0) {
            String selectedNodeColorHex = settings.getPatternLineColor();
            Drawable nodeNormalDrawable = loadDrawable(CAPL_ScreenLockPreviewActivity.this,
                    settings.getPatternNodeDrawable());
            Drawable nodeSelectedDrawable = loadDrawable(CAPL_ScreenLockPreviewActivity.this,
                    settings.getPatternNodeSelectedDrawable());

            int selectedNodeColor = Color.parseColor(selectedNodeColorHex);
            patternLockView.setNodeStyle(nodeNormalDrawable, nodeSelectedDrawable, selectedNodeColor);
        }

        // Overwrites the PIN loaded in onCreate. The pattern check and the reveal below compare
        // against this value.
        savedPassword = settings.getScreenLockPattern();
        patternLockView.setPatternVisible(settings.isPatternVisible());

        showPatternDefault();

        patternLockView.setOnNodeTouchListener(new CAPL_PatternLockView.OnNodeTouchListener() {
            @Override
            public void onNodeTouched(int i) {
                // Paging is turned off while a pattern is drawn so finger moves do not swipe the
                // pager. onPatternDetected turns it back on.
                viewPager.setPagingEnabled(false);
                tvErrorPattern.setVisibility(View.GONE);

            }
        });

        patternLockView.setCallBack(new CAPL_PatternLockView.OnPatternListener() {
            @Override
            public int onPatternDetected(CAPL_PatternLockView.PatternCell patternEvent) {
                String patternString = patternEvent.value;
                // Strips brackets and dashes from the detected value so it compares with the
                // stored digits; a value "[1-5-9]" becomes "159".
                String pattern = patternString.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("-", "").trim();
                viewPager.setPagingEnabled(true);
                if (pattern.equals(savedPassword)) {

                    tvErrorPattern.setVisibility(View.GONE);
                    if (settings.isVibrationEnabled()) {
                        vibrator.vibrate(200);
                    }


                    if (settings.isSoundEnabled()) {
                        playUnlockSound();
                    }
                    finish();

                    // Returned after finish() has been requested, so the activity closes after
                    // this callback.
                    return CAPL_PatternLockView.CODE_PASSWORD_CORRECT;
                } else {
                    tvErrorPattern.setVisibility(View.VISIBLE);
                    tvErrorPattern.setText(getString(R.string.wrong_pattern));
                    tvErrorPattern.startAnimation(animShake);
                    if (settings.isVibrationEnabled()) {
                        vibrator.vibrate(500);
                    }
                    // Clears the drawn pattern for another try. The error text stays until the
                    // next node touch hides it.
                    patternLockView.reset();
                    return CAPL_PatternLockView.CODE_PASSWORD_ERROR;
                }
            }
        });

        tvForgetPattern.setOnClickListener(v -> {

            // Stored in the shared AppUtils.recoveryMode so the recovery button below knows to
            // reveal a pattern.
            AppUtils.recoveryMode = 2;

            lytDefaultView.setVisibility(View.GONE);
            lytForgetPatternView.setVisibility(View.VISIBLE);

            tvForgetPattern.setVisibility(View.GONE);

            // Inside this lambda, this refers to the activity.
            AppUtils.onForgotPassword(this);
        });

        btnEnterPattern.setOnClickListener(v ->

        {

            showPatternDefault();
        });

        btnPatternForget.setOnClickListener(v ->

        {
            AdTracker.hideKeyboard(CAPL_ScreenLockPreviewActivity.this);

            String codeString = edtCode.getText().toString().trim();
            if (codeString.isEmpty()) {

                Toast.makeText(CAPL_ScreenLockPreviewActivity.this, getString(R.string.enter_recov_code), Toast.LENGTH_SHORT).show();

            } else if (codeString.equals("0")) {
                Toast.makeText(CAPL_ScreenLockPreviewActivity.this, getString(R.string.invaild_recov_code_sub), Toast.LENGTH_SHORT).show();

            } else if (settings.getScreenLockRecoveryCode().equals(codeString)) {
                lytForgetPatternView.setVisibility(View.GONE);
                lytShowPwd.setVisibility(View.VISIBLE);

                // The saved pattern is shown only when recovery was opened through this page's
                // forget link, which sets the mode to 2.
                if (AppUtils.recoveryMode == 2) {
                    lytShowPatternView.setVisibility(View.VISIBLE);

                    ArrayList<Integer> nodes = new ArrayList<>();
                    // Turns each stored character into its numeric value, so "159" gives nodes 1,
                    // 5 and 9.
                    for (int i = 0; i < savedPassword.length(); i++) {
                        nodes.add(Character.getNumericValue(savedPassword.charAt(i)));
                    }
                    // An empty saved pattern shows nothing in the reveal grid.
                    if (nodes.size() != 0) {
                        showPatternLockView.showPattern(nodes);

                    }
                }


            } else {

                Toast.makeText(CAPL_ScreenLockPreviewActivity.this, getString(R.string.invaild_recov_code_sub), Toast.LENGTH_SHORT).show();

            }
        });
        return view;
    }

    /**
     * Appends the pressed digit and checks a full entry against expectedPin, but only for lock
     * types "1" and "3". A match finishes the activity. A miss shakes the dots, shows the error
     * and starts ResetDotsTask.
     */
    @SuppressLint("RestrictedApi")
    public void onDigitPressed(FrameLayout button) {
        // Vibrates on every press, even while a reset is under way and the press is otherwise
        // ignored.
        if (settings.isVibrationEnabled()) {
            vibrator.vibrate(20);
        }


        if (!isResetting) {

            button.startAnimation(animLarger);

            String value = null;
            // Maps the key's view id to its digit; only the ten keypad keys call this method.
            if (button.getId() == R.id.button0) {
                value = "0";
            } else if (button.getId() == R.id.button1) {
                value = "1";
            } else if (button.getId() == R.id.button2) {
                value = "2";
            } else if (button.getId() == R.id.button3) {
                value = "3";
            } else if (button.getId() == R.id.button4) {
                value = "4";
            } else if (button.getId() == R.id.button5) {
                value = "5";
            } else if (button.getId() == R.id.button6) {
                value = "6";
            } else if (button.getId() == R.id.button7) {
                value = "7";
            } else if (button.getId() == R.id.button8) {
                value = "8";
            } else if (button.getId() == R.id.button9) {
                value = "9";
            }
            // Below four digits the digit is appended and the matching dot filled, so the third
            // digit fills dots[2].
            if (enteredPin.length() < 4) {
                enteredPin = StringUtils.concat(enteredPin, value);

                dots[enteredPin.length() - 1].setImageResource(R.drawable.capl_filled_dot_screenlock_white);
                // The check runs only when the entry reaches exactly four digits.
                if (enteredPin.length() == 4) {

                    // Type "1" and type "3" follow the same steps; only the success vibration
                    // differs, 20 ms here and 200 ms below.
                    if (lockType.equals("1")) {
                        if (enteredPin.equals(expectedPin)) {
                            if (settings.isVibrationEnabled()) {
                                vibrator.vibrate(20);
                            }


                            if (settings.isSoundEnabled()) {
                                playUnlockSound();
                            }
                            finish();
                        } else {
                            lytDots.startAnimation(animShake);
                            tvErrorPin.setTextColor(Color.RED);
                            tvErrorPin.setText(getString(R.string.wrong_pin));
                            // Set before the task starts, so presses made during the one-second
                            // reset are ignored.
                            isResetting = true;
                            new ResetDotsTask().execute("");

                        }
                    } else {
                        if (lockType.equals("3")) {
                            if (enteredPin.equals(expectedPin)) {
                                if (settings.isVibrationEnabled()) {
                                    vibrator.vibrate(200);
                                }


                                if (settings.isSoundEnabled()) {
                                    playUnlockSound();
                                }
                                finish();
                            } else {

                                lytDots.startAnimation(animShake);
                                tvErrorPin.setTextColor(Color.RED);
                                tvErrorPin.setText(getString(R.string.wrong_pin));
                                isResetting = true;
                                new ResetDotsTask().execute("");
                            }
                        }
                    }
                }
            } else {
                // Reached when four digits are held and nothing cleared them, as with a lock type
                // other than "1" or "3". The entry restarts with this digit, so "1234" followed by
                // 5 leaves "5" with only dots[0] filled.
                dots[0].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
                dots[1].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
                dots[2].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
                dots[3].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
                enteredPin = "";
                enteredPin = StringUtils.concat(enteredPin, value);

                dots[enteredPin.length() - 1].setImageResource(R.drawable.capl_filled_dot_screenlock_white);
            }
        }
    }


    /**
     * Creates a MediaPlayer for R.raw.a and starts it. The completion listener releases each
     * player after playback, so every call frees its own instance.
     */
    public final void playUnlockSound() {
        try {
            MediaPlayer mp = MediaPlayer.create(CAPL_ScreenLockPreviewActivity.this, R.raw.a);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}
