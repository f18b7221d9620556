/*
 * Shows a full-screen lock overlay that the user must get past before using the device. onCreate
 * inflates the layout a second time, adds that copy to the WindowManager as an overlay window, and
 * fills its two-page pager through LockPagerAdapter. Page 1, where the pager opens, is the clock
 * view built by createSwipeView. Page 0 holds the view for the stored lock type: "0" swipe, "1"
 * and "3" PIN via createPinView, "2" pattern via createPatternView. Digit presses flow through
 * onDigitClick into the shared enteredPin and dotViews state and are compared with expectedPin,
 * which the clock thread keeps current for type "1". A correct entry removes the overlay and
 * finishes the activity, and the recovery-code forms reveal the saved PIN or pattern.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * UI references live in public fields filled by the create*View methods. Each create call
 * overwrites the previous references, so handlers and onDestroy always act on the most recently
 * built page.
 */
public class CAPL_ScreenLockActivity extends AppCompatActivity {

    
    /**
     * largerAnimation pulses a pressed key or the delete button, and shakeAnimation shakes the
     * dots or the pattern error text after a wrong entry. Both are loaded in onCreate, before any
     * page can be touched.
     */
    public Animation shakeAnimation,largerAnimation;
    public Activity activity;
    public MaterialButton pinForgetButton,pinEnterButton;
    /**
     * Obtained in onCreate. Every vibrate call below is gated by settings.isVibrationEnabled(),
     * apart from the short pulse at the very start of onDigitClick, which is gated the same way.
     */
    public Vibrator vibrator;
    /**
     * Containers of the PIN page. pinDefaultView is the dots-and-keypad area, pinForgetView the
     * recovery-code form and pinShowPwdView the reveal area. pinPadView is the highlighted keypad
     * used by type "3", and timeView is the hint area used by type "1".
     */
    public LinearLayout pinDotsLayout,pinForgetView,pinShowPwdView,pinPadView,timeView;
    public LinearLayout pinDefaultView;
    public TextView  pinForgetText,pinErrorText,pinInvalidCodeText;
    /**
     * Clock text of the most recently built swipe page. The clock thread writes through its own
     * captured local instead of this field.
     */
    public TextView clockText;

//    Pattern Lock View
    public TextView patternForgetText;
    public LinearLayout patternShowPwdView,patternForgetView;
    public EditText patternRecoveryCode;
    /**
     * animationRunnable, once posted, copies the receiver's powerConnected flag into isCharging,
     * refreshes animationView and reposts itself every 1000 ms. onDestroy clears every callback on
     * animationHandler, which ends that loop.
     */
    public Handler animationHandler = null;
    /**
     * Static, so a newer instance of this activity replaces the runnable of an older one.
     */
    public static Runnable animationRunnable;
    public LottieAnimationView animationView;
    public Shimmer shimmer;
    /**
     * Copy of CAPL_PlugInControlReceiver.powerConnected, refreshed by the polling timer.
     * updateAnimation shows the charging animation only while this is true.
     */
    public boolean isCharging = false;
    /**
     * Second inflation of the activity layout, added to the WindowManager as the visible lock
     * window. All lookups such as viewPager go through it, not through the content view. It is
     * removed on unlock or in onDestroy.
     */
    public ViewGroup overlay = null;


    /**
     * Shows the Lottie view while charging. Otherwise it hides the view and reloads the animation
     * named in settings from res/raw, so the next charge plays the current choice. Any exception,
     * for example from an unknown name resolving to id 0, is printed and otherwise ignored.
     */
    public void updateAnimation(LottieAnimationView animationView){
        try {
            if(this.isCharging){
                animationView.setVisibility(View.VISIBLE);
            }else {
                animationView.setVisibility(View.GONE);
                String animationName = this.settings.getAnimationName();
                animationView.setAnimation(getResources().getIdentifier(animationName,"raw",getPackageName()));
            }
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds one clock page: it sets the Lottie animation, starts a 100 ms charger poll and a 400
     * ms clock thread, and returns the view for the pager to add. In lock type "0" it runs for
     * both pages, so two timers and two threads run at once. Each of them updates its own page
     * through captured locals.
     */
    public View createSwipeView() {
        LayoutInflater inflater = getLayoutInflater();
        View swipeView = inflater.inflate(R.layout.capl_layout_screenlock_swipe, null);
        clockText = swipeView.findViewById(R.id.tvClockTime);
        // Each swipe page keeps its own clock and charging animation; the fields hold only the last page's.
        TextView tvClock = clockText;
        TextView tvDate = swipeView.findViewById(R.id.tvDate);

       // These fields are also overwritten on each call. onDestroy and animationRunnable use
       // whichever page was built last.
       shimmerTextView = swipeView.findViewById(R.id.shimmer_tv);
       animationView = swipeView.findViewById(R.id.animationView);
        LottieAnimationView pageAnimation = animationView;

          // The animation is loaded here so it is ready before the first poll. The name is a raw
          // resource name resolved at runtime.
          String animationName = this.settings.getAnimationName();
       animationView.setAnimation(getResources().getIdentifier(animationName, "raw", getPackageName()));

        // Polls the charger state and refreshes the charging animation.
        Handler handler = new Handler();
        Timer timer = new Timer();
        // No initial delay and a 100 ms period, so the first check runs at once and about ten UI
        // posts follow each second.
        timer.schedule(new TimerTask() {
            public void run() {
                // The timer and the clock thread below stop with the screen lock.
                if (isDestroyed()) {
                    timer.cancel();
                    return;
                }
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            isCharging = CAPL_PlugInControlReceiver.powerConnected;
                            if (settings.isAnimationEnabled()) {
                                updateAnimation(pageAnimation);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }
        }, 0L, 100L);

        // Requires shimmer to have been created in onCreate before the pager builds its pages.
        shimmer.start(shimmerTextView);
        // Fills the clock and date once right away, so the page is not blank during the thread's
        // first 400 ms sleep.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat;
        // hh gives a 12-hour clock with a leading zero and no AM/PM marker. At 13:05, 24-hour mode
        // shows 13:05 and 12-hour mode shows 01:05.
        if (this.settings.is24HourFormat()) {
            dateFormat = new SimpleDateFormat("HH:mm");
        } else {
            dateFormat = new SimpleDateFormat("hh:mm");
        }
        String formattedTime = dateFormat.format(date);

        // Full weekday, short month and two-digit day, for example Friday, Mar 07 in an English
        // locale.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMM dd");
        String formattedDate = dayFormat.format(date);

        clockText.setText(formattedTime);
        tvDate.setText(formattedDate);

        // Refreshes the clock every 400 ms until interrupted or until the activity is destroyed.
        // The view work goes through runOnUiThread because views may only be changed on the main
        // thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                while (!isInterrupted() && !isDestroyed()) {
                    try {
                        Thread.sleep(400);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Date date = Calendar.getInstance().getTime();
                                SimpleDateFormat dateFormat;
                                if (settings.is24HourFormat()) {
                                    dateFormat = new SimpleDateFormat("HH:mm");

                                } else {
                                    dateFormat = new SimpleDateFormat("hh:mm");
                                }
                                String formattedTime = dateFormat.format(date);

                                SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMM dd");
                                String formattedDate = dayFormat.format(date);

                                tvClock.setText(formattedTime);
                                tvDate.setText(formattedDate);
                                // The code is read back from the shown text, so it always equals
                                // what the user sees. At 13:05, 24-hour mode gives 1305 and
                                // 12-hour mode gives 0105.
                                String hourMinute = tvClock.getText().toString().trim();
                                unlockCode = hourMinute.replaceAll(":", "");
                                // Lock type "1" uses the shown time (without the colon) as the PIN.
                                if (settings.getScreenLockType().equals("1") ) {
                                    expectedPin = unlockCode;
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };

        thread.start();
        return swipeView;
    }

    /**
     * Application-context WindowManager. It adds the overlay at the end of onCreate and removes it
     * on unlock and in onDestroy.
     */
    public WindowManager windowManager;

    /**
     * Builds the overlay window, reads the lock settings and wires the pager. The overlay is added
     * to the WindowManager only as the last step, after the pager and its listener are ready.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view fills the activity's own window; the interactive copy is the overlay
        // inflated just below.
        setContentView(R.layout.capl_activity_newscreenlock);

        activity=CAPL_ScreenLockActivity.this;

        overlay = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.capl_activity_newscreenlock, null);

        // These first params, with a system-alert type and not-focusable flags, are applied to the
        // activity window. The same object is then reconfigured below and finally used for the
        // overlay.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        getWindow().setAttributes(params);
        // From here the params describe the overlay: portrait, full screen and opaque.
        // FLAG_NOT_FOCUSABLE is dropped, so the overlay can take focus and keyboard input for the
        // recovery fields.
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.OPAQUE;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Android 8.0 and later allow only TYPE_APPLICATION_OVERLAY for app overlay windows,
        // replacing the TYPE_SYSTEM_ERROR set just above. Older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // On Android 9 and later the overlay may draw into the display cutout along the short
        // edges, so it covers the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        //noinspection deprecation
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);
        overlay.setSystemUiVisibility(flags);

        // settings and lockMode are set before the adapter because the page builders read them.
        settings = new AppSettings(activity);
        lockMode=settings.getScreenLockType();
         viewPager = overlay.findViewById(R.id.viewPager);
        viewPager.setAdapter(new LockPagerAdapter());

        // The background is either "gallery", meaning a Base64 image stored in settings and
        // decoded into a bitmap, or the name of a drawable resource. Any exception here is printed
        // and skipped.
        String wallpaperName = settings.getBackgroundName();

        try {

            if (wallpaperName.equals("gallery")) {
                byte[] byteArray = Base64.decode(settings.getGalleryImage(), Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                Resources resources = getResources();
                BitmapDrawable d = new BitmapDrawable(resources, bmp);

                viewPager.setBackground(d);

            } else {
                // getIdentifier returns 0 when no drawable has this name.
                int resID = getResources().getIdentifier(wallpaperName, "drawable", getPackageName());
                viewPager.setBackgroundResource(resID);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

         vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
         largerAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_anim_larger);
         shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
         shimmer = new Shimmer();
         // Clears the PIN state. dotViews gets its four entries only when createPinView runs.
         enteredPin = "";
         dotViews = new ImageView[4];
        // savedCode starts as the stored PIN; createPatternView replaces it with the stored
        // pattern.
        savedCode = settings.getScreenLockPin();

       // Type "1" compares against the time-derived code, which the clock thread keeps current.
       // Every other type compares against the saved PIN.
       if(settings.getScreenLockType().equals("1")){
           expectedPin=unlockCode;
       }else{
           expectedPin   =savedCode;
       }


        // The pager opens on the clock page, with the lock page to its left at position 0.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0 && lockMode.equals("0")) {
                    if (settings.isVibrationEnabled()) {
                        vibrator.vibrate(200);
                    }
                    if (settings.isSoundEnabled()) {
                        playClickSound();
                    }
                    windowManager.removeView(overlay);
                    finish();
                } else if (lockMode.equals("1") || lockMode.equals("3")) {
                    showPinView();
                } else if (lockMode.equals("2")) {
                    showPatternView();
                }
            }
        });

        animationHandler = new Handler();
        // Polls every second instead of every 100 ms, and refreshes only animationView, the last
        // page built.
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                isCharging = CAPL_PlugInControlReceiver.powerConnected;
                if (settings.isAnimationEnabled()) {
                    updateAnimation(animationView);
                }
                animationHandler.postDelayed(animationRunnable, 1000L);
            }
        };

        // On recent Android versions, adding this window needs the draw-over-other-apps
        // permission; without it, addView throws.
        windowManager.addView(overlay, params);

    }

    @Override
    public void onDestroy() {
        // The whole body sits in a try whose exceptions are dropped, so super.onDestroy() always
        // runs.
        try {
            // After an unlock the overlay has already been removed, so only a still-attached
            // overlay is removed here; removing a detached view throws.
            if (this.overlay != null && this.overlay.isAttachedToWindow()) {
                this.windowManager.removeView(this.overlay);
            } else {
                this.overlay = null;
            }
            // Stops animationRunnable, along with any other callback posted to this handler.
            this.animationHandler.removeCallbacksAndMessages(null);

            // The shimmer animation is cancelled if it is running, then the shimmer and its text
            // view are released.
            if (this.shimmer != null) {
                if (this.shimmer.isAnimating()) {
                    this.shimmer.cancel();
                }
                this.shimmer = null;
                this.shimmerTextView = null;
            }

            if (!isDestroyed()) {
                Glide.with(this).pauseRequests();
            }
        } catch (Exception exception) {
        }
        super.onDestroy();
    }

    public ImageView dot0, dot1, dot2, dot3;
    public FrameLayout keyButton0, keyButton1, keyButton2, keyButton3, keyButton4, keyButton5, keyButton6, keyButton7, keyButton8, keyButton9;
    public CAPL_CircleRippleLayout pinDeleteButton;
    /**
     * Digits typed so far, 0 to 4 characters long. Its length is also the index of the next dot to
     * fill.
     */
    public String enteredPin;
    /**
     * The four dot images of the PIN page, in order. They are filled by createPinView, so every
     * PIN handler requires that page to exist.
     */
    public ImageView[] dotViews;
    public AppSettings settings;
    /**
     * Holds the stored PIN, or the stored pattern after createPatternView runs.
     */
    public String savedCode;
    public CAPL_ShimmerTextView shimmerTextView;
    public CAPL_RealViewPager viewPager;
    /**
     * Lock type captured once in onCreate. The adapter and the recovery handler re-read settings
     * instead.
     */
    public String lockMode;

    /**
     * Appends the pressed key's digit and checks the entry once four digits are held. While
     * inputLocked is set after a wrong PIN, a press only vibrates and is otherwise ignored.
     */
    @SuppressLint("RestrictedApi")
    public void onDigitClick(FrameLayout button) {
        //pinview
        if (settings.isVibrationEnabled()) {
            vibrator.vibrate(20);
        }
        if (!this.inputLocked) {

            button.startAnimation(this.largerAnimation);

            String enteredDigit = null;
            if (button.getId() == R.id.button0) {
                enteredDigit = "0";
            } else if (button.getId() == R.id.button1) {
                enteredDigit = "1";
            } else if (button.getId() == R.id.button2) {
                enteredDigit = "2";
            } else if (button.getId() == R.id.button3) {
                enteredDigit = "3";
            } else if (button.getId() == R.id.button4) {
                enteredDigit = "4";
            } else if (button.getId() == R.id.button5) {
                enteredDigit = "5";
            } else if (button.getId() == R.id.button6) {
                enteredDigit = "6";
            } else if (button.getId() == R.id.button7) {
                enteredDigit = "7";
            } else if (button.getId() == R.id.button8) {
                enteredDigit = "8";
            } else if (button.getId() == R.id.button9) {
                enteredDigit = "9";
            }

            // Example: with 13 entered, pressing 0 gives 130 and fills dot index 2. Pressing 5
            // next gives 1305, fills index 3 and triggers the comparison.
            if (enteredPin.length() < 4) {
                enteredPin = enteredPin + enteredDigit;
                dotViews[enteredPin.length() - 1].setImageResource(R.drawable.capl_filled_dot_screenlock_white);

                    if (enteredPin.length() == 4) {
                        // CORRECT PIN MATCH HERE
                        if (lockMode.equals("1")) {
                            // For type "1", expectedPin is the current clock code, so the right
                            // PIN changes every minute.
                            if (enteredPin.equals(expectedPin)) {
                                if (settings.isVibrationEnabled()) {
                                    vibrator.vibrate(20);
                                }
                                if (settings.isSoundEnabled()) {
                                    playClickSound();
                                }
                                // The overlay is removed first; finishAndRemoveTask then ends the
                                // activity and drops its task from recents.
                                windowManager.removeView(overlay);
                                finishAndRemoveTask();

                            } else {
                                // Wrong PIN: the dots shake, the error shows and input is blocked.
                                // ResetPinTask clears everything after about one second.
                                pinDotsLayout.startAnimation(this.shakeAnimation);
                                pinErrorText.setTextColor(Color.RED);
                                pinErrorText.setText(getString(R.string.wrong_pin));
                                inputLocked = true;
                                new ResetPinTask().execute("");
                            }
                        } else if (lockMode.equals("3")) {
                            // Type "3" is checked the same way against the saved PIN, with a
                            // longer 200 ms success vibration.
                            if (enteredPin.equals(expectedPin)) {
                                if (settings.isVibrationEnabled()) {
                                    vibrator.vibrate(200);
                                }
                                if (settings.isSoundEnabled()) {
                                    playClickSound();
                                }
                                windowManager.removeView(overlay);
                                finishAndRemoveTask();

                            } else {
                                pinDotsLayout.startAnimation(this.shakeAnimation);
                                pinErrorText.setTextColor(Color.RED);
                                pinErrorText.setText(getString(R.string.wrong_pin));
                                inputLocked = true;
                                new ResetPinTask().execute("");
                            }
                        }
                    }
            }
            // CODE DONE MORE THEN 4 DIGIT
            else {
                // Reached when four digits are already held and no wrong-PIN reset has cleared
                // them. All dots are emptied and this digit starts a new entry at index 0.
                dotViews[0].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
                dotViews[1].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
                dotViews[2].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
                dotViews[3].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
                enteredPin = "";

                enteredPin = enteredPin + enteredDigit;
                dotViews[enteredPin.length()-1].setImageResource(R.drawable.capl_filled_dot_screenlock_white);
            }

        }
    }

    /**
     * Current time code without its colon, for example 1305. It stays 0000 until the clock
     * thread's first tick.
     */
    public String unlockCode = "0000";
    /**
     * The value a four-digit entry must equal. The one-character default matches no entry until
     * onCreate assigns it.
     */
    public String expectedPin = "0";
    /**
     * Set after a wrong PIN and cleared by ResetPinTask. While it is set, both digit keys and
     * delete are ignored.
     */
    public boolean inputLocked = false;

    /**
     * Runs two 500 ms sleeps off the UI thread. onPostExecute then runs on the UI thread, empties
     * the dots and enteredPin, and reopens input. The string argument and the result are not used.
     */
    public class ResetPinTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            // An interrupted sleep is printed and the loop goes on, so interruption can only
            // shorten the delay.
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

            dotViews[0].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
            dotViews[1].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
            dotViews[2].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
            dotViews[3].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
            enteredPin = "";
            inputLocked = false;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Creates a new player for each click and releases it in its completion listener, so
     * overlapping clicks each use their own player.
     */
    public final void playClickSound() {
        try {
            MediaPlayer player = MediaPlayer.create(this, R.raw.a);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always two pages. Each page is built anew in instantiateItem and removed in destroyItem, so
     * a recreated page rebinds the activity's fields to fresh views.
     */
    public class LockPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Page 0 depends on the stored type: 0 swipe, 1 and 3 PIN, 2 pattern. The type is
            // re-read from settings here rather than taken from lockMode.
            if (position == 0) {
                if (settings.getScreenLockType().equals("0")) {

                    view = createSwipeView();
                } else if (settings.getScreenLockType().equals("1")) {

                    view = createPinView();
                } else if (settings.getScreenLockType().equals("2")) {

                    view = createPatternView();
                } else if (settings.getScreenLockType().equals("3")) {

                    view = createPinView();
                }
                container.addView(view);
            } else if (position == 1) {

                // Page 1 is always the clock page.
                view = createSwipeView();
                container.addView(view);
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    public LinearLayout patternDefaultView;
    public TextView patternErrorText;
    public CAPL_PatternLockView patternShowLock;
    public CAPL_PatternLockView patternLock;
    public MaterialButton patternEnterButton,patternForgetButton;

    public LinearLayout patternShowView;
    public TextView patternInvalidCodeText;

    /**
     * Returns the pattern page to drawing: the recovery form and reveal area are hidden, and the
     * pattern area and forgot link are shown.
     */
    public void showPatternView() {

        patternForgetView.setVisibility(View.GONE);
        patternShowPwdView.setVisibility(View.GONE);
        patternDefaultView.setVisibility(View.VISIBLE);
        patternForgetText.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the pattern page, binds its views to fields, applies the stored node style and
     * installs the draw, forgot and recovery handlers. It also switches savedCode to the stored
     * pattern.
     */
    public View createPatternView() {
        LayoutInflater inflater = getLayoutInflater();
        View patternLockView = inflater.inflate(R.layout.capl_layout_screenlock_pattern, null);
        patternDefaultView = patternLockView.findViewById(R.id.lytDefaultView);
        patternErrorText = patternLockView.findViewById(R.id.tvErrorPattern);
        patternLock = patternLockView.findViewById(R.id.patternLockView);
        patternForgetText = patternLockView.findViewById(R.id.tvForgetPattern);
        patternEnterButton = patternLockView.findViewById(R.id.btnEnterPattern);
        patternForgetView = patternLockView.findViewById(R.id.lytForgetPatternView);
        patternRecoveryCode = patternLockView.findViewById(R.id.edtCode);
        patternForgetButton = patternLockView.findViewById(R.id.btnPatternForget);
        patternInvalidCodeText = patternLockView.findViewById(R.id.tvInvalidCodePattern);
        patternShowPwdView = patternLockView.findViewById(R.id.lytShowPwd);
        patternShowView = patternLockView.findViewById(R.id.lytShowPatternView);
        patternShowLock = patternLockView.findViewById(R.id.showPatternLockView);
        // Custom node images and line colour apply only when a node drawable name is stored.
        // Color.parseColor throws on a malformed colour string.
        if (settings.getPatternNodeDrawable().length() != 0) {
            String lineColor = settings.getPatternLineColor();
            Drawable nodeDrawable = loadDrawable(this, settings.getPatternNodeDrawable());
            Drawable selectedNodeDrawable = loadDrawable(this, settings.getPatternNodeSelectedDrawable());

            patternLock.setNodeStyle(nodeDrawable, selectedNodeDrawable, Color.parseColor(lineColor));
        }


        savedCode=settings.getScreenLockPattern();

        if (settings.isPatternVisible()) {
            patternLock.setPatternVisible(true);
        } else {
            patternLock.setPatternVisible(false);
        }
        showPatternView();
        patternLock.setOnNodeTouchListener(new CAPL_PatternLockView.OnNodeTouchListener() {
            @Override
            public void onNodeTouched(int i) {

                // Paging is turned off while a pattern is drawn, so the drag is not taken as a
                // page swipe. It is turned back on when the pattern completes.
                viewPager.setPagingEnabled(false);
                patternErrorText.setVisibility(View.GONE);
            }
        });

        patternLock.setCallBack(new CAPL_PatternLockView.OnPatternListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public int onPatternDetected(CAPL_PatternLockView.PatternCell cell) {

                viewPager.setPagingEnabled(true);
                // Strips brackets and dashes from the cell value, so a value like [1-2-3-5]
                // becomes 1235, the form compared with the stored pattern.
                String enterCode = cell.value.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("-", "").trim();

                // A match unlocks exactly as the PIN path does: feedback first, then the overlay
                // is removed and the task finished.
                if (enterCode.equals(savedCode)) {

                    patternErrorText.setVisibility(View.GONE);
                    if (settings.isVibrationEnabled()) {
                        vibrator.vibrate(200);
                    }
                    if (settings.isSoundEnabled()) {
                        playClickSound();
                    }
                  windowManager.removeView(overlay);
                  finishAndRemoveTask();

                    return CAPL_PatternLockView.CODE_PASSWORD_CORRECT;
                } else {

                    patternErrorText.setVisibility(View.VISIBLE);

                    patternErrorText.setText(getString(R.string.wrong_pattern));
                    patternErrorText.startAnimation(shakeAnimation);
                    if (settings.isVibrationEnabled()) {
                        vibrator.vibrate(500L);
                    }
                    // Reset clears the drawn path so the user can retry at once. Patterns have no
                    // input lock or retry delay.
                    patternLock.reset();
                    return CAPL_PatternLockView.CODE_PASSWORD_ERROR;
                }
            }
        });

        patternForgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recoveryMode 2 marks the pattern flow. The recovery button below draws the
                // stored pattern only while it is still 2.
                AppUtils.recoveryMode = 2;
                patternDefaultView.setVisibility(View.GONE);
                patternForgetView.setVisibility(View.VISIBLE);
                patternForgetText.setVisibility(View.GONE);
                AppUtils.onForgotPassword(activity);
            }
        });
        patternEnterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPatternView();
            }
        });
        patternForgetButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AdTracker.hideKeyboard(CAPL_ScreenLockActivity.this);
                // Empty input and the literal 0 are rejected before any comparison with the stored
                // recovery code. Each message hides itself 3 seconds later.
                String patternResCode = patternRecoveryCode.getText().toString().trim();
                if (patternResCode.isEmpty()) {
                    patternInvalidCodeText.setText(getString(R.string.enter_recov_code));
                    patternInvalidCodeText.setVisibility(View.VISIBLE);
                    hideInvalidCodePatternLater();
                } else {
                    if (patternResCode.equals("0")) {
                        patternInvalidCodeText.setText(getString(R.string.invaild_recov_code_sub));
                        patternInvalidCodeText.setVisibility(View.VISIBLE);
                        hideInvalidCodePatternLater();

                    } else {
                        if (settings.getScreenLockRecoveryCode().equals(patternResCode)) {
                            patternForgetView.setVisibility(View.GONE);
                            patternShowPwdView.setVisibility(View.VISIBLE);
                            patternInvalidCodeText.setVisibility(View.GONE);

                            if (AppUtils.recoveryMode == 2) {
                                patternShowView.setVisibility(View.VISIBLE);
                                ArrayList<Integer> patternList = new ArrayList<>();

                                // Each character becomes a node number, so 1235 gives [1, 2, 3,
                                // 5].
                                for (int i = 0; i < savedCode.length(); i++) {
                                    int node;
                                    node = Character.getNumericValue(savedCode.charAt(i));
                                    patternList.add(node);
                                }
                                // An empty stored pattern shows nothing.
                                if(patternList.size()!=0){
                                    patternShowLock.showPattern(patternList);
                                }

                            }

                        } else {

                            patternInvalidCodeText.setText(getString(R.string.invaild_recov_code_sub));
                            patternInvalidCodeText.setVisibility(View.VISIBLE);
                            hideInvalidCodePatternLater();
                        }
                    }
                }
            }
        });
        return patternLockView;
    }

//pin

    public EditText pinRecoveryCode;

    public TextView pinDigit1,pinDigit2,pinDigit3,pinDigit4;
    public FrameLayout pinPadKey1, pinPadKey2, pinPadKey3, pinPadKey4, pinPadKey5, pinPadKey6, pinPadKey7, pinPadKey8, pinPadKey9, pinPadKey0;

    public TextView firstHintText;
    public TextView secondHintText;

    /**
     * Returns the PIN page to its keypad state: the recovery form and reveal area are hidden, and
     * the dots, keys and forgot link are shown.
     */
    public void showPinView() {
        pinForgetView.setVisibility(View.GONE);
        pinShowPwdView.setVisibility(View.GONE);
        pinDefaultView.setVisibility(View.VISIBLE);
        pinForgetText.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the PIN page, binds the keypad, dots and recovery views to fields, styles the keys
     * and installs the handlers. It must run before any digit press, because onDigitClick writes
     * into dotViews.
     */
    public View createPinView() {
        LayoutInflater inflater = getLayoutInflater();
        View pinView = inflater.inflate(R.layout.capl_layout_screenlock_pin, null);
        pinDefaultView = pinView.findViewById(R.id.lytDefaultViewPin);
        // In swipe type "0" the keypad area is hidden.
        if (lockMode.equals("0")) {
            pinDefaultView.setVisibility(View.GONE);
        }
        pinErrorText = pinView.findViewById(R.id.tvErrorPin);
        pinForgetText = pinView.findViewById(R.id.tvForgetPin);
        pinInvalidCodeText = pinView.findViewById(R.id.tvInvalidCode);
        pinDotsLayout = pinView.findViewById(R.id.lytDots);
        dot0 = pinView.findViewById(R.id.ivDot0);
        dot1 = pinView.findViewById(R.id.ivDot1);
        dot2 = pinView.findViewById(R.id.ivDot2);
        dot3 = pinView.findViewById(R.id.ivDot3);
        keyButton1 = pinView.findViewById(R.id.button1);
        keyButton2 = pinView.findViewById(R.id.button2);
        keyButton3 = pinView.findViewById(R.id.button3);
        keyButton4 = pinView.findViewById(R.id.button4);
        keyButton5 = pinView.findViewById(R.id.button5);
        keyButton6 = pinView.findViewById(R.id.button6);
        keyButton7 = pinView.findViewById(R.id.button7);
        keyButton8 = pinView.findViewById(R.id.button8);
        keyButton9 = pinView.findViewById(R.id.button9);
        keyButton0 = pinView.findViewById(R.id.button0);
        pinDeleteButton = pinView.findViewById(R.id.btndDelete);

        pinForgetView = pinView.findViewById(R.id.lytForgetPinView);
        pinRecoveryCode = pinView.findViewById(R.id.edtCodePin);
        pinForgetButton = pinView.findViewById(R.id.btnPinForget);
        pinShowPwdView = pinView.findViewById(R.id.lytShowPwdPin);
        pinEnterButton = pinView.findViewById(R.id.btnEnterPin);

        pinPadView = pinView.findViewById(R.id.lytPinView);
        pinDigit1 = pinView.findViewById(R.id.ivDot1Pin);
        pinDigit2 = pinView.findViewById(R.id.ivDot2Pin);
        pinDigit3 = pinView.findViewById(R.id.ivDot3Pin);
        pinDigit4 = pinView.findViewById(R.id.ivDot4Pin);
        pinPadKey1 = pinView.findViewById(R.id.button1Pin);
        pinPadKey2 = pinView.findViewById(R.id.button2Pin);
        pinPadKey3 = pinView.findViewById(R.id.button3Pin);
        pinPadKey4 = pinView.findViewById(R.id.button4Pin);
        pinPadKey5 = pinView.findViewById(R.id.button5Pin);
        pinPadKey6 = pinView.findViewById(R.id.button6Pin);
        pinPadKey7 = pinView.findViewById(R.id.button7Pin);
        pinPadKey8 = pinView.findViewById(R.id.button8Pin);
        pinPadKey9 = pinView.findViewById(R.id.button9Pin);
        pinPadKey0 = pinView.findViewById(R.id.button0Pin);
        CAPL_CircleRippleLayout hintDeleteButton = pinView.findViewById(R.id.btnDeletePin);

        timeView = pinView.findViewById(R.id.lytTimeView);
        firstHintText = pinView.findViewById(R.id.tv1);
        secondHintText = pinView.findViewById(R.id.tv2);

        // Html.fromHtml with a flags argument exists from Android 7.0; older versions use the
        // one-argument form. Both hints use the same string resource followed by a fixed code in
        // orange.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            firstHintText.setText(Html.fromHtml(""
                    + getString(R.string.then_pwd_is)
                    + " <font color='#FFAC2F'>0127</font>"
                    , Html.FROM_HTML_MODE_COMPACT));
            secondHintText.setText(Html.fromHtml(""
                    + getString(R.string.then_pwd_is)
                    + " <font color='#FFAC2F'>1527</font>"
                    , Html.FROM_HTML_MODE_COMPACT));
        } else {
            firstHintText.setText(Html.fromHtml(""
                    + getString(R.string.then_pwd_is)
                    + " <font color='#FFAC2F'>0127</font>"));
            secondHintText.setText(Html.fromHtml(""
                    + getString(R.string.then_pwd_is)
                    + " <font color='#FFAC2F'>1527</font>"));
        }

        // Binds the shared dot array to this page's dots; a later createPinView call rebinds it.
        dotViews[0] = dot0;
        dotViews[1] = dot1;
        dotViews[2] = dot2;
        dotViews[3] = dot3;

        // A stored name of "empty" removes the key backgrounds. Any other name is loaded as a
        // drawable, and that one Drawable instance is shared by all ten keys.
        if (!settings.getPinButtonBackground().equals("empty")) {
            Drawable keyBackground = loadDrawable(this, settings.getPinButtonBackground());
            keyButton0.setBackground(keyBackground);
            keyButton1.setBackground(keyBackground);
            keyButton2.setBackground(keyBackground);
            keyButton3.setBackground(keyBackground);
            keyButton4.setBackground(keyBackground);
            keyButton5.setBackground(keyBackground);
            keyButton6.setBackground(keyBackground);
            keyButton7.setBackground(keyBackground);
            keyButton8.setBackground(keyBackground);
            keyButton9.setBackground(keyBackground);
        } else {
            keyButton0.setBackground(null);
            keyButton1.setBackground(null);
            keyButton2.setBackground(null);
            keyButton3.setBackground(null);
            keyButton4.setBackground(null);
            keyButton5.setBackground(null);
            keyButton6.setBackground(null);
            keyButton7.setBackground(null);
            keyButton8.setBackground(null);
            keyButton9.setBackground(null);
        }

            // Each key passes itself, so onDigitClick can read its id and animate it.
            keyButton0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigitClick(keyButton0);
                }
            });
            keyButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigitClick(keyButton1);
                }
            });


            keyButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigitClick(keyButton2);
                }
            });


            keyButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigitClick(keyButton3);
                }
            });


            keyButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigitClick(keyButton4);
                }
            });


            keyButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigitClick(keyButton5);
                }
            });


            keyButton6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigitClick(keyButton6);
                }
            });


            keyButton7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigitClick(keyButton7);
                }
            });


            keyButton8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigitClick(keyButton8);
                }
            });


            keyButton9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigitClick(keyButton9);
                }
            });


        pinDeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ignored while input is locked. With digits held, it removes the last one and
                // empties its dot: 130 becomes 13 and dot index 2 clears. With no digits held, it
                // returns to the clock page.
                if (!inputLocked) {
                    if (enteredPin.length() > 0) {
                        pinDeleteButton.setAnimation(largerAnimation);
                        enteredPin = enteredPin.substring(0,enteredPin.length() - 1);
                        dotViews[enteredPin.length()].setImageResource(R.drawable.capl_empty_dot_screenlock_white);
                        if (settings.isVibrationEnabled()) {
                            vibrator.vibrate(20);
                        }
                    } else {

                        viewPager.setCurrentItem(1);
                    }

                }
            }
        });

        // Swaps the keypad for the recovery-code form and hides the link itself.
        pinForgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDefaultView.setVisibility(View.GONE);
                pinForgetView.setVisibility(View.VISIBLE);
                pinForgetText.setVisibility(View.GONE);
            }
        });


        pinEnterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPinView();
            }
        });
        pinForgetButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AdTracker.hideKeyboard(CAPL_ScreenLockActivity.this);
                // Empty input and the literal 0 are rejected before comparing with the stored
                // recovery code. Each message hides itself 3 seconds later.
                String pinCode = pinRecoveryCode.getText().toString().trim();
                if (pinCode.isEmpty()) {
                    pinInvalidCodeText.setText(getString(R.string.enter_recov_code));
                    pinInvalidCodeText.setVisibility(View.VISIBLE);
                    hideInvalidCodePinLater();
                } else {
                    if (pinCode.equals("0")) {
                        pinInvalidCodeText.setText(getString(R.string.invaild_recov_code_sub));
                        pinInvalidCodeText.setVisibility(View.VISIBLE);
                        hideInvalidCodePinLater();
                    } else {
                        if (settings.getScreenLockRecoveryCode().equals(pinCode)) {

                            pinInvalidCodeText.setVisibility(View.GONE);
                            // Type "1" reveals the hint area instead of a PIN. Type "3" shows the
                            // saved PIN as four digits and highlights their keys.
                            if (settings.getScreenLockType().equals("1")) {
                                pinForgetView.setVisibility(View.GONE);
                                pinPadView.setVisibility(View.GONE);
                                pinShowPwdView.setVisibility(View.VISIBLE);
                                timeView.setVisibility(View.VISIBLE);

                            } else if (settings.getScreenLockType().equals("3")) {
                                pinForgetView.setVisibility(View.GONE);
                                timeView.setVisibility(View.GONE);
                                pinShowPwdView.setVisibility(View.VISIBLE);
                                pinPadView.setVisibility(View.VISIBLE);

                                    ArrayList<String> digits = new ArrayList<>();

                                    digits.clear();
                                    // Expects a stored PIN of at least four digit characters,
                                    // which charAt and Integer.parseInt below rely on.
                                    String savedPin = settings.getScreenLockPin();

                                    digits.add("" + savedPin.charAt(0));
                                    digits.add("" + savedPin.charAt(1));
                                    digits.add("" + savedPin.charAt(2));
                                    digits.add("" + savedPin.charAt(3));

                                    pinDigit1.setText(digits.get(0));
                                    pinDigit2.setText(digits.get(1));
                                    pinDigit3.setText(digits.get(2));
                                    pinDigit4.setText(digits.get(3));

                                    // Highlight the keys of the saved PIN.
                                    for (int i = 0; i < digits.size(); i++) {
                                        // A repeated digit highlights the same key again, so a PIN
                                        // like 1155 lights only two keys.
                                        switch (Integer.parseInt(digits.get(i))) {
                                            case 0:
                                                pinPadKey0.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                                                break;
                                            case 1:
                                                pinPadKey1.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                                                break;
                                            case 2:
                                                pinPadKey2.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                                                break;
                                            case 3:
                                                pinPadKey3.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                                                break;
                                            case 4:
                                                pinPadKey4.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                                                break;
                                            case 5:
                                                pinPadKey5.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                                                break;
                                            case 6:
                                                pinPadKey6.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                                                break;
                                            case 7:
                                                pinPadKey7.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                                                break;
                                            case 8:
                                                pinPadKey8.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                                                break;
                                            case 9:
                                                pinPadKey9.setBackgroundResource(R.drawable.capl_pin_seleted_screenlock);
                                                break;
                                        }
                                }


                            }

                        } else {

                            pinInvalidCodeText.setText(getString(R.string.invaild_recov_code_sub));
                            pinInvalidCodeText.setVisibility(View.VISIBLE);
                            hideInvalidCodePinLater();
                        }
                    }
                }
            }
        });

        return pinView;
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Looks up a drawable by resource name in the given context's package. An unknown name yields
     * id 0, which getDrawable rejects with Resources.NotFoundException.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public Drawable loadDrawable(Context ctx, String name) {
        Resources r = ctx.getResources();

        int resID=r.getIdentifier(name, "drawable", ctx.getPackageName());
        return r.getDrawable(resID);
    }
    /**
     * Hides the pattern recovery message 3 seconds later. Each call posts its own delayed hide,
     * and a later call does not cancel an earlier one.
     */
    public void hideInvalidCodePatternLater() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                patternInvalidCodeText.setVisibility(View.GONE);
            }
        }, 3000);
    }
    /**
     * Same as the pattern version, for the PIN page's recovery message.
     */
    public void hideInvalidCodePinLater() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                pinInvalidCodeText.setVisibility(View.GONE);
            }
        }, 3000);
    }


}
