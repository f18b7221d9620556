/*
 * Shows a full-screen pattern lock over another app as a window-manager overlay, and unlocks it
 * with either a drawn pattern or a fingerprint. onCreate fills in the locked app's icon and name
 * from the intent's package id, loads the cell images, starts fingerprint listening when enabled,
 * and adds the overlay last. The pattern listener and onAuthenticationResult lead to the same
 * unlock and wrong-attempt branches, which can photograph the user depending on settings. A camera
 * opener is posted to a background HandlerThread when the preview surface appears, and
 * takingPicture and releaseWaiting let the picture callback delay a camera release until the photo
 * is saved.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.R;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;
import com.facebook.shimmer.ShimmerFrameLayout;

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

import helper.ActivityHelper;
import fingerprint.FingerprintAuthenticator;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import utils.AppSettings;
import utils.AppState;
import utils.AppUtils;
import utils.StoragePaths;

import utils.StringUtils;
import app.ads4.AdManager;
import app.lock.ui.AppCustomPatternCameraOpener;
import com.bumptech.glide.Glide;

public class CAPL_AppCustomPatternLockActivity extends AppCompatActivity implements FingerprintAuthenticator.FingerprintCallback {
    /**
     * Zero serves as the display orientation in restartPreview and as the index of the first
     * supported preview size in configureCamera.
     */
    public static final int DEFAULT_VALUE = 0;
    public static int requestCode;
    /**
     * Set by both unlock paths just after a photo is requested, and read by pictureCallback to
     * choose the wrong-attempt or the unlock folder.
     */
    public Boolean isWrongPattern = false;
    /**
     * Filled from the PrivateAppLock_GET_PACKAGEID extra and used for the icon, the label, the
     * per-package settings, photo file names and the relaunch after unlock.
     */
    public String lockedPackageId = "";
    public AppSettings appSettings;
    public ImageView appIcon;
    public TextView appNameView;
    public TextView errorView;
    public CAPL_PatternLockView patternLockView;
    public Vibrator vibrator;
    public Animation shakeAnimation;
    public SurfaceView previewSurface;
    public SurfaceHolder surfaceHolder;
    public Camera camera = null;
    // A picture is on its way, and a release was asked while it was.
    public boolean takingPicture = false;
    public boolean releaseWaiting = false;
    /**
     * Copied into a local in surfaceCreated and handed to the camera opener, so a change takes
     * effect at the next surface creation.
     */
    public int cameraId = 1;
    /**
     * Shared by the pattern and fingerprint paths, so wrong patterns and failed fingerprints count
     * toward the same limit.
     */
    public int failedAttempts = 1;
    public WindowManager windowManager;
    public ViewGroup rootView = null;
    /**
     * Created once, on the first surfaceCreated, and reused when the surface is created again; its
     * looper is quit in onDestroy or by pictureCallback.
     */
    public Handler cameraHandler;
    public FingerprintManager fingerprintManager;
    public FingerprintAuthenticator fingerprintHelper;
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    public KeyguardManager keyguardManager;
    /**
     * Non-null only after the cipher was initialised with the keystore key; onResume restarts
     * listening only when it is set.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public FingerprintManagerCompat deviceSecurityChecker;

    /**
     * Builds an AES/CBC/PKCS7 cipher over a keystore key that needs user authentication, wraps it
     * in a CryptoObject, and starts fingerprint listening with it. Failures to get the keystore or
     * key generator are only logged and leave those fields null.
     */
    public final void setupFingerprintAuth() {
        boolean authSetupOk = true;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore"
            );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }


        Cipher defaultCipher;
        try {
            String cipherTransformation =
                    KeyProperties.KEY_ALGORITHM_AES + "/" +
                            KeyProperties.BLOCK_MODE_CBC + "/" +
                            KeyProperties.ENCRYPTION_PADDING_PKCS7;
            defaultCipher = Cipher.getInstance(cipherTransformation);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // The RuntimeException reaches the try around the call in onCreate, where it is logged
            // and the screen opens with pattern unlock only.
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);

        // The helper is built before the lock-screen check, so fingerprintHelper exists even when
        // the method returns early; onPause relies on that for its null check.
        fingerprintHelper = new FingerprintAuthenticator(
                fingerprintManager,
                this,
                this
        );

        // Returning here leaves cryptoObject null, so neither this method nor onResume starts
        // listening.
        if (!keyguardManager.isKeyguardSecure()) {
            // Show a message that the user hasn't set up a lock screen.
            AppUtils.showToast(this, getString(R.string.finger_not_setup));
            return;
        }

        // Now the protection level is acceptable.
        try {
            // The AndroidKeyStore must be loaded before keys are generated in it or read from it.
            keyStore.load(null);
            // Each call generates the key again under the same fixed alias, with encrypt and
            // decrypt purposes and user authentication required.
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(
                    "PrivateAppLock_default_key",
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
                |IOException e) {
            // Like the cipher failure above, this is caught and logged by onCreate.
            throw new RuntimeException(e);
        } catch (CertificateException e) {
            throw new RuntimeException(e);
        }

        String errorMessage = null;
        try {
            // The key is read back by alias and used to put the cipher into encrypt mode; an
            // invalidated key lands in the first catch with its message appended to the toast
            // text.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("PrivateAppLock_default_key",
                    null);
            defaultCipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyPermanentlyInvalidatedException e) {
            errorMessage = getString(R.string.finger_key_invalid) + "\n" + e.getMessage();
            authSetupOk = false;
        } catch (KeyStoreException |
                 CertificateException |
                 UnrecoverableKeyException |
                 IOException |
                 NoSuchAlgorithmException |
                 InvalidKeyException e) {
            errorMessage = getString(R.string.finger_faild_chiper);
            authSetupOk = false;
        }

        if (!authSetupOk) {
            AppUtils.showToast(this, errorMessage);
        }

        if (authSetupOk) {
            cryptoObject = new FingerprintManager.CryptoObject(defaultCipher);
            // Listening starts here only when CAPL_LockerService.serviceRunning is false, the same
            // check that onResume makes.
            if (!CAPL_LockerService.serviceRunning) {
                if (cryptoObject != null) {
                    fingerprintHelper.startAuth(
                            fingerprintManager,
                            cryptoObject
                    );
                }
            }
        }
    }

    /**
     * The lint suppression covers the overlay window type constants set below.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyLocale(this, "");

        // Inflated with no parent because the view becomes its own window through addView at the
        // end of onCreate, not the activity content.
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.capl_activity_appcustompatternlock,
                null
        );
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        );
        this.windowManager = (WindowManager) this.getApplicationContext()
                .getSystemService(WINDOW_SERVICE);
        // The fields set on the following lines take effect through the addView call at the end of
        // onCreate.
        getWindow().setAttributes(layoutParams);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.OPAQUE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DITHER;
        // The type set just above is replaced here: system alert below Android O, application
        // overlay from O on.
        layoutParams.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager
                .LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;


        RelativeLayout root = rootView.findViewById(R.id.root);
        appIcon = rootView.findViewById(R.id.ivAppIcon);
        appNameView = rootView.findViewById(R.id.tvAppName);
        errorView = rootView.findViewById(R.id.tvError);
        patternLockView = rootView.findViewById(R.id.patternLockView);
        try {
            FrameLayout fl_adplaceholder;
            ShimmerFrameLayout shimmerContainerNative;
            fl_adplaceholder = rootView.findViewById(R.id.fl_adplaceholder);
            shimmerContainerNative = rootView.findViewById(R.id.shimmer_container_native);
            // With a network, the app icon is hidden and the native ad slot is shown; the ad loads
            // only when the shimmer container exists. Without a network, the icon shows instead.
            if (AdManager.getInstance().isNetworkConnected(this)) {
                appIcon.setVisibility(View.GONE);
                fl_adplaceholder.setVisibility(View.VISIBLE);
                if (shimmerContainerNative != null) {
                    AdManager.getInstance().loadNativeAd(
                            this,
                            getString(R.string.Native_open_lockedapp),
                            R.layout.custom_native_admob_free_size,
                            fl_adplaceholder,
                            shimmerContainerNative,
                            1
                    );
                }
            } else {
                appIcon.setVisibility(View.VISIBLE);
                fl_adplaceholder.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        new ActivityHelper(this);
        this.appSettings = new AppSettings(this);
        this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
        StoragePaths.createFolders(this);
        try {
            // An unknown package makes the icon or label lookup throw into the catch, leaving the
            // layout's defaults while lockedPackageId stays set.
            this.lockedPackageId = getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID");
            Glide.with(this).load(this.getPackageManager().getApplicationIcon(getIntent()
                    .getStringExtra("PrivateAppLock_GET_PACKAGEID"))).into(this.appIcon);
            PackageManager packageManager = this.getApplicationContext()
                    .getPackageManager();
            this.appNameView.setText((String) packageManager.getApplicationLabel(packageManager
                    .getApplicationInfo(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"),
                            PackageManager.GET_META_DATA)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Settings store drawable names rather than ids, so getIdentifier resolves both images at
        // runtime.
        String cellIconName = this.appSettings.getPatternIconName();
        Drawable cellImage = this.getResources().getDrawable(this.getResources().getIdentifier(cellIconName,
                "drawable", this.getPackageName()));

        String selectedIconName = this.appSettings.getPatternSelectedIconName();
        Drawable selectedImage = this.getResources().getDrawable(this.getResources().getIdentifier(selectedIconName,
                "drawable", this.getPackageName()));

        this.patternLockView.setCellImages(cellImage, selectedImage);

        // Without a preview_surface in the layout the camera is never opened; each takePicture
        // call then throws inside its try, which clears takingPicture again.
        previewSurface = rootView.findViewById(R.id.preview_surface);
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

        // Fingerprint setup runs only when the fingerprint setting is on and the device has fingerprint
        // hardware with enrolled prints. Any failure is logged, and the pattern still works.
        if (this.appSettings.isFingerprintEnabled()) {
            try {
                this.deviceSecurityChecker = FingerprintManagerCompat.from(this);

                if (this.deviceSecurityChecker.isHardwareDetected()) {
                    if (this.deviceSecurityChecker.hasEnrolledFingerprints()) {
                        // Fingerprints are registered, set up fingerprint unlock
                        setupFingerprintAuth();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.appSettings.isInvisiblePatternEnabled()) {
            patternLockView.setPatternVisible(false);
        } else {
            patternLockView.setPatternVisible(true);
        }

        this.patternLockView.setCallBack(new CAPL_PatternLockView.OnPatternListener() {
            @Override
            public int onPatternDetected(CAPL_PatternLockView.PatternCell patternCell) {

                // Brackets and dashes are stripped, so a value such as "[1-5-9]" becomes "159"
                // before comparison.
                String pattern = patternCell.value.replaceAll("\\[", "").replaceAll("\\]", "")
                        .replaceAll("-", "").trim();
                // The locked package is selected in settings before getPattern is read below.
                appSettings.selectPackage(lockedPackageId);
                String defaultPattern = AppUtils.defaultPattern;
                // Only the Settings app, or any app without its own pattern, is
                // checked against the stored pattern from AppSettings. Otherwise the entered
                // pattern is compared with AppUtils.defaultPattern.
                String savedPattern = "com.android.settings".equalsIgnoreCase(lockedPackageId)
                        || !AppUtils.hasPassword ? CAPL_AppCustomPatternLockActivity.this
                        .appSettings.getPattern() : defaultPattern;
                // checkPattern performs the unlock or error side effects before the result code
                // goes back to the pattern view.
                checkPattern(pattern, savedPattern);
                // The pattern view shows the correct or the error state by the same match.
                if (pattern.equals(savedPattern)) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });

        // The counter starts over each time the lock screen is created.
        this.failedAttempts = 1;
        // Returning false leaves every touch unconsumed by the root.
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // Added last, once every view, setting and listener is in place.
        this.windowManager.addView(rootView, layoutParams);
    }

    /**
     * Nulling rootView makes repeated calls do nothing; unlock, back and onDestroy all call it.
     */
    public void removeOverlay() {
        if (this.rootView != null) {
            ((WindowManager) this.getSystemService(WINDOW_SERVICE)).removeView(this.rootView);
            this.rootView = null;
        }
    }

    /**
     * Shakes the error text, vibrates for 500 ms and clears the drawn pattern so the next attempt
     * starts empty.
     */
    public final void showErrorFeedback() {
        errorView.startAnimation(shakeAnimation);
        vibrator.vibrate(500);
        patternLockView.reset();
    }

    /**
     * Stops the preview, binds it to the holder again with orientation zero and restarts it.
     * pictureCallback calls it after saving, because takePicture leaves the preview stopped.
     */
    public void restartPreview() {
        try {
            if (surfaceHolder.getSurface() == null) {
                return;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(DEFAULT_VALUE);
                camera.startPreview();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAuthenticationResult(boolean success) {
        // Fingerprint results are ignored entirely unless fingerprint unlock is enabled.
        if (this.appSettings.isFingerprintEnabled()) {
            // Mirrors the branches of checkPattern, but failures show a toast and vibrate instead
            // of setting the error text and shaking.
            if (success) {
                this.isWrongPattern = false;
                if (this.appSettings.isThiefEnabled() && this.appSettings.isSuccessUnlockEnabled()) {
                    try {
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }
                    this.failedAttempts = 1;
                }

                // AppState is marked unlocked before the overlay is removed and the locked app is
                // launched.
                AppState.unlocked = true;
                removeOverlay();
                // Depending on AppOpenManager.d, either only this activity finishes, or the task
                // moves back and all activities of the same affinity finish.
                if (AppOpenManager.d) {
                    finish();
                } else {
                    moveTaskToBack(true);
                    finishAffinity();
                }
                // When the locked package is this app, it stops here without relaunching itself or
                // setting unlockedPackage.
                if (this.lockedPackageId.equals(getPackageName())) {
                    moveTaskToBack(true);
                    finish();
                    return;
                }
                AppState.unlockedPackage = lockedPackageId;
                startActivity(this.getPackageManager().getLaunchIntentForPackage(lockedPackageId));
            } else if (!this.appSettings.isThiefEnabled() || !this.appSettings
                    .isUnsuccessUnlockEnabled()) {
                AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                vibrator.vibrate(500);
                this.isWrongPattern = true;
            } else if (this.appSettings.getUnlockAttemptLimit() == this.failedAttempts) {
                try {
                    takingPicture = true;
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    takingPicture = false;
                    e.printStackTrace();
                }
                AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                vibrator.vibrate(500);
                this.isWrongPattern = true;
                this.failedAttempts = 1;
            } else {
                AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                vibrator.vibrate(500);
                this.isWrongPattern = true;
                this.failedAttempts += 1;
            }
        }
    }

    /**
     * Help messages from the sensor are dropped; the pattern stays available.
     */
    @Override
    public void onAuthenticationHelp(String helpString) {

    }

    /**
     * Sensor errors are dropped as well, leaving pattern unlock as the way in.
     */
    @Override
    public void onAuthenticationError(String errString) {

    }

    /**
     * Back removes the overlay and goes to the home screen instead of the locked app, then
     * finishes every activity of this affinity.
     */
    @Override
    public void onBackPressed() {
        try {
            this.removeOverlay();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Safe to repeat after an unlock, since removeOverlay checks rootView.
        removeOverlay();
        // A picture on its way quits the camera thread itself once the photo is saved.
        if (cameraHandler != null && !takingPicture) {
            cameraHandler.getLooper().quitSafely();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listening stops while the screen is away; onResume starts it again.
        if (fingerprintHelper != null && fingerprintHelper.cancellationSignal != null) {
            fingerprintHelper.cancellationSignal.cancel();
        }
    }

    /**
     * Listening restarts only when setup produced a CryptoObject and the service flag is false;
     * any exception is logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!CAPL_LockerService.serviceRunning) {
                if (cryptoObject != null) {
                    fingerprintHelper.startAuth(
                            fingerprintManager,
                            cryptoObject
                    );
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the JPEG as <package>_IMG_<yyyyMMdd_HHmmss>.jpg, rotates it and saves it again, then
     * restores the preview and finishes any deferred release.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            try {
                final File imageFile;
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault()).format(new Date());
                File storageDir = new File(String.valueOf(getExternalFilesDir(StoragePaths.rootFolder +
                        File.separator + StoragePaths.imagesFolder)));

                // isWrongPattern as it stands when the callback runs chooses the wrong-attempt or
                // the unlock folder.
                if (isWrongPattern) {
                    imageFile = new File(storageDir + File.separator + StoragePaths.wrongFolder + File
                            .separator + lockedPackageId + "_IMG_" + timeStamp + ".jpg");
                } else {
                    imageFile = new File(storageDir + File.separator + StoragePaths.unlockFolder + File
                            .separator + lockedPackageId + "_IMG_" + timeStamp + ".jpg");
                }

                // The raw bytes are written first so BitmapFactory can decode them from the file;
                // the same file is then overwritten.
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    fos.write(bytes);
                }

                Bitmap bitmap = null;
                Bitmap newBitmap = null;

                bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                Matrix matrix = new Matrix();
                // The bitmap is rotated by 270 degrees and saved back as JPEG at quality 85.
                matrix.postRotate(270f);

                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight
                        (), matrix, true);
                try (FileOutputStream f = new FileOutputStream(imageFile)) {
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 85, f);
                    f.flush();
                }

                // The two-second sleep blocks the thread that delivers this callback before the
                // preview restarts.
                Thread.sleep(2000);
                restartPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared outside the try, so a failed save still lets releaseCamera run instead of
            // deferring forever.
            takingPicture = false;
            if (releaseWaiting) {
                releaseWaiting = false;
                releaseCamera();
            }
            // The callback runs on the camera thread, which a closed screen no longer needs.
            if (isFinishing()) {
                cameraHandler.getLooper().quitSafely();
            }
        }
    };

    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The id is read when the surface is created and passed to the opener.
            int cameraId = CAPL_AppCustomPatternLockActivity.this.cameraId;
            try {
                if (CAPL_AppCustomPatternLockActivity.this.cameraHandler == null) {
                    HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                    cameraThread.start();
                    CAPL_AppCustomPatternLockActivity.this.cameraHandler = new Handler(cameraThread.getLooper());
                }
                // Any camera from an earlier surface is released, or its release deferred, before
                // a new open is posted.
                releaseCamera();
                CAPL_AppCustomPatternLockActivity.this.cameraHandler.post(new AppCustomPatternCameraOpener(CAPL_AppCustomPatternLockActivity.this, cameraId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Each size or format change rebinds and restarts the preview.
            restartPreview();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // If a picture is still pending, releaseCamera only marks releaseWaiting and
            // pictureCallback releases the camera later.
            releaseCamera();
        }
    };

    /**
     * Compares the entered pattern with the saved one. Wrong attempts are counted only when both
     * capture and capture on a wrong attempt are enabled in settings. The counter starts at 1, so with a maximum
     * of 3 the third wrong attempt takes a photo and resets it to 1.
     */
    public void checkPattern(String pattern, String savedPattern) {
        if (pattern.equals(savedPattern)) {
            this.isWrongPattern = false;
            // A successful unlock is photographed only when both the capture setting and the
            // capture-on-success setting are on; the counter is reset either way.
            if (this.appSettings.isThiefEnabled() && this.appSettings.isSuccessUnlockEnabled()) {
                try {
                    takingPicture = true;
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    takingPicture = false;
                    e.printStackTrace();
                }
                this.failedAttempts = 1;
            }

            AppState.unlocked = true;
            removeOverlay();
            if (AppOpenManager.d) {
                finish();
            } else {
                moveTaskToBack(true);
                finishAffinity();
            }
            if (this.lockedPackageId.equals(getPackageName())) {
                moveTaskToBack(true);
                finish();
                return;
            }
            // The unlocked package is recorded before the locked app is relaunched.
            AppState.unlockedPackage = lockedPackageId;
            startActivity(this.getPackageManager().getLaunchIntentForPackage(lockedPackageId));
        } else if (!this.appSettings.isThiefEnabled() || !this.appSettings
                .isUnsuccessUnlockEnabled()) {
            this.errorView.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_pattern)).toString());
            this.errorView.setTextColor(getResources().getColor(R.color.black));
            showErrorFeedback();
            this.isWrongPattern = true;
        } else if (this.appSettings.getUnlockAttemptLimit() == this.failedAttempts) {
            try {
                takingPicture = true;
                camera.takePicture(null, null, pictureCallback);
            } catch (Exception e) {
                takingPicture = false;
                e.printStackTrace();
            }
            this.errorView.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_pattern)).toString());
            this.errorView.setTextColor(getResources().getColor(R.color.black));
            showErrorFeedback();
            this.isWrongPattern = true;
            this.failedAttempts = 1;
        } else {
            this.errorView.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_pattern)).toString());
            this.errorView.setTextColor(getResources().getColor(R.color.black));
            showErrorFeedback();
            this.isWrongPattern = true;
            this.failedAttempts += 1;
        }
    }

    /**
     * The first supported preview size is the target for AppUtils.getOptimalPreviewSize. The size is
     * applied only when a match is found, and an empty list ends in the catch.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters cameraParameters = camera.getParameters();
            List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
            Camera.Size previewSize = AppUtils.getOptimalPreviewSize(previewSizes, previewSizes.get(DEFAULT_VALUE)
                    .width, previewSizes.get(DEFAULT_VALUE).height);
            if (previewSize != null) {
                cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
                // Changed parameters take effect only when they are written back to the camera.
                camera.setParameters(cameraParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void releaseCamera() {
        // The picture callback releases the camera once the photo is saved.
        if (takingPicture) {
            releaseWaiting = true;
            return;
        }
        try {
            // Stopping the preview comes before release; nulling the field makes later calls do
            // nothing until a new camera is opened.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
