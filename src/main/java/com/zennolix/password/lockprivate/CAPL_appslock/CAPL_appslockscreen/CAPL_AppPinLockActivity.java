/*
 * Shows a full-screen PIN pad for a locked package as an overlay window, checks a four-digit entry
 * or a fingerprint against the stored passcode, and on success launches that package. Digit taps
 * fill enteredDigits and the four dots, and the fourth digit calls verifyPin; fingerprint results
 * arrive in onAuthenticationResult. Both paths share wrongAttempt, failCount and takingPicture.
 * When the thief settings allow, a camera preview on previewSurface lets takePicture save a JPEG
 * to an unlocked or wrong folder, and releaseCamera is deferred until that save ends. onCreate
 * must run first, since it inflates rootView, wires every listener and adds the overlay that
 * removeOverlay later takes away.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import utils.AppSettings;
import utils.AppState;
import utils.AppUtils;
import utils.StoragePaths;

import app.ads4.AdManager;

import app.lock.ui.AppPinCameraOpener;

import fingerprint.FingerprintAuthenticator;
import helper.ActivityHelper;
import utils.StringUtils;
import com.bumptech.glide.Glide;

public class CAPL_AppPinLockActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {

    public ImageView backspaceView;
    public Vibrator vibrator;
    public ImageView dot1Image;
    public ImageView dot2Image;
    public ImageView dot3Image;
    public ImageView dot4Image;
    public TextView digit5Text;
    public TextView digit6Text;
    public TextView digit7Text;
    public TextView digit8Text;
    public TextView digit9Text;
    public TextView digit0Text;
    public TextView digit1Text;
    public TextView digit2Text;
    public TextView digit3Text;
    public TextView digit4Text;
    public LinearLayout dotsLayout;
    public ImageView appIconView;
    public TextView errorView;
    public TextView appNameView;
    /**
     * Number of filled dots, kept beside enteredDigits; onClick only increments it while it is at
     * most 4, so it peaks at 5, while the list itself can reach 10 entries.
     */
    public int enteredCount = 0;
    /**
     * Read by pictureCallback to choose the target folder; set true after each failed PIN or
     * fingerprint and false just before a successful unlock.
     */
    public Boolean wrongAttempt = false;
    /**
     * Package of the guarded app, taken from the intent extra in onCreate; it names saved photos,
     * selects the stored PIN and is launched after unlock.
     */
    public String lockedPackageName = "";
    public Camera camera = null;
    // A picture is on its way, and a release was asked while it was.
    public boolean takingPicture = false;
    public boolean releaseWaiting = false;
    /**
     * Passed unchanged to AppPinCameraOpener each time the preview surface is created.
     */
    public int cameraId = 1;
    public SurfaceHolder surfaceHolder;
    public SurfaceView previewSurface;
    /**
     * Created on the first surfaceCreated and reused afterwards; its looper is quit either in
     * onDestroy or at the end of pictureCallback, whichever runs with no picture pending.
     */
    public Handler cameraHandler;
    /**
     * Failed attempts counted from 1; a photo is taken when it equals getUnlockAttemptLimit. With
     * a limit of 3: failures one and two raise it to 2 and 3, failure three matches, captures and
     * resets it to 1.
     */
    public int failCount = 1;
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    public FingerprintManager fingerprintManager;
    public KeyguardManager keyguardManager;
    /**
     * Non-null only after initFingerprintAuth got an initialised cipher; onResume reuses it to
     * start listening again.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public FingerprintAuthenticator fingerprintHelper;
    public WindowManager windowManager;
    /**
     * Inflated layout added through windowManager instead of setContentView; removeOverlay sets it
     * to null, which turns later removal calls into no-ops.
     */
    public ViewGroup rootView = null;

    // Saves the captured photo into the failed or unlocked folder, rotated upright
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                // Timestamp has one-second resolution, so two photos of the same package in the
                // same second share a name and the later one overwrites the earlier.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                String sep = File.separator;
                // Base directory under app-specific external storage; the wrong and unlock
                // subfolders are not created here, so a missing one makes FileOutputStream throw
                // into the catch below.
                File dir = new File(String.valueOf(getExternalFilesDir(StoragePaths.rootFolder + sep + StoragePaths.imagesFolder)));

                File imgFile;
                // The folder is chosen from wrongAttempt as it stands when the photo arrives, not
                // when it was requested. Callers therefore set the flag around takePicture.
                if (CAPL_AppPinLockActivity.this.wrongAttempt) {
                    imgFile = new File(dir + sep + StoragePaths.wrongFolder + sep + CAPL_AppPinLockActivity.this.lockedPackageName + "_IMG_" + timeStamp + ".jpg");
                } else {
                    imgFile = new File(dir + sep + StoragePaths.unlockFolder + sep + CAPL_AppPinLockActivity.this.lockedPackageName + "_IMG_" + timeStamp + ".jpg");
                }

                // Raw JPEG bytes are written first so BitmapFactory can decode them back from the
                // file path.
                try (FileOutputStream fileOutputStream = new FileOutputStream(imgFile)) {
                    fileOutputStream.write(data);
                }

                android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                // Turns the image 270 degrees, so width and height swap: a 640x480 capture is
                // saved as 480x640.
                matrix.postRotate(270.0f);
                android.graphics.Bitmap rotatedBitmap = android.graphics.Bitmap.createBitmap(
                        bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);

                // Overwrites the same file with the rotated bitmap at JPEG quality 85, replacing
                // the raw capture.
                try (FileOutputStream fos = new FileOutputStream(imgFile)) {
                    rotatedBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, fos);
                    fos.flush();
                }

                // Blocks the thread running this callback for two seconds before the preview
                // restarts; takingPicture is still true meanwhile, so any releaseCamera call in
                // that window only sets releaseWaiting.
                Thread.sleep(2000L);
                CAPL_AppPinLockActivity.this.restartPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after both a saved photo and a caught exception, so a failed save still
            // clears the flag and lets a waiting release go ahead.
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
     * Ties the camera's lifetime to the preview surface: creation opens it on the handler thread,
     * a size change restarts the preview, and destruction releases it.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            CAPL_AppPinLockActivity.this.releaseCamera();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Copies the id at surface creation, so changing the field later only affects the next
            // surface.
            int cameraId = CAPL_AppPinLockActivity.this.cameraId;
            try {
                if (CAPL_AppPinLockActivity.this.cameraHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("CameraHandlerThread");
                    handlerThread.start();
                    CAPL_AppPinLockActivity.this.cameraHandler = new Handler(handlerThread.getLooper());
                }
                // release any previous camera before opening a new one
                CAPL_AppPinLockActivity.this.releaseCamera();
                // Opening is posted rather than done inline, so camera may still be null when
                // surfaceChanged or a PIN check runs; restartPreview skips a null camera and
                // takePicture calls catch the resulting exception.
                CAPL_AppPinLockActivity.this.cameraHandler.post(
                        new AppPinCameraOpener(CAPL_AppPinLockActivity.this, cameraId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Rebinds the preview to the resized surface; does nothing until the posted opener has
            // set camera.
            CAPL_AppPinLockActivity.this.restartPreview();
        }
    };





    /**
     * Asks AppUtils.getOptimalPreviewSize for a size, using the first supported size's width and
     * height as the target, and applies it only when one is returned. An empty size list throws on
     * get(0), which is caught, leaving the parameters untouched.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
            Camera.Size optimalSize = AppUtils.getOptimalPreviewSize(
                    previewSizes,
                    previewSizes.get(0).width,
                    previewSizes.get(0).height);
            if (optimalSize != null) {
                params.setPreviewSize(optimalSize.width, optimalSize.height);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops the preview and frees the camera, then nulls the field so a second call does nothing.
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
     * Builds the keystore, key generator and AES/CBC cipher, creates a key that needs user
     * authentication, initialises the cipher with it and, if all succeed, starts fingerprint
     * listening. A missing cipher algorithm or failed key generation throws; a failed cipher init
     * only shows a toast.
     */
    public final void initFingerprintAuth() {
        Cipher cipher = null;
        boolean fingerprintInitialized = false;
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        try {
            this.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        try {
            // Unlike the keystore and generator lookups above, a cipher failure is fatal and ends
            // onCreate's fingerprint setup through its catch.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        this.keyguardManager = getSystemService(KeyguardManager.class);
        this.fingerprintManager = getSystemService(FingerprintManager.class);
        this.fingerprintHelper = new FingerprintAuthenticator(this.fingerprintManager, this, this);
        // Returns before any key is made when there is no secure lock screen; fingerprintHelper
        // exists but cryptoObject stays null, so onResume never starts listening.
        if (!this.keyguardManager.isKeyguardSecure()) {
            AppUtils.showToast(this, getString(R.string.finger_not_setup));
            return;
        }
        try {
            this.keyStore.load(null);
            // A new key is generated under this alias every time the method runs.
            KeyGenParameterSpec keyGenParameterSpec =
                    new KeyGenParameterSpec.Builder("PrivateAppLock_default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build();
            this.keyGenerator.init(keyGenParameterSpec);
            this.keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | IOException | CertificateException e) {
            throw new RuntimeException(e);
        }
        try {
            // The store is loaded again before reading the key generated above under the same
            // alias.
            this.keyStore.load(null);
            // Initialising the cipher is all that is needed; authentication then happens through
            // the CryptoObject.
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) this.keyStore.getKey("PrivateAppLock_default_key", null));
            fingerprintInitialized = true;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            AppUtils.showToast(this, getString(R.string.finger_faild_chiper));
            fingerprintInitialized = false;
        }
        if (fingerprintInitialized) {
            this.cryptoObject = new FingerprintManager.CryptoObject(cipher);
            // Listening starts only while the locker service flag is false; onResume applies the
            // same check.
            if (!CAPL_LockerService.serviceRunning) {
                if (this.cryptoObject != null) {
                    this.fingerprintHelper.startAuth(this.fingerprintManager, this.cryptoObject);
                }
            }
        }
    }

    public ArrayList<Integer> enteredDigits;
    public AppSettings lockHelper;

    public static final int defaultValue = 0;
    public static int requestCode;
    public FingerprintManagerCompat protectionChecker;

    public Animation shakeAnimation;

    /**
     * Removes the overlay and sends the user to the home screen instead of the locked app, then
     * finishes every activity in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        removeOverlay();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        finishAffinity();
    }


    /**
     * Order matters: the layout is inflated and every view found and wired before addView at the
     * end puts the overlay on screen.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppUtils.applyLocale(this, "");
        // Inflated without a parent because it becomes its own window through windowManager, not
        // the activity's content.
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.capl_activity_apppinlock, null);

        // The same params object is given to the activity window here and, after its type, format
        // and flags are set below, to addView.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        getWindow().setAttributes(layoutParams);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.OPAQUE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // Replaces all flags with dither alone, so the overlay is focusable and takes touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DITHER;
        // This branch decides the final window type: TYPE_PHONE below Android O and
        // TYPE_APPLICATION_OVERLAY from O on, replacing the value set just above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        appIconView = rootView.findViewById(R.id.ivAppIcon);
        appNameView = rootView.findViewById(R.id.tvAppName);
        dotsLayout = rootView.findViewById(R.id.lytDots);
        errorView = rootView.findViewById(R.id.tvError);
        dot1Image = rootView.findViewById(R.id.ivDot1);
        dot2Image = rootView.findViewById(R.id.ivDot2);
        dot3Image = rootView.findViewById(R.id.ivDot3);
        dot4Image = rootView.findViewById(R.id.ivDot4);
        digit1Text = rootView.findViewById(R.id.num1);
        digit2Text = rootView.findViewById(R.id.num2);
        digit3Text = rootView.findViewById(R.id.num3);
        digit4Text = rootView.findViewById(R.id.num4);
        digit5Text = rootView.findViewById(R.id.num5);
        digit6Text = rootView.findViewById(R.id.num6);
        digit7Text = rootView.findViewById(R.id.num7);
        digit8Text = rootView.findViewById(R.id.num8);
        digit9Text = rootView.findViewById(R.id.num9);
        digit0Text = rootView.findViewById(R.id.num0);
        backspaceView = rootView.findViewById(R.id.numback);
        digit1Text.setOnClickListener(this);
        digit2Text.setOnClickListener(this);
        digit3Text.setOnClickListener(this);
        digit4Text.setOnClickListener(this);
        digit5Text.setOnClickListener(this);
        digit6Text.setOnClickListener(this);
        digit7Text.setOnClickListener(this);
        digit8Text.setOnClickListener(this);
        digit9Text.setOnClickListener(this);
        digit0Text.setOnClickListener(this);
        try {
            FrameLayout mNativeAdContainer = rootView.findViewById(R.id.fl_adplaceholder);
            ShimmerFrameLayout mShimmerFrameLayout = rootView.findViewById(R.id.shimmer_container_native);
            // With a network connection the ad container replaces the app icon; offline, the icon
            // shows and the container is hidden.
            if (AdManager.getInstance().isNetworkConnected(CAPL_AppPinLockActivity.this)){
                appIconView.setVisibility(View.GONE);
                mNativeAdContainer.setVisibility(View.VISIBLE);
                if (mShimmerFrameLayout != null) {
                    AdManager.getInstance().loadNativeAd(this,getString(R.string.Native_open_lockedapp),R.layout.custom_native_admob_free_size,mNativeAdContainer,mShimmerFrameLayout,1);
                }
            }else {
                appIconView.setVisibility(View.VISIBLE);
                mNativeAdContainer.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        lockHelper = new AppSettings(this);
        new ActivityHelper(this);
        enteredDigits = new ArrayList<>();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        StoragePaths.createFolders(this);
        try {
            // Any failure here, such as a package that is not installed, is caught, leaving the
            // icon and label as the layout defines them.
            lockedPackageName = getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID");
            Glide.with(this).load(getPackageManager().getApplicationIcon(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"))).into(appIconView);
            appNameView.setText((String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"), PackageManager.GET_META_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The preview surface is optional; without it no camera is ever opened and every
        // takePicture call fails into its catch block.
        previewSurface = rootView.findViewById(R.id.preview_surface);
        if (this.previewSurface != null) {
            this.surfaceHolder = this.previewSurface.getHolder();
            this.surfaceHolder.addCallback(this.surfaceCallback);
        }
        // Fingerprint setup runs only when the setting is on, hardware is present and at least one
        // fingerprint is enrolled.
        if (this.lockHelper.isFingerprintEnabled()) {
            try {
                this.protectionChecker = FingerprintManagerCompat.from(this);
                if (this.protectionChecker.isHardwareDetected()) {
                    if (this.protectionChecker.hasEnrolledFingerprints()) {
                        initFingerprintAuth();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Long press clears the whole entry; returning false leaves the press unconsumed, so the
        // click that may follow finds an empty list and returns early.
        backspaceView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                resetPin();
                return false;
            }
        });

        backspaceView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Guards the removal at the end, which would otherwise index -1 on an empty list.
                if (enteredDigits.size() <= 0) {
                    return;
                }
                if (enteredCount >= 0) {
                    enteredCount--;
                }
                // Redraws the dots from the decremented count, e.g. going from three digits to two
                // fills dots one and two only.
                if (enteredCount == 0) {
                    dot1Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot2Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                } else if (enteredCount == 1) {
                    dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot2Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                } else if (enteredCount == 2) {
                    dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot2Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                } else if (enteredCount == 3) {
                    dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot2Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot3Image.setImageResource(R.drawable.capl_pin_seleted);
                    dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                } else if (enteredCount == 4) {
                    dot1Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot2Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                    dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                }
                // Drops the most recently entered digit so the list matches the new dot count.
                enteredDigits.remove(enteredDigits.size() - 1);
            }
        });
        // Every new lock screen starts counting failures from 1.
        failCount = 1;
        // Returning false leaves touches unconsumed, so they still reach the keypad views.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return false;
            }
        });
        // Shows the overlay; adding an overlay window of this type needs permission to draw over
        // other apps.
        windowManager.addView(rootView, layoutParams);
    }
    /**
     * Removes the overlay at most once, since rootView is nulled afterwards; called on back,
     * unlock and destroy.
     */
    public void removeOverlay() {
        if (rootView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.removeView(rootView);
            rootView = null;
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
        if (fingerprintHelper != null && fingerprintHelper.cancellationSignal != null) {
            fingerprintHelper.cancellationSignal.cancel();
        }
    }

    /**
     * Restarts fingerprint listening with the cryptoObject prepared in onCreate, under the same
     * service flag check used there.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!CAPL_LockerService.serviceRunning) {
                if (this.cryptoObject != null) {
                    this.fingerprintHelper.startAuth(this.fingerprintManager, this.cryptoObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the tapped key to a digit, appends it, updates the dots and, on the fourth digit,
     * builds the passcode and checks it.
     */
    @Override
    public void onClick(View view) {
        int value;
        switch (view.getId()) {
            case R.id.num0:
                value = 0;
                break;
            case R.id.num1:
                value = 1;
                break;
            case R.id.num2:
                value = 2;
                break;
            case R.id.num3:
                value = 3;
                break;
            case R.id.num4:
                value = 4;
                break;
            case R.id.num5:
                value = 5;
                break;
            case R.id.num6:
                value = 6;
                break;
            case R.id.num7:
                value = 7;
                break;
            case R.id.num8:
                value = 8;
                break;
            case R.id.num9:
                value = 9;
                break;
            default:
                value = 1;
                break;
        }
        // Taps are ignored once ten digits are held.
        if (enteredDigits.size() > 9) {
            return;
        }
        if (value != -1) {
            enteredDigits.add(value);
            if (this.enteredCount <= 4) {
                this.enteredCount++;
            }
            switch (this.enteredCount) {
                case 1:
                    this.dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    this.dot2Image.setImageResource(R.drawable.capl_pin_unseleted);
                    this.dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                    this.dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                    break;
                case 2:
                    this.dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    this.dot2Image.setImageResource(R.drawable.capl_pin_seleted);
                    this.dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
                    this.dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                    break;
                case 3:
                    this.dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    this.dot2Image.setImageResource(R.drawable.capl_pin_seleted);
                    this.dot3Image.setImageResource(R.drawable.capl_pin_seleted);
                    this.dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
                    break;
                case 4:
                    this.dot1Image.setImageResource(R.drawable.capl_pin_seleted);
                    this.dot2Image.setImageResource(R.drawable.capl_pin_seleted);
                    this.dot3Image.setImageResource(R.drawable.capl_pin_seleted);
                    this.dot4Image.setImageResource(R.drawable.capl_pin_seleted);
                    break;
            }
            StringBuilder passcodeBuilder = new StringBuilder();
            // Verification runs only when exactly four digits are held; a failed check clears them
            // through resetPin, and a success finishes the screen.
            if (this.enteredDigits.size() == 4) {
                // The loop body is empty: StringUtils.appendDigit is given passcodeBuilder and
                // returns the next position, so the loop only ends if that position grows.
                for (int digitPosition = 0; digitPosition < this.enteredDigits.size();
                     digitPosition = StringUtils.appendDigit(this.enteredDigits, digitPosition, passcodeBuilder, digitPosition, 1)) {
                }
                // The package is selected before getPin so the PIN read belongs to it.
                this.lockHelper.selectPackage(this.lockedPackageName);
                String defaultPasscode = AppUtils.appPasscode;
                // The system settings package, or the absence of an app-wide password, means the
                // entry is checked against lockHelper's PIN; otherwise it is checked against
                // AppUtils.appPasscode.
                if ("com.android.settings".equalsIgnoreCase(this.lockedPackageName) || !AppUtils.hasPassword) {
                    defaultPasscode = lockHelper.getPin();
                    verifyPin(passcodeBuilder.toString(), defaultPasscode);
                    return;
                }
                verifyPin(passcodeBuilder.toString(), defaultPasscode);
            }
        }
    }



    /**
     * Compares the entry with the expected PIN and either unlocks or handles a failure in one of
     * three ways, depending on the thief settings and failCount.
     */
    public void verifyPin(String passcodeInput, String pinForLockedApp) {
        if (passcodeInput.equals(pinForLockedApp)) {
            // wrongAttempt is cleared before the capture so that the photo is saved to the unlocked
            // folder.
            this.wrongAttempt = false;
            // A photo on success is taken only when both the thief and success-unlock settings are
            // on.
            if (this.lockHelper.isThiefEnabled() && this.lockHelper.isSuccessUnlockEnabled()) {
                try {
                    this.takingPicture = true;
                    this.camera.takePicture(null, null, this.pictureCallback);
                } catch (Exception e) {
                    this.takingPicture = false;
                    e.printStackTrace();
                }
                this.failCount = 1;
            }
            AppState.unlocked = true;
            removeOverlay();
            // AppOpenManager.d chooses between a plain finish and moving the task back with
            // finishAffinity.
            if (AppOpenManager.d) {
                finish();
            } else {
                moveTaskToBack(true);
                finishAffinity();
            }
            // Unlocking this app itself only moves it to the back; nothing is launched.
            if (this.lockedPackageName.equals(getPackageName())) {
                moveTaskToBack(true);
                finish();
                return;
            }
            // The unlocked package is stored in AppState before its launch intent is started.
            AppState.unlockedPackage = this.lockedPackageName;
            startActivity(getPackageManager().getLaunchIntentForPackage(this.lockedPackageName));
        } else if (!this.lockHelper.isThiefEnabled() || !this.lockHelper.isUnsuccessUnlockEnabled()) {
            this.errorView.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_passcode)).toString());
            this.errorView.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
            resetPin();
            this.wrongAttempt = true;
        } else if (this.lockHelper.getUnlockAttemptLimit() == this.failCount) {
            try {
                this.lockHelper.isUnsuccessUnlockEnabled();
                this.takingPicture = true;
                this.camera.takePicture(null, null, this.pictureCallback);
            } catch (Exception e) {
                this.takingPicture = false;
                e.printStackTrace();
            }
            this.errorView.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_passcode)).toString());
            this.errorView.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
            resetPin();
            this.wrongAttempt = true;
            this.failCount = 1;
        } else {
            this.errorView.setText(StringUtils.newBuilder("").append(getString(R.string.wrong_passcode)).toString());
            this.errorView.setTextColor(getResources().getColor(R.color.pattern_wrong_text));
            resetPin();
            this.wrongAttempt = true;
            this.failCount++;
        }
    }
    /**
     * Stops the preview, rebinds it to surfaceHolder with display orientation 0 and starts it
     * again; returns early when the holder has no surface.
     */
    public void restartPreview() {
        try {
            if (this.surfaceHolder.getSurface() == null) {
                return;
            }
            if (this.camera != null) {
                this.camera.stopPreview();
                try {
                    this.camera.setPreviewDisplay(this.surfaceHolder);
                    this.camera.setDisplayOrientation(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors verifyPin for fingerprint results and runs only while the fingerprint setting is on;
     * failures show a toast and vibrate instead of clearing the PIN entry.
     */
    @Override
    public void onAuthenticationResult(boolean result) {
        if (this.lockHelper.isFingerprintEnabled()) {
            if (result) {
                this.wrongAttempt = false;
                if (this.lockHelper.isThiefEnabled() && this.lockHelper.isSuccessUnlockEnabled()) {
                    try {
                        this.takingPicture = true;
                        this.camera.takePicture(null, null, this.pictureCallback);
                    } catch (Exception e) {
                        this.takingPicture = false;
                        e.printStackTrace();
                    }
                    this.failCount = 1;
                }
                AppState.unlocked = true;
                removeOverlay();
                if (AppOpenManager.d) {
                    finish();
                } else {
                    moveTaskToBack(true);
                    finishAffinity();
                }
                // Unlocking this app itself moves it to the back; any other package is recorded in
                // AppState and launched.
                if (this.lockedPackageName.equals(getPackageName())) {
                    moveTaskToBack(true);
                    finish();
                } else {
                    AppState.unlockedPackage = this.lockedPackageName;
                    startActivity(getPackageManager().getLaunchIntentForPackage(this.lockedPackageName));
                }
            } else if (!this.lockHelper.isThiefEnabled() || !this.lockHelper.isUnsuccessUnlockEnabled()) {
                AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                this.vibrator.vibrate(500);
                this.wrongAttempt = true;
            } else if (this.lockHelper.getUnlockAttemptLimit() == this.failCount) {
                try {
                    this.lockHelper.isUnsuccessUnlockEnabled();
                    this.takingPicture = true;
                    this.camera.takePicture(null, null, this.pictureCallback);
                } catch (Exception e) {
                    this.takingPicture = false;
                    e.printStackTrace();
                }
                AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                this.vibrator.vibrate(500);
                this.wrongAttempt = true;
                this.failCount = 1;
            } else {
                AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                this.vibrator.vibrate(500);
                this.wrongAttempt = true;
                this.failCount++;
            }
        }
    }

    /**
     * Help messages are ignored, so no hint is shown during a scan.
     */
    @Override
    public void onAuthenticationHelp(String helpMsg) {
    }

    /**
     * Errors are ignored as well, so a cancelled or locked-out sensor shows nothing and the PIN
     * pad stays the only way in.
     */
    @Override
    public void onAuthenticationError(String error) {
    }

    /**
     * Clears the entry after a wrong PIN or a long press: shakes the dots, vibrates for 500 ms and
     * resets both the count and the digit list so the next tap starts at dot one.
     */
    public void resetPin() {
        dotsLayout.startAnimation(shakeAnimation);
        vibrator.vibrate(500);
        dot1Image.setImageResource(R.drawable.capl_pin_unseleted);
        dot2Image.setImageResource(R.drawable.capl_pin_unseleted);
        dot3Image.setImageResource(R.drawable.capl_pin_unseleted);
        dot4Image.setImageResource(R.drawable.capl_pin_unseleted);
        enteredCount = 0;
        enteredDigits.clear();
    }



}
