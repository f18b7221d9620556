/*
 * Shows a lock screen that unlocks with a drawn pattern or, when fingerprint is enabled in
 * settings, a fingerprint, and can take a camera photo on a successful unlock or after a set
 * number of failed tries. Callbacks on the preview surface create one camera thread, post the
 * camera opening to it, and start or stop the preview. The picture callback saves a rotated JPEG
 * into an unlock folder or a wrong-attempt folder. The pattern listener and the fingerprint
 * callback share attemptCount and lastAttemptFailed, and both lead to the same success path: open
 * the main screen or the recovery-code setup, then finish this task's activities. takingPicture
 * and releaseWaiting together put off camera release and thread shutdown until a pending photo is
 * saved.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;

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

import fingerprint.FingerprintAuthenticator;
import helper.ActivityHelper;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import utils.AppSettings;
import utils.AppUtils;
import utils.StoragePaths;
import utils.StringUtils;

import app.lock.ui.CustomPatternCameraOpener;

public class CAPL_CustomPatternActivity extends AppCompatActivity implements FingerprintAuthenticator.FingerprintCallback {
    public static final int CAMERA_ID;
    public static int requestCode;
    public AppSettings prefs;
    public TextView errorText, forgetText;
    public Animation shakeAnimation;
    public CAPL_PatternLockView patternLockView;
    public LinearLayout fingerActiveLayout, fingerInactiveLayout;

    public FingerprintManagerCompat fingerprintHelper;
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    public FingerprintManager fingerprintManager;
    public FingerprintAuthenticator fingerprintHandler;
    public FingerprintManager.CryptoObject cryptoObject;
    public KeyguardManager keyguardManager;
    public Vibrator vibrator;
    public SurfaceHolder surfaceHolder;

    public Handler cameraHandler;
    public SurfaceView previewSurface;
    /**
     * Starts at the front-facing camera; surfaceCreated copies this value when it hands off the
     * camera opening.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Counts failed tries toward the unlock attempt limit. It starts at 1, so the first wrong try
     * is compared to the limit as attempt 1.
     */
    public int attemptCount = 1;
    public Camera camera = null;
    public boolean takingPicture = false;  // a picture is on its way
    public boolean releaseWaiting = false; // a release was asked while it was
    public Activity hostActivity;
    /**
     * Read by the picture callback to pick the wrong-attempt folder or the unlock folder. A
     * failure sets it true and a success sets it false.
     */
    public Boolean lastAttemptFailed = false;

    /**
     * Runs when a requested photo arrives. It writes the raw bytes to a timestamped file, decodes
     * that file, rotates the image 270 degrees and writes it back over the same file at JPEG
     * quality 85. It then waits and restarts the preview.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            try {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

                File file;
                File fileFolder = new File(String.valueOf(getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder)));

                // The folder depends on lastAttemptFailed as it stands when this callback runs,
                // not when the photo was requested.
                if (lastAttemptFailed) {
                    file = new File(fileFolder + File.separator + StoragePaths.wrongFolder + File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");
                } else {
                    file = new File(fileFolder + File.separator + StoragePaths.unlockFolder + File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");
                }

                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(data);
                }

                // The image is decoded from the file just written rather than from data, so the
                // rotated version replaces the original bytes in place.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try (FileOutputStream os = new FileOutputStream(file)) {

                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);

                    os.flush();
                }
                // This blocks the thread delivering the callback for two seconds before the
                // preview is restarted.
                Thread.sleep(2000);

                startCameraPreview();

            } catch (Exception error) {
                error.printStackTrace();
            }
            // The catch above swallows any save error, so this flag is cleared even when saving
            // fails. If it stayed set, releaseCamera would keep putting off the release for good.
            takingPicture = false;
            // Carries out a release that releaseCamera put off while the photo was pending. For
            // example, onPause during the shot sets releaseWaiting, and the camera is freed here.
            if (releaseWaiting) { releaseWaiting = false; releaseCamera(); }
            // This runs on the camera thread, which a closing screen no longer needs.
            if (isFinishing()) cameraHandler.getLooper().quitSafely();

        }
    };

    /**
     * Ties the camera's lifetime to the preview surface: open when the surface appears, restart
     * the preview on size changes, release when the surface goes away.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The facing is read when the surface is created, so a later change to cameraId
            // only applies on the next surface creation.
            int facing = cameraId;
            try {

                // The camera thread is made only once and then reused across surface re-creations.
                // onDestroy or the picture callback quits its looper.
                if (cameraHandler == null) {

                    HandlerThread handlerThread = new HandlerThread("CameraHandlerThread");
                    handlerThread.start();
                    cameraHandler = new Handler(handlerThread.getLooper());
                }


                // Frees any camera still held from an earlier surface before a new one is opened.
                releaseCamera();

                // The opening work runs on the camera thread through its handler, not on the main
                // thread.
                cameraHandler.post(new CustomPatternCameraOpener(CAPL_CustomPatternActivity.this, facing));

            } catch (Exception error) {
                error.printStackTrace();
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Each size or format change rebinds the holder and restarts the preview. That call
            // does nothing when no camera is open yet.
            startCameraPreview();
        }

    };

    static {
        CAMERA_ID = 0;
    }

    /**
     * Prepares the CryptoObject that fingerprint authentication needs. It makes an AES/CBC/PKCS7
     * key in the Android keystore that requires user authentication, then initialises a cipher for
     * encryption with it. cryptoObject stays null when the device has no secure keyguard or the
     * cipher cannot be initialised; callers check for null before starting authentication. The
     * RuntimeExceptions thrown here reach the try/catch around the call in onCreate.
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

        final Cipher defaultCipher;
        try {
            String cipherBuilder = KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7;
            defaultCipher = Cipher.getInstance(cipherBuilder);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }


        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        // The authenticator is created before the keyguard check, so it exists whenever
        // cryptoObject does.
        fingerprintHandler = new FingerprintAuthenticator(fingerprintManager, CAPL_CustomPatternActivity.this, this);

        if (!keyguardManager.isKeyguardSecure()) {
            // Show a message that the user hasn't set up a fingerprint or lock screen.
            AppUtils.showToast(this, getString(R.string.finger_not_setup));
            // Returning here leaves cryptoObject null, so neither onCreate nor the fingerprint
            // button will start authentication.
            return;
        } else {
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    "PrivateAppLock_default_key",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7);

            try {
                keyStore.load(null);
                keyGenerator.init(builder.build());
                keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException |
                    InvalidAlgorithmParameterException
                    | CertificateException | IOException exception) {
                throw new RuntimeException(exception);
            }
        }

        // Despite the name, this is set only when the cipher is successfully initialised with the
        // stored key.
        boolean newKeyCreated = false;
        // Retrieve the default cipher using the
        // android keystore for this specific
        // instance of the app
        try {
            keyStore.load(null);
            // The key is read back under the same alias it was just generated with. Any listed
            // failure shows a toast instead of throwing.
            defaultCipher.init(Cipher.ENCRYPT_MODE,
                    (SecretKey) keyStore.getKey("PrivateAppLock_default_key", null));
            newKeyCreated = true;
        } catch (KeyStoreException
                | CertificateException | UnrecoverableKeyException
                | IOException
                | NoSuchAlgorithmException
                | InvalidKeyException e) {
            AppUtils.showToast(this, getString(R.string.finger_faild_chiper));
        }

        if (newKeyCreated) {
            cryptoObject = new FingerprintManager.CryptoObject(defaultCipher);
        }
    }

    @Override
    public void onAuthenticationResult(boolean authenticated) {
        if (prefs.isFingerprintEnabled()) {
            if (authenticated) {
                lastAttemptFailed = false;
                if (prefs.isThiefEnabled()) {
                    if (prefs.isSuccessUnlockEnabled()) {
                        attemptCount = 1;
                        try {
                            takingPicture = true;
                            // If camera is null or takePicture throws, the catch clears
                            // takingPicture so a later release is not put off forever.
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }
                    }
                }
                Intent intent = null;
                // Without a saved recovery code, the user is sent to set one up before reaching
                // the main screen.
                if (prefs.isRecoveryCodeSet()) {
                    intent = new Intent(CAPL_CustomPatternActivity.this, CAPL_MainActivity.class);
                } else {
                    intent = new Intent(CAPL_CustomPatternActivity.this, CAPL_SetRecoveryCodeActvity.class);
                }

                startActivity(intent);
                AppUtils.afterStartActivity(hostActivity);
                // Finishes this task's activities, so going back does not return to the lock
                // screen.
                finishAffinity();
            } else {

                if (prefs.isThiefEnabled()) {
                    // A photo is taken only on the exact try that equals the limit. With a limit
                    // of 3: the first failure makes the counter 2, the second makes it 3, and the
                    // third matches, takes a photo, and leaves the counter at 0 + 1 = 1 so the
                    // cycle starts again.
                    if (prefs.isUnsuccessUnlockEnabled() && prefs.getUnlockAttemptLimit() == attemptCount) {
                        attemptCount = 0;
                        try {
                            takingPicture = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }
                    }
                }

                AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                // Vibrates for a failed scan, in the same way a wrong pattern does.
                vibrator.vibrate(500); // 500ms vibration duration
                lastAttemptFailed = true;
                attemptCount += 1;
            }
        }
    }

    @Override
    public void onAuthenticationHelp(String helpText) {

    }

    @Override
    public void onAuthenticationError(String errorText) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_custompattern);
        AppUtils.applyLocale(this, "");

        hostActivity = this;

        ImageView appIcon = findViewById(R.id.ivAppIcon);
        RelativeLayout rootLay = findViewById(R.id.root);
        errorText = findViewById(R.id.tvError);
        TextView textInfo = findViewById(R.id.tvInfo);
        forgetText = findViewById(R.id.tvForget);
        patternLockView = findViewById(R.id.patternLockView);
        fingerInactiveLayout = findViewById(R.id.lytFingerInactive);
        fingerActiveLayout = findViewById(R.id.lytFingerActive);

        // The whole "forget" label is underlined so it reads as a link.
        SpannableString spnStr = new SpannableString(StringUtils.newBuilder("")
                .append(getString(R.string.forget_Pwd))
                .toString());

        spnStr.setSpan(new UnderlineSpan(), 0, spnStr.length(), 0);
        forgetText.setText(spnStr);

        new ActivityHelper(this);


        prefs = new AppSettings(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);

        // The stored icon names must match drawable resources in this package. A name that is
        // missing gives identifier 0, which getDrawable rejects.
        String leftDrawablePath = prefs.getPatternIconName();
        Resources resources = getResources();
        Drawable leftDrawable = resources.getDrawable(resources.getIdentifier(
                leftDrawablePath, "drawable", getPackageName()));

        String rightDrawablePath = prefs.getPatternSelectedIconName();
        Drawable rightDrawable = resources.getDrawable(resources.getIdentifier(
                rightDrawablePath, "drawable", getPackageName()));

        patternLockView.setCellImages(leftDrawable, rightDrawable);

        if (prefs.getLockTheme() == 2) {
            AppUtils.applyLocale(this, "");
        }


        previewSurface = findViewById(R.id.preview_surface);
        // The surface callbacks are attached only when the layout has a preview surface. Otherwise
        // surfaceHolder stays null and the camera is never opened.
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

        // Tapping the fingerprint area starts authentication again, but only when fingerprint is
        // enabled, CAPL_LockerService.serviceRunning is false and the crypto object is ready.
        fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (prefs.isFingerprintEnabled()) {
                        if (!CAPL_LockerService.serviceRunning) {
                            if (cryptoObject != null) {

                                fingerprintHandler.startAuth(fingerprintManager,
                                        cryptoObject);
                            }
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }

            }
        });

        if (prefs.isFingerprintEnabled()) {
            try {

                fingerprintHelper = FingerprintManagerCompat.from(CAPL_CustomPatternActivity.this);

                // Crypto is prepared only on hardware with at least one enrolled fingerprint.
                // Authentication then starts straight away if that setup produced a CryptoObject.
                if (fingerprintHelper.isHardwareDetected()) {
                    if (fingerprintHelper.hasEnrolledFingerprints()) {
                        setupFingerprintCrypto();
                    }
                }

                if (cryptoObject != null) {
                    fingerprintHandler.startAuth(fingerprintManager,
                            cryptoObject);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }


        if (prefs.isFingerprintEnabled()) {
            fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }


        if (prefs.isInvisiblePatternEnabled()) {
            patternLockView.setPatternVisible(false);
        } else {
            patternLockView.setPatternVisible(true);
        }
        // Returns the code that tells the view whether the drawn pattern was correct. Success and
        // failure side effects follow the same rules as onAuthenticationResult.
        patternLockView.setCallBack(new CAPL_PatternLockView.OnPatternListener() {
            @Override
            public int onPatternDetected(CAPL_PatternLockView.PatternCell event) {
                // Strips brackets and dashes before comparing with the stored pattern. For
                // example, a value of "[1-2-3]" becomes "123".
                String pattern = event.value.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("-", "").trim();
                if (pattern.equals(prefs.getPattern())) {

                    lastAttemptFailed = false;

                    if (prefs.isThiefEnabled()) {
                        if (prefs.isSuccessUnlockEnabled()) {
                            attemptCount = 1;
                            try {
                                takingPicture = true;
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                takingPicture = false;
                                e.printStackTrace();
                            }
                        }

                    }
                    Intent intent = null;
                    if (prefs.isRecoveryCodeSet()) {
                        intent = new Intent(CAPL_CustomPatternActivity.this, CAPL_MainActivity.class);
                    } else {
                        intent = new Intent(CAPL_CustomPatternActivity.this, CAPL_SetRecoveryCodeActvity.class);
                    }
                    startActivity(intent);
                    AppUtils.afterStartActivity(hostActivity);
                    finishAffinity();
                } else {
                    if (prefs.isThiefEnabled()) {
                        // Uses the same counter rule as the fingerprint path, so pattern and
                        // fingerprint failures add to one shared count toward the limit.
                        if (prefs.isUnsuccessUnlockEnabled() && prefs.getUnlockAttemptLimit() == attemptCount) {
                            attemptCount = 0;
                            try {
                                takingPicture = true;
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                takingPicture = false;
                                e.printStackTrace();
                            }
                        }

                    }
                    errorText.setText(StringUtils.newBuilder("")
                            .append(getString(R.string.wrong_pattern))
                            .toString());

                    errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                    errorText.startAnimation(shakeAnimation);
                    vibrator.vibrate(500); // 500ms vibration duration
                    lastAttemptFailed = true;
                    attemptCount += 1;
                }

                // The stored pattern is read again here, so the result matches the branch taken
                // above as long as the setting did not change in between.
                return pattern.equals(prefs.getPattern()) ? CAPL_PatternLockView.CODE_PASSWORD_CORRECT : CAPL_PatternLockView.CODE_PASSWORD_ERROR;
            }
        });


        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the shared flag before launching recovery. This activity is not finished,
                // so backing out of recovery returns to the lock.
                AppUtils.fromLockScreen = true;
                startActivity(new Intent(CAPL_CustomPatternActivity.this, CAPL_ForgetRecoveryCodeActvity.class));
                AppUtils.afterStartActivity(hostActivity);

            }
        });

        // Resets the counter at creation, so each new lock screen starts counting failures from 1.
        attemptCount = 1;
    }

    @Override
    public void onBackPressed() {
        try {
            releaseCamera();
        } catch (Exception error) {
            error.printStackTrace();
        }
        finishAffinity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            releaseCamera();
        } catch (Exception error) {
            error.printStackTrace();
        }
        // A picture still on its way quits the camera thread from its callback.
        if (cameraHandler != null && !takingPicture) cameraHandler.getLooper().quitSafely();
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // The camera is freed whenever the screen leaves the foreground. A new surface
            // creation opens it again.
            releaseCamera();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResume() {
        super.onResume();


    }


    /**
     * Picks a supported preview size using the first supported size's width and height as the
     * target, and applies it only when a match is returned. An empty list or a null camera throws
     * inside the try and is only logged.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters cameraParam = camera.getParameters();
            List<Camera.Size> cameraPreviewSizes = cameraParam.getSupportedPreviewSizes();
            Camera.Size cameraSize = AppUtils.getOptimalPreviewSize(cameraPreviewSizes, cameraPreviewSizes.get(0).width, cameraPreviewSizes.get(0).height);

            if (cameraSize != null) {
                cameraParam.setPreviewSize(cameraSize.width, cameraSize.height);

                camera.setParameters(cameraParam);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the preview and frees the camera, then sets it to null so repeat calls do nothing.
     * While a photo is pending it only marks releaseWaiting, because releasing would cut off the
     * photo before it is delivered.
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
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    /**
     * Restarts the preview on the current holder. It does nothing when the holder has no surface
     * or no camera is open.
     */
    public void startCameraPreview() {

        try {
            if (surfaceHolder.getSurface() == null) {
                return;
            }

            if (camera != null) {
                // The preview is stopped before the display and orientation are changed, then
                // started again.
                camera.stopPreview();

                try {
                    camera.setPreviewDisplay(surfaceHolder);


                    camera.setDisplayOrientation(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }


}
