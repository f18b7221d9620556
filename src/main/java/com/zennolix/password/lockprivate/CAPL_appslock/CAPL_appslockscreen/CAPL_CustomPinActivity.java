package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolix.password.lockprivate.R;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ForgetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import androidx.appcompat.app.AppCompatActivity;

import fingerprint.FingerprintAuthenticator;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import helper.ActivityHelper;

import utils.AppUtils;
import utils.StoragePaths;
import utils.AppSettings;

import utils.StringUtils;

import app.lock.ui.CustomPinCameraOpener;

public class CAPL_CustomPinActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {
    public static final int defaultIndex = 0;
    public AppSettings preferences;
    public Activity hostActivity;
    public LinearLayout dotsLayout;
    public TextView errorText;
    public ImageView dot1Image;
    public ImageView dot2Image;
    public ImageView dot3Image;
    public ImageView dot4Image;
    public ImageView digit1Button;
    public ImageView digit2Button;
    public ImageView digit3Button;
    public ImageView digit4Button;
    public ImageView digit5Button;
    public ImageView digit6Button;
    public ImageView digit7Button;
    public ImageView digit8Button;
    public ImageView digit9Button;
    public ImageView digit0Button;
    public ImageView backspaceButton;
    public FingerprintManagerCompat biometricChecker;
    public TextView forgetText;
    public Drawable emptyDotDrawable;
    public Vibrator vibrator;
    public Drawable filledDotDrawable;
    public LinearLayout fingerprintInactiveLayout;
    public LinearLayout fingerprintActiveLayout;
    /**
     * Number of dots shown as entered. addPinDigit raises it only while it is 4 or less, so it can
     * reach 5; backspace lowers it, and clearPinDots sets it back to 0. It moves together with
     * pinDigits.
     */
    public int dotCount = 0;
    /**
     * Digits in the order they were entered. addPinDigit joins them into a string for the PIN
     * check, and backspace removes them from the end.
     */
    public ArrayList<Integer> pinDigits;
    /**
     * Cleared before a success photo is requested and set after a failure. The picture callback
     * reads it when it runs to choose between the wrong-attempt folder and the unlock folder.
     */
    public Boolean wrongPasscode = false;
    /**
     * This class's own methods only use this camera or reset it to null. If takePicture is called
     * while it is null, the NullPointerException lands in the surrounding catch, which clears
     * takingPicture again.
     */
    public Camera camera = null;
    public boolean takingPicture = false;  // a picture is on its way
    public boolean releaseWaiting = false; // a release was asked while it was
    public SurfaceView previewSurface;
    public SurfaceHolder surfaceHolder;
    /**
     * Camera index passed to the opener task each time the preview surface is created.
     */
    public int cameraId = 1;
    public static int requestCode;
    public Animation buttonAnimation;
    /**
     * PIN failures and fingerprint failures both increment this one counter, so both kinds of
     * wrong attempt count toward the same photo limit.
     */
    public int failedAttempts = 1;
    public FingerprintManager.CryptoObject cryptoObject;
    public FingerprintManager fingerprintManager;
    public KeyguardManager keyguardManager;
    public FingerprintAuthenticator fingerprintAuthenticator;
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    /**
     * Handler on the background camera thread. surfaceCreated creates it once, and the thread is
     * quit either in onDestroy or, if a photo is still being saved, by the picture callback.
     */
    public Handler cameraHandler;
    /**
     * Saves each captured JPEG under a timestamped name, rotates it, resumes the preview, and then
     * finishes any camera release that was deferred while the capture ran.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                File pictureFile;
                // The name has one-second resolution. Two photos taken in the same second get the
                // same path, and the later write replaces the earlier file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // Builds the base path from the app-specific external files directory for the
                // images subfolder, turned into a string so the subfolder and file name can be
                // appended.
                File picturesDir = new File(String.valueOf(getExternalFilesDir(StoragePaths.rootFolder + File.separator
                        + StoragePaths.imagesFolder)));
                // wrongPasscode decides the subfolder: failed attempts go under wrongFolder and
                // successful unlocks under unlockFolder. Both names use the package name plus the
                // timestamp.
                if (wrongPasscode) {
                    pictureFile = new File(picturesDir + File.separator + StoragePaths.wrongFolder
                            + File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");
                } else {
                    pictureFile = new File(picturesDir + File.separator + StoragePaths.unlockFolder
                            + File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");
                }
                // The raw bytes are written first because the decode step below reads the image
                // back from this file's path.
                try (FileOutputStream fileOutputStream = new FileOutputStream(pictureFile)) {
                    fileOutputStream.write(data);
                }
                // Decodes the saved file, rotates it by 270 degrees and compresses it back over
                // the same file at JPEG quality 85. For example, a 640 by 480 capture ends up
                // stored as 480 by 640.
                Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(270.0f);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try (FileOutputStream fileOutputStream = new FileOutputStream(pictureFile)) {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                    fileOutputStream.flush();
                }
                // Pauses the thread that delivers this callback for two seconds before restarting
                // the preview. takingPicture stays true the whole time, so any release requested
                // meanwhile is only recorded in releaseWaiting.
                Thread.sleep(2000L);
                restartPreview();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Placed after the catch so the flag clears even when saving or decoding fails.
            // Otherwise every later releaseCamera call would be deferred forever.
            takingPicture = false;
            // Finishes a release that onPause, onDestroy, onBackPressed or surfaceDestroyed asked
            // for while the photo was in progress.
            if (releaseWaiting) { releaseWaiting = false; releaseCamera(); }
            // This runs on the camera thread, which a closing screen no longer needs.
            if (isFinishing()) cameraHandler.getLooper().quitSafely();
        }
    };
    /**
     * Ties the camera's lifetime to the preview surface. The camera is opened when the surface
     * appears, the preview is restarted when the surface changes, and the camera is released when
     * the surface goes away.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // restartPreview does nothing until a camera is present, so a size change before the
            // camera opens is harmless.
            restartPreview();
        }

        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Copies the index now, so the task posted below uses the value current at surface
            // creation.
            int id = cameraId;
            try {
                // The camera thread is created once and reused when the surface is created again,
                // for example after the screen returns from the background.
                if (cameraHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("CameraHandlerThread");
                    handlerThread.start();
                    cameraHandler = new Handler(handlerThread.getLooper());
                }
                // Frees any camera still held before asking for a new one. If a photo is in
                // progress, this only marks releaseWaiting, and the callback does the release
                // later.
                releaseCamera();
                cameraHandler.post(new CustomPinCameraOpener(CAPL_CustomPinActivity.this, id));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            releaseCamera();
        }
    };

    /**
     * Static PIN-entry step, called once a digit key's press animation ends. It ignores digit == -1
     * and any input once ten digits are buffered. It checks the PIN only when exactly four digits
     * have been collected, so every check happens on the fourth digit.
     */
    public static void addPinDigit(CAPL_CustomPinActivity appLockerScreen, int digit) {
        // Ignores the sentinel -1 and any digit once ten are buffered. In practice the buffer is
        // cleared or the screen finishes at four digits, so this cap is a backstop.
        if (appLockerScreen.pinDigits.size() > 9 || digit == -1) {
            return;
        }
        appLockerScreen.pinDigits.add(digit);
        // Stops dotCount at 5. Case 4 below then stays the last one that lights all four dots.
        if (appLockerScreen.dotCount <= 4) {
            appLockerScreen.dotCount++;
        }
        // Shows as many leading dots with emptyDotDrawable (the entered image) as there are
        // digits; the rest keep filledDotDrawable. A dotCount of 5 matches no case and leaves the
        // dots unchanged.
        switch (appLockerScreen.dotCount) {
            case 1: {
                appLockerScreen.dot1Image.setImageDrawable(appLockerScreen.emptyDotDrawable);
                appLockerScreen.dot2Image.setImageDrawable(appLockerScreen.filledDotDrawable);
                appLockerScreen.dot3Image.setImageDrawable(appLockerScreen.filledDotDrawable);
                appLockerScreen.dot4Image.setImageDrawable(appLockerScreen.filledDotDrawable);
                break;
            }
            case 2: {
                appLockerScreen.dot1Image.setImageDrawable(appLockerScreen.emptyDotDrawable);
                appLockerScreen.dot2Image.setImageDrawable(appLockerScreen.emptyDotDrawable);
                appLockerScreen.dot3Image.setImageDrawable(appLockerScreen.filledDotDrawable);
                appLockerScreen.dot4Image.setImageDrawable(appLockerScreen.filledDotDrawable);
                break;
            }
            case 3: {
                appLockerScreen.dot1Image.setImageDrawable(appLockerScreen.emptyDotDrawable);
                appLockerScreen.dot2Image.setImageDrawable(appLockerScreen.emptyDotDrawable);
                appLockerScreen.dot3Image.setImageDrawable(appLockerScreen.emptyDotDrawable);
                appLockerScreen.dot4Image.setImageDrawable(appLockerScreen.filledDotDrawable);
                break;
            }
            case 4: {
                appLockerScreen.dot1Image.setImageDrawable(appLockerScreen.emptyDotDrawable);
                appLockerScreen.dot2Image.setImageDrawable(appLockerScreen.emptyDotDrawable);
                appLockerScreen.dot3Image.setImageDrawable(appLockerScreen.emptyDotDrawable);
                appLockerScreen.dot4Image.setImageDrawable(appLockerScreen.emptyDotDrawable);
                break;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The check runs only at exactly four buffered digits. For example, the taps 1, 2, 3, 4
        // build "1234", which is compared with the stored PIN.
        if (appLockerScreen.pinDigits.size() != 4) {
            return;
        }
        for (int i = 0; i < appLockerScreen.pinDigits.size(); ++i) {
            stringBuilder.append(appLockerScreen.pinDigits.get(i));
        }
        // equals is called on the built string, so a null stored PIN never matches and goes down
        // the failure branch.
        if (stringBuilder.toString().equals(appLockerScreen.preferences.getPin())) {
            appLockerScreen.wrongPasscode = false;
            // The success photo needs both the photo feature and its on-unlock option. If either
            // is off, no photo is taken and the unlock proceeds directly.
            if (appLockerScreen.preferences.isThiefEnabled() && appLockerScreen.preferences.isSuccessUnlockEnabled()) {
                try {
                    appLockerScreen.failedAttempts = 0;
                    appLockerScreen.preferences.isSuccessUnlockEnabled();
                    // The flag is set before the capture request so that the release triggered by
                    // finishAffinity below is deferred until the photo has been written.
                    appLockerScreen.takingPicture = true;
                    appLockerScreen.camera.takePicture(null, null, appLockerScreen.pictureCallback);
                } catch (Exception exception) {
                    appLockerScreen.takingPicture = false;
                    exception.printStackTrace();
                }
            }
            // The next screen is the main screen if a recovery code already exists, and otherwise
            // the recovery-code setup screen.
            appLockerScreen.startActivity(appLockerScreen.preferences.isRecoveryCodeSet().booleanValue() ? new Intent(appLockerScreen, CAPL_MainActivity.class) : new Intent(appLockerScreen, CAPL_SetRecoveryCodeActvity.class));
            AppUtils.afterStartActivity(appLockerScreen.hostActivity);
            // finishAffinity closes this activity and those below it in the same task. A capture
            // in progress keeps the camera open through releaseWaiting until its callback runs.
            appLockerScreen.finishAffinity();
            return;
        } else {
            // The wrong-attempt photo fires only when failedAttempts equals the configured count.
            // failedAttempts starts at 1 and is incremented after this check. With a count of 2,
            // the second wrong entry takes the photo and resets the counter to 0, the increment
            // below makes it 1, and the next photo comes on the fourth wrong entry.
            if (appLockerScreen.preferences.isThiefEnabled() && appLockerScreen.preferences.isUnsuccessUnlockEnabled() && appLockerScreen.preferences.getUnlockAttemptLimit() == appLockerScreen.failedAttempts) {
                try {
                    appLockerScreen.failedAttempts = 0;
                    appLockerScreen.preferences.isUnsuccessUnlockEnabled();
                    appLockerScreen.takingPicture = true;
                    appLockerScreen.camera.takePicture(null, null, appLockerScreen.pictureCallback);
                } catch (Exception exception) {
                    appLockerScreen.takingPicture = false;
                    exception.printStackTrace();
                }
            }
            // Failure feedback: shakes the dot row, shows the wrong-passcode text in white and
            // vibrates for 500 milliseconds.
            Animation animation = AnimationUtils.loadAnimation(appLockerScreen, R.anim.capl_shake1);
            appLockerScreen.errorText.setText(StringUtils.newBuilder("").append(appLockerScreen.getString(R.string.wrong_passcode)).toString());
            appLockerScreen.errorText.setTextColor(Color.parseColor("#FFFFFF"));
            appLockerScreen.dotsLayout.startAnimation(animation);
            appLockerScreen.vibrator.vibrate(500L);
            // Empties the buffer and resets the dots, so the next tap starts a fresh four-digit
            // attempt.
            appLockerScreen.clearPinDots();
            appLockerScreen.wrongPasscode = true;
            ++appLockerScreen.failedAttempts;
        }
    }

    /**
     * Prepares fingerprint authentication by creating an AES key in the Android keystore,
     * initialising an AES/CBC/PKCS7 cipher with it and wrapping the cipher in cryptoObject. If any
     * step fails, cryptoObject stays null, and onCreate and the fingerprint button then skip
     * startAuth. It is called only when the hardware is present and fingerprints are enrolled.
     */
    public final void setupFingerprint() {
        try {
            // A failure here is only logged and leaves keyStore null. The later keyStore.load call
            // would then throw a NullPointerException, which is not among the caught types and
            // reaches the caller's catch in onCreate.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException keyStoreException) {
            keyStoreException.printStackTrace();
        }
        try {
            keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        } catch (NoSuchProviderException noSuchProviderException) {
            noSuchProviderException.printStackTrace();
        }
        Cipher cipher;
        try {
            // A missing cipher transformation is fatal here. It is rethrown unchecked and lands in
            // the caller's catch.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException exception) {
            throw new RuntimeException("Failed to get an instance of Cipher", exception);
        }
        keyguardManager = this.getSystemService(KeyguardManager.class);
        fingerprintManager = this.getSystemService(FingerprintManager.class);
        // The authenticator is created before the keyguard check, so it exists even when this
        // method returns early. Only cryptoObject is left unset in that case.
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, this, this);
        // Without a secure lock screen, the method shows a toast and stops before any key is
        // generated.
        if (!keyguardManager.isKeyguardSecure()) {
            AppUtils.showToast(this, getString(R.string.finger_not_setup));
            return;
        }
        boolean flag = true;
        try {
            keyStore.load(null);
            // The key's block mode and padding match the cipher transformation above. Requiring
            // user authentication means the cipher can only be used after a successful
            // fingerprint.
            keyGenerator.init(new KeyGenParameterSpec.Builder("PrivateAppLock_default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(new String[]{KeyProperties.BLOCK_MODE_CBC})
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(new String[]{KeyProperties.ENCRYPTION_PADDING_PKCS7})
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | IOException | CertificateException exception) {
            throw new RuntimeException(exception);
        }
        try {
            // Loads the keystore again and reads back the key just generated under the same alias,
            // to initialise the cipher for encryption.
            keyStore.load(null);
            // On failure, only a toast is shown and cryptoObject stays null.
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey("PrivateAppLock_default_key", null));
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException exception) {
            AppUtils.showToast(this, getString(R.string.finger_faild_chiper));
            flag = false;
        }
        // The CryptoObject is built only if the cipher was initialised, so startAuth never
        // receives an unusable cipher.
        if (flag) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
        }
    }

    /**
     * Looks up every view, loads the dot images by the names stored in settings, wires the keypad,
     * backspace and forget-PIN actions, and starts fingerprint listening when it is enabled. The
     * preview surface callback is registered here, so the camera opens only once the surface
     * exists.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_pincustom);
        AppUtils.applyLocale(this, "");
        this.hostActivity = this;
        RelativeLayout appLockerRoot = findViewById(R.id.root);
        ImageView appIcon = findViewById(R.id.ivAppIcon);
        this.dotsLayout = findViewById(R.id.lytDots);
        this.errorText = findViewById(R.id.tvError);
        this.dot1Image = findViewById(R.id.ivDot1);
        this.dot2Image = findViewById(R.id.ivDot2);
        this.dot3Image = findViewById(R.id.ivDot3);
        this.dot4Image = findViewById(R.id.ivDot4);
        this.digit1Button = findViewById(R.id.num1);
        this.digit2Button = findViewById(R.id.num2);
        this.digit3Button = findViewById(R.id.num3);
        this.digit4Button = findViewById(R.id.num4);
        this.digit5Button = findViewById(R.id.num5);
        this.digit6Button = findViewById(R.id.num6);
        this.digit7Button = findViewById(R.id.num7);
        this.digit8Button = findViewById(R.id.num8);
        this.digit9Button = findViewById(R.id.num9);
        this.digit0Button = findViewById(R.id.num0);
        this.backspaceButton = findViewById(R.id.numback);
        this.fingerprintInactiveLayout = findViewById(R.id.lytFingerInactive);
        this.fingerprintActiveLayout = findViewById(R.id.lytFingerActive);
        this.forgetText = findViewById(R.id.tvForget);
        SpannableString spannableString = new SpannableString(StringUtils.newBuilder("").append(getString(R.string.forget_Pwd)).toString());
        // The underline spans the whole text, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        this.forgetText.setText(spannableString);
        // Only the ten digit keys share this activity as their listener. Backspace and the forget
        // text get their own listeners below, which is why onClick handles only the digit ids.
        this.digit1Button.setOnClickListener(this);
        this.digit2Button.setOnClickListener(this);
        this.digit3Button.setOnClickListener(this);
        this.digit4Button.setOnClickListener(this);
        this.digit5Button.setOnClickListener(this);
        this.digit6Button.setOnClickListener(this);
        this.digit7Button.setOnClickListener(this);
        this.digit8Button.setOnClickListener(this);
        this.digit9Button.setOnClickListener(this);
        this.digit0Button.setOnClickListener(this);
        // A single animation instance is shared by every key, and each tap replaces its listener.
        this.buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_btnclick);
        this.preferences = new AppSettings(this);
        new ActivityHelper(this);
        this.pinDigits = new ArrayList<>();
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        String pinIconName = this.preferences.getPinIconName();
        Resources resources = getResources();
        // Drawables are looked up by resource name. If the stored name does not exist,
        // getIdentifier returns 0 and getDrawable throws Resources.NotFoundException, which
        // nothing in onCreate catches.
        this.filledDotDrawable = resources.getDrawable(resources.getIdentifier(pinIconName, "drawable", getPackageName()));
        String pinEnteredIconName = this.preferences.getPinEnteredIconName();
        this.emptyDotDrawable = resources.getDrawable(resources.getIdentifier(pinEnteredIconName, "drawable", getPackageName()));
        // All dots start with filledDotDrawable, which is the idle image in this class; entered
        // positions switch to emptyDotDrawable.
        this.dot1Image.setImageDrawable(this.filledDotDrawable);
        this.dot2Image.setImageDrawable(this.filledDotDrawable);
        this.dot3Image.setImageDrawable(this.filledDotDrawable);
        this.dot4Image.setImageDrawable(this.filledDotDrawable);
        // The keypad keys and backspace show the same stored icon as the idle dots.
        this.digit1Button.setImageDrawable(this.filledDotDrawable);
        this.digit2Button.setImageDrawable(this.filledDotDrawable);
        this.digit3Button.setImageDrawable(this.filledDotDrawable);
        this.digit4Button.setImageDrawable(this.filledDotDrawable);
        this.digit5Button.setImageDrawable(this.filledDotDrawable);
        this.digit6Button.setImageDrawable(this.filledDotDrawable);
        this.digit7Button.setImageDrawable(this.filledDotDrawable);
        this.digit8Button.setImageDrawable(this.filledDotDrawable);
        this.digit9Button.setImageDrawable(this.filledDotDrawable);
        this.digit0Button.setImageDrawable(this.filledDotDrawable);
        this.backspaceButton.setImageDrawable(this.filledDotDrawable);
        this.previewSurface = findViewById(R.id.preview_surface);
        // The preview surface is optional. Without it no surface callback is registered, and no
        // camera is ever opened by this screen.
        if (this.previewSurface != null) {
            this.surfaceHolder = this.previewSurface.getHolder();
            this.surfaceHolder.addCallback(this.surfaceCallback);
        }

        // Tapping the fingerprint area restarts listening only when the setting is on, the locker
        // service flag is false, and setupFingerprint produced a CryptoObject.
        this.fingerprintActiveLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (preferences.isFingerprintEnabled() && !CAPL_LockerService.serviceRunning) {
                        if (cryptoObject != null) {
                            fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });
        if (this.preferences.isFingerprintEnabled()) {
            try {
                this.biometricChecker = FingerprintManagerCompat.from(this);
                // Key and cipher setup is attempted only when the device reports fingerprint
                // hardware and at least one enrolled finger.
                if (this.biometricChecker.isHardwareDetected() && this.biometricChecker.hasEnrolledFingerprints()) {
                    this.setupFingerprint();
                }

                // Listening starts right away when setup succeeded. Any exception from setup or
                // startAuth is caught here, and the screen stays usable with the PIN alone.
                if (this.cryptoObject != null) {
                    this.fingerprintAuthenticator.startAuth(this.fingerprintManager, this.cryptoObject);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Which fingerprint layout is shown depends only on the setting, not on whether the
        // hardware or setup succeeded.
        if (this.preferences.isFingerprintEnabled()) {
            this.fingerprintActiveLayout.setVisibility(View.VISIBLE);
            this.fingerprintInactiveLayout.setVisibility(View.GONE);
        } else {
            this.fingerprintActiveLayout.setVisibility(View.GONE);
            this.fingerprintInactiveLayout.setVisibility(View.VISIBLE);
        }

        // A long press clears the whole entry. Returning false leaves the event unconsumed, so the
        // normal click may still run, and on an empty buffer that click changes nothing.
        this.backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                clearPinDots();
                return false;
            }
        });
        this.backspaceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The shared animation is started first and its listener attached afterwards. The
                // digit is removed only when the animation ends.
                backspaceButton.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // With nothing buffered, the tap only plays the animation. For example,
                        // with three digits entered, dotCount goes from 3 to 2, two dots stay
                        // entered, and the third digit is removed.
                        if (pinDigits.size() > 0) {
                            if (dotCount >= 0) {
                                --dotCount;
                            }

                            switch (dotCount) {
                                case 0:
                                    dot1Image.setImageDrawable(filledDotDrawable);
                                    dot2Image.setImageDrawable(filledDotDrawable);
                                    dot3Image.setImageDrawable(filledDotDrawable);
                                    dot4Image.setImageDrawable(filledDotDrawable);
                                    break;
                                case 1:
                                    dot1Image.setImageDrawable(emptyDotDrawable);
                                    dot2Image.setImageDrawable(filledDotDrawable);
                                    dot3Image.setImageDrawable(filledDotDrawable);
                                    dot4Image.setImageDrawable(filledDotDrawable);
                                    break;
                                case 2:
                                    dot1Image.setImageDrawable(emptyDotDrawable);
                                    dot2Image.setImageDrawable(emptyDotDrawable);
                                    dot3Image.setImageDrawable(filledDotDrawable);
                                    dot4Image.setImageDrawable(filledDotDrawable);
                                    break;
                                case 3:
                                    dot1Image.setImageDrawable(emptyDotDrawable);
                                    dot2Image.setImageDrawable(emptyDotDrawable);
                                    dot3Image.setImageDrawable(emptyDotDrawable);
                                    dot4Image.setImageDrawable(filledDotDrawable);
                                    break;
                                // Reached when dotCount was 5; all four dots are reset to the idle
                                // image.
                                case 4:
                                    dot1Image.setImageDrawable(filledDotDrawable);
                                    dot2Image.setImageDrawable(filledDotDrawable);
                                    dot3Image.setImageDrawable(filledDotDrawable);
                                    dot4Image.setImageDrawable(filledDotDrawable);
                                    break;
                                // Any other count, such as -1, still removes the last digit but
                                // skips the removal below, so exactly one digit goes per tap.
                                default:
                                    pinDigits.remove(pinDigits.size() - 1);
                                    return;
                            }

                            pinDigits.remove(pinDigits.size() - 1);
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        });
        this.forgetText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The flag is set before the recovery screen starts, so that screen can see it was
                // opened from the lock screen.
                AppUtils.fromLockScreen = true;
                startActivity(new Intent(CAPL_CustomPinActivity.this, CAPL_ForgetRecoveryCodeActvity.class));
                AppUtils.afterStartActivity(hostActivity);
            }
        });
        // Every new instance counts its first wrong attempt as attempt 1.
        this.failedAttempts = 1;
    }

    /**
     * Resets all four dots to the idle image and empties both the count and the digit buffer. It
     * is used after a wrong PIN and on a backspace long press.
     */
    public void clearPinDots() {
        this.dot1Image.setImageDrawable(this.filledDotDrawable);
        this.dot2Image.setImageDrawable(this.filledDotDrawable);
        this.dot3Image.setImageDrawable(this.filledDotDrawable);
        this.dot4Image.setImageDrawable(this.filledDotDrawable);
        this.dotCount = 0;
        this.pinDigits.clear();
    }

    /**
     * Restarts the camera preview on the current surface. Stopping comes first, because the
     * preview display can only be changed while the preview is stopped.
     */
    public void restartPreview() {
        try {
            // If the layout has no preview surface, surfaceHolder is null. The resulting exception
            // is caught below, so the call simply does nothing.
            if (this.surfaceHolder.getSurface() == null) {
                return;
            }

            if (this.camera != null) {
                this.camera.stopPreview();

                try {

                    this.camera.setPreviewDisplay(this.surfaceHolder);
                    // Sets the display orientation to 0. Stored photos are rotated separately in
                    // the picture callback.
                    this.camera.setDisplayOrientation(0);
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }

                this.camera.startPreview();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onAuthenticationError(String message) {
    }

    /**
     * Handles a fingerprint outcome with the same photo, navigation and counting rules as a PIN
     * check. If the fingerprint setting is off, the result is ignored entirely.
     */
    @Override
    public void onAuthenticationResult(boolean success) {
        if (this.preferences.isFingerprintEnabled()) {
            if (success) {
                this.wrongPasscode = false;
                if (this.preferences.isThiefEnabled() && this.preferences.isSuccessUnlockEnabled()) {
                    this.failedAttempts = 0;

                    try {
                        this.preferences.isSuccessUnlockEnabled();
                        this.takingPicture = true;
                        this.camera.takePicture(null, null, this.pictureCallback);
                    } catch (Exception exception) {
                        this.takingPicture = false;
                        exception.printStackTrace();
                    }
                }

                this.startActivity(this.preferences.isRecoveryCodeSet() ? new Intent(this, CAPL_MainActivity.class) : new Intent(this, CAPL_SetRecoveryCodeActvity.class));
                AppUtils.afterStartActivity(this.hostActivity);
                this.finishAffinity();
            } else {
                // Fingerprint failures share failedAttempts with wrong PINs. With a limit of 3,
                // one wrong PIN (1 to 2) and one failed scan (2 to 3) mean the next wrong attempt
                // of either kind takes the photo.
                if (this.preferences.isThiefEnabled() && this.preferences.isUnsuccessUnlockEnabled() && this.preferences.getUnlockAttemptLimit() == this.failedAttempts) {
                    this.failedAttempts = 0;

                    try {
                        this.preferences.isUnsuccessUnlockEnabled();
                        this.takingPicture = true;
                        this.camera.takePicture(null, null, this.pictureCallback);
                    } catch (Exception exception) {
                        this.takingPicture = false;
                        exception.printStackTrace();
                    }
                }

                // The dots and the PIN buffer are left untouched here. Only a toast, a vibration
                // and the counter mark the failed scan.
                AppUtils.showToast(this, this.getString(R.string.finger_scan_faild));
                this.vibrator.vibrate(500L);
                this.wrongPasscode = true;
                ++this.failedAttempts;
            }

        }
    }

    @Override
    public void onAuthenticationHelp(String message) {
    }

    /**
     * Back closes the whole task with finishAffinity instead of returning to the previous screen.
     * The camera is released first, or deferred if a photo is in progress.
     */
    public void onBackPressed() {
        try {
            this.releaseCamera();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        this.finishAffinity();
    }

    /**
     * Each digit key starts the shared animation and then sets its listener, and that listener
     * adds the key's digit when the animation ends. After fast taps on two keys, the listener of
     * the last key tapped is the one attached when the animation ends.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.num0: {
                digit0Button.startAnimation(this.buttonAnimation);
                this.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addPinDigit(CAPL_CustomPinActivity.this, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            }
            case R.id.num1: {
                digit1Button.startAnimation(this.buttonAnimation);
                this.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addPinDigit(CAPL_CustomPinActivity.this, 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            }
            case R.id.num2: {
                digit2Button.startAnimation(this.buttonAnimation);
                this.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addPinDigit(CAPL_CustomPinActivity.this, 2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            }
            case R.id.num3: {
                digit3Button.startAnimation(this.buttonAnimation);
                this.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addPinDigit(CAPL_CustomPinActivity.this, 3);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            }
            case R.id.num4: {
                digit4Button.startAnimation(this.buttonAnimation);
                this.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addPinDigit(CAPL_CustomPinActivity.this, 4);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            }
            case R.id.num5: {
                digit5Button.startAnimation(this.buttonAnimation);
                this.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addPinDigit(CAPL_CustomPinActivity.this, 5);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            }
            case R.id.num6: {
                digit6Button.startAnimation(this.buttonAnimation);
                this.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addPinDigit(CAPL_CustomPinActivity.this, 6);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            }
            case R.id.num7: {
                digit7Button.startAnimation(this.buttonAnimation);
                this.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addPinDigit(CAPL_CustomPinActivity.this, 7);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            }
            case R.id.num8: {
                digit8Button.startAnimation(this.buttonAnimation);
                this.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addPinDigit(CAPL_CustomPinActivity.this, 8);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            }
            case R.id.num9: {
                digit9Button.startAnimation(this.buttonAnimation);
                this.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addPinDigit(CAPL_CustomPinActivity.this, 9);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            }
            // Ids other than the ten digits, such as backspace, do nothing here because they have
            // their own listeners.
            default: {
                break;
            }
        }
    }

    /**
     * The camera is released before the thread is quit. If a photo is still in progress, the
     * release is deferred and the picture callback quits the thread itself once it sees the
     * activity finishing.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            this.releaseCamera();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // A picture still on its way quits the camera thread from its callback.
        if (cameraHandler != null && !takingPicture) cameraHandler.getLooper().quitSafely();

    }

    /**
     * Releasing on every pause frees the camera whenever the screen leaves the foreground.
     * surfaceCreated opens it again when the surface comes back.
     */
    public void onPause() {
        super.onPause();
        try {
            this.releaseCamera();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void onResume() {
        super.onResume();

    }

    /**
     * Chooses a preview size with AppUtils.getOptimalPreviewSize, using the first supported size
     * as the target width and height. Parameters are applied only when a size was found.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters parameters = this.camera.getParameters();
            List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
            // An empty size list throws here, and the catch below logs it, leaving the current
            // parameters unchanged.
            Camera.Size firstSize = supportedSizes.get(0);
            Camera.Size previewSize = AppUtils.getOptimalPreviewSize(supportedSizes, firstSize.width, firstSize.height);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                this.camera.setParameters(parameters);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stops the preview and releases the camera, unless a picture is being taken. In that case it
     * only records the request, so the capture and its callback can finish first.
     */
    public final void releaseCamera() {
        // The picture callback releases the camera once the photo is saved.
        if (takingPicture) { releaseWaiting = true; return; }
        try {
            // The null check and the reset to null make repeated calls harmless. onPause,
            // onDestroy, surfaceDestroyed and onBackPressed can all reach here for the same
            // camera.
            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
