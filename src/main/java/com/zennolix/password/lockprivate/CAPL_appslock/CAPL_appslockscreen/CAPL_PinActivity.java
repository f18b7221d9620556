/*
 * Runs a PIN lock screen that also accepts a fingerprint, and on success opens CAPL_MainActivity,
 * or CAPL_SetRecoveryCodeActvity when no recovery code is stored. Keypad taps collect digits in
 * enteredDigits and fill four dot images, and at four digits the joined string is compared with
 * the stored PIN. When the AppSettings switches allow it, the camera shows on a preview surface
 * and takePicture saves a rotated JPEG into an unlock folder or a wrong-attempt folder. Camera
 * opening is posted as a PinCameraOpener task on a background HandlerThread. The takingPicture and
 * releaseWaiting flags let the lifecycle callbacks and the picture callback agree on when the
 * camera may be released. Fingerprint checks go through an Android Keystore AES key that needs
 * user authentication, wrapped in a CryptoObject.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import utils.AppSettings;
import utils.AppUtils;
import utils.StoragePaths;

import app.lock.ui.PinCameraOpener;

import helper.ActivityHelper;

import fingerprint.FingerprintAuthenticator;

public class CAPL_PinActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {
    public static final int INITIAL_INDEX = 0;
    public ImageView backImage;
    public Camera camera = null;
    public boolean takingPicture = false;  // a picture is on its way
    public boolean releaseWaiting = false; // a release was asked while it was
    /**
     * Read again in each surfaceCreated and handed to PinCameraOpener, so a change takes effect
     * the next time the surface is created.
     */
    public int cameraId = 1;
    public static int requestCode;
    /**
     * Stays null until the first surfaceCreated, and is then reused until its looper is quit in
     * onDestroy or in the picture callback.
     */
    public Handler cameraHandler;  // Background handler for camera operations
    public ArrayList<Integer> enteredDigits;
    public Activity hostActivity;
    public AppSettings appSettings;
    public TextView numPad1Label;
    public TextView numPad2Label;
    public TextView numPad3Label;
    public TextView numPad4Label;
    public TextView numPad5Label;
    public TextView numPad6Label;
    public TextView numPad7Label;
    public TextView numPad8Label;
    public TextView numPad9Label;
    public TextView numPad0Label;
    public LinearLayout fingerInactiveLayout;
    public LinearLayout fingerActiveLayout;
    public LinearLayout forgetLayout;
    /**
     * Counts consecutive wrong entries toward getUnlockAttemptLimit(). With a limit of 3 and a
     * start at 1, wrong entries one and two raise it to 2 and then 3, the third matches, takes a
     * photo and sets it back to 1, so a photo follows every third wrong entry in a row.
     */
    public int failedAttempts = 1;
    public ImageView dot1Image;
    public ImageView dot2Image;
    public ImageView dot3Image;
    public ImageView dot4Image;
    public LinearLayout dotsLayout;
    public TextView errorText;
    /**
     * Number of filled dots, kept in step with enteredDigits by onClick, the back button and
     * resetPinInput.
     */
    public int dotCount = 0;
    /**
     * Picks the target folder for a saved photo. It is read inside the picture callback, which
     * runs after takePicture has returned, not at the moment of the capture request.
     */
    public Boolean wrongAttempt = false;
    
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    /**
     * Stays null unless setupFingerprintCrypto reaches its end with a usable cipher, and every
     * startAuth call first checks it for null.
     */
    public FingerprintManager.CryptoObject cryptoObject;

    public KeyguardManager keyguardManager;
    public FingerprintAuthenticator fingerprintAuthenticator;
    public FingerprintManager fingerprintManager;
    /**
     * Used only to check for fingerprint hardware and enrolled fingerprints before any crypto
     * setup is done.
     */
    public FingerprintManagerCompat fingerprintAvailability;
    public Animation shakeAnimation;
    public Vibrator vibrator;

    public SurfaceHolder surfaceHolder;
    public SurfaceView previewSurface;
    /**
     * Writes the raw JPEG bytes to disk, reads them back as a bitmap, rotates it and writes it
     * over the same file. It then restarts the preview and finally hands back any camera release
     * that was deferred while the capture was in progress.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                // The name has one-second resolution, so two captures within the same second get
                // the same file name and the second overwrites the first.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault()).format(new Date());
                // Resolves the root and images subfolders under the app-specific external files
                // directory.
                File folder = new File(String.valueOf(
                        getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder)));
                // The subfolder depends on wrongAttempt: StoragePaths.wrongFolder after a failed
                // entry, StoragePaths.unlockFolder otherwise.
                File outputFile = new File(folder
                        + File.separator + (wrongAttempt ? StoragePaths.wrongFolder : StoragePaths.unlockFolder) + File.separator
                        + getPackageName() + "_IMG_" + timeStamp + ".jpg");

                try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                    outputStream.write(data);
                }
                Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getPath());
                Matrix matrix = new Matrix();
                // Rotates the image by 270 degrees. The final true argument to createBitmap turns
                // on filtering for the transformed pixels.
                matrix.postRotate(270.0f);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                    outputStream.flush();
                }
                // Blocks the thread this callback runs on for two seconds. takingPicture stays
                // true for that time, so any release asked for in this window is deferred.
                Thread.sleep(2000);
                restartPreview();

            } catch (Exception e) {
                e.printStackTrace();
            }
            takingPicture = false;
            // Performs the release that releaseCamera skipped while the picture was pending.
            if (releaseWaiting) { releaseWaiting = false; releaseCamera(); }
            // This runs on the camera thread, which a closing screen no longer needs.
            if (isFinishing()) cameraHandler.getLooper().quitSafely();
        }


    };
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Takes a snapshot of the current id, so the posted opener uses the value from this
            // moment even if the field changes before the task runs.
            int cameraId = CAPL_PinActivity.this.cameraId;

            // Lazy-load camera handler on first use
            if (cameraHandler == null) {
                // Starts the background thread once. Later surface recreations reuse the same
                // handler.
                HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                cameraThread.start();
                cameraHandler = new Handler(cameraThread.getLooper());  // Create handler for camera operations
            }
            // Lets go of any earlier camera before a new one is opened. If a picture is pending,
            // this only sets releaseWaiting.
            releaseCamera();
            cameraHandler.post(new PinCameraOpener(CAPL_PinActivity.this, cameraId));
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Reattaches the preview after a size or format change. This does nothing if the
            // camera is not open yet.
            restartPreview();
        }
    };

    /**
     * Stops the preview, points the camera at the current holder with display orientation 0 and
     * starts it again. It does nothing when the surface or the camera is null. It is called both
     * from the UI-side surface callback and from the picture callback.
     */
    public void restartPreview() {
        try {
            if (surfaceHolder.getSurface() == null) return;
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(0);
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Ignored entirely while fingerprint unlock is off in settings. On success it sets
     * failedAttempts to 0, not 1, so with a limit of 3 the next photo comes on the fourth wrong
     * entry. A failure follows the same counting rules as a wrong PIN but shows a toast and
     * vibrates instead of shaking the dots.
     */
    @Override
    public void onAuthenticationResult(boolean result) {
        if (appSettings.isFingerprintEnabled()) {
            if (result) {
                wrongAttempt = false;
                if (appSettings.isThiefEnabled()) {
                    if (appSettings.isSuccessUnlockEnabled()) {
                        failedAttempts = 0;
                        try {
                            appSettings.isSuccessUnlockEnabled();
                            takingPicture = true;
                            // If the camera is not open, this call throws. The catch then clears
                            // takingPicture so a later release is not held back forever.
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }
                    }
                }
                // Goes to the main screen only when a recovery code already exists; otherwise the
                // user is sent to set one first.
                Intent intent = appSettings.isRecoveryCodeSet() ? new Intent(this, CAPL_MainActivity.class) : new Intent(this, CAPL_SetRecoveryCodeActvity.class);
                startActivity(intent);
                AppUtils.afterStartActivity(hostActivity);
                // Closes this activity and the activities below it in the same affinity. onDestroy
                // then releases the camera, or leaves that to the picture callback if a photo is
                // still pending.
                finishAffinity();
            } else {
                if (appSettings.isThiefEnabled()) {
                    if (appSettings.isUnsuccessUnlockEnabled()) {
                        // Uses an equality test, so the photo is taken only when the counter
                        // exactly reaches the configured limit.
                        if (appSettings.getUnlockAttemptLimit() == failedAttempts) {
                            try {
                                appSettings.isUnsuccessUnlockEnabled();
                                takingPicture = true;
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                takingPicture = false;
                                e.printStackTrace();
                            }
                            AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                            vibrator.vibrate(500);
                            wrongAttempt = true;
                            failedAttempts = 1;
                        } else {
                            AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                            vibrator.vibrate(500);
                            wrongAttempt = true;
                            failedAttempts++;
                        }
                    } else {
                        AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                        vibrator.vibrate(500);
                        wrongAttempt = true;
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                    vibrator.vibrate(500);
                    wrongAttempt = true;
                }
            }
        }
    }

    @Override
    public void onAuthenticationError(String error) {

    }

    @Override
    public void onAuthenticationHelp(String helpMsg) {

    }

    /**
     * Gets the AndroidKeyStore and an AES KeyGenerator, prepares an AES/CBC/PKCS7 cipher and then
     * creates the authenticator. If there is no secure lock screen, it shows a toast and returns.
     * Otherwise it generates a key under the alias that needs user authentication, loads that key
     * and puts the cipher in encrypt mode. The CryptoObject is built only if every step succeeds.
     * Key generation failures are thrown as RuntimeException, which the caller in onCreate
     * catches.
     */
    public final void setupFingerprintCrypto() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {

            e.printStackTrace();
        }
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
        }

        Cipher cipher;
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                 NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, this, this);
        // Keys that require user authentication can only be created when the device has a secure
        // lock screen, so setup stops here without one and cryptoObject stays null.
        if (!keyguardManager.isKeyguardSecure()) {
            AppUtils.showToast(this, getString(R.string.finger_not_setup));
            return;
        }

        boolean ready = false;
        try {
            // The AndroidKeyStore must be loaded before use, and a null parameter is how it is
            // loaded.
            keyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("PrivateAppLock_default_key"
                    , KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            ready = true;
            keyGenerator.init(builder
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                 | IOException | CertificateException e) {
            throw new RuntimeException(e);
        }
        try {
            keyStore.load(null);
            // AndroidKeyStore entries take no password, so null is passed.
            SecretKey key = (SecretKey) keyStore.getKey("PrivateAppLock_default_key", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyStoreException |
                 CertificateException | UnrecoverableKeyException | IOException
                 | NoSuchAlgorithmException | InvalidKeyException e) {

            AppUtils.showToast(this, getString(R.string.finger_faild_chiper));
            // A cipher that could not be initialised leaves cryptoObject null, so no fingerprint
            // listening starts.
            ready = false;
        }
        if (ready) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
        }
    }
    @Override
    public void onClick(View view) {
        int code;
        // num1 and any other view count as 1
        switch (view.getId()) {
            case R.id.num0:
                code = 0;
                break;
            case R.id.num2:
                code = 2;
                break;
            case R.id.num3:
                code = 3;
                break;
            case R.id.num4:
                code = 4;
                break;
            case R.id.num5:
                code = 5;
                break;
            case R.id.num6:
                code = 6;
                break;
            case R.id.num7:
                code = 7;
                break;
            case R.id.num8:
                code = 8;
                break;
            case R.id.num9:
                code = 9;
                break;
            default:
                code = 1;
                break;
        }
        // Accepts at most ten digits in the list. In practice the list is checked at four and then
        // cleared or the screen is finished.
        if (enteredDigits.size() <= 9 && code != -1) {
            enteredDigits.add(code);
            if (dotCount <= 4) {
                dotCount++;
            }
            // Fills the first dotCount dots and empties the rest. For example, after the third tap
            // dots one to three are filled and dot four is empty.
            switch (dotCount) {
                case 1:
                    dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot2Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                    break;
                case 2:
                    dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot2Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                    break;
                case 3:
                    dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot2Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot3Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                    break;
                case 4:
                    dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot2Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot3Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot4Image.setImageResource(R.drawable.capl_pin_seleted);
                    break;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // The check runs only at exactly four digits. For example, taps 1, 2, 3, 4 give
            // "1234", which is compared with getPin() using equals, so a null stored PIN never
            // matches.
            if (enteredDigits.size() == 4) {
                for (int m = 0; m < enteredDigits.size(); m++) {
                    stringBuilder.append(enteredDigits.get(m));
                }
                String enteredPin = stringBuilder.toString();
                if (enteredPin.equals(appSettings.getPin())) {
                    wrongAttempt = false;
                    if (appSettings.isThiefEnabled()) {
                        if (appSettings.isSuccessUnlockEnabled()) {
                            // A correct PIN sets the wrong-entry counter back to its starting
                            // value of 1.
                            failedAttempts = 1;
                            try {
                                appSettings.isSuccessUnlockEnabled();
                                takingPicture = true;
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                takingPicture = false;
                                e.printStackTrace();
                            }
                        }
                    }
                    Intent intent = appSettings.isRecoveryCodeSet() ? new Intent(this, CAPL_MainActivity.class) : new Intent(this, CAPL_SetRecoveryCodeActvity.class);
                    startActivity(intent);
                    AppUtils.afterStartActivity(hostActivity);
                    finishAffinity();
                } else {
                    if (appSettings.isThiefEnabled()) {
                        if (appSettings.isUnsuccessUnlockEnabled()) {
                            // Same counting rule as the fingerprint path. When the counter equals
                            // the limit, a photo is taken and the counter goes back to 1;
                            // otherwise it is increased.
                            if (appSettings.getUnlockAttemptLimit() == failedAttempts) {
                                try {
                                    appSettings.isUnsuccessUnlockEnabled();
                                    takingPicture = true;
                                    camera.takePicture(null, null, pictureCallback);
                                } catch (Exception e) {
                                    takingPicture = false;
                                    e.printStackTrace();
                                }
                                errorText.setText("" + getString(R.string.wrong_passcode));
                                errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                                // Clears the digits and dots, so the next four taps start a fresh
                                // attempt.
                                resetPinInput();
                                wrongAttempt = true;
                                failedAttempts = 1;
                            } else {
                                errorText.setText("" + getString(R.string.wrong_passcode));
                                errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                                resetPinInput();
                                wrongAttempt = true;
                                failedAttempts++;
                            }
                        } else {
                            errorText.setText("" + getString(R.string.wrong_passcode));
                            errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                            resetPinInput();
                            wrongAttempt = true;
                        }
                    } else {
                        errorText.setText("" + getString(R.string.wrong_passcode));
                        errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                        resetPinInput();
                        wrongAttempt = true;
                    }
                }
            }
        }
    }

    /**
     * Binds the keypad, dots, fingerprint areas and back button, loads settings, and attaches the
     * surface callback that drives the camera. If fingerprint unlock is on and usable, it starts
     * listening for a fingerprint at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_pin);
        AppUtils.applyLocale(this, "");
        this.hostActivity = this;
        ImageView appLogoImage = findViewById(R.id.ivAppIcon);
        dotsLayout = findViewById(R.id.lytDots);
        errorText = findViewById(R.id.tvError);
        dot1Image = findViewById(R.id.ivDot1);
        dot2Image = findViewById(R.id.ivDot2);
        dot3Image = findViewById(R.id.ivDot3);
        dot4Image = findViewById(R.id.ivDot4);
        numPad1Label = findViewById(R.id.num1);
        numPad2Label = findViewById(R.id.num2);
        numPad3Label = findViewById(R.id.num3);
        numPad4Label = findViewById(R.id.num4);
        numPad5Label = findViewById(R.id.num5);
        numPad6Label = findViewById(R.id.num6);
        numPad7Label = findViewById(R.id.num7);
        numPad8Label = findViewById(R.id.num8);
        numPad9Label = findViewById(R.id.num9);
        numPad0Label = findViewById(R.id.num0);
        backImage = findViewById(R.id.numback);
        fingerInactiveLayout = findViewById(R.id.lytFingerInactive);
        fingerActiveLayout = findViewById(R.id.lytFingerActive);
        forgetLayout = findViewById(R.id.lytForget);
        numPad1Label.setOnClickListener(this);
        numPad2Label.setOnClickListener(this);
        numPad3Label.setOnClickListener(this);
        numPad4Label.setOnClickListener(this);
        numPad5Label.setOnClickListener(this);
        numPad6Label.setOnClickListener(this);
        numPad7Label.setOnClickListener(this);
        numPad8Label.setOnClickListener(this);
        numPad9Label.setOnClickListener(this);
        numPad0Label.setOnClickListener(this);
        appSettings = new AppSettings(this);
        new ActivityHelper(this);
        this.enteredDigits = new ArrayList<>();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        previewSurface = findViewById(R.id.preview_surface);
        // Without a preview surface the callback is never added and the camera never opens, so
        // every takePicture call throws and is caught.
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }
        fingerActiveLayout.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A tap on the fingerprint area restarts listening. This happens only
                            // when settings allow fingerprints, CAPL_LockerService.serviceRunning
                            // is false and the crypto object was built.
                            if (appSettings.isFingerprintEnabled() && !CAPL_LockerService.serviceRunning) {
                                if (cryptoObject != null) {
                                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        if (appSettings.isFingerprintEnabled()) {
            try {
                fingerprintAvailability = FingerprintManagerCompat.from(this);
                // Crypto setup is skipped when there is no hardware or no enrolled fingerprint,
                // leaving cryptoObject null so listening does not start.
                if (fingerprintAvailability.isHardwareDetected() && fingerprintAvailability.hasEnrolledFingerprints()) {
                    setupFingerprintCrypto();
                }
                if (cryptoObject != null) {
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shows exactly one of the two fingerprint areas, based only on the setting, whether or
        // not setup succeeded.
        if (appSettings.isFingerprintEnabled()) {
            fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the long press unconsumed, so the plain click can still fire
        // afterwards. By then enteredDigits is empty, so the click handler returns at once.
        backImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                resetPinInput();
                return false;
            }
        });
        // Removes the last digit. dotCount is lowered first and the dots are redrawn for the new
        // count; for example, with three digits entered, dotCount goes from 3 to 2 and only the
        // first two dots stay filled.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enteredDigits.size() <= INITIAL_INDEX) {
                    return;
                }
                if (dotCount >= INITIAL_INDEX) {
                    dotCount--;
                }
                switch (dotCount) {
                    case INITIAL_INDEX:
                        dot1Image.setImageResource(R.drawable.capl_pin_unseleted);
                        dot2Image.setImageResource(R.drawable.capl_pin_unseleted);
                        dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                        dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                        break;
                    case 1:
                        dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                        dot2Image.setImageResource(R.drawable.capl_pin_unseleted);
                        dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                        dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                        break;
                    case 2:
                        dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                        dot2Image.setImageResource(R.drawable.capl_pin_seleted);
                        dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                        dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                        break;
                    case 3:
                        dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                        dot2Image.setImageResource(R.drawable.capl_pin_seleted);
                        dot3Image.setImageResource(R.drawable.capl_pin_seleted);
                        dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                        break;
                    case 4:
                        dot1Image.setImageResource(R.drawable.capl_pin_unseleted);
                        dot2Image.setImageResource(R.drawable.capl_pin_unseleted);
                        dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                        dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                        break;
                }
                enteredDigits.remove(enteredDigits.size() - 1);
            }
        });
        forgetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the static AppUtils flags before opening the recovery screen. This screen
                // is not finished, so it stays beneath the recovery screen.
                AppUtils.fromSettings = false;
                AppUtils.fromLockScreen = true;
                Intent intent = new Intent(CAPL_PinActivity.this, CAPL_ForgetRecoveryCodeActvity.class);
                startActivity(intent);
                AppUtils.afterStartActivity(CAPL_PinActivity.this);
            }
        });
        // Every new instance starts counting wrong entries from 1.
        failedAttempts = 1;
    }
    /**
     * Uses the first supported preview size as the target for AppUtils.getOptimalPreviewSize. A
     * null result leaves the parameters unchanged, and any exception, such as one from a null
     * camera, is printed.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = AppUtils.getOptimalPreviewSize(supportedPreviewSizes, supportedPreviewSizes.get(0).width, supportedPreviewSizes.get(0).height);

            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void releaseCamera() {
        // The picture callback releases the camera once the photo is saved.
        if (takingPicture) { releaseWaiting = true; return; }
        // Setting the field to null makes later release calls do nothing, and makes takePicture
        // calls throw until a new camera is opened.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Releases the camera and closes the task's activities instead of going back to a previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishAffinity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A picture still on its way quits the camera thread from its callback.
        if (cameraHandler != null && !takingPicture) cameraHandler.getLooper().quitSafely();
    }

    /**
     * Releases the camera whenever the screen is paused. A new camera is requested only when the
     * surface is created again.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Shakes the dot row, vibrates for 500 ms, empties all four dots and clears both the digit
     * list and dotCount.
     */
    public void resetPinInput() {
        dotsLayout.startAnimation(shakeAnimation);
        vibrator.vibrate(500);
        dot1Image.setImageResource(R.drawable.capl_pin_unseleted);
        dot2Image.setImageResource(R.drawable.capl_pin_unseleted);
        dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
        dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
        dotCount = 0;
        enteredDigits.clear();
    }
}
