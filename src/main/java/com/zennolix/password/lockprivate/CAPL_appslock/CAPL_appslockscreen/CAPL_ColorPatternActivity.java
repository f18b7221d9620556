/*
 * Shows a pattern lock screen that can also be unlocked by fingerprint. A correct pattern or scan
 * opens the main screen, or the recovery-code setup screen if no recovery code is stored yet. Both
 * unlock paths share the failed-attempt counter and the wrong-attempt flag. When the thief option
 * is on, a correct unlock or the failed attempt that reaches the configured limit takes a photo
 * with a camera opened on a background handler thread once the preview surface exists. The picture
 * callback saves and rotates the photo into a wrong-attempt or unlock folder, then restarts the
 * preview. The takingPicture and releaseWaiting flags hold back camera release and thread shutdown
 * until a pending capture finishes.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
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

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ForgetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;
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

import fingerprint.FingerprintAuthenticator;
import helper.ActivityHelper;

import utils.AppSettings;
import utils.AppUtils;
import utils.StoragePaths;

import utils.StringUtils;

import app.lock.ui.ColorPatternCameraOpener;

public class CAPL_ColorPatternActivity extends AppCompatActivity implements FingerprintAuthenticator.FingerprintCallback {

    public static final int DEFAULT_CAMERA_ID = 0;
    public static int requestCode;

    /**
     * Acts only while fingerprint unlock is enabled and follows the same rules as the pattern
     * listener. With an attempt limit of 3, the counter starts at 1. Failures one and two raise it
     * to 2 and 3. The third failure sees 3 == 3, resets it to 0 and takes a photo, and the
     * increment leaves it at 1, so the next photo comes three failures later.
     */
    @Override
    public void onAuthenticationResult(boolean result) {

        if (settings.isFingerprintEnabled()) {
            if (result) {
                isWrongAttempt = false;
                if (settings.isThiefEnabled() && settings.isSuccessUnlockEnabled()) {
                    // Restarts the failure count after a successful unlock, so earlier wrong
                    // attempts do not count toward the next photo.
                    failedAttempts = 1;
                    try {
                        // Set before the capture so that a releaseCamera call arriving from
                        // onPause or onDestroy meanwhile is deferred to the picture callback
                        // instead of freeing the camera mid-shot.
                        takingPicture = true;
                        if (settings.isSuccessUnlockEnabled()) {
                            camera.takePicture(null, null, pictureCallback);
                        } else {
                            camera.takePicture(null, null, pictureCallback);
                        }
                    } catch (Exception e) {
                        // Cleared when takePicture throws, for example when no camera has been
                        // opened, so later releases are not deferred forever.
                        takingPicture = false;
                        e.printStackTrace();
                    }
                }
                Intent intent;
                if (settings.isRecoveryCodeSet()) {
                    intent = new Intent(CAPL_ColorPatternActivity.this, CAPL_MainActivity.class);
                } else {
                    intent = new Intent(CAPL_ColorPatternActivity.this, CAPL_SetRecoveryCodeActvity.class);
                }
                startActivity(intent);
                // Finishes this screen and the activities below it with the same affinity, so
                // going back does not return to the lock screen.
                finishAffinity();
            } else {
                // The check uses equality, so a photo is taken only on the attempt whose count
                // matches the limit exactly, not on every attempt past it.
                if (settings.isThiefEnabled() && settings.isUnsuccessUnlockEnabled() && settings.getUnlockAttemptLimit() == failedAttempts) {
                    failedAttempts = 0;
                    try {
                        takingPicture = true;
                        if (settings.isUnsuccessUnlockEnabled()) {
                            camera.takePicture(null, null, pictureCallback);
                        } else {
                            camera.takePicture(null, null, pictureCallback);
                        }
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }
                }
                AppUtils.showToast(CAPL_ColorPatternActivity.this, getString(R.string.finger_scan_faild));
                vibrator.vibrate(500);
                // The picture callback reads this flag later, when it picks the folder, so setting
                // it here still sends a photo requested just above into the wrong-attempt folder.
                isWrongAttempt = true;
                failedAttempts++;
            }
        }
    }

    /**
     * Sensor errors are ignored; the user can try again by tapping the active fingerprint area,
     * which restarts authentication.
     */
    @Override
    public void onAuthenticationError(String errMsg) {

    }

    @Override
    public void onAuthenticationHelp(String helpMsg) {

    }

    /**
     * Chooses the folder the picture callback saves into: wrong-attempt when true, unlock when
     * false.
     */
    public Boolean isWrongAttempt = false;
    public Camera camera = null;
    public boolean takingPicture = false;  // a picture is on its way
    public boolean releaseWaiting = false; // a release was asked while it was
    /**
     * Passed to ColorPatternCameraOpener each time the preview surface is created.
     */
    public int cameraId = 1;

    /**
     * Counts from 1 and is compared with the stored attempt limit; onCreate resets it, and so do a
     * correct unlock and a photo triggered by the limit.
     */
    public int failedAttempts = 1;
    public RelativeLayout rootLayout;
    public Vibrator vibrator;
    public Animation shakeAnimation;
    public TextView errorText;
    public AppSettings settings;
    public CAPL_PatternLockView patternLockView;
    public FingerprintManager.CryptoObject cryptoObject;
    public FingerprintManager fingerprintManager;
    public KeyguardManager keyguardManager;
    public FingerprintAuthenticator fingerprintAuthenticator;
    public FingerprintManagerCompat fingerprintHelper;
    public LinearLayout fingerInactiveLayout;
    public LinearLayout fingerActiveLayout;
    public TextView forgetText;
    public SurfaceHolder surfaceHolder;
    public SurfaceView previewSurface;
    /**
     * Created lazily in surfaceCreated and reused afterwards; its looper is quit by onDestroy or,
     * if a capture is pending, by the picture callback.
     */
    public Handler cameraHandler;

    // Saves the captured photo into the wrong- or correct-attempt folder, rotated upright
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            try {
                // Second-level timestamp, so two captures within the same second get the same name
                // and the later one overwrites the earlier.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

                File file = new File(getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder) + "");
                if (isWrongAttempt) {
                    file = new File(file + File.separator + StoragePaths.wrongFolder + File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");
                } else {
                    file = new File(file + File.separator + StoragePaths.unlockFolder + File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");
                }
                // The raw JPEG bytes are written first so BitmapFactory can decode them from the
                // file; the rotated image then replaces the same file.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    outputStream.write(data);
                }

                Bitmap myBitmap = BitmapFactory.decodeFile(file.getPath());
                Matrix matrix = new Matrix();
                // A 270-degree rotation is applied to every capture regardless of the camera used;
                // the rotated bitmap is re-encoded as JPEG at quality 85.
                matrix.postRotate(270);

                Bitmap rotated = null;
                rotated = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);

                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    rotated.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                    outputStream.flush();
                }

                // Blocks the thread this callback runs on for two seconds before the preview is
                // restarted.
                Thread.sleep(2000);
                startCameraPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared after the try block so that a deferred release and thread shutdown still run
            // when saving failed.
            takingPicture = false;
            if (releaseWaiting) { releaseWaiting = false; releaseCamera(); }
            // This runs on the camera thread, which a closing screen no longer needs.
            if (isFinishing()) cameraHandler.getLooper().quitSafely();
        }
    };
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;

    /**
     * Builds an AES/CBC/PKCS7 cipher bound to a keystore key that requires user authentication and
     * wraps it in the CryptoObject that FingerprintAuthenticator needs. Any path that fails to
     * produce a usable cipher leaves cryptoObject null, and both onCreate and the tap handler then
     * skip starting authentication.
     */
    public final void initFingerprintCrypto() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        try {
            keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
        }
        Cipher cipher = null;

        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        // The authenticator is created before the secure-lock-screen check, so it exists even when
        // the method returns early without a CryptoObject.
        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, this, this);
        boolean isFingerprintValid = true;
        if (!keyguardManager.isKeyguardSecure()) {
            AppUtils.showToast(this, getString(R.string.finger_not_setup));
            return;
        }

        try {
            keyStore.load(null);
            // Generates the key under the fixed alias on every call, so each launch of the lock
            // screen replaces the stored key.
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(
                            "PrivateAppLock_default_key",
                            KeyProperties.PURPOSE_ENCRYPT
                                    | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException
                | InvalidAlgorithmParameterException
                | CertificateException
                | IOException exc) {
            // Generation failures are rethrown; onCreate wraps this call in a catch-all, so the
            // screen still opens with pattern unlock only.
            throw new RuntimeException(exc);
        }

        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("PrivateAppLock_default_key", null);
            // Failures to load the key or initialize the cipher are caught below: they show a
            // toast and leave cryptoObject null instead of throwing.
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyStoreException
                | CertificateException
                | UnrecoverableKeyException
                | IOException
                | NoSuchAlgorithmException
                | InvalidKeyException e) {
            isFingerprintValid = false;
            AppUtils.showToast(this, getString(R.string.finger_faild_chiper));
        }

        if (isFingerprintValid) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_patterncolor);

        ImageView appIcon = findViewById(R.id.ivAppIcon);
        rootLayout = findViewById(R.id.root);
        errorText = findViewById(R.id.tvError);
        TextView infoText = findViewById(R.id.tvInfo);
        forgetText = findViewById(R.id.tvForget);
        patternLockView = findViewById(R.id.patternLockView);
        fingerInactiveLayout = findViewById(R.id.lytFingerInactive);
        fingerActiveLayout = findViewById(R.id.lytFingerActive);
        SpannableString content = new SpannableString(StringUtils.newBuilder("").append(getString(R.string.forget_Pwd)).toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgetText.setText(content);

        new ActivityHelper(this);
        settings = new AppSettings(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);

        // A custom background and status bar color apply only to theme 1 and only when a color
        // string is stored.
        if (settings.getLockTheme() == 1) {
            if (!settings.getBackgroundColor().isEmpty()) {
                rootLayout.setBackgroundColor(Color.parseColor(settings.getBackgroundColor()));
                AppUtils.setStatusBarColor(this, settings.getBackgroundColor());
            }
        }


        previewSurface = findViewById(R.id.preview_surface);
        // The camera is opened only through the surface callback, so without a preview surface no
        // camera exists and capture attempts fail into their catch blocks.
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

        fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap restarts authentication only when the locker service is not running and a
                // CryptoObject was built.
                if (settings.isFingerprintEnabled() && !CAPL_LockerService.serviceRunning && cryptoObject != null) {

                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                }
            }
        });


        if (settings.isFingerprintEnabled()) {
            try {
                fingerprintHelper = FingerprintManagerCompat.from(this);
                // Crypto setup runs only with sensor hardware and at least one enrolled
                // fingerprint; otherwise cryptoObject stays null and authentication is not
                // started.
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

        // Which fingerprint layout shows depends only on the setting, not on whether crypto setup
        // succeeded.
        if (settings.isFingerprintEnabled()) {
            fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }
        if (settings.isInvisiblePatternEnabled()) {
            patternLockView.setPatternVisible(false);
        } else {
            patternLockView.setPatternVisible(true);
        }
        patternLockView.setCallBack(new CAPL_PatternLockView.OnPatternListener() {
            @Override
            public int onPatternDetected(CAPL_PatternLockView.PatternCell event) {
                String passwordCode = event.value;
                // Strips brackets and dashes from the cell string before comparing it with the
                // stored pattern; for example "[1-2-3]" becomes "123".
                passwordCode = passwordCode.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("-", "").trim();

                if (passwordCode.equals(settings.getPattern())) {
                    isWrongAttempt = false;
                    if (settings.isThiefEnabled() && settings.isSuccessUnlockEnabled()) {
                        failedAttempts = 1;
                        try {
                            takingPicture = true;
                            if (settings.isSuccessUnlockEnabled()) {
                                camera.takePicture(null, null, pictureCallback);
                            } else {
                                camera.takePicture(null, null, pictureCallback);
                            }
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }
                    }
                    Intent intent;
                    if (settings.isRecoveryCodeSet()) {
                        intent = new Intent(CAPL_ColorPatternActivity.this, CAPL_MainActivity.class);
                    } else {
                        intent = new Intent(CAPL_ColorPatternActivity.this, CAPL_SetRecoveryCodeActvity.class);
                    }
                    startActivity(intent);
                    finishAffinity();
                } else {
                    if (settings.isThiefEnabled() && settings.isUnsuccessUnlockEnabled() && settings.getUnlockAttemptLimit() == failedAttempts) {
                        failedAttempts = 0;
                        try {
                            takingPicture = true;
                            if (settings.isUnsuccessUnlockEnabled()) {
                                camera.takePicture(null, null, pictureCallback);
                            } else {
                                camera.takePicture(null, null, pictureCallback);
                            }
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }
                    }
                    errorText.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_pattern)).toString());
                    errorText.setTextColor(getResources().getColor(R.color.white));
                    errorText.startAnimation(shakeAnimation);
                    vibrator.vibrate(500);
                    isWrongAttempt = true;
                    failedAttempts++;
                }
                // Recomputes the match so the view gets the correct or error code that matches the
                // branch taken above.
                return passwordCode.equals(settings.getPattern()) ? CAPL_PatternLockView.CODE_PASSWORD_CORRECT : CAPL_PatternLockView.CODE_PASSWORD_ERROR;
            }
        });


        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the recovery screen was opened from the lock screen before starting
                // it.
                AppUtils.fromLockScreen = true;
                startActivity(new Intent(CAPL_ColorPatternActivity.this, CAPL_ForgetRecoveryCodeActvity.class));
            }
        });
        // Resets the counter at the end of creation so every lock screen instance starts counting
        // from 1.
        failedAttempts = 1;
    }


    /**
     * Releases the camera and closes the whole task instead of returning to the app behind the
     * lock screen.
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


    /**
     * If a capture is still pending, the release below is only deferred and the picture callback
     * finishes the cleanup.
     */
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
     * The camera is released every time the screen leaves the foreground; it is reopened only when
     * the surface is created again.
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

    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            // Copies the current camera id so the opener gets the value in effect when the surface
            // appeared.
            final int cameraId = CAPL_ColorPatternActivity.this.cameraId;
            try {
                // One handler thread is created per activity and reused when the surface is
                // recreated.
                if (cameraHandler == null) {
                    final HandlerThread handlerThread = new HandlerThread("CameraHandlerThread");
                    handlerThread.start();
                    cameraHandler = new Handler(handlerThread.getLooper());
                }

                // Drops any camera still held before a new one is opened, so a recreated surface
                // does not leave two open cameras.
                releaseCamera();
                cameraHandler.post(new ColorPatternCameraOpener(CAPL_ColorPatternActivity.this, cameraId));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every size or format change reattaches the holder and restarts the preview.
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            startCameraPreview();
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }
    };

    /**
     * Asks AppUtils for the best preview size, using the first supported size's width and height
     * as the target. The size is applied only when one is found, and errors are swallowed so the
     * camera keeps its current parameters.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters parameters = this.camera.getParameters();
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size optimalSize = AppUtils.getOptimalPreviewSize(supportedPreviewSizes, supportedPreviewSizes.get(0).width, supportedPreviewSizes.get(0).height);
            if (optimalSize != null) {
                parameters.setPreviewSize(optimalSize.width, optimalSize.height);
                this.camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void releaseCamera() {
        // The picture callback releases the camera once the photo is saved.
        if (takingPicture) { releaseWaiting = true; return; }
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                // Nulling the field makes later release and preview calls skip the camera and
                // makes takePicture throw into its catch block.
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from surfaceChanged and after each saved photo. It returns early when the surface is
     * missing and does nothing without an open camera. When there is no preview surface,
     * surfaceHolder is null and the outer catch absorbs the failure.
     */
    public void startCameraPreview() {
        try {
            if (surfaceHolder.getSurface() == null) {
                return;
            }
            if (camera != null) {
                // stop preview before making changes
                camera.stopPreview();

                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.setDisplayOrientation(0);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                camera.startPreview();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing is reopened here; the camera comes back only through the surface callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
