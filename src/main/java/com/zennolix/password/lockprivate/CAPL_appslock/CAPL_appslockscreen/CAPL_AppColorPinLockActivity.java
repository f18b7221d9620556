/*
 * Shows a full-screen PIN lock over another app as a window added through WindowManager, and
 * unlocks on a matching four-digit PIN or a fingerprint match. Digit taps collect in enteredDigits
 * and drive four dot icons. At four digits, onClick builds the PIN and checkPin compares it; on
 * success the overlay is removed, the activity finishes and the locked package is launched. When
 * the intruder photo settings are on, a camera tied to a background HandlerThread takes a picture,
 * which pictureCallback saves rotated into the wrong or unlock folder. The flags takingPicture and
 * releaseWaiting are shared with that thread so the camera is not released while a capture is
 * pending.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import app.ads4.AdManager;
import app.lock.ui.AppColorPinCameraOpener;

import fingerprint.FingerprintAuthenticator;

import helper.ActivityHelper;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import utils.AppState;
import utils.AppUtils;
import utils.AppSettings;
import utils.StoragePaths;

import utils.StringUtils;

import com.bumptech.glide.Glide;

/**
 * Acts as its own listener for the digit keys and as the fingerprint callback; the visible UI is
 * overlayView, not the activity's content view.
 */
public class CAPL_AppColorPinLockActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {
    /**
     * Starting index for the PIN-building loop and the lower bound checked before pinLength is
     * decremented.
     */
    public static final int ZERO_VALUE = 0;
    public static int requestCode;
    public TextView digit0Label;
    public TextView digit1Label;
    public TextView digit2Label;
    public TextView digit3Label;
    public TextView digit4Label;
    public TextView digit5Label;
    public TextView digit6Label;
    public TextView digit7Label;
    public TextView digit8Label;
    public TextView digit9Label;
    public ImageView deleteIcon;
    public LinearLayout dotsContainer;
    /**
     * Digits in tap order. A size of exactly four triggers the PIN check, resetPinInput empties
     * it, and the delete key removes the last entry.
     */
    public ArrayList<Integer> enteredDigits;
    public KeyguardManager keyguardManager;
    public Vibrator mVibrator;
    public ImageView appIcon;
    public TextView appNameText;
    public TextView errorText;
    public RelativeLayout rootLayout;
    public ImageView dot1Icon;
    public ImageView dot2Icon;
    public ImageView dot3Icon;
    public ImageView dot4Icon;
    public Animation shakeAnimation;
    public FingerprintManagerCompat fingerprintChecker;
    public FingerprintManager fingerprintManager;
    public FingerprintAuthenticator fingerprintAuthenticator;
    public AppSettings appSettings;
    /**
     * Count of filled dots, kept apart from enteredDigits; onClick raises it only while it is at
     * most 4, and the delete key lowers it.
     */
    public int pinLength = 0;
    /**
     * Chooses the folder for a saved photo; it is read when pictureCallback runs, so the value set
     * after takePicture returns is the one used.
     */
    public Boolean isWrongPin = false;

    /**
     * Stays null until the opener posted in surfaceCreated sets it; releaseCamera sets it back to
     * null.
     */
    public Camera camera = null;
    // A picture is on its way, and a release was asked while it was.
    public boolean takingPicture = false;
    public boolean releaseWaiting = false;
    public SurfaceView previewSurface;
    public SurfaceHolder surfaceHolder;
    /**
     * Camera index handed to AppColorPinCameraOpener; surfaceCreated copies it before posting.
     */
    public int cameraId = 1;
    /**
     * Counts failed attempts from 1 up to getUnlockAttemptLimit. PIN and fingerprint failures
     * share this counter, so a mix of both counts together.
     */
    public int attemptCount = 1;
    /**
     * Created lazily in surfaceCreated and reused on later surface creations; its looper is quit
     * in onDestroy or at the end of pictureCallback.
     */
    public Handler cameraHandler;
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    /**
     * Set only when setupFingerprint got a usable cipher; onResume uses a null value to skip
     * starting authentication.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public WindowManager windowManager;
    /**
     * Root of the lock UI added to WindowManager; it is set to null on removal so removeOverlay
     * detaches it at most once.
     */
    public ViewGroup overlayView = null;
    /**
     * Runs after camera.takePicture and writes the photo to a file named packageId_IMG_ followed
     * by a yyyyMMdd_HHmmss timestamp and .jpg.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File picDir = null;
                File pictureFile = null;
                // Concatenating with an empty string turns the returned File into a path string
                // for the child File built below.
                picDir = new File(getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder) + "");
                // Wrong attempts go under the wrong folder and successful unlocks under the unlock
                // folder, both inside the images folder.
                if (isWrongPin) {
                    pictureFile = new File(picDir + File.separator + StoragePaths.wrongFolder + File.separator + packageId + "_IMG_" + timeStamp + ".jpg");
                } else {
                    pictureFile = new File(picDir + File.separator + StoragePaths.unlockFolder + File.separator + packageId + "_IMG_" + timeStamp + ".jpg");
                }

                // The raw JPEG bytes are written first so BitmapFactory can decode them from the
                // file on the next line.
                try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                    fos.write(data);
                }
                Bitmap bmp = BitmapFactory.decodeFile(pictureFile.getPath());
                Matrix mat = new Matrix();
                // The decoded image is turned 270 degrees and written over the same file as JPEG
                // at quality 85.
                mat.postRotate(270);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
                try (FileOutputStream outputStream = new FileOutputStream(pictureFile)) {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                    outputStream.flush();
                }
                // Blocks the camera thread for two seconds, then restarts the preview, which the
                // camera API leaves stopped after a picture is taken.
                Thread.sleep(2000);
                startCameraPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the flag first lets releaseCamera go ahead instead of deferring again.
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
     * Ties the camera to the preview surface: creating it opens a camera, resizing restarts the
     * preview, and destroying it releases the camera.
     */
    public SurfaceHolder.Callback previewCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            int camID = cameraId;
            try {
                // Initialize camera background thread if not already initialized
                if (cameraHandler == null) {
                    HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                    cameraThread.start();
                    cameraHandler = new Handler(cameraThread.getLooper());
                }
                // Any camera already held is released before the opener is posted, so only one is
                // open at a time; during a capture the release is deferred instead.
                releaseCamera();
                // The opener runs on the camera thread, so whatever it does with the camera stays
                // off the UI thread.
                cameraHandler.post(new AppColorPinCameraOpener(
                        CAPL_AppColorPinLockActivity.this,
                        camID
                ));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera cannot keep previewing once its surface is gone; during a capture this
            // only marks the release as waiting.
            releaseCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Reattaches the preview to the resized surface; startCameraPreview does nothing while
            // camera is null.
            startCameraPreview();
        }
    };
    /**
     * Package of the locked app, read from the intent in onCreate; it names the photo files and is
     * launched on unlock.
     */
    public String packageId = "";


    /**
     * Prepares an AES/CBC/PKCS7 cipher bound to an AndroidKeyStore key that needs user
     * authentication, wraps it in a CryptoObject and starts fingerprint listening. It returns
     * early when the device has no secure lock screen.
     */
    public final void setupFingerprint() {
        try {
            // A failure here only prints the trace and leaves keyStore null.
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
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                 NoSuchPaddingException e) {
            // Without a cipher there is nothing for fingerprint authentication to wrap, so this
            // failure is thrown instead of being logged.
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        keyguardManager = getSystemService(KeyguardManager.class);

        fingerprintManager = getSystemService(FingerprintManager.class);
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, this, this);

        // A key that requires user authentication cannot be made without a secure lock screen, so
        // the user is told and no key or listener is created.
        if (!keyguardManager.isKeyguardSecure()) {
            AppUtils.showToast(this, getString(R.string.finger_not_setup));
            return;
        } else {
            try {
                keyStore.load(null);
                // Set the alias of the entry in Android KeyStore where the key will appear
                // and the constrains (purposes) in the constructor of the Builder
                keyGenerator.init(new KeyGenParameterSpec.Builder("PrivateAppLock_default_key",
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                // Creates the key under the alias used in the builder above; the lookup below
                // reads it back by the same alias.
                keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException |
                     InvalidAlgorithmParameterException
                     | CertificateException | IOException e) {
                throw new RuntimeException(e);
            }
        }

        // Stays true only if the key loads and the cipher initialises for encryption; every
        // failure case below clears it and shows a toast.
        boolean cipherValid = true;
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("PrivateAppLock_default_key", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyPermanentlyInvalidatedException e) {
            cipherValid = false;
            AppUtils.showToast(this, getString(R.string.finger_key_invalid) + "\n" + e.getMessage());
        } catch (KeyStoreException | CertificateException
                 | UnrecoverableKeyException | IOException
                 | NoSuchAlgorithmException | InvalidKeyException e) {
            cipherValid = false;
            AppUtils.showToast(this, getString(R.string.finger_faild_chiper));
        }
        if (cipherValid) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
            // Listening starts only when CAPL_LockerService.serviceRunning is false; onResume
            // applies the same check.
            if (!CAPL_LockerService.serviceRunning) {
                if (cryptoObject != null)
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
            }
        }
    }

    /**
     * Leaves for the home screen and finishes every activity in the task's affinity instead of
     * returning to the locked app, removing the overlay first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.removeOverlay();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
        finishAffinity();
    }

    @Override
    public void onClick(View view) {
        int digit;
        int id = view.getId();
        // num0 maps to 0 and num2 to num9 map to their own digit; any other id, num1 included,
        // maps to 1.
        if (id != R.id.num0) {
            switch (id) {
                case R.id.num2:
                    digit = 2;
                    break;
                case R.id.num3:
                    digit = 3;
                    break;
                case R.id.num4:
                    digit = 4;
                    break;
                case R.id.num5:
                    digit = 5;
                    break;
                case R.id.num6:
                    digit = 6;
                    break;
                case R.id.num7:
                    digit = 7;
                    break;
                case R.id.num8:
                    digit = 8;
                    break;
                case R.id.num9:
                    digit = 9;
                    break;
                default:
                    digit = 1;
                    break;
            }
        } else {
            digit = 0;
        }
        // Adds the digit while the list holds at most nine entries.
        if (this.enteredDigits.size() <= 9 && digit != -1) {
            this.enteredDigits.add(digit);
            if (this.pinLength <= 4) {
                this.pinLength++;
            }
            // Fills as many dots as pinLength counts, from the left; for example, a second tap
            // fills dots one and two.
            if (this.pinLength == 1) {
                this.dot1Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                this.dot2Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                this.dot3Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                this.dot4Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
            } else if (this.pinLength == 2) {
                this.dot1Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                this.dot2Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                this.dot3Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                this.dot4Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
            } else if (this.pinLength == 3) {
                this.dot1Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                this.dot2Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                this.dot3Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                this.dot4Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
            } else if (this.pinLength == 4) {
                this.dot1Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                this.dot2Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                this.dot3Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                this.dot4Icon.setImageResource(R.drawable.capl_pin_dot_filled);
            }
            StringBuilder sb = new StringBuilder();
            // The check runs at exactly four digits; a wrong PIN clears the list through
            // resetPinInput, so the next four taps are checked afresh.
            if (this.enteredDigits.size() == 4) {
                // The loop body is empty: StringUtils.appendDigit gets the list, the index and the
                // builder, and its return value becomes the next index.
                for (int i = ZERO_VALUE; i < this.enteredDigits.size(); i = StringUtils.appendDigit(this.enteredDigits, i, sb, i, 1)) {
                }
                // The package is selected in AppSettings before getPin is read below.
                this.appSettings.selectPackage(this.packageId);
                String defaultPin = AppUtils.appPasscode;
                String enteredPin;

                // The Settings app, or any app without its own PIN, is checked against the
                // stored PIN from AppSettings. Otherwise the PIN is compared with
                // AppUtils.appPasscode.
                if ("com.android.settings".equalsIgnoreCase(this.packageId) || !AppUtils.hasPassword) {
                    enteredPin = sb.toString();
                    defaultPin = this.appSettings.getPin();
                } else {
                    enteredPin = sb.toString();
                }
                // Both branches pass the same entered string; they differ only in which saved PIN
                // it is compared with.
                checkPin(enteredPin, defaultPin);
            }
        }
    }

    /**
     * Builds the lock UI as a separate full-screen window instead of using setContentView, wires
     * keys, ads, theme, camera surface and fingerprint, then adds the window.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated with no parent because the view is added straight to WindowManager at the end
        // of onCreate.
        overlayView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.capl_activity_appcolorpinlock, null);
        // The same params object is first applied to the activity window and then changed further
        // for the overlay window added at the end.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams
                (WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        getWindow().setAttributes(params);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        params.format = PixelFormat.OPAQUE;
        // This type is replaced by the version check below: from Android O onwards overlays must
        // use TYPE_APPLICATION_OVERLAY, and before it TYPE_PHONE is used.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // Assigning flags replaces any earlier flags, leaving only FLAG_DITHER, so the overlay
        // stays focusable and touchable and receives input.
        params.flags = (WindowManager.LayoutParams.FLAG_DITHER);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // Views are looked up in overlayView because that is the hierarchy the user sees.
        rootLayout = overlayView.findViewById(R.id.root);

        appIcon = overlayView.findViewById(R.id.ivAppIcon);
        appNameText = overlayView.findViewById(R.id.tvAppName);
        dotsContainer = overlayView.findViewById(R.id.lytDots);
        errorText = overlayView.findViewById(R.id.tvError);
        dot1Icon = overlayView.findViewById(R.id.ivDot1);
        dot2Icon = overlayView.findViewById(R.id.ivDot2);
        dot3Icon = overlayView.findViewById(R.id.ivDot3);
        dot4Icon = overlayView.findViewById(R.id.ivDot4);
        digit1Label = overlayView.findViewById(R.id.num1);
        digit2Label = overlayView.findViewById(R.id.num2);
        digit3Label = overlayView.findViewById(R.id.num3);
        digit4Label = overlayView.findViewById(R.id.num4);
        digit5Label = overlayView.findViewById(R.id.num5);
        digit6Label = overlayView.findViewById(R.id.num6);
        digit7Label = overlayView.findViewById(R.id.num7);
        digit8Label = overlayView.findViewById(R.id.num8);
        digit9Label = overlayView.findViewById(R.id.num9);
        digit0Label = overlayView.findViewById(R.id.num0);
        deleteIcon = overlayView.findViewById(R.id.numback);
        // All ten digit keys share this activity's onClick, which tells them apart by view id.
        digit1Label.setOnClickListener(this);
        digit2Label.setOnClickListener(this);
        digit3Label.setOnClickListener(this);
        digit4Label.setOnClickListener(this);
        digit5Label.setOnClickListener(this);
        digit6Label.setOnClickListener(this);
        digit7Label.setOnClickListener(this);
        digit8Label.setOnClickListener(this);
        digit9Label.setOnClickListener(this);
        digit0Label.setOnClickListener(this);
        try {
            FrameLayout adContainer = overlayView.findViewById(R.id.fl_adplaceholder);
            ShimmerFrameLayout shimmerLayout = overlayView.findViewById(R.id.shimmer_container_native);

            // Offline, the app icon shows and the ad slot is hidden; online, the icon is hidden
            // and a native ad loads, but only if the shimmer view exists.
            if (!AdManager.getInstance().isNetworkConnected(this)) {
                this.appIcon.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
            } else {
                this.appIcon.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                if (shimmerLayout != null) {
                    AdManager.getInstance().loadNativeAd(this, getString(R.string.Native_open_lockedapp), R.layout.custom_native_admob_free_size, adContainer, shimmerLayout, 1);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Has to exist before the theme, fingerprint and PIN code below read settings from it.
        appSettings = new AppSettings(this);
        new ActivityHelper(this);
        enteredDigits = new ArrayList<>();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Creates the photo folders before any capture can write into them.
        StoragePaths.createFolders(this);
        int backgroundType = this.appSettings.getLockTheme();
        // The colour theme (1) applies the stored colour string, for example "#FF0000", to both the
        // root layout and the status bar.
        if (backgroundType == 1 && !this.appSettings.getBackgroundColor().isEmpty()) {
            this.rootLayout.setBackgroundColor(Color.parseColor(this.appSettings.getBackgroundColor()));
            AppUtils.setStatusBarColor(this, this.appSettings.getBackgroundColor());
        }

        try {
            // The next two lines repeat the same lookup; if the package is not installed, the
            // exception is caught and the icon and name stay as the layout set them.
            this.packageId = getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID");

            Glide.with(this).load(getPackageManager().getApplicationIcon(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"))).into(this.appIcon);
            this.appNameText.setText((String) getApplicationContext().getPackageManager().getApplicationLabel(getApplicationContext().getPackageManager().getApplicationInfo(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"), PackageManager.GET_META_DATA)));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initialize camera
        previewSurface = overlayView.findViewById(R.id.preview_surface);
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(previewCallback);
        }

        // The fingerprint path is set up only when the fingerprint setting is on and the device has
        // hardware with at least one enrolled finger.
        if (this.appSettings.isFingerprintEnabled()) {
            try {
                this.fingerprintChecker = FingerprintManagerCompat.from(this);
                if (this.fingerprintChecker.isHardwareDetected() && this.fingerprintChecker.hasEnrolledFingerprints()) {
                    // Runs after appSettings and mVibrator are ready, since the fingerprint
                    // callbacks use both.
                    setupFingerprint();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A long press clears the whole entry with the shake and vibration; returning false leaves
        // the event unconsumed.
        this.deleteIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CAPL_AppColorPinLockActivity.this.resetPinInput();
                return false;
            }
        });
        // Deletes the last digit and redraws the dots from the lowered pinLength, and does nothing
        // when no digits are entered.
        this.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CAPL_AppColorPinLockActivity.this.enteredDigits.size() > 0) {
                    if (CAPL_AppColorPinLockActivity.this.pinLength >= CAPL_AppColorPinLockActivity.ZERO_VALUE) {
                        CAPL_AppColorPinLockActivity.this.pinLength--;
                    }
                    int dotCount = CAPL_AppColorPinLockActivity.this.pinLength;
                    if (dotCount == 0) {
                        CAPL_AppColorPinLockActivity.this.dot1Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        CAPL_AppColorPinLockActivity.this.dot2Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        CAPL_AppColorPinLockActivity.this.dot3Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        CAPL_AppColorPinLockActivity.this.dot4Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                    } else if (dotCount == 1) {
                        CAPL_AppColorPinLockActivity.this.dot1Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                        CAPL_AppColorPinLockActivity.this.dot2Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        CAPL_AppColorPinLockActivity.this.dot3Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        CAPL_AppColorPinLockActivity.this.dot4Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                    } else if (dotCount == 2) {
                        CAPL_AppColorPinLockActivity.this.dot1Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                        CAPL_AppColorPinLockActivity.this.dot2Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                        CAPL_AppColorPinLockActivity.this.dot3Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        CAPL_AppColorPinLockActivity.this.dot4Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                    } else if (dotCount == 3) {
                        CAPL_AppColorPinLockActivity.this.dot1Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                        CAPL_AppColorPinLockActivity.this.dot2Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                        CAPL_AppColorPinLockActivity.this.dot3Icon.setImageResource(R.drawable.capl_pin_dot_filled);
                        CAPL_AppColorPinLockActivity.this.dot4Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                    } else if (dotCount == 4) {
                        CAPL_AppColorPinLockActivity.this.dot1Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        CAPL_AppColorPinLockActivity.this.dot2Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        CAPL_AppColorPinLockActivity.this.dot3Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        CAPL_AppColorPinLockActivity.this.dot4Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                    }
                    ArrayList<Integer> digits = CAPL_AppColorPinLockActivity.this.enteredDigits;
                    // The last element is removed, which undoes the most recent tap.
                    digits.remove(digits.size() - 1);
                }
            }
        });
        // Failed-attempt counting starts at 1 for each new lock screen.
        this.attemptCount = 1;
        // Returning false lets touches reach the keypad views under the root.
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Adding an overlay of this type needs the draw-over-other-apps permission; without it
        // WindowManager throws here.
        windowManager.addView(overlayView, params);

    }
    /**
     * Called from onBackPressed, both unlock paths and onDestroy; the null check and reset make
     * repeat calls harmless.
     */
    public void removeOverlay() {
        if (overlayView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     * Shakes the dots, vibrates for 500 ms and empties the entry; used for wrong PINs and the
     * delete key's long press.
     */
    public void resetPinInput() {
        this.dotsContainer.startAnimation(this.shakeAnimation);
        this.mVibrator.vibrate(500);
        this.dot1Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
        this.dot2Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
        this.dot3Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
        this.dot4Icon.setImageResource(R.drawable.capl_pin_dot_empty_circle);
        this.pinLength = 0;
        this.enteredDigits.clear();
    }

    /**
     * Removes the overlay so no window outlives the activity; during a capture pictureCallback
     * quits the camera thread instead.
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
     * Restarts fingerprint listening that onPause cancelled. cryptoObject is set only after
     * setupFingerprint created the authenticator, so the null check also covers it.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!CAPL_LockerService.serviceRunning) {
                if (cryptoObject != null)
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the entered PIN with the saved one. A match unlocks and leaves; a mismatch shows
     * the error, resets the entry and may trigger a photo.
     */
    public void checkPin(String enteredPin, String savedPin) {
        if (enteredPin.equals(savedPin)) {
            isWrongPin = false;
            // A photo on success is taken only when both the thief and success settings are on;
            // with a null camera the call throws and the catch clears takingPicture.
            if (appSettings.isThiefEnabled() && appSettings.isSuccessUnlockEnabled()) {
                try {
                    takingPicture = true;
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    takingPicture = false;
                    e.printStackTrace();
                }
                // The failure count is reset only inside this branch.
                attemptCount = 1;
            }

            // Sets the shared static unlock state before the overlay is removed and the app is
            // launched.
            AppState.unlocked = true;
            this.removeOverlay();
            // AppOpenManager.d picks plain finish over moving the task back and finishing its
            // affinity.
            if(AppOpenManager.d) {
                finish();
            }
            else
            {
                moveTaskToBack(true);
                finishAffinity();
            }
            // Unlocking this app's own package only moves back and finishes; any other package is
            // recorded in AppState.unlockedPackage and launched by its launch intent.
            if (this.packageId.equals(getPackageName())) {
                moveTaskToBack(true);
                finish();
            } else {
                AppState.unlockedPackage = this.packageId;
                startActivity(getPackageManager().getLaunchIntentForPackage(this.packageId));
            }
            return;
        } else {
            // Failed attempts are counted only when failure capture is on. The photo is taken when
            // attemptCount equals getUnlockAttemptLimit, and the count then restarts at 1. Example: with
            // a maximum of 3, the 3rd and 6th wrong PINs each trigger a photo.
            if (appSettings.isThiefEnabled() && appSettings.isUnsuccessUnlockEnabled()) {
                // An equal count takes the photo and restarts counting at 1; any other count only
                // adds one.
                if (appSettings.getUnlockAttemptLimit() == attemptCount) {
                    try {
                        appSettings.isUnsuccessUnlockEnabled();
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }
                    errorText.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_passcode)).toString());
                    errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                    resetPinInput();
                    // Set after takePicture returns; pictureCallback runs later and reads it to
                    // choose the folder.
                    isWrongPin = true;
                    attemptCount = 1;
                } else {
                    errorText.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_passcode)).toString());
                    errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                    resetPinInput();
                    isWrongPin = true;
                    attemptCount += 1;
                }
            } else {
                errorText.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_passcode)).toString());
                errorText.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
                resetPinInput();
                isWrongPin = true;
            }

        }
    }

    //Finger Print Handle
    @Override
    public void onAuthenticationResult(boolean result) {
        if (this.appSettings.isFingerprintEnabled()) {
            if (result) {
                isWrongPin = false;
                if (appSettings.isThiefEnabled() && appSettings.isSuccessUnlockEnabled()) {
                    try {
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }
                    attemptCount = 1;
                }

                AppState.unlocked = true;
                this.removeOverlay();
                if(AppOpenManager.d) {
                    finish();
                }
                else
                {
                    moveTaskToBack(true);
                    finishAffinity();
                }
                if (this.packageId.equals(getPackageName())) {
                    moveTaskToBack(true);
                    finish();
                } else {
                    AppState.unlockedPackage = this.packageId;
                    startActivity(getPackageManager().getLaunchIntentForPackage(this.packageId));
                }
            } else {
                // Shares attemptCount and the limit with PIN failures, so each kind of failure
                // moves the same count toward a photo.
                if (appSettings.isThiefEnabled() && appSettings.isUnsuccessUnlockEnabled()) {
                    if (appSettings.getUnlockAttemptLimit() == attemptCount) {
                        try {
                            appSettings.isUnsuccessUnlockEnabled();
                            takingPicture = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }

                        AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                        mVibrator.vibrate(500);
                        isWrongPin = true;
                        attemptCount = 1;
                    } else {
                        AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                        mVibrator.vibrate(500);
                        isWrongPin = true;
                        attemptCount++;
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                    mVibrator.vibrate(500);
                    isWrongPin = true;
                }
            }
        }
    }

    /**
     * Authentication errors are ignored; the PIN keypad stays usable.
     */
    @Override
    public void onAuthenticationError(String error) {
    }


    /**
     * Help messages from the sensor are not shown.
     */
    @Override
    public void onAuthenticationHelp(String helpMessage) {

    }


    /**
     * Points the camera preview at the current surface, stopping any running preview first; it
     * does nothing without a surface or camera.
     */
    public void startCameraPreview() {
        try {
            if (surfaceHolder.getSurface() == null) return;

            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                // Orientation 0 leaves the preview unrotated; saved photos are rotated in
                // pictureCallback instead.
                camera.setDisplayOrientation(0);
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a preview size with AppUtils.getOptimalPreviewSize, using the first supported size as
     * the target. An empty size list or a missing camera throws, and the catch keeps the current
     * parameters.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Camera.Size bestSize = AppUtils.getOptimalPreviewSize(sizes, sizes.get(0).width,sizes.get(0).height);

            if (bestSize != null) {
                parameters.setPreviewSize(bestSize.width, bestSize.height);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Releases the camera unless a capture is pending, in which case the release is marked as
     * waiting for pictureCallback to carry out.
     */
    public final void releaseCamera() {
        // The picture callback releases the camera once the photo is saved.
        if (takingPicture) {
            releaseWaiting = true;
            return;
        }
        try {
            // Stops the preview before release and clears the field, so repeat calls do nothing
            // and later takePicture calls fail into their catch blocks.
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
