/*
 * Shows a full-screen pattern lock as a window-manager overlay in front of the app whose package
 * arrives in the "PrivateAppLock_GET_PACKAGEID" intent extra, and also accepts a fingerprint when
 * that setting is on. onCreate builds the overlay, loads the app's icon and label or a native ad,
 * hooks the camera preview surface, prepares the fingerprint cipher and registers a pattern
 * listener that feeds checkPattern; onAuthenticationResult handles fingerprint scans the same way.
 * On success AppState is marked unlocked, the overlay goes and the locked app is launched. On
 * failure feedback is shown. Depending on the thief settings, a camera photo is saved by
 * pictureCallback, with takingPicture and releaseWaiting keeping the camera and its handler thread
 * alive until the photo is written.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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
import android.widget.TextView;

import com.ads.control.admob.AppOpenManager;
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
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import utils.AppSettings;
import utils.AppState;
import utils.AppUtils;
import utils.StoragePaths;

import app.ads4.AdManager;
import app.lock.ui.AppPatternCameraOpener;
import helper.ActivityHelper;
import fingerprint.FingerprintAuthenticator;
import listener.PatternLockListener;
import utils.AdTracker;
import utils.StringUtils;
import com.bumptech.glide.Glide;

/**
 * Implements FingerprintCallback so the FingerprintAuthenticator built in setupFingerprint, which
 * gets this activity as its callback, reports scan results to onAuthenticationResult and the two
 * other callbacks below.
 */
public class CAPL_AppPatternLockActivity extends AppCompatActivity implements FingerprintAuthenticator.FingerprintCallback {

    public Vibrator vibrator;
    public Animation shakeAnimation;
    public TextView errorView;
    public CAPL_PatternLockView patternLockView;
    public ImageView appIconView;
    public TextView appNameView;
    /**
     * Outcome of the latest pattern or fingerprint check. pictureCallback reads it when the photo
     * arrives to pick the wrong-attempt or the unlock folder.
     */
    public Boolean patternFailed = false;
    /**
     * Package of the guarded app, read from the intent in onCreate. It names photo files, picks
     * which saved pattern applies and is the app launched after a successful unlock.
     */
    public String lockedPackage = "";
    /**
     * Stays null until a camera is opened; releaseCamera sets it back to null. Its uses either
     * check for null or sit inside a try that catches the exception.
     */
    public Camera camera = null;
    // A picture is on its way, and a release was asked while it was.
    public boolean takingPicture = false;
    public boolean releaseWaiting = false;
    public SurfaceHolder surfaceHolder;
    public SurfaceView previewSurface;
    /**
     * Camera id captured in surfaceCreated and handed to AppPatternCameraOpener.
     */
    public int cameraId = 1;
    public static int requestCode;
    public KeyguardManager keyguardManager;
    public FingerprintAuthenticator fingerprintHandler;
    public FingerprintManagerCompat lockChecker;
    public FingerprintManager fingerprintManager;
    public FingerprintManager.CryptoObject cryptoObject;
    /**
     * Counts consecutive wrong attempts when wrong-attempt photos are enabled. It is shared by the
     * pattern and fingerprint paths. With a limit of 3, the first wrong try moves it from 1 to 2
     * and the second to 3. The third then equals the limit, so a photo is taken and the count goes
     * back to 1.
     */
    public int failCount = 1;
    public WindowManager windowManager;


    /**
     * Filled in by setupFingerprint; the keystore holds the key that the generator creates.
     */
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;

    public AppSettings lockSettings;
    /**
     * Root of the overlay added to the WindowManager at the end of onCreate. removeOverlay nulls
     * it so the view is removed once only.
     */
    public ViewGroup rootView = null;
    /**
     * Created lazily in surfaceCreated on its own HandlerThread. Opening the camera is posted
     * here, and its looper is quit either in onDestroy or, while a photo is pending, by
     * pictureCallback.
     */
    public Handler cameraHandler;


    // Stores the captured photo, rotated by 270 degrees, in the wrong-attempt or unlock folder
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            try {
                // File names join the package, "_IMG_" and this second-resolution stamp. Two
                // photos for one package within the same second therefore share a name, and the
                // later one replaces the earlier.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File file = new File(getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder) + "");
                File imagefile;
                if (patternFailed) {
                    imagefile = new File(file + File.separator + StoragePaths.wrongFolder + File.separator + lockedPackage + "_IMG_" + timeStamp + ".jpg");
                } else {
                    imagefile = new File(file + File.separator + StoragePaths.unlockFolder + File.separator + lockedPackage + "_IMG_" + timeStamp + ".jpg");
                }

                // The raw JPEG bytes are written first so BitmapFactory can decode them from the
                // file. The same file is then overwritten with the rotated copy at quality 85.
                try (FileOutputStream fos = new FileOutputStream(imagefile)) {
                    fos.write(bytes);
                }
                Bitmap bitmap = BitmapFactory.decodeFile(imagefile.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try (FileOutputStream out = new FileOutputStream(imagefile)) {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);

                    out.flush();
                }
                // Blocks the callback's thread for two seconds before the preview is restarted;
                // the camera stops its preview when a picture is taken.
                Thread.sleep(2000);
                restartPreview();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is cleared outside the try, so a release deferred by releaseCamera still
            // runs even when saving failed.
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
     * Shared failure feedback for every wrong-pattern branch in checkPattern. It shakes the error
     * text, vibrates for 500 ms and clears the drawn pattern so a new one can be drawn.
     */
    public final void showErrorFeedback() {
        errorView.startAnimation(shakeAnimation);
        vibrator.vibrate(500);
        patternLockView.clearPattern();
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher bound to a keystore key that requires user authentication,
     * wraps it in a CryptoObject and starts listening for a finger. Any step that fails leaves
     * cryptoObject null, and onResume then never starts authentication.
     */
    public final void setupFingerprint() {

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        Cipher defaultCipher;
        try {
            defaultCipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // Runtime exceptions thrown here reach the try around the call in onCreate, which logs
            // them.
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        fingerprintHandler = new FingerprintAuthenticator(fingerprintManager, this, this);
        // Without a secure lock screen the method returns after a toast, before any key is made,
        // so cryptoObject stays null.
        if (!keyguardManager.isKeyguardSecure()) {
            AppUtils.showToast(this, getString(R.string.finger_not_setup));
            return;
        }

        boolean valid = false;
        try {
            keyStore.load(null);
            // Each call generates a key under this fixed alias, with encrypt and decrypt purposes
            // and user authentication required.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("PrivateAppLock_default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);


            keyGenerator.init(builder.build());
            keyGenerator.generateKey();


            try {
                keyStore.load(null);
                SecretKey key = (SecretKey) keyStore.getKey("PrivateAppLock_default_key", null);
                // Initialising the cipher is where a key invalidated by biometric changes fails
                // with KeyPermanentlyInvalidatedException. Each failure case shows its own toast
                // and leaves valid false.
                defaultCipher.init(Cipher.ENCRYPT_MODE, key);
                valid = true;
            } catch (KeyPermanentlyInvalidatedException e) {


                AppUtils.showToast(this, getString(R.string.finger_key_invalid));
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                    | NoSuchAlgorithmException | InvalidKeyException e) {


                AppUtils.showToast(this, getString(R.string.finger_faild_chiper));
            }

        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exception) {
            throw new RuntimeException(exception);
        }
        if (valid) {
            cryptoObject = new FingerprintManager.CryptoObject(defaultCipher);

            // Listening starts only while CAPL_LockerService.serviceRunning is false; onResume
            // applies the same test.
            if (!CAPL_LockerService.serviceRunning && cryptoObject != null) {
                fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
            }
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        AppUtils.applyLocale(this, "");
        // Inflated with no parent because the root is added straight to the WindowManager rather
        // than set as the activity's content.
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.capl_activity_apppatternlock, null);


        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        );
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        getWindow().setAttributes(params);

        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.OPAQUE;

        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.flags = WindowManager.LayoutParams.FLAG_DITHER;


        // The window type that takes effect is TYPE_PHONE before Android O and
        // TYPE_APPLICATION_OVERLAY from O on. Both need the draw-over-other-apps permission for
        // the addView at the end.
        params.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        appIconView = rootView.findViewById(R.id.ivAppIcon);
        appNameView = rootView.findViewById(R.id.tvAppName);
        errorView = rootView.findViewById(R.id.tvError);
        patternLockView = rootView.findViewById(R.id.patternLockView);

        try {

            FrameLayout fl_adplaceholder = rootView.findViewById(R.id.fl_adplaceholder);
            ShimmerFrameLayout shimmerFrameLayout = rootView.findViewById(R.id.shimmer_container_native);
            // When a network is connected, the app icon is hidden and a native ad is loaded into
            // the placeholder, but only if the shimmer container exists. When offline, the icon is
            // shown instead.
            if (AdManager.getInstance().isNetworkConnected(this)) {

                appIconView.setVisibility(View.GONE);
                fl_adplaceholder.setVisibility(View.VISIBLE);

                if (shimmerFrameLayout != null) {

                    AdManager.getInstance().loadNativeAd(this, getString(R.string.Native_open_lockedapp), R.layout.custom_native_admob_free_size, fl_adplaceholder, shimmerFrameLayout, 1);

                }
            } else {

                appIconView.setVisibility(View.VISIBLE);
                fl_adplaceholder.setVisibility(View.GONE);


            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        new ActivityHelper(this);
        lockSettings = new AppSettings(this);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
        StoragePaths.createFolders(this);
        try {
            // lockedPackage is assigned before the icon and label lookups, so it keeps its value
            // even if one of them throws. In that case the icon or name is simply left unset and
            // the error is logged.
            lockedPackage = getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID");
            Glide.with(this).load(getPackageManager().getApplicationIcon(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"))).into(appIconView);
            PackageManager packageManager = getApplicationContext().getPackageManager();
            appNameView.setText((String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"), PackageManager.GET_META_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        previewSurface = rootView.findViewById(R.id.preview_surface);
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            // From here the surface lifecycle drives camera opening, preview restarts and release
            // through surfaceCallback.
            surfaceHolder.addCallback(surfaceCallback);

        }

        // Fingerprint is set up only when the fingerprint setting is on and the device has the hardware
        // and an enrolled finger.
        if (lockSettings.isFingerprintEnabled()) {
            try {
                lockChecker = FingerprintManagerCompat.from(this);

                if (lockChecker.isHardwareDetected() && lockChecker.hasEnrolledFingerprints()) {

                    setupFingerprint();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The invisible-pattern setting switches the lock view's stealth mode on or off.
        if (lockSettings.isInvisiblePatternEnabled()) {
            patternLockView.setInStealthMode(true);
        } else {
            patternLockView.setInStealthMode(false);
        }

        patternLockView.patternListeners.add(new PatternLockListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<CAPL_PatternLockView.Cell> progressIds) {

            }

            @Override
            public void onComplete(List<CAPL_PatternLockView.Cell> pattern) {

                // The drawn cells are turned into a string by AdTracker.patternToString, then
                // compared as a string with the saved value in checkPattern.
                String passcode = AdTracker.patternToString(patternLockView, pattern);
                lockSettings.selectPackage(lockedPackage);
                String savedPattern = AppUtils.defaultPattern;
                // The settings app, or no forced default pattern, uses the saved pattern
                if ("com.android.settings".equalsIgnoreCase(lockedPackage) || !AppUtils.hasPassword) {
                    savedPattern = lockSettings.getPattern();
                }
                checkPattern(passcode, savedPattern);
            }

            @Override
            public void onCleared() {

            }
        });
        // Each new lock screen starts counting wrong attempts from 1.
        failCount = 1;
        // The listener returns false, so touches on the root are never consumed here and normal
        // view handling still runs.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Added last, once every view, listener and window parameter is set up.
        windowManager.addView(rootView, params);


    }

    /**
     * Removes the overlay if it is still attached. It is called from both success paths,
     * onBackPressed and onDestroy, and the null check turns every call after the first into a
     * no-op.
     */
    public void removeOverlay() {
        if (rootView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(rootView);
            rootView = null;
        }

    }

    /**
     * Ties the camera to the preview surface. On creation, the handler thread is started once, any
     * open camera is released and opening is posted to the thread. On destruction, the camera is
     * released, or the release is deferred while a photo is pending. On change, the preview is
     * restarted.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            int camId = cameraId;

            try {
                if (cameraHandler == null) {
                    HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                    cameraThread.start();
                    // The thread survives surface recreation because the handler is reused
                    // whenever it already exists.
                    cameraHandler = new Handler(cameraThread.getLooper());
                }

                // Release any existing camera before reopening
                releaseCamera();

                // Open the camera in the background thread
                cameraHandler.post(new AppPatternCameraOpener(CAPL_AppPatternLockActivity.this, camId));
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
     * Stops the preview, reattaches the surface holder, sets display orientation 0 and starts the
     * preview again. It does nothing without a surface or an open camera, and it runs both on
     * surface changes and after a photo has been saved.
     */
    public void restartPreview() {
        try {
            if (surfaceHolder.getSurface() == null) {
                return;
            }
            if (camera != null) {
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


    @Override
    public void onAuthenticationHelp(String helpMsg) {

    }

    /**
     * Fingerprint counterpart of checkPattern, with a toast and vibration in place of the error
     * text and shake.
     */
    @Override
    public void onAuthenticationResult(boolean result) {

        // When the fingerprint setting is off, scan results are only logged.
        if (lockSettings.isFingerprintEnabled()) {
            if (result) {
                patternFailed = false;
                // A success photo is taken only when the thief setting and success-unlock capture
                // are both on, and failCount is reset only in that case.
                if (lockSettings.isThiefEnabled() && lockSettings.isSuccessUnlockEnabled()) {
                    try {
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);

                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }

                    failCount = 1;
                }
                AppState.unlocked = true;
                removeOverlay();
                if (AppOpenManager.d) {
                    finish();

                } else {
                    moveTaskToBack(true);
                    finishAffinity();
                }

                // The locked app is launched through its launcher intent and recorded in
                // AppState.unlockedPackage, unless the locked package is this app, in which case
                // the task goes to the back and the screen closes.
                if (lockedPackage.equals(getPackageName())) {
                    moveTaskToBack(true);
                    finish();

                } else {
                    AppState.unlockedPackage = lockedPackage;
                    startActivity(getPackageManager().getLaunchIntentForPackage(lockedPackage));
                }
            } else {
                // Wrong scans feed the same failCount as wrong patterns, so fingerprint and
                // pattern failures add up toward the attempt limit.
                if (lockSettings.isThiefEnabled() && lockSettings.isUnsuccessUnlockEnabled()) {

                    if (lockSettings.getUnlockAttemptLimit() == failCount) {
                        try {
                            takingPicture = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }

                        AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                        vibrator.vibrate(500);
                        patternFailed = true;
                        failCount = 1;
                    } else {
                        AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                        vibrator.vibrate(500);
                        patternFailed = true;
                        failCount++;
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                    vibrator.vibrate(500);
                    patternFailed = true;
                }

            }
        } else {
            Log.e("---fingerprint", "Fingerprint scan");
        }
    }

    @Override
    public void onAuthenticationError(String error) {
        Log.e("---fingerprint_onError", error + "");
    }

    /**
     * Back never reaches the locked app. The overlay is removed, the home screen is started and
     * every activity of this task is finished.
     */
    @Override
    public void onBackPressed() {
        try {
            removeOverlay();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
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
        if (fingerprintHandler != null && fingerprintHandler.cancellationSignal != null) {
            fingerprintHandler.cancellationSignal.cancel();
        }
    }

    /**
     * Restarts listening on every resume, since onPause cancels it. A null cryptoObject, meaning
     * setup was skipped or failed, keeps it off.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!CAPL_LockerService.serviceRunning && cryptoObject != null) {
                fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Compares the drawn pattern string with the expected one. On a match it marks the app
     * unlocked, optionally takes a success photo, closes the overlay and opens the locked app. On
     * a mismatch it shows the wrong-pattern text and feedback, and it may take a wrong-attempt
     * photo as counted by failCount.
     */
    public void checkPattern(String passcode, String savedPattern) {
        if (passcode.equals(savedPattern)) {
            patternFailed = false;
            if (lockSettings.isThiefEnabled() && lockSettings.isSuccessUnlockEnabled()) {
                try {
                    takingPicture = true;
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    takingPicture = false;
                    e.printStackTrace();
                }
                failCount = 1;
            }
            AppState.unlocked = true;
            removeOverlay();
            // Either branch closes this screen before the locked app is launched below.
            if (AppOpenManager.d) {
                finish();

            } else {
                moveTaskToBack(true);
                finishAffinity();
            }


            // When this app itself was locked, the screen just closes. Otherwise the locked app is
            // launched and recorded in unlockedPackage.
            if (lockedPackage.equals(getPackageName())) {
                moveTaskToBack(true);
                finish();

            } else {
                AppState.unlockedPackage = lockedPackage;
                startActivity(getPackageManager().getLaunchIntentForPackage(lockedPackage));
            }
        } else {
            // Only with the thief setting and wrong-attempt capture both on is failCount advanced
            // toward the limit. Otherwise each failure just shows feedback and leaves the count
            // alone.
            if (lockSettings.isThiefEnabled() && lockSettings.isUnsuccessUnlockEnabled()) {

                // The photo call comes before patternFailed is set to true here.
                if (lockSettings.getUnlockAttemptLimit() == failCount) {
                    try {
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }

                    errorView.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_pattern)).toString());
                    errorView.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                    showErrorFeedback();
                    patternFailed = true;
                    failCount = 1;
                } else {
                    errorView.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_pattern)).toString());
                    errorView.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                    showErrorFeedback();
                    patternFailed = true;
                    failCount++;
                }
            } else {
                errorView.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_pattern)).toString());
                errorView.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                showErrorFeedback();
                patternFailed = true;
            }

        }


    }

    /**
     * Reads the supported preview sizes and applies the size chosen by
     * AppUtils.getOptimalPreviewSize when it returns one. Any exception is logged and leaves the
     * camera parameters as they were.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            // The first supported size is the target passed to getOptimalPreviewSize. An empty
            // list throws and leaves the preview size unchanged.
            Camera.Size bestSize = AppUtils.getOptimalPreviewSize(sizes, sizes.get(0).width, sizes.get(0).height);
            if (bestSize != null) {
                parameters.setPreviewSize(bestSize.width, bestSize.height);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the camera. While a photo is pending it only sets releaseWaiting, and
     * pictureCallback calls it again after saving.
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
                // Nulling the field lets restartPreview skip its work and makes a later
                // takePicture fail into its catch instead of touching a released camera.
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
