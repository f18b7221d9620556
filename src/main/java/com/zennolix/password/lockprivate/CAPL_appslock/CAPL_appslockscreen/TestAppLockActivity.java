/*
 * Shows a full-screen lock overlay for the package named in the intent extra. The overlay is added
 * through WindowManager and is never set as the activity's own content. It is removed when a drawn
 * pattern or a fingerprint check passes. onCreate builds the overlay, fills in the locked app's
 * icon and label, wires the pattern and fingerprint listeners, and prepares a keystore AES key so
 * that a fingerprint CryptoObject can be built; onResume then starts fingerprint listening and
 * onPause cancels it. When capture is enabled in settings, a camera opened through a task posted
 * to a background HandlerThread takes a photo on success or after the configured number of
 * failures, and the picture callback saves it rotated into an unlock or wrong-attempt folder.
 * takingPicture and releaseWaiting are shared between the UI path and the picture callback, so the
 * camera is not released, nor its thread quit, while a shot is pending.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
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
import android.util.Log;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolix.password.lockprivate.R;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;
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

import utils.AppSettings;
import utils.AppState;
import utils.AppUtils;
import utils.StoragePaths;

import app.ads4.AdManager;

import lockscreen.CameraOpenTask;
import app.lock.ui.FingerprintClickListener;
import app.lock.ui.ForgetPasswordClickListener;
import app.lock.ui.TestAppLockPatternListener;

import helper.ActivityHelper;
import fingerprint.FingerprintAuthenticator;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import com.bumptech.glide.Glide;

/**
 * Receives fingerprint results through FingerprintCallback. The authenticator is built in
 * initFingerprintCrypto, with this activity passed to it twice.
 */
public class TestAppLockActivity extends AppCompatActivity implements FingerprintAuthenticator.FingerprintCallback {
    public FingerprintManager fingerprintManager;
    /**
     * Stays null unless the keystore key was generated and the cipher initialised; onResume starts
     * fingerprint listening only when it is set.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public KeyguardManager keyguardManager;
    public FingerprintAuthenticator fingerprintAuthenticator;
    public LinearLayout forgetLayout;
    public CAPL_PatternLockView patternLockView;
    public TextView errorText;
    public Animation shakeAnimation;
    public Vibrator vibrator;
    public WindowManager windowManager;
    public static final int NO_VALUE = 0;
    /**
     * The overlay added to WindowManager. Unlock, back and onDestroy each remove it only while it
     * is non-null and then null it, so it is removed at most once.
     */
    public ViewGroup rootView = null;
    public LinearLayout fingerprintActiveLayout;
    public LinearLayout fingerprintInactiveLayout;
    public AppSettings lockSettings;
    /**
     * Chooses the folder the picture callback saves into: true after a failed attempt, false after
     * a success.
     */
    public Boolean authFailed = false;
    public ImageView appIcon;
    public TextView appNameText;
    /**
     * Package of the locked app, read from the intent extra; compared with this app's own package
     * to choose between finish() and finishAffinity().
     */
    public String packageId = "";
    public Camera camera = null;
    // A picture is on its way, and a release was asked while it was.
    public boolean takingPicture = false;
    public boolean releaseWaiting = false;
    /**
     * Camera index handed to CameraOpenTask each time the preview surface is created.
     */
    public int cameraId = 1;
    public SurfaceView previewSurface;
    public SurfaceHolder previewHolder;
    /**
     * Created lazily in surfaceCreated. Its looper is quit in onDestroy, or by the picture
     * callback when a photo was still pending at that time.
     */
    public Handler cameraHandler;
    /**
     * Failed-attempt counter starting at 1, shared by the pattern and fingerprint paths. It is
     * compared for equality with the attempt limit, so the photo is taken on the attempt whose
     * number equals the limit, and then the count restarts at 1. Example: with limit 3, attempts 1
     * and 2 raise it to 2 and 3, and attempt 3 matches and shoots.
     */
    public int failCount = 1;

    /**
     * Filled by initFingerprintCrypto; stays null if the provider lookup fails there.
     */
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    /**
     * Used only to check for fingerprint hardware and enrolled fingerprints before the crypto
     * setup runs.
     */
    public FingerprintManagerCompat fingerprintHelper;
    /**
     * Builds and shows the overlay, then wires the listeners. The params are passed to
     * setAttributes first; the fields changed afterwards are the ones the overlay is added with by
     * the final addView.
     */
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.capl_activity_apppatternlock, null);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        getWindow().setAttributes(params);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.OPAQUE;
        // TYPE_SYSTEM_ERROR is always replaced just below: TYPE_PHONE before Android O,
        // TYPE_APPLICATION_OVERLAY from O on.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.flags = WindowManager.LayoutParams.FLAG_DITHER;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        new ActivityHelper(this);
        lockSettings = new AppSettings(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
        // The picture callback writes into these folders, so they are created before any camera
        // work can start.
        StoragePaths.createFolders(this);

        appIcon = rootView.findViewById(R.id.ivAppIcon);
        appNameText = rootView.findViewById(R.id.tvAppName);
        errorText = rootView.findViewById(R.id.tvError);
        forgetLayout = rootView.findViewById(R.id.lytForget);
        patternLockView = rootView.findViewById(R.id.patternLockView);
        fingerprintInactiveLayout = rootView.findViewById(R.id.lytFingerInactive);
        fingerprintActiveLayout = rootView.findViewById(R.id.lytFingerActive);
        FrameLayout nativeAdLayout = rootView.findViewById(R.id.fl_adplaceholder);
        ShimmerFrameLayout shimmerFrameLayout = rootView.findViewById(R.id.shimmer_container_native);
        // The native ad is loaded only when the layout contains both the placeholder and the
        // shimmer container.
        if (nativeAdLayout != null && shimmerFrameLayout != null) {
            AdManager.getInstance().loadNativeAd(this, getString(R.string.Native_open_lockedapp),R.layout.custom_native_admob_free_size, nativeAdLayout, shimmerFrameLayout,1);
        }
        // A missing extra or a failed icon or label lookup is only logged, which leaves the icon
        // and name empty.
        try {
            packageId = getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID");
            Glide.with(this)
                    .load(getPackageManager()
                            .getApplicationIcon(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID")))
                    .into(appIcon);
            appNameText.setText((String) getApplicationContext().getPackageManager().getApplicationLabel(getApplicationContext().getPackageManager().getApplicationInfo(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"), PackageManager.GET_META_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Camera work starts only when the layout has a preview surface; its callback opens the
        // camera once the surface exists.
        previewSurface = rootView.findViewById(R.id.preview_surface);
        if (previewSurface != null) {
            previewHolder = previewSurface.getHolder();
            previewHolder.addCallback(surfaceCallback);
        }

        fingerprintActiveLayout.setOnClickListener(new FingerprintClickListener(this));

        // Crypto is prepared only when the setting is on, the hardware is present and at least one
        // fingerprint is enrolled. Any other case leaves cryptoObject null, so onResume never
        // starts listening, although the active fingerprint layout is still shown whenever the
        // setting is on.
        if (lockSettings.isFingerprintEnabled()) {
            try {
                fingerprintHelper = FingerprintManagerCompat.from(this);
                if (fingerprintHelper.isHardwareDetected()) {
                    if (fingerprintHelper.hasEnrolledFingerprints()) {
                        initFingerprintCrypto();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (lockSettings.isFingerprintEnabled()) {
            fingerprintActiveLayout.setVisibility(View.VISIBLE);
            fingerprintInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerprintActiveLayout.setVisibility(View.GONE);
            fingerprintInactiveLayout.setVisibility(View.VISIBLE);
        }

        if (lockSettings.isInvisiblePatternEnabled()) {
            patternLockView.setInStealthMode(true);
        } else {
            patternLockView.setInStealthMode(false);
        }

        // Pattern results reach this activity through TestAppLockPatternListener.
        patternLockView.patternListeners.add(new TestAppLockPatternListener(this));
        forgetLayout.setOnClickListener(new ForgetPasswordClickListener(this));
        // Each new lock screen starts counting failures from 1.
        failCount = 1;

        // Returning false leaves touches unconsumed, so they still reach the child views such as
        // the pattern grid.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The lock UI is shown only through this overlay; setContentView is never called.
        windowManager.addView(rootView, params);
    }

    /**
     * Saves the shot under the wrong-attempt folder after a failure and under the unlock folder
     * otherwise, named packageId + "_IMG_" + yyyyMMdd_HHmmss + ".jpg". Two shots in the same
     * second get the same name, and the later one overwrites the earlier.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // App-specific external images directory; the unlock and wrong-attempt subfolders
                // below it come from StoragePaths.createFolders.
                File folder = new File(String.valueOf(getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder)));
                File mediaFile;
                if (authFailed) {
                    mediaFile = new File(
                            folder + File.separator + StoragePaths.wrongFolder + File.separator + packageId + "_IMG_" + timeStamp + ".jpg");
                } else {
                    mediaFile = new File(
                            folder + File.separator + StoragePaths.unlockFolder + File.separator + packageId + "_IMG_" + timeStamp + ".jpg");
                }
                // The raw JPEG is written first so BitmapFactory can decode it from the file.
                try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                    fos.write(data);
                }

                Bitmap bitmap = BitmapFactory.decodeFile(mediaFile.getPath());
                Matrix matrix = new Matrix();
                // The image is rotated by 270 degrees and re-encoded at JPEG quality 85 over the
                // same file, so only the rotated image remains.
                matrix.postRotate(270);

                // Rotate the bitmap
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                try (FileOutputStream fileOutputStream = new FileOutputStream(mediaFile)) {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                    fileOutputStream.flush();
                }
                // Blocks the callback's thread for two seconds before restarting the preview.
                // takingPicture stays true for that whole time, so any release asked meanwhile is
                // deferred.
                Thread.sleep(2000);
                restartPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when saving failed, so later releaseCamera calls are no longer
            // deferred.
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

    /**
     * Stops the preview, reattaches it to previewHolder with display orientation 0, and starts it
     * again. It does nothing when the surface is missing or no camera is open, and a null holder
     * falls into the outer catch. Runs after each saved photo and whenever the surface changes.
     */
    public void restartPreview() {
        try {
            if (previewHolder.getSurface() == null) {
                return;
            }
            if (camera != null) {
                camera.stopPreview();
                try {
                    camera.setPreviewDisplay(previewHolder);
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
     * Ties the camera's life to the preview surface: creation opens it, destruction releases it,
     * and a size change restarts the preview.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Copies cameraId before posting, so the task uses the id current at surface creation.
            final int currentCameraId = cameraId;
            try {
                // The handler thread is made once and reused when the surface is recreated.
                if (cameraHandler == null) {
                    HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                    cameraThread.start();
                    cameraHandler = new Handler(cameraThread.getLooper());
                }
                // Releases any camera still held before the open task runs; while a photo is
                // pending, releaseCamera only marks the release as waiting.
                releaseCamera();
                cameraHandler.post(new CameraOpenTask(TestAppLockActivity.this, currentCameraId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            restartPreview();
        }
    };



    /**
     * Calls generateKey for an AES/CBC/PKCS7 key under the alias PrivateAppLock_default_key that
     * requires user authentication, then initialises an encrypt cipher with it and wraps it in
     * cryptoObject. Without a secure lock screen it returns early after a toast. An invalidated
     * key or another cipher error leaves cryptoObject null with its own toast. Failing to get the
     * cipher or to generate the key throws RuntimeException, which the catch in onCreate logs.
     */
    public final void initFingerprintCrypto() {
        boolean   initCipher = false;
        try {
            // A failed lookup is only logged and leaves the field null; the later use then throws,
            // and the catch in onCreate handles it.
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

        Cipher defaultCipher;
        try {
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                 NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        // The authenticator is created before the keyguard check, so it exists even when the
        // method returns early, and onPause can test its cancellation signal.
        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager,this,this);

        // Keys that require user authentication cannot be created without a secure lock screen, so
        // setup stops here.
        if (!keyguardManager.isKeyguardSecure()) {
            AppUtils.showToast(this,getString(R.string.finger_not_setup));
            return;
        }
        try {
            keyStore.load(null);
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder("PrivateAppLock_default_key",
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            // Require the user to authenticate with a fingerprint to authorize every use
                            // of the key
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
            keyGenerator.generateKey();
            initCipher = true;
        } catch (NoSuchAlgorithmException |
                 InvalidAlgorithmParameterException
                 | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
        try {
            keyStore.load(null);
            String DEFAULT_KEY_NAME = "PrivateAppLock_default_key";
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME,
                    null);
            // Initialising in encrypt mode binds the cipher to the key; a key the keystore has
            // permanently invalidated fails here and lands in the first catch.
            defaultCipher.init(Cipher.ENCRYPT_MODE, key);
            initCipher = true;
        }catch (KeyPermanentlyInvalidatedException e) {
            initCipher = false;
            AppUtils.showToast(this,getString(R.string.finger_key_invalid));
        } catch (KeyStoreException | CertificateException
                 | UnrecoverableKeyException | IOException
                 | NoSuchAlgorithmException | InvalidKeyException e) {
            initCipher = false;
            AppUtils.showToast(this,getString(R.string.finger_faild_chiper));
        }
        // cryptoObject is set only when the cipher init succeeded.
        if (initCipher) {
            cryptoObject = new FingerprintManager.CryptoObject(defaultCipher);
        }
    }

    /**
     * Errors are ignored and nothing is shown.
     */
    @Override
    public void onAuthenticationError(String msg) {

    }

    /**
     * Acts on a fingerprint result only while the fingerprint setting is on. Success follows the
     * same unlock path as verifyPattern, but failCount resets only when success photos are
     * enabled. A failure shows a toast, vibrates for 500 ms, sets authFailed and advances
     * failCount in the same way as the pattern path.
     */
    @Override
    public void onAuthenticationResult(boolean success) {
        if (lockSettings.isFingerprintEnabled()) {
            if (success) {
                authFailed = false;
                if (lockSettings.isThiefEnabled()) {
                    if (lockSettings.isSuccessUnlockEnabled()) {
                        try {
                            lockSettings.isSuccessUnlockEnabled();
                            // takingPicture is set before takePicture so that a release asked
                            // meanwhile is deferred. If takePicture throws, for example with no
                            // camera open, the flag is cleared again.
                            takingPicture = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }
                        failCount = 1;
                    }
                }

                // The unlock and its package are recorded in the shared AppState before the
                // overlay is removed.
                AppState.unlocked = true;
                AppState.unlockedPackage = packageId;
                if (rootView != null) {
                    WindowManager mgManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    mgManager.removeView(rootView);
                    rootView = null;
                }
                // When the locked package is this app itself, only this activity finishes; for any
                // other package the whole task affinity is finished.
                if (packageId.equals(getPackageName())) {
                    finish();
                } else {
                    finishAffinity();
                }

            } else {
                // Failures are counted only when both capture settings are on; otherwise failCount
                // stays unchanged.
                if (lockSettings.isThiefEnabled()) {
                    if (lockSettings.isUnsuccessUnlockEnabled()) {
                        // Capture a photo once the configured number of failed attempts is reached
                        if (lockSettings.getUnlockAttemptLimit() == failCount) {
                            try {
                                lockSettings.isUnsuccessUnlockEnabled();
                                takingPicture = true;
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                takingPicture = false;
                                e.printStackTrace();
                            }
                            AppUtils.showToast(this,getString(R.string.finger_scan_faild));
                            vibrator.vibrate(500L);
                            authFailed = true;
                            failCount = 1;
                        } else {
                            AppUtils.showToast(this,getString(R.string.finger_scan_faild));
                            vibrator.vibrate(500L);
                            authFailed = true;
                            failCount = failCount + 1;
                        }
                    } else {
                        AppUtils.showToast(this,getString(R.string.finger_scan_faild));
                        vibrator.vibrate(500L);
                        authFailed = true;
                    }
                } else {
                    AppUtils.showToast(this,getString(R.string.finger_scan_faild));
                    vibrator.vibrate(500L);
                    authFailed = true;
                }
            }
        }
    }

    /**
     * Help messages are ignored.
     */
    @Override
    public void onAuthenticationHelp(String msg) {

    }

    /**
     * Back does not reveal the locked app. It removes the overlay, opens the home screen and
     * finishes the task affinity without recording any unlock. Errors are only logged.
     */
    @Override
    public void onBackPressed() {
        Log.e("---dddd", "bakcpressed");
        try {
            if (rootView != null) {
                WindowManager mgManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                mgManager.removeView(rootView);
                rootView = null;
            }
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
        // Removes the overlay if an unlock or a back press has not already done so.
        super.onDestroy();
        if (rootView != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(rootView);
            rootView = null;
        }
        // A picture on its way quits the camera thread itself once the photo is saved.
        if (cameraHandler != null && !takingPicture) {
            cameraHandler.getLooper().quitSafely();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listening stops while the screen is away; onResume starts it again.
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null) {
            fingerprintAuthenticator.cancellationSignal.cancel();
        }
    }

    /**
     * Starts fingerprint listening only while CAPL_LockerService.serviceRunning is false and a
     * CryptoObject was built. Because it runs on each resume, listening starts again after onPause
     * cancels it.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!CAPL_LockerService.serviceRunning && cryptoObject != null) {
                fingerprintAuthenticator.startAuth(fingerprintManager,cryptoObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Unlocks when pattern equals savedPattern. A null pattern throws. Unlike the fingerprint path,
     * failCount resets on every success whatever the capture settings are.
     */
    public void verifyPattern(String pattern, String savedPattern) {
        // A plain string comparison with the stored pattern.
        if (pattern.equals(savedPattern)) {
            authFailed = false;
            if (lockSettings.isThiefEnabled()) {
                if (lockSettings.isSuccessUnlockEnabled()) {
                    try {
                        lockSettings.isSuccessUnlockEnabled();
                        // Same deferred-release handshake as the fingerprint path.
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }
                }
            }
            failCount = 1;
            AppState.unlocked = true;
            AppState.unlockedPackage = packageId;
            if (rootView != null) {
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(rootView);
                rootView = null;
            }
            if (packageId.equals(getPackageName())) {
                finish();
            } else {
                finishAffinity();
            }
        } else if (lockSettings.isThiefEnabled()) {
            if (lockSettings.isUnsuccessUnlockEnabled()) {
                // Example: with limit 2 and failCount 1, the first wrong pattern takes the else
                // branch and sets the count to 2; the second matches, takes the photo and resets
                // the count to 1.
                if (lockSettings.getUnlockAttemptLimit() == failCount) {
                    try {
                        lockSettings.isUnsuccessUnlockEnabled();
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }
                    errorText.setText(new StringBuilder().append(getString(R.string.wrong_pattern)).toString());
                    errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                    showErrorFeedback();
                    authFailed = true;
                    failCount = 1;
                } else {
                    errorText.setText(new StringBuilder().append(getString(R.string.wrong_pattern)).toString());
                    errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                    showErrorFeedback();
                    authFailed = true;
                    failCount = failCount + 1;
                }
            } else {
                errorText.setText(new StringBuilder().append(getString(R.string.wrong_pattern)).toString());
                errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                showErrorFeedback();
                authFailed = true;
            }
        } else {
            errorText.setText(new StringBuilder().append(getString(R.string.wrong_pattern)).toString());
            errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
            showErrorFeedback();
            authFailed = true;
        }
    }

    /**
     * Asks AppUtils.getOptimalPreviewSize for a size from the supported list, using the first
     * supported size's width and height as the target. It applies the result only when one comes
     * back; any error, including no open camera, is only logged.
     */
    public final void chooseOptimalPreviewSize() {
        try {
            Camera.Parameters parameters = camera.getParameters();

            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Camera.Size optimalSize = AppUtils.getOptimalPreviewSize(sizes,sizes.get(0).width, sizes.get(0).height);

            if (optimalSize != null) {
                parameters.setPreviewSize(optimalSize.width, optimalSize.height);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the open camera and clears the field, so later callers see no camera.
     * Called with no camera, it does nothing.
     */
    public final void releaseCamera() {
        // The picture callback releases the camera once the photo is saved.
        if (takingPicture) {
            releaseWaiting = true;
            return;
        }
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
     * Shakes the error text, vibrates for 500 ms and clears the drawn pattern so the next attempt
     * starts empty.
     */
    public final void showErrorFeedback() {
        errorText.startAnimation(shakeAnimation);
        vibrator.vibrate(500L);
        patternLockView.clearPattern();
    }

}
