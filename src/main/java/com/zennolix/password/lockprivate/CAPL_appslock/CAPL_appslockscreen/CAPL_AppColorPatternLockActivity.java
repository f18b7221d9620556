/*
 * Puts a full-screen pattern lock over another app by adding an inflated view through the
 * WindowManager, with this activity behind it. The user gets through either by drawing the stored
 * pattern or by a fingerprint. Both paths end in the same success steps: AppState flags are set,
 * the overlay is removed, the activity finishes and the locked app is launched. When the thief
 * options are on, a camera opened on a background handler thread takes a photo on success or when
 * the wrong-attempt limit is reached. The takingPicture and releaseWaiting flags set the order of
 * camera release and thread shutdown between releaseCamera, the picture callback and onDestroy.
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
import android.graphics.Color;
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
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.R;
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
import app.lock.ui.AppColorPatternCameraOpener;

import helper.ActivityHelper;
import fingerprint.FingerprintAuthenticator;
import listener.PatternLockListener;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import utils.AdTracker;
import com.bumptech.glide.Glide;

public class CAPL_AppColorPatternLockActivity extends AppCompatActivity implements FingerprintAuthenticator.FingerprintCallback {
    public static final int DEFAULT_VALUE = 0;
    public static int requestCode;
    public CAPL_PatternLockView patternLockView;
    public TextView errorTXT;
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    /**
     * Both stay null if their getInstance calls fail in setupFingerprint.
     */
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    /**
     * Built only when setupFingerprint manages to initialise the cipher; while it is null,
     * onResume does not start fingerprint listening.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public FingerprintAuthenticator fingerprintAuthenticator;
    public Vibrator vibrator;
    public FingerprintManagerCompat fingerprintChecker;
    public AppSettings appSettings;
    public Animation shakeAnimation;
    /**
     * Package of the app being unlocked, read from the launching intent. It prefixes photo names
     * and decides whether success just finishes or launches another app.
     */
    public String lockedPackage = "";
    public RelativeLayout root;
    public ImageView appIcon;
    public TextView app_name;
    /**
     * Read by the picture callback to file the photo under the wrong-attempt folder or the unlock
     * folder.
     */
    public Boolean wrongAttempt = false;
    public Camera camera = null;
    // A picture is on its way, and a release was asked while it was.
    public boolean takingPicture = false;
    public boolean releaseWaiting = false;
    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;
    /**
     * Copied in surfaceCreated and handed to the camera opener task.
     */
    public int cameraId = 1;
    /**
     * Counts failed attempts starting from 1. The pattern path and the fingerprint path share it,
     * and it is compared with the attempt limit. It returns to 1 when a failure photo is taken or
     * a success happens with success photos enabled.
     */
    public int wrongCount = 1;
    /**
     * Created on the first surfaceCreated and reused afterwards. Its looper is quit either in
     * onDestroy or by the picture callback.
     */
    public Handler cameraHandler;
    public WindowManager windowManager;
    /**
     * The overlay view. removeOverlay sets it to null, so the view is removed at most once.
     */
    public ViewGroup rootView = null;


    /**
     * Feedback for a wrong pattern: shakes the error text, vibrates for 500 ms and wipes the drawn
     * pattern so the user can draw again.
     */
    public final void shakeAndVibrate() {
        errorTXT.startAnimation(shakeAnimation);
        vibrator.vibrate(500);
        patternLockView.clearPattern();
    }
    /**
     * Builds a keystore-backed AES/CBC/PKCS7 cipher for fingerprint authentication and starts
     * listening. With no secure lock screen it shows a toast and returns before any key is made,
     * so cryptoObject stays null. Key-generation failures are rethrown as RuntimeException, which
     * the catch around this call in onCreate logs; a failed cipher init only shows a toast.
     */
    public final void setupFingerprint() {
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
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
                    + "/" + KeyProperties.BLOCK_MODE_CBC
                    + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        // The activity is passed as the callback, so results arrive in onAuthenticationResult.
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, this, this);

        if (!keyguardManager.isKeyguardSecure()) {
            // Show a message that the user hasn't set up a fingerprint or lock screen.
            AppUtils.showToast(this, getString(R.string.finger_not_setup));
            return;
        }
        boolean init = false;
        try {
            keyStore.load(null);
            // Generating under the same alias on each call replaces the earlier key. Because user
            // authentication is required, the key works only through a fingerprint authentication
            // that uses the CryptoObject built below.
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
                | IOException
                | CertificateException e) {
            throw new RuntimeException(e);
        }

        try {
            // Loads the keystore again and reads the key back by its alias rather than keeping the
            // generated key object.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("PrivateAppLock_default_key", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            init = true;
        } catch (KeyStoreException | CertificateException
                 | UnrecoverableKeyException | IOException
                 | NoSuchAlgorithmException | InvalidKeyException e) {
            AppUtils.showToast(this, getString(R.string.finger_faild_chiper));

        }

        // Listening starts here only when the cipher is ready and the locker service is not
        // flagged as running; onResume applies the same check.
        if (init) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
            if (!CAPL_LockerService.serviceRunning) {
                if (cryptoObject != null) {
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                }
            }
        }
    }
    /**
     * Inflates the lock layout as a detached view and fills in the locked app's icon, label, theme
     * colour and ad. It then wires the camera preview, fingerprint and pattern listener, and
     * finally adds the view to the WindowManager as a full-screen overlay.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent because it is attached through the window manager at the end
        // of onCreate rather than set as the content view.
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.capl_activity_appcolorpatternlock, null);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // The activity's own window gets the full-size parameters here. The fields set afterwards
        // shape the overlay that addView attaches.
        getWindow().setAttributes(layoutParams);


        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.OPAQUE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DITHER;
        // Replaces the type set two lines up: TYPE_PHONE below Android O and
        // TYPE_APPLICATION_OVERLAY from O on.
        layoutParams.type = (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        root = rootView.findViewById(R.id.root);
        appIcon = rootView.findViewById(R.id.ivAppIcon);
        app_name = rootView.findViewById(R.id.tvAppName);
        errorTXT = rootView.findViewById(R.id.tvError);
        patternLockView = rootView.findViewById(R.id.patternLockView);

        try {
            FrameLayout fl_adplaceholder = rootView.findViewById(R.id.fl_adplaceholder);
            ShimmerFrameLayout shimmerFrameLayout= rootView.findViewById(R.id.shimmer_container_native);
            // With a network connection the native ad takes the icon's place; offline, the icon is
            // shown and the ad container hidden. The ad loads only when the shimmer placeholder
            // exists.
            if (AdManager.getInstance().isNetworkConnected(this)) {
                appIcon.setVisibility(View.GONE);
                fl_adplaceholder.setVisibility(View.VISIBLE);
                if (shimmerFrameLayout!= null) {
                    AdManager.getInstance().loadNativeAd(this, getString(R.string.Native_open_lockedapp), R.layout.custom_native_admob_free_size, fl_adplaceholder,shimmerFrameLayout, 1);
                }

            } else {
                appIcon.setVisibility(View.VISIBLE);
                fl_adplaceholder.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        new ActivityHelper(this);

        appSettings = new AppSettings(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
        // Creates the photo folders that the picture callback writes into.
        StoragePaths.createFolders(this);
        // Theme 1 with a stored colour paints the root and the status bar in that colour;
        // otherwise the layout's background stays.
        if (appSettings.getLockTheme() == 1) {
            if (!appSettings.getBackgroundColor().isEmpty()) {
                root.setBackgroundColor(Color.parseColor(appSettings.getBackgroundColor()));
                AppUtils.setStatusBarColor(this, appSettings.getBackgroundColor());
            }
        }

        try {
            // lockedPackage is set before the lookups, so it keeps its value even if the icon or
            // label lookup throws, for example for a package that is not installed. The layout's
            // defaults then stay in place.
            lockedPackage = getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID");
            Glide.with(this)
                    .load(getPackageManager()
                            .getApplicationIcon(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID")))
                    .into(appIcon);
            PackageManager packageManager = getApplicationContext().getPackageManager();
            app_name.setText((String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"), PackageManager.GET_META_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        surfaceView = rootView.findViewById(R.id.preview_surface);
        // The surface callback drives the camera: creation opens it, changes restart the preview
        // and destruction releases it.
        if (surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }


        // Fingerprint is set up only when it is enabled in settings, the hardware exists and at
        // least one fingerprint is enrolled.
        if (appSettings.isFingerprintEnabled()) {
            try {
                fingerprintChecker = FingerprintManagerCompat.from(this);
                if (fingerprintChecker.isHardwareDetected()) {
                    if (fingerprintChecker.hasEnrolledFingerprints()) {
                        setupFingerprint();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (appSettings.isInvisiblePatternEnabled()) {
            patternLockView.setInStealthMode(true);
        } else {
            patternLockView.setInStealthMode(false);
        }
        // Only onComplete acts; the other events are ignored.
        patternLockView.patternListeners.add(new PatternLockListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<CAPL_PatternLockView.Cell> pattern) {

            }

            @Override
            public void onComplete(List<CAPL_PatternLockView.Cell> pattern) {
                // The drawn cells become a string that checkPattern compares with the saved one by
                // plain equality.
                String patternString = AdTracker.patternToString(patternLockView, pattern);
                appSettings.selectPackage(lockedPackage);
                // The default pattern is the fallback; the stored pattern replaces it under the
                // condition below.
                String savedPassword = AppUtils.defaultPattern;
                // The settings app, or an app without its own pattern, is checked against the stored pattern
                if ("com.android.settings".equalsIgnoreCase(lockedPackage) || !AppUtils.hasPassword) {
                    savedPassword = appSettings.getPattern();
                }
                checkPattern(patternString, savedPassword);
            }

            @Override
            public void onCleared() {

            }
        });
        // Each new lock screen starts counting from 1.
        wrongCount = 1;
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the view's normal handling.
                return false;
            }
        });
        // The overlay is added last, after its icon, label, listeners and theme are set.
        windowManager.addView(rootView, layoutParams);
    }


    /**
     * Called on success, on back press and on destroy. The null check and the reset turn every
     * later call into a no-op.
     */
    public void removeOverlay() {
        if (rootView != null) {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(rootView);
            rootView = null;
        }
    }

    /**
     * Saves the JPEG bytes, then decodes the file, rotates it, writes it back, waits and restarts
     * the preview. Any failure is logged, and the flag handling after the try still runs, so a
     * release that is waiting and the thread shutdown are not skipped.
     */
    public Camera.PictureCallback pictureCallback = new
            Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    try {
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        File imageFile = null;
                        File sd = getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder);
                        // The file is named <package>_IMG_<yyyyMMdd_HHmmss>.jpg and goes under the
                        // wrong-attempt folder or the unlock folder, depending on wrongAttempt.
                        if(wrongAttempt) {
                            imageFile = new File(sd + File.separator + StoragePaths.wrongFolder + File.separator + lockedPackage + "_" + "IMG_" + timeStamp + ".jpg");
                        }
                        else
                        {
                            imageFile = new File(sd + File.separator + StoragePaths.unlockFolder + File.separator + lockedPackage + "_" + "IMG_" + timeStamp + ".jpg");
                        }
                        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                            fos.write(data);
                        }

                        // Rotate the captured image
                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                        Matrix matrix = new Matrix();
                        // A 270 degree turn swaps the sides, so a 640x480 capture is saved as
                        // 480x640.
                        matrix.postRotate(270);


                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                        // Save the rotated image
                        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                            // The rotated bitmap overwrites the raw file at JPEG quality 85.
                            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                            fos.flush();
                        }

                        // Sleeps two seconds on the callback's thread before restarting the
                        // preview.
                        Thread.sleep(2000);
                        restartPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared only after saving, so any releaseCamera call made meanwhile has only
                    // set releaseWaiting.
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
     * Reattaches the preview to the surface and restarts it. It is skipped when there is no
     * surface or no open camera. It is used on surface changes and after each photo, since taking
     * a picture stops the preview.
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
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {


        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Snapshot of the field for the opener task.
            final int cameraId = CAPL_AppColorPatternLockActivity.this.cameraId;
                try {
                    // The handler thread is made once and reused when the surface is recreated.
                    if (cameraHandler == null) {
                        HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                        cameraThread.start();
                        cameraHandler = new Handler(cameraThread.getLooper());
                    }
                    // Any earlier camera is released before a new open is posted; if a picture is
                    // on its way, this only marks the release as waiting.
                    releaseCamera();
                    // The open runs on the handler thread rather than on the UI thread.
                    cameraHandler.post(new AppColorPatternCameraOpener(CAPL_AppColorPatternLockActivity.this, cameraId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Release follows the surface, or waits until a picture on its way is saved.
            releaseCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            restartPreview();
        }
    };


    @Override
    public void onAuthenticationError(String error) {

    }

    /**
     * Mirrors checkPattern for fingerprints and acts only while fingerprint unlock is enabled in
     * settings. Success may take a photo and then runs the same unlock steps; failure shows a
     * toast, vibrates and, in thief mode, moves toward the photo limit.
     */
    @Override
    public void onAuthenticationResult(boolean result) {
        if (appSettings.isFingerprintEnabled()) {
            if (result) {
                wrongAttempt = false;
                if (appSettings.isThiefEnabled()&&appSettings.isSuccessUnlockEnabled()) {
                    try {
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;

                        e.printStackTrace();
                    }
                    wrongCount = 1;
                }
                AppState.unlocked = true;
                removeOverlay();
                // When AppOpenManager.d is true the activity just finishes; otherwise the task
                // moves back and finishAffinity runs.
                if (AppOpenManager.d){
                    finish();
                }
                else{
                    moveTaskToBack(true);
                    finishAffinity();
                }
                // Unlocking this app itself only sends the task back. For any other package, its
                // name is recorded in AppState.unlockedPackage and its launch activity is started.
                if (lockedPackage.equals(getPackageName())) {
                    moveTaskToBack(true);
                    finish();
                } else {
                    AppState.unlockedPackage = lockedPackage;
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(lockedPackage);
                    startActivity(launchIntent);
                }

            } else {
                // With thief mode and failure photos on, the counter is checked against the limit;
                // otherwise a failure is only signalled and wrongCount stays as it is.
                if (appSettings.isThiefEnabled()&&appSettings.isUnsuccessUnlockEnabled()){
                    // Take an intruder photo once the wrong-attempt limit is reached
                    if (appSettings.getUnlockAttemptLimit()==wrongCount){

                        try {
                            takingPicture = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            takingPicture = false;

                            e.printStackTrace();
                        }
                        AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                        vibrator.vibrate(500);
                        wrongAttempt = true;
                        wrongCount = 1;
                    }
                    else {
                        AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                        vibrator.vibrate(500);
                        wrongAttempt = true;
                        wrongCount++;
                    }
                }
                else {
                    AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                    vibrator.vibrate(500);
                    wrongAttempt = true;
                }
            }
        }

    }

    @Override
    public void onAuthenticationHelp(String error) {

    }

    /**
     * Backing out never reaches the locked app: the overlay is removed and the home screen is
     * launched instead.
     */
    @Override
    public void onBackPressed() {
        try {
            removeOverlay();
            Intent setIntent = new Intent(Intent.ACTION_MAIN);
            setIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(setIntent);
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cameraHandler is still null if the preview surface was never created.
     */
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
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null) {
            fingerprintAuthenticator.cancellationSignal.cancel();
        }
    }
    /**
     * Restarts listening after onPause. The same service check as in setupFingerprint applies, and
     * nothing starts while cryptoObject is null.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!CAPL_LockerService.serviceRunning) {
                if (cryptoObject != null) {
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares the drawn pattern string with the saved one by exact equality. A match clears
     * wrongAttempt, may take a success photo and unlocks. A mismatch shows the white error text,
     * shakes and vibrates, and in thief mode counts toward the photo limit.
     */
    public void checkPattern(String patternString, String savedPassword) {
        if (patternString.equals(savedPassword)) {
            wrongAttempt = false;
            if (appSettings.isThiefEnabled()&&appSettings.isSuccessUnlockEnabled()) {
                try {
                    takingPicture = true;
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    takingPicture = false;

                    e.printStackTrace();
                }
                wrongCount = 1;
            }

            AppState.unlocked = true;
            removeOverlay();
            if (AppOpenManager.d){
                finish();
            }
            else{
                moveTaskToBack(true);
                finishAffinity();
            }
            if (lockedPackage.equals(getPackageName())) {
                moveTaskToBack(true);
                finish();
            } else {
                AppState.unlockedPackage = lockedPackage;
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(lockedPackage);
                startActivity(launchIntent);
            }
        } else {
            // Wrong pattern: show the error and shake
            if (appSettings.isThiefEnabled()&&appSettings.isUnsuccessUnlockEnabled()){
                // With a limit of 3, counts 1 and 2 fail this test and are incremented. At count 3
                // the photo is taken and the count returns to 1, so each third wrong attempt in a
                // row is photographed.
                if (appSettings.getUnlockAttemptLimit()==wrongCount){
                    try {
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;

                        e.printStackTrace();
                    }
                    errorTXT.setText(getString(R.string.wrong_pattern));
                    errorTXT.setTextColor(getResources().getColor(R.color.white));
                    shakeAndVibrate();
                    wrongAttempt = true;
                    wrongCount = 1;
                }
                else {
                    errorTXT.setText(getString(R.string.wrong_pattern));
                    errorTXT.setTextColor(getResources().getColor(R.color.white));
                    shakeAndVibrate();
                    wrongAttempt = true;
                    wrongCount++;
                }
            }
            else {
                errorTXT.setText(getString(R.string.wrong_pattern));
                errorTXT.setTextColor(getResources().getColor(R.color.white));
                shakeAndVibrate();
                // Without failure photos the counter is not advanced.
                wrongAttempt = true;
            }
        }

    }

    /**
     * Sets the preview size chosen by AppUtils.getOptimalPreviewSize, using the first supported
     * size as the target. A null choice leaves the parameters untouched, and any exception,
     * including one from a missing camera, is logged.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters cameraParameters = camera.getParameters();

            List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
            // WARNING: There's NO guarantee this size will work, so you'll probably want to do size checks against
            // the list supportedPreviewSizes to find the right size for the current device.
            Camera.Size smallestPreviewSize = supportedPreviewSizes.get(0);
            Camera.Size size = AppUtils.getOptimalPreviewSize(supportedPreviewSizes, smallestPreviewSize.width, smallestPreviewSize.height);
            if (null != size) {
                int selectedWidth = size.width;
                int selectedHeight = size.height;

                cameraParameters.setPreviewSize(selectedWidth, selectedHeight);
                camera.setParameters(cameraParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops the preview, frees the camera and nulls the field, so later calls do nothing until a
     * camera is opened again.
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
