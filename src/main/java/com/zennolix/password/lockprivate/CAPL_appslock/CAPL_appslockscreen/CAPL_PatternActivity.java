/*
 * Runs the pattern lock screen that guards this app. A drawn pattern is checked against the stored
 * setting, or a fingerprint result when fingerprint unlock is enabled; on success it opens the
 * main screen, or the recovery-code setup first if no code exists. When the thief settings are on,
 * a camera is opened on a background handler thread once the preview surface appears. A photo is
 * then taken on a successful unlock, or when the failed-attempt count reaches the configured
 * limit. The UI callbacks and the picture callback share the takingPicture and releaseWaiting
 * flags, so the camera is not released while a photo is being written; the picture callback
 * performs any release that was put off.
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

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ForgetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.R;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.lock.ui.PatternCameraOpener;
import fingerprint.FingerprintAuthenticator;
import helper.ActivityHelper;
import listener.PatternLockListener;
import utils.AdTracker;
import utils.AppSettings;
import utils.AppUtils;
import utils.StoragePaths;

/**
 * Registers itself as the FingerprintAuthenticator callback, so fingerprint outcomes arrive in
 * onAuthenticationResult rather than through the pattern listener.
 */
public class CAPL_PatternActivity extends AppCompatActivity implements FingerprintAuthenticator.FingerprintCallback {

    public CAPL_PatternLockView patternLockView;
    public TextView errorText;
    public LinearLayout forgetLayout;
    public Activity activity;
    public AppSettings settings;
    public Vibrator vibrator;
    public Animation shakeAnimation;


    public SurfaceView previewSurface;
    public SurfaceHolder surfaceHolder;
    public Camera camera = null;
    public boolean takingPicture = false;  // a picture is on its way
    public boolean releaseWaiting = false; // a release was asked while it was

    /**
     * Camera index handed to PatternCameraOpener each time the surface is created; it holds the
     * front-facing constant, which the old camera API also accepts as an index.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public static int requestCode;
    public static final int DEFAULT_INDEX = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set by the most recent pattern or fingerprint check; the picture callback reads it when the
     * photo arrives to choose the wrong-attempt folder or the unlock folder.
     */
    public Boolean wrongPattern = false;
    /**
     * Counts wrong attempts starting from 1, only while thief capture on failure is enabled. With
     * a limit of 3, the first two wrong tries move it to 2 and 3, and the third try matches the
     * limit, takes a photo and resets the count to 1.
     */
    public int failedAttempts = 1;


    // fingerprint
    public FingerprintAuthenticator fingerprintAuthenticator;
    public FingerprintManager fingerprintManager;
    /**
     * Stays null unless initFingerprintCrypto managed to initialise its cipher; every startAuth
     * call checks it first, and a non-null value also means fingerprintAuthenticator exists.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public KeyguardManager keyguardManager;
    public FingerprintManagerCompat fingerprintHelper;
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    public LinearLayout fingerInactiveLayout;
    public LinearLayout fingerActiveLayout;
    /**
     * Handler on a background thread, created lazily in surfaceCreated and reused afterwards. Its
     * looper is quit in onDestroy, or by the picture callback when a photo is still pending at
     * that time.
     */
    public Handler cameraHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_pattern);
        AppUtils.applyLocale(this, "");
        activity = CAPL_PatternActivity.this;

        ImageView appIcon = findViewById(R.id.ivAppIcon);
        errorText = findViewById(R.id.tvError);
        TextView infoText = findViewById(R.id.tvInfo);
        forgetLayout = findViewById(R.id.lytForget);
        patternLockView = findViewById(R.id.patternLockView);
        fingerInactiveLayout = findViewById(R.id.lytFingerInactive);
        fingerActiveLayout = findViewById(R.id.lytFingerActive);

        new ActivityHelper(this);

        settings = new AppSettings(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);


        previewSurface = findViewById(R.id.preview_surface);

        // The preview surface is optional in the layout; without it no surface callback is
        // registered, camera stays null, and each takePicture call throws into its catch block.
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);

        }

        fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A tap restarts fingerprint listening only when three things hold: the
                    // setting is on, the locker service flag is false, and a crypto object was
                    // built.
                    if (settings.isFingerprintEnabled() && CAPL_LockerService.serviceRunning == false) {
                        // Check for finger Lock
                        if (cryptoObject != null) {
                            fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (settings.isFingerprintEnabled()) {
            try {
                fingerprintHelper = FingerprintManagerCompat.from(this);
                // Crypto is set up only with sensor hardware and at least one enrolled finger;
                // otherwise cryptoObject stays null and no authentication starts. Any exception
                // here, including the RuntimeExceptions thrown by initFingerprintCrypto, is caught
                // and printed.
                if (fingerprintHelper.isHardwareDetected() && fingerprintHelper.hasEnrolledFingerprints()) {

                    initFingerprintCrypto();

                }
                if (cryptoObject != null) {
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The visible row follows the setting alone, so the active fingerprint row appears even
        // when the device cannot authenticate.
        if (settings.isFingerprintEnabled()) {
            fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }


        if (settings.isInvisiblePatternEnabled()) patternLockView.setInStealthMode(true);
        else patternLockView.setInStealthMode(false);


        patternLockView.patternListeners.add(new PatternLockListener() {
            @Override
            public void onComplete(List<CAPL_PatternLockView.Cell> pattern) {
                // The drawn cells are turned into a string by AdTracker.patternToString and
                // compared by plain string equality with the stored pattern.
                String enteredPattern = AdTracker.patternToString(patternLockView, pattern);
                if (enteredPattern.equals(settings.getPattern())) {
                    wrongPattern = false;
                    // A photo on success needs both the thief setting and the success-unlock
                    // setting. The flag is raised before takePicture so that a release arriving
                    // meanwhile is put off.
                    if (settings.isThiefEnabled() == true &&
                            settings.isSuccessUnlockEnabled() == true) {
                        try {
                            // the result of this setting does not decide whether a picture is taken
                            settings.isSuccessUnlockEnabled();
                            takingPicture = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }
                        failedAttempts = 1;
                    }

                    Intent i;
                    // Before the main screen can be reached, a recovery code must exist, so an
                    // unlock without one goes to the code setup screen instead.
                    if (settings.isRecoveryCodeSet()) {
                        i = new Intent(CAPL_PatternActivity.this, CAPL_MainActivity.class);
                    } else {
                        i = new Intent(CAPL_PatternActivity.this, CAPL_SetRecoveryCodeActvity.class);
                    }
                    startActivity(i);

                    AppUtils.afterStartActivity(activity);

                    patternLockView.clearPattern();
                    finish();
                } else {
                    // With thief capture on failure enabled, the photo is taken when the count
                    // equals the limit and the count then restarts at 1. Otherwise the count is
                    // left as it is and only the error feedback runs.
                    if (settings.isThiefEnabled() == true && settings.isUnsuccessUnlockEnabled() == true) {
                        if (settings.getUnlockAttemptLimit() == failedAttempts) {
                            try {
                                takingPicture = true;
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                takingPicture = false;
                                e.printStackTrace();
                            }
                            errorText.setText(new StringBuilder().append(getString(R.string.wrong_pattern)).toString());
                            errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                            shakeAndVibrate();
                            wrongPattern = true;
                            failedAttempts = 1;
                        } else {
                            errorText.setText(new StringBuilder().append(getString(R.string.wrong_pattern)).toString());
                            errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                            shakeAndVibrate();
                            wrongPattern = true;
                            failedAttempts++;
                        }
                    } else {
                        errorText.setText(new StringBuilder().append(getString(R.string.wrong_pattern)).toString());
                        errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                        shakeAndVibrate();
                        wrongPattern = true;
                    }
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

        forgetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag is set before starting the recovery screen, so it is already in
                // place when that screen starts.
                AppUtils.fromLockScreen = true;
                Intent i = new Intent(CAPL_PatternActivity.this, CAPL_ForgetRecoveryCodeActvity.class);
                startActivity(i);
                AppUtils.afterStartActivity(CAPL_PatternActivity.this);
            }
        });

        // Resets the wrong-attempt count at the end of setup; earlier steps in onCreate never
        // change it.
        failedAttempts = 1;

    }

    /**
     * Builds an AES/CBC/PKCS7 cipher bound to a keystore key that needs user authentication, then
     * wraps it in cryptoObject for fingerprint scanning. This method also creates
     * fingerprintAuthenticator, so it must run before any startAuth call. It returns early,
     * leaving cryptoObject null, when the keyguard is not secure.
     */
    public final void initFingerprintCrypto() {

        // start fingerprint
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        Cipher cipher;

        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // This failure, and the key generation failure below, is thrown as a RuntimeException;
            // the only caller, in onCreate, catches Exception.
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, this, this);

        boolean cipherInit;

        // A key that needs user authentication can exist only with a secure lock screen, so
        // without one the method stops after showing a toast.
        if (!keyguardManager.isKeyguardSecure()) {
            // Show a message that the user hasn't set up a fingerprint or lock screen.
            AppUtils.showToast(this, getString(R.string.finger_not_setup));

            return;
        }

        try {
            // Loading with a null parameter initialises the AndroidKeyStore before the generator
            // writes the key under its alias.
            keyStore.load(null);
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder("PrivateAppLock_default_key",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }


        // Init a cipher
        try {
            keyStore.load(null);
            // The key is read back by the same alias it was generated under. Any listed failure is
            // caught, shows a toast and leaves cryptoObject null.
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey("PrivateAppLock_default_key", null));
            cipherInit = true;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {

            cipherInit = false;

            AppUtils.showToast(this, getString(R.string.finger_faild_chiper));
        }

        if (cipherInit) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
        }
    }

    @Override
    public void onAuthenticationHelp(String helpMsg) {

    }

    /**
     * Mirrors the pattern check for fingerprint results, and does nothing while the fingerprint
     * setting is off. Success may take a photo and opens the next screen; failure counts toward
     * the photo limit. Unlike the pattern path, success calls finishAffinity, which closes every
     * activity of the task below this one as well.
     */
    @Override
    public void onAuthenticationResult(boolean result) {
        if (settings.isFingerprintEnabled()) {
            if (result) {
                wrongPattern = false;
                if (settings.isThiefEnabled() == true &&
                        settings.isSuccessUnlockEnabled() == true) {
                    try {
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }
                    failedAttempts = 1;
                }

                Intent i = null;
                if (settings.isRecoveryCodeSet()) {
                    i = new Intent(CAPL_PatternActivity.this, CAPL_MainActivity.class);
                } else {
                    i = new Intent(CAPL_PatternActivity.this, CAPL_SetRecoveryCodeActvity.class);
                }
                startActivity(i);
                AppUtils.afterStartActivity(activity);
                finishAffinity();
            } else {
                if (settings.isThiefEnabled() == true && settings.isUnsuccessUnlockEnabled() == true) {
                    if (settings.getUnlockAttemptLimit() == failedAttempts) {
                        try {
                            takingPicture = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }
                        // Failure feedback here is a toast and a 500 ms vibration instead of the
                        // error text and shake used for a wrong pattern.
                        AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                        vibrator.vibrate(500);
                        wrongPattern = true;
                        failedAttempts = 1;
                    } else {
                        AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                        vibrator.vibrate(500);
                        wrongPattern = true;
                        failedAttempts++;
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                    vibrator.vibrate(500);
                    wrongPattern = true;
                }
            }
        }
    }

    @Override
    public void onAuthenticationError(String error) {

    }

    /**
     * Shared by all wrong-pattern branches: it shakes the error text, vibrates for 500 ms and
     * clears the drawing so the next attempt starts empty.
     */
    public final void shakeAndVibrate() {
        errorText.startAnimation(shakeAnimation);
        vibrator.vibrate(500);
        patternLockView.clearPattern();
    }

    /**
     * Back closes the whole task instead of returning to the previous screen, after releasing the
     * camera or putting the release off until a pending photo is done.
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
            // Releasing here may only set releaseWaiting; in that case the picture callback frees
            // the camera later.
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A picture still on its way quits the camera thread from its callback.
        if (cameraHandler != null && !takingPicture) cameraHandler.getLooper().quitSafely();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The camera is freed on every pause and is opened again only from surfaceCreated,
            // when the surface returns.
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
     * Connects the surface lifecycle to the camera: creation posts the opening to the background
     * thread, a size change restarts the preview, and destruction releases the camera.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            // The current id is copied into a local before the opener is built, so the opener
            // receives the id value from this moment.
            int mCurrentCameraId = cameraId;
            try {
                if (cameraHandler == null) {
                    HandlerThread th = new HandlerThread("CameraHandlerThread");
                    th.start();
                    cameraHandler = new Handler(th.getLooper());
                }
                // Any earlier camera is freed before a new one is opened on the handler thread,
                // unless a photo is pending, in which case the release is put off.
                releaseCamera();
                // the camera is opened on the background handler thread
                cameraHandler.post(new PatternCameraOpener(CAPL_PatternActivity.this, mCurrentCameraId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Does nothing until the opener has set camera; after that it reattaches the preview
            // to the resized surface.
            restartPreview();
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }
    };

    /**
     * Reattaches the preview to the holder with orientation 0. It runs after surface changes and
     * after each saved photo, because taking a picture stops the camera preview.
     */
    public void restartPreview() {
        try {
            if (surfaceHolder.getSurface() == null) {
                return;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(0);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks AppUtils.getOptimalPreviewSize for a size close to the first supported preview size and
     * applies it. A null result leaves the parameters unchanged, and an empty size list throws
     * into the catch block.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size optimalPreviewSize = AppUtils.getOptimalPreviewSize(previewSizes,
                    previewSizes.get(0).width,
                    previewSizes.get(0).height);

            if (optimalPreviewSize != null) {
                parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview, frees the camera and nulls the field. The lifecycle callbacks, back
     * handling and surface callbacks all release through this method.
     */
    public final void releaseCamera() {
        // The picture callback releases the camera once the photo is saved.
        if (takingPicture) { releaseWaiting = true; return; }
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
     * A callback that is called when the picture has been taken. The picture is then stored on the storage.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                String timestamp = timeStampFormat.format(new Date());
                // Photos go under the app's external files directory, in the images folder inside
                // the root folder, and then into the wrong-attempt or unlock subfolder.
                String photoPath = new File(getExternalFilesDir(StoragePaths.rootFolder +
                        File.separator + StoragePaths.imagesFolder) + File.separator).toString();
                File photo;

                // The file name is the package name, "_IMG_" and a yyyyMMdd_HHmmss timestamp, so
                // the name changes at most once per second.
                if (wrongPattern) {
                    photo = new File(photoPath + File.separator + StoragePaths.wrongFolder +
                            File.separator + getPackageName() + "_IMG_" + timestamp + ".jpg");
                } else {
                    photo = new File(photoPath + File.separator + StoragePaths.unlockFolder +
                            File.separator + getPackageName() + "_IMG_" + timestamp + ".jpg");
                }

                // The raw JPEG bytes are written first, because the rotation step decodes the
                // image back from this file.
                try (FileOutputStream fos = new FileOutputStream(photo)) {
                    fos.write(data);
                }

                //rotate bitmap
                Bitmap bmp = BitmapFactory.decodeFile(photo.getPath());
                Matrix matrix = new Matrix();
                // The rotation is a fixed 270 degrees, whatever camera id was used; the result
                // overwrites the same file as a JPEG at quality 85.
                matrix.postRotate(270);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                //save bitmap to the same path
                try (FileOutputStream fos = new FileOutputStream(photo)) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                    fos.flush();
                }

                // Pauses the callback for two seconds before the preview restarts. During that
                // time takingPicture stays true, so any release request is still put off.
                Thread.sleep(2000);

                restartPreview();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is cleared even after an exception, so a release that was put off still
            // runs and onDestroy can quit the thread normally.
            takingPicture = false;
            if (releaseWaiting) { releaseWaiting = false; releaseCamera(); }
            // This runs on the camera thread, which a closing screen no longer needs.
            if (isFinishing()) cameraHandler.getLooper().quitSafely();
        }
    };

}
