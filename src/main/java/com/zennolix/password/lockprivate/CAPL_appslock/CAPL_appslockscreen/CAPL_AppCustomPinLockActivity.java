/*
 * Shows a four-digit PIN pad in a full-screen window added through WindowManager, for the package
 * named in the launch intent, and unlocks that package when a typed PIN or a fingerprint is
 * accepted. Each digit tap runs a shared click animation. When it ends, addDigit fills the dots
 * and, at four digits, picks the expected PIN and calls verifyPin. Fingerprint results arrive in
 * onAuthenticationResult through FingerprintAuthenticator, and both paths follow the same success
 * and failure steps. When the settings enable it, a front-camera photo is taken on success or on
 * reaching the failed-attempt limit. takingPicture and releaseWaiting keep the camera open until
 * pictureCallback has saved the file.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.R;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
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
import java.util.ArrayList;
import java.util.Date;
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
import app.lock.ui.AppCustomPinCameraOpener;
import helper.ActivityHelper;
import fingerprint.FingerprintAuthenticator;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import com.bumptech.glide.Glide;

/**
 * Implements View.OnClickListener for the ten digit buttons; the back button has its own
 * listeners. FingerprintCallback lets FingerprintAuthenticator report results back to this screen.
 */
public class CAPL_AppCustomPinLockActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {

    public ImageView num1Button;
    public ImageView num2Button;
    public ImageView num3Button;
    public ImageView num4Button;
    public ImageView num5Button;
    public ImageView num6Button;
    public ImageView num7Button;
    public ImageView num8Button;
    public ImageView num9Button;
    public ImageView num0Button;
    public ImageView backButton;
    /**
     * Number of dots shown as entered. addDigit raises it up to 5 and the back button lowers it,
     * while enteredDigits holds the digits themselves.
     */
    public int pinLength = 0;
    /**
     * Read by pictureCallback to choose the failure or success folder. Every failure branch sets
     * it to true and every success branch sets it to false.
     */
    public Boolean wrongAttempt = false;
    public AppSettings appSettings;
    /**
     * Filled from the "PrivateAppLock_GET_PACKAGEID" extra in onCreate. It is used in photo file
     * names, in the Settings-package PIN rule and as the package launched after unlock.
     */
    public String lockedPackage = "";
    public LinearLayout dotsLayout;
    public TextView errorView;
    public ImageView dot1;
    public ImageView dot2;
    public ImageView dot3;
    public ImageView dot4;
    /**
     * Digits in the order typed. addDigit verifies only when its size is exactly 4, and resetPin
     * empties it.
     */
    public ArrayList<Integer> enteredDigits;
    public Animation shakeAnimation;
    public Animation clickAnimation;
    public Vibrator vibrator;
    /**
     * Loaded from getPinIconName. It is shown on every dot not yet entered and on all eleven
     * keypad buttons.
     */
    public Drawable filledDot;
    /**
     * Loaded from getPinEnteredIconName and shown on the dots that hold an entered digit.
     */
    public Drawable emptyDot;
    public WindowManager windowManager;
    /**
     * Set to null by releaseCamera. A takePicture call made while it is null throws, and each
     * caller catches that and clears takingPicture.
     */
    public Camera camera = null;
    // A picture is on its way, and a release was asked while it was.
    public boolean takingPicture = false;
    public boolean releaseWaiting = false;
    public static final int ZERO = 0;
    public static int requestCode;
    /**
     * The camera id handed to AppCustomPinCameraOpener each time the preview surface is created.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Created once, on the first surfaceCreated, around a HandlerThread. Camera opening is posted
     * to it, and its looper is quit either in onDestroy or by pictureCallback.
     */
    public Handler cameraHandler;
    /**
     * Counts failed attempts starting from 1. When it equals getUnlockAttemptLimit, the failure
     * photo is taken and the count goes back to 1.
     */
    public int failedAttempts = 1;
    public FingerprintManagerCompat biometricHelper;
    public FingerprintAuthenticator fingerprintHandler;
    public KeyguardManager keyguardManager;
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    public FingerprintManager fingerprintManager;
    public FingerprintManager.CryptoObject cryptoObject;
    public ViewGroup overlayView = null;
    public ImageView appIcon;
    public TextView appNameView;
    public SurfaceView previewSurface;
    public SurfaceHolder surfaceHolder;

    /**
     * Runs whenever takePicture delivers a JPEG. wrongAttempt is read here, when the callback
     * fires, not when takePicture was called. The success or failure folder therefore follows the
     * flag as it stands at that moment.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // Saves the JPEG under the images folder, in the wrong or unlock subfolder, as
        // "<package>_IMG_<yyyyMMdd_HHmmss>.jpg". It then reads the file back, turns it 270 degrees
        // and overwrites the same file at JPEG quality 85.
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            try {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File directory = new File(String.valueOf(getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder)));
                File file;
                if (wrongAttempt) {
                    // Two photos for the same package within the same second get the same name, so
                    // the later one replaces the earlier.
                    file = new File(directory + File.separator + StoragePaths.wrongFolder + File.separator + lockedPackage + "_IMG_" + timeStamp + ".jpg");
                } else {
                    file = new File(directory + File.separator + StoragePaths.unlockFolder + File.separator + lockedPackage + "_IMG_" + timeStamp + ".jpg");
                }
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(bytes);
                }
                // The raw bytes are written first so BitmapFactory can decode them from the file.
                // The rotated bitmap then replaces the file's contents, so only the turned image
                // remains on disk.
                Bitmap bMap = BitmapFactory.decodeFile(file.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                Bitmap bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bMapRotate.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    out.flush();
                }
                // Waits two seconds before restarting the preview. takingPicture is still true
                // during this wait, so any releaseCamera call in that window is deferred.
                Thread.sleep(2000);
                restartPreview();
            } catch (Exception error) {
                error.printStackTrace();
            }
            // Cleared even when saving failed, because the catch above swallows every exception.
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
     * Ties the camera to the preview surface: it is opened when the surface appears, released when
     * the surface goes, and its preview is restarted when the surface's size or format changes.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        public void surfaceCreated(SurfaceHolder holder) {
            int cameraId = CAPL_AppCustomPinLockActivity.this.cameraId;
            try {
                // The thread is created only once per activity, so later surfaceCreated calls
                // reuse the same handler and its single looper.
                if (cameraHandler == null) {
                    HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                    cameraThread.start();
                    cameraHandler = new Handler(cameraThread.getLooper());
                }
                // Releases any camera this screen still holds before a new one is opened. While a
                // picture is being taken, the release is only deferred.
                releaseCamera();
                // The opener runs on the camera thread, not the UI thread, and receives this
                // activity and the camera id read above.
                cameraHandler.post(new AppCustomPinCameraOpener(CAPL_AppCustomPinLockActivity.this, cameraId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }

        // Called after creation and on every size or format change. restartPreview returns early
        // while the holder has no surface.
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            restartPreview();
        }
    };

    /**
     * Handles one digit. It is ignored when the list already holds ten or more entries or the
     * digit is -1. Otherwise it is appended and the dots are redrawn from pinLength. At exactly
     * four digits, the entered text is built and passed to verifyPin with the expected PIN. The
     * method is static, so it reads and writes all state through the activity passed in.
     */
    public static void addDigit(CAPL_AppCustomPinLockActivity activity, int digit) {

        int digitSize = activity.enteredDigits.size();

        if (digitSize <= 9) {
            if (digit != -1) {

                activity.enteredDigits.add(digit);

                // pinLength stops at 5, so a fifth digit matches no case below and leaves the dots
                // as they are.
                if (activity.pinLength <= 4) {
                    activity.pinLength++;
                }
                // Dots fill from the left. For example, pinLength 2 shows dot1 and dot2 as entered
                // and dot3 and dot4 as not entered.
                switch (activity.pinLength) {
                    case 1:
                        activity.dot1.setImageDrawable(activity.emptyDot);
                        activity.dot2.setImageDrawable(activity.filledDot);
                        activity.dot3.setImageDrawable(activity.filledDot);
                        activity.dot4.setImageDrawable(activity.filledDot);
                        break;
                    case 2:
                        activity.dot1.setImageDrawable(activity.emptyDot);
                        activity.dot2.setImageDrawable(activity.emptyDot);
                        activity.dot3.setImageDrawable(activity.filledDot);
                        activity.dot4.setImageDrawable(activity.filledDot);
                        break;
                    case 3:
                        activity.dot1.setImageDrawable(activity.emptyDot);
                        activity.dot2.setImageDrawable(activity.emptyDot);
                        activity.dot3.setImageDrawable(activity.emptyDot);
                        activity.dot4.setImageDrawable(activity.filledDot);
                        break;
                    case 4:
                        activity.dot1.setImageDrawable(activity.emptyDot);
                        activity.dot2.setImageDrawable(activity.emptyDot);
                        activity.dot3.setImageDrawable(activity.emptyDot);
                        activity.dot4.setImageDrawable(activity.emptyDot);
                        break;
                }

                StringBuilder enteredPin = new StringBuilder();//Enter pin

                // Verification happens only when the list reaches exactly four. Digits typed after
                // that grow the list past four without another check, while a wrong PIN empties it
                // through resetPin.
                if (activity.enteredDigits.size() == 4) //Enter pin lenghth limit execeed than verify manage
                {
                    int length = activity.enteredDigits.size();
                    // Digits are appended in order, so taps 1, 2, 3, 4 give the text "1234".
                    for (int index = 0; index < length; index++) {
                        enteredPin.append(activity.enteredDigits.get(index));
                    }

                    // The package is passed to the settings before the expected PIN is chosen.
                    activity.appSettings.selectPackage(activity.lockedPackage);//Set Package Name to prefences

                    // When the package has its own PIN, that PIN replaces the user's PIN, except
                    // for the package handled just below.
                    String expectedPin = (AppUtils.hasPassword) ? AppUtils.appPasscode : activity.appSettings.getPin();

                    // For the system Settings package, the check always uses the stored user PIN,
                    // whatever its own PIN. The entered text rebuilt here is the same as
                    // above.
                    if ("com.android.settings".equalsIgnoreCase(activity.lockedPackage)) { //For Settings menu always verify system set pin
                        enteredPin = new StringBuilder();

                        for (int index = 0; index < length; index++) {
                            enteredPin.append(activity.enteredDigits.get(index));
                        }

                        expectedPin = activity.appSettings.getPin(); //get pin from settings
                    }

                    // verifyPin handles both outcomes. A wrong PIN empties enteredDigits, so the
                    // next tap starts a new four-digit entry.
                    activity.verifyPin(enteredPin.toString(), expectedPin);//Verify pin
                }
            }
        }
    }

    /**
     * Prepares fingerprint unlock. It creates an AES/CBC/PKCS7 cipher and generates a key under
     * the alias "PrivateAppLock_default_key" that requires user authentication. It then
     * initialises the cipher with that key for encryption and wraps it in a CryptoObject for
     * FingerprintAuthenticator. onCreate calls it only when fingerprint unlock is enabled and
     * hardware plus enrolled fingerprints are present, and catches any exception it throws.
     */
    public final void initFingerprint() {
        try {
            // A failed lookup here, or for the key generator below, is only logged, which leaves
            // the field null for the steps that follow.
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
            // Unlike the two lookups above, a missing cipher stops the method with a
            // RuntimeException.
            cipher = Cipher.getInstance("AES/CBC/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        // The authenticator is created before the keyguard check, so fingerprintHandler is set
        // even when the method returns early without a cryptoObject.
        fingerprintHandler = new FingerprintAuthenticator(fingerprintManager, this, this);

        // Keys that require user authentication need a secure lock screen. Without one, the method
        // stops after a toast, cryptoObject stays null and onResume will not start listening.
        if (!keyguardManager.isKeyguardSecure()) {
            AppUtils.showToast(CAPL_AppCustomPinLockActivity.this, getString(R.string.finger_not_setup));
            return;
        }


        // Create the keys necessary for encryption. If a key is invalidated, the cipher will throw
        // a KeyPermanentlyInvalidatedException upon calling cipher.init, which needs to be handled
        // by asking the user to re-enroll their fingerprints
        try {
            keyStore.load(null);
            // A new key is generated on every call, always under the same fixed alias.
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder("PrivateAppLock_default_key", KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | CertificateException | IOException e) {
            throw new RuntimeException(e);
        }

        // Set up the crypto object for later. The object will be authenticated by use
        // of the fingerprint.
        boolean ok = false;
        String message = "";
        try {
            // The store is loaded again so the freshly generated key can be read back by its
            // alias.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("PrivateAppLock_default_key", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            ok = true;
        } catch (KeyPermanentlyInvalidatedException e) {
            message = getString(R.string.finger_key_invalid) + "\n" + e.getMessage();
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            message = getString(R.string.finger_faild_chiper);
        }

        // On any failure the matching message is shown and no CryptoObject is made, so fingerprint
        // unlock stays off for this screen.
        if (!ok) {
            AppUtils.showToast(CAPL_AppCustomPinLockActivity.this, message);
        }

        if (ok) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);

            // Listening starts here only while CAPL_LockerService.serviceRunning is false, and
            // onResume applies the same condition.
            if (!CAPL_LockerService.serviceRunning) {
                if (cryptoObject != null) {
                    fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
                }
            }
        }
    }

    /**
     * Leaving by Back does not reveal the locked app. The overlay is removed, the home screen is
     * started and the activities in this task's affinity are finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        removeOverlay();

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
        finishAffinity();
    }

    /**
     * Builds the lock UI as a separate window. It inflates the layout without a parent, finds and
     * themes its views, reads the locked package, and wires up the preview surface and
     * fingerprint. Only as the last step does it add the view through the application's
     * WindowManager, so every listener is in place before the window is shown.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppUtils.applyLocale(this, "");

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        overlayView = (ViewGroup) layoutInflater.inflate(R.layout.capl_activity_appcustompinlock, null);

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
        );


        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        getWindow().setAttributes(windowParams);
        windowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.format = PixelFormat.OPAQUE;
        windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        // The assignment that follows overrides TYPE_SYSTEM_ERROR: system alert below Android O,
        // application overlay from Android O upward.
        windowParams.flags = WindowManager.LayoutParams.FLAG_DITHER;
        windowParams.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;


        // Every view is looked up in overlayView rather than the activity's content, because the
        // layout lives in the added window.
        appIcon = overlayView.findViewById(R.id.ivAppIcon);
        appNameView = overlayView.findViewById(R.id.tvAppName);
        dotsLayout = overlayView.findViewById(R.id.lytDots);
        errorView = overlayView.findViewById(R.id.tvError);
        dot1 = overlayView.findViewById(R.id.ivDot1);
        dot2 = overlayView.findViewById(R.id.ivDot2);
        dot3 = overlayView.findViewById(R.id.ivDot3);
        dot4 = overlayView.findViewById(R.id.ivDot4);
        num1Button = overlayView.findViewById(R.id.num1);
        num2Button = overlayView.findViewById(R.id.num2);
        num3Button = overlayView.findViewById(R.id.num3);
        num4Button = overlayView.findViewById(R.id.num4);
        num5Button = overlayView.findViewById(R.id.num5);
        num6Button = overlayView.findViewById(R.id.num6);
        num7Button = overlayView.findViewById(R.id.num7);
        num8Button = overlayView.findViewById(R.id.num8);
        num9Button = overlayView.findViewById(R.id.num9);
        num0Button = overlayView.findViewById(R.id.num0);
        backButton = overlayView.findViewById(R.id.numback);

        num1Button.setOnClickListener(this);
        num2Button.setOnClickListener(this);
        num3Button.setOnClickListener(this);
        num4Button.setOnClickListener(this);
        num5Button.setOnClickListener(this);
        num6Button.setOnClickListener(this);
        num7Button.setOnClickListener(this);
        num8Button.setOnClickListener(this);
        num9Button.setOnClickListener(this);
        num0Button.setOnClickListener(this);

        try {
            FrameLayout frameLayout = overlayView.findViewById(R.id.fl_adplaceholder);
            ShimmerFrameLayout shimmerFrameLayout = overlayView.findViewById(R.id.shimmer_container_native);
            // With a network connection, the ad frame takes the app icon's place and a native ad
            // is loaded into it if the shimmer container exists. Offline, the icon shows and the
            // frame is hidden. Only Resources.NotFoundException is caught here.
            if (AdManager.getInstance().isNetworkConnected(this)) {
                appIcon.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                if (shimmerFrameLayout != null) {
                    AdManager.getInstance().loadNativeAd(this, getString(R.string.Native_open_lockedapp), R.layout.custom_native_admob_free_size, frameLayout, shimmerFrameLayout, 1);
                }

            } else {
                appIcon.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        }

        appSettings = new AppSettings(this);
        new ActivityHelper(this);
        enteredDigits = new ArrayList<>();
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_btnclick);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        StoragePaths.createFolders(this); //Storage folder path creates

        String pinName = appSettings.getPinIconName();
        // Drawable names come from the settings and are turned into resource ids at run time; a
        // name with no matching drawable gives id 0.
        filledDot = getResources().getDrawable(getResources().getIdentifier(pinName, "drawable", getPackageName()));
        pinName = appSettings.getPinEnteredIconName();
        emptyDot = getResources().getDrawable(getResources().getIdentifier(pinName, "drawable", getPackageName()));
        dot1.setImageDrawable(filledDot);//Image change as per user select
        dot2.setImageDrawable(filledDot);//Image change as per user select
        dot3.setImageDrawable(filledDot);//Image change as per user select
        dot4.setImageDrawable(filledDot);//Image change as per user select
        // The keypad buttons also take the not-entered dot image, so they follow the chosen theme.
        num1Button.setImageDrawable(filledDot);//Image change as per user select
        num2Button.setImageDrawable(filledDot);//Image change as per user select
        num3Button.setImageDrawable(filledDot);//Image change as per user select
        num4Button.setImageDrawable(filledDot);//Image change as per user select
        num5Button.setImageDrawable(filledDot);//Image change as per user select
        num6Button.setImageDrawable(filledDot);//Image change as per user select
        num7Button.setImageDrawable(filledDot);//Image change as per user select
        num8Button.setImageDrawable(filledDot);//Image change as per user select
        num9Button.setImageDrawable(filledDot);//Image change as per user select
        num0Button.setImageDrawable(filledDot);//Image change as per user select
        backButton.setImageDrawable(filledDot);//Image change as per user select

        try {
            // The same extra is read three times. lockedPackage is assigned first, so a failure to
            // find the icon or label is logged while the package name stays set.
            lockedPackage = getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID");
            Glide.with(this).load(this.getPackageManager().getApplicationIcon(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"))).into(appIcon);
            appNameView.setText((String) getPackageManager().getApplicationLabel(getApplicationContext().getPackageManager()
                    .getApplicationInfo(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"), PackageManager.GET_META_DATA)));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Camera setup depends on the layout. Without a preview_surface view, no callback is
        // registered and surfaceHolder stays null.
        previewSurface = overlayView.findViewById(R.id.preview_surface);
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

        // The fingerprint path starts only when it is enabled in settings and the device reports
        // hardware and enrolled fingerprints. Any exception from initFingerprint, including its
        // RuntimeExceptions, is caught here.
        if (appSettings.isFingerprintEnabled()) {
            try {
                biometricHelper = FingerprintManagerCompat.from(this);
                if (biometricHelper.isHardwareDetected() && biometricHelper.hasEnrolledFingerprints()) {
                    initFingerprint();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A long press clears the whole PIN. Returning false leaves the event unconsumed, so the
        // normal click also runs afterwards; with the list now empty, that click stops at the size
        // check.
        backButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                resetPin();
                return false;
            }
        });

        // Backspace: after the click animation ends, the last digit is removed, pinLength drops by
        // one and the dots are redrawn for the new count.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backButton.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        if (enteredDigits.size() <= 0) {
                            return;
                        }

                        if (pinLength >= 0) {
                            pinLength--;
                        }
                        switch (pinLength) {
                            case 0:
                                dot1.setImageDrawable(filledDot);
                                dot2.setImageDrawable(filledDot);
                                dot3.setImageDrawable(filledDot);
                                dot4.setImageDrawable(filledDot);
                                break;
                            case 1:
                                dot1.setImageDrawable(emptyDot);
                                dot2.setImageDrawable(filledDot);
                                dot3.setImageDrawable(filledDot);
                                dot4.setImageDrawable(filledDot);
                                break;
                            case 2:
                                dot1.setImageDrawable(emptyDot);
                                dot2.setImageDrawable(emptyDot);
                                dot3.setImageDrawable(filledDot);
                                dot4.setImageDrawable(filledDot);
                                break;
                            case 3:
                                dot1.setImageDrawable(emptyDot);
                                dot2.setImageDrawable(emptyDot);
                                dot3.setImageDrawable(emptyDot);
                                dot4.setImageDrawable(filledDot);
                                break;
                            // Case 4 is reached only when pinLength was 5, so removing one of five
                            // entries sets every dot back to the not-entered image.
                            case 4:
                                dot1.setImageDrawable(filledDot);
                                dot2.setImageDrawable(filledDot);
                                dot3.setImageDrawable(filledDot);
                                dot4.setImageDrawable(filledDot);
                                break;
                        }

                        // The last digit is removed after the dots are redrawn, and the size check
                        // above keeps this index from being -1.
                        enteredDigits.remove(enteredDigits.size() - 1);
                    }
                });
            }
        });

        failedAttempts = 1;

        // The listener returns false, so touches on the overlay are not consumed here.
        overlayView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });
        // Adding the view makes the lock visible above other apps; removeOverlay takes it away
        // again.
        windowManager.addView(overlayView, windowParams);
    }


    @Override
    public void onDestroy() {
        // The overlay window is removed here if Back or an unlock has not already done so.
        super.onDestroy();
        removeOverlay();
        // A picture on its way quits the camera thread itself once the photo is saved.
        if (cameraHandler != null && !takingPicture) {
            cameraHandler.getLooper().quitSafely();
        }
    }


    /**
     * Stops the preview, releases the camera and clears the field, so a later surfaceCreated opens
     * a fresh camera. Errors are logged.
     */
    public final void releaseCamera() { //Camera Reset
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
     * Removes the added window at most once. overlayView is set to null afterwards, so the calls
     * from Back, unlock and onDestroy never remove it twice.
     */
    public void removeOverlay() {
        if (overlayView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     * Each digit button starts the shared click animation and sets its listener; the digit is
     * added only when the animation ends. Because clickAnimation is a single object, each tap
     * replaces the listener, so the end event adds the digit of the most recent tap.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.num0:
                num0Button.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CAPL_AppCustomPinLockActivity.this, 0);
                    }
                });
                break;
            case R.id.num1:
                num1Button.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CAPL_AppCustomPinLockActivity.this, 1);
                    }
                });
                break;
            case R.id.num2:
                num2Button.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CAPL_AppCustomPinLockActivity.this, 2);
                    }
                });
                break;
            case R.id.num3:
                num3Button.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CAPL_AppCustomPinLockActivity.this, 3);
                    }
                });
                break;
            case R.id.num4:
                num4Button.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CAPL_AppCustomPinLockActivity.this, 4);
                    }
                });
                break;
            case R.id.num5:
                num5Button.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CAPL_AppCustomPinLockActivity.this, 5);
                    }
                });
                break;
            case R.id.num6:
                num6Button.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CAPL_AppCustomPinLockActivity.this, 6);
                    }
                });
                break;
            case R.id.num7:
                num7Button.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CAPL_AppCustomPinLockActivity.this, 7);
                    }
                });
                break;
            case R.id.num8:
                num8Button.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CAPL_AppCustomPinLockActivity.this, 8);
                    }
                });
                break;
            case R.id.num9:
                num9Button.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CAPL_AppCustomPinLockActivity.this, 9);
                    }
                });
                break;
            // Ids other than the ten digit buttons are ignored.
            default:
                return;
        }
    }


    /**
     * Used after a wrong PIN and on long press of back. It shakes the dots and vibrates for 500
     * ms. Dots go back to the theme's "not entered" image.
     */
    public void resetPin() {
        dotsLayout.startAnimation(shakeAnimation);
        vibrator.vibrate(500);
        dot1.setImageDrawable(filledDot);
        dot2.setImageDrawable(filledDot);
        dot3.setImageDrawable(filledDot);
        dot4.setImageDrawable(filledDot);
        // pinLength and the list are cleared together, so the next digit starts again at the first
        // dot.
        pinLength = 0;
        enteredDigits.clear();
    }

    /**
     * Restarts fingerprint listening after onPause cancelled it. It does so only if
     * initFingerprint built a cryptoObject and the locker service is not running.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!CAPL_LockerService.serviceRunning) {
                if (cryptoObject != null) {
                    fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
     * Restarts the camera preview on the held surface with display orientation 0. It returns at
     * once while the holder has no surface and does nothing without an open camera; a null
     * surfaceHolder raises an exception that is logged.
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

    /**
     * Authenticator errors, like help messages below, get no response; the screen reacts only to
     * results.
     */
    @Override
    public void onAuthenticationError(String error) {
    }

    /**
     * Handles a fingerprint result, but only while fingerprint unlock is enabled. A match clears
     * wrongAttempt, takes a success photo if both thief and success capture are on, and unlocks. A
     * mismatch shows a toast and vibrates, and with failure capture on, the attempt counter
     * decides when a photo is taken.
     */
    @Override
    public void onAuthenticationResult(boolean success) {
        if (appSettings.isFingerprintEnabled()) {
            if (success) {
                wrongAttempt = false;
                if (appSettings.isThiefEnabled() && appSettings.isSuccessUnlockEnabled()) {
                    failedAttempts = 1;
                    try {
                        takingPicture = true;
                        // If camera is null or takePicture fails, takingPicture is cleared so a
                        // later releaseCamera is not deferred.
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }
                }

                // Unlock marks the shared state as unlocked and removes the overlay. This screen
                // then leaves, either by finish alone or by going to the back and finishing its
                // affinity, depending on AppOpenManager.d.
                AppState.unlocked = true;
                removeOverlay();
                if (AppOpenManager.d) {
                    finish();
                } else {
                    moveTaskToBack(true);
                    finishAffinity();
                }
                // If this app locked itself, it is just sent back. Otherwise lockedPackage is
                // recorded as unlocked and its launch intent is started.
                if (lockedPackage.equals(getPackageName())) {
                    moveTaskToBack(true);
                    finish();
                } else {
                    AppState.unlockedPackage = lockedPackage;
                    startActivity(getPackageManager().getLaunchIntentForPackage(lockedPackage));
                }
            } else if (appSettings.isThiefEnabled() && appSettings.isUnsuccessUnlockEnabled()) {
                // Worked example with a limit of 3: the first two failures raise failedAttempts to
                // 2 and then 3. The third failure matches the limit, takes a photo and resets the
                // counter to 1.
                if (appSettings.getUnlockAttemptLimit() == this.failedAttempts) {
                    try {
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }
                    AppUtils.showToast(CAPL_AppCustomPinLockActivity.this, getString(R.string.finger_scan_faild));
                    this.vibrator.vibrate(500);
                    // wrongAttempt is set after takePicture is called, and the photo's folder
                    // follows its value at the time pictureCallback runs.
                    this.wrongAttempt = true;
                    this.failedAttempts = 1;
                    return;
                }
                AppUtils.showToast(CAPL_AppCustomPinLockActivity.this, getString(R.string.finger_scan_faild));
                this.vibrator.vibrate(500);
                this.wrongAttempt = true;
                this.failedAttempts++;
            } else {
                // With failure capture off, the counter is left untouched and no photo is taken.
                AppUtils.showToast(CAPL_AppCustomPinLockActivity.this, getString(R.string.finger_scan_faild));
                this.vibrator.vibrate(500);
                this.wrongAttempt = true;
            }
        }
    }

    @Override
    public void onAuthenticationHelp(String info) {
    }


    /**
     * Compares the entered PIN exactly with the expected one. The success and failure branches
     * mirror onAuthenticationResult, except that a wrong PIN also shows the error text and calls resetPin.
     */
    public void verifyPin(String pinEnter, String expectedPin) {

        if (pinEnter.equals(expectedPin)) {
            wrongAttempt = false;
            // wrongAttempt is cleared before capture so the success photo is saved in the success
            // folder.
            if (appSettings.isThiefEnabled() && appSettings.isSuccessUnlockEnabled()) {
                try {
                    takingPicture = true;
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    takingPicture = false;
                    e.printStackTrace();
                }
                // On a correct PIN the counter is reset only when success capture is on, after the
                // picture call.
                failedAttempts = 1;
            }

            AppState.unlocked = true;
            removeOverlay();
            if (AppOpenManager.d) {
                finish();
            } else {
                moveTaskToBack(true);
                finishAffinity();
            }
            if (lockedPackage.equals(getPackageName())) {
                moveTaskToBack(true);
                finish();
            } else {
                AppState.unlockedPackage = lockedPackage;
                startActivity(getPackageManager().getLaunchIntentForPackage(lockedPackage));
            }
        } else if (appSettings.isThiefEnabled() && appSettings.isUnsuccessUnlockEnabled()) {
            // Same counter rule as the fingerprint path: at the limit one photo is taken and the
            // count restarts at 1.
            if (appSettings.getUnlockAttemptLimit() == failedAttempts) {
                try {
                    takingPicture = true;
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    takingPicture = false;
                    e.printStackTrace();
                }
                errorView.setText("" + getString(R.string.wrong_passcode));
                errorView.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                // resetPin runs before wrongAttempt is set. It shakes the dots, vibrates and
                // empties the list for the next try.
                resetPin();
                wrongAttempt = true;
                failedAttempts = 1;
                return;
            }
            errorView.setText("" + getString(R.string.wrong_passcode));
            errorView.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
            resetPin();
            wrongAttempt = true;
            failedAttempts++;
        } else {
            errorView.setText("" + getString(R.string.wrong_passcode));
            errorView.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
            resetPin();
            wrongAttempt = true;
        }
    }

    /**
     * Sets the preview size chosen by AppUtils.getOptimalPreviewSize, using the first supported
     * size as the target width and height. It needs an open camera and leaves the parameters
     * unchanged when no size is returned. Any error, including a null camera, is logged.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters param = camera.getParameters();
            Camera.Size previewSize = AppUtils.getOptimalPreviewSize(param.getSupportedPreviewSizes(),
                    param.getSupportedPreviewSizes().get(0).width,
                    param.getSupportedPreviewSizes().get(0).height);
            if (previewSize != null) {
                param.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(param);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }


}
