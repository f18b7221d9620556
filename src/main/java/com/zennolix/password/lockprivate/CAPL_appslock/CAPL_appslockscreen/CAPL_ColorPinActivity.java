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

import com.zennolix.password.lockprivate.R;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ForgetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;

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
import java.util.Objects;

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

import app.lock.ui.ColorPinCameraOpener;

/**
 * Lock screen for a four-digit PIN with optional fingerprint unlock. It can take a camera photo on
 * a correct unlock, or after a set number of wrong attempts.
 */
public class CAPL_ColorPinActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {
    public LinearLayout dotsLayout;
    /**
     * Number of filled dots, kept in step with pinDigits.
     */
    public int pinLength = 0;
    public KeyStore keyStore = null;
    public ImageView backKey, dot1View, dot2View, dot3View, dot4View;
    public TextView errorText;
    public ArrayList<Integer> pinDigits;
    public RelativeLayout rootLayout;
    public LinearLayout fingerprintActiveLayout, fingerprintInactiveLayout;
    public AppSettings settings;
    public TextView key1, key2, key3, key4, key5, key6, key7, key8, key9, key0, forgetText;
    public Vibrator vibrator;
    public FingerprintManager fingerprintManager;
    public FingerprintManager.CryptoObject cryptoObject;
    /**
     * Chooses the folder for the next saved photo: the wrong-PIN folder when TRUE, the unlock
     * folder otherwise.
     */
    public Boolean wrongPinFlag = Boolean.FALSE;
    public Camera camera = null;
    public boolean takingPicture = false;  // a picture is on its way
    public boolean releaseWaiting = false; // a release was asked while it was
    public int cameraId = 1;
    /**
     * Number of the current wrong PIN or fingerprint attempt, starting at 1; compared against the
     * configured limit.
     */
    public int failedAttempts = 1;
    public SurfaceHolder surfaceHolder;
    public SurfaceView previewSurface;
    public FingerprintManagerCompat fingerprintSupport;
    public FingerprintAuthenticator fingerprintAuthenticator;
    public KeyGenerator keyGenerator = null;
    public KeyguardManager keyguardManager;

    public static final int DEFAULT_CAMERA_ID = 0;
    public static int requestCode;
    public Handler cameraHandler;

    /**
     * Creates an AES/CBC/PKCS7 key in the Android keystore and wraps a cipher initialised with it
     * in the CryptoObject used for fingerprint authentication. If anything fails here,
     * cryptoObject stays null and fingerprint authentication is never started.
     */
    public final void initFingerprint() {
        boolean cipherSupported;
        Cipher defaultCipher;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        try {
            keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        try {
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES +
                    "/" + KeyProperties.BLOCK_MODE_CBC +
                    "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                 NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, this, this);
        // A key that requires user authentication needs a secure lock screen, so key setup is
        // skipped without one. The authenticator is still created above.
        if (!keyguardManager.isKeyguardSecure()) {
            AppUtils.showToast(this, getString(R.string.finger_not_setup));
            return;
        }
        try {
            // An AndroidKeyStore instance must be loaded before use. Passing null is enough
            // because it takes no stream or password.
            keyStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder("PrivateAppLock_default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            // Generating under the same alias replaces any key left from an earlier launch.
            keyGenerator.generateKey();
            cipherSupported = true;
        } catch (NoSuchAlgorithmException |
                 InvalidAlgorithmParameterException
                 | CertificateException
                 | IOException exc) {
            // Key generation failures are rethrown here, not turned into a toast. In onCreate they
            // land in the surrounding catch, so the screen still works by PIN.
            throw new RuntimeException(exc);
        }

        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("PrivateAppLock_default_key", null);
            defaultCipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyStoreException |
                 CertificateException | UnrecoverableKeyException | IOException
                 | NoSuchAlgorithmException | InvalidKeyException e) {
            // Cipher initialisation failure only disables fingerprint use. The PIN path is
            // unaffected.
            cipherSupported = false;
            AppUtils.showToast(this, getString(R.string.finger_faild_chiper));
        }

        if (cipherSupported)
            cryptoObject = new FingerprintManager.CryptoObject(defaultCipher);

    }

    /**
     * Error text from the fingerprint sensor is not shown.
     */
    @Override
    public void onAuthenticationError(String error) {
    }

    /**
     * Help text from the fingerprint sensor is not shown.
     */
    @Override
    public void onAuthenticationHelp(String helpMsg) {
    }

    /**
     * Back releases the camera and closes the whole affinity, leaving the screen without
     * unlocking.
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
    public void onClick(View view) {
        int pressedKey;
        switch (view.getId()) {
            case R.id.num0:
                pressedKey = 0;
                break;
            default:
                switch (view.getId()) {
                    case R.id.num2:
                        pressedKey = 2;
                        break;
                    case R.id.num3:
                        pressedKey = 3;
                        break;
                    case R.id.num4:
                        pressedKey = 4;
                        break;
                    case R.id.num5:
                        pressedKey = 5;
                        break;
                    case R.id.num6:
                        pressedKey = 6;
                        break;
                    case R.id.num7:
                        pressedKey = 7;
                        break;
                    case R.id.num8:
                        pressedKey = 8;
                        break;
                    case R.id.num9:
                        pressedKey = 9;
                        break;
                    default:
                        // num1 and any other view count as 1
                        pressedKey = 1;
                        break;
                }
        }

        // Guards the digit list at ten entries. In practice it is cleared at four.
        if (pinDigits.size() <= 9) {
            if (pressedKey != -1) {
                pinDigits.add(pressedKey);
                // pinLength is capped at 5 and otherwise moves with pinDigits.size(); the dots
                // show that many filled circles.
                if (pinLength <= 4) {
                    pinLength++;
                }
                switch (pinLength) {
                    case 1:
                        dot1View.setImageResource(R.drawable.capl_pin_dot_filled);
                        dot2View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        dot3View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        dot4View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        break;
                    case 2:
                        dot1View.setImageResource(R.drawable.capl_pin_dot_filled);
                        dot2View.setImageResource(R.drawable.capl_pin_dot_filled);
                        dot3View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        dot4View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        break;
                    case 3:
                        dot1View.setImageResource(R.drawable.capl_pin_dot_filled);
                        dot2View.setImageResource(R.drawable.capl_pin_dot_filled);
                        dot3View.setImageResource(R.drawable.capl_pin_dot_filled);
                        dot4View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                        break;
                    case 4:
                        dot1View.setImageResource(R.drawable.capl_pin_dot_filled);
                        dot2View.setImageResource(R.drawable.capl_pin_dot_filled);
                        dot3View.setImageResource(R.drawable.capl_pin_dot_filled);
                        dot4View.setImageResource(R.drawable.capl_pin_dot_filled);
                        break;
                }

                StringBuilder fullPin = new StringBuilder();
                // The PIN is checked only when exactly four digits are held. A wrong PIN clears
                // the list and a right one finishes the screen, so the list never holds more than
                // four. Digits are joined as decimal text: keys 1, 0, 2, 9 give "1029", compared
                // with the stored PIN as a string.
                if (pinDigits.size() == 4) {
                    for (int j = 0; j < pinDigits.size(); j++) {
                        fullPin.append(pinDigits.get(j));
                    }
                    String pinCode = fullPin.toString();
                    if (pinCode.equals(settings.getPin())) {
                        wrongPinFlag = Boolean.FALSE;
                        if (settings.isThiefEnabled() && settings.isSuccessUnlockEnabled()) {
                            failedAttempts = 0;
                            try {
                                settings.isSuccessUnlockEnabled();
                                takingPicture = true;
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                takingPicture = false;
                                e.printStackTrace();
                            }
                        }
                        // Without a stored recovery code, the user is sent to set one before
                        // reaching the main screen.
                        if (settings.isRecoveryCodeSet().booleanValue()) {
                            Intent intent = new Intent(this, CAPL_MainActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, CAPL_SetRecoveryCodeActvity.class);
                            startActivity(intent);
                        }
                        // Closes this activity and those below it in the task with the same
                        // affinity, so Back cannot return to the lock screen after an unlock.
                        finishAffinity();
                        return;
                    } else if (settings.isThiefEnabled() && settings.isUnsuccessUnlockEnabled()
                            && settings.getUnlockAttemptLimit() == failedAttempts) {
                        failedAttempts = 0;
                        try {
                            settings.isUnsuccessUnlockEnabled();
                            takingPicture = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            takingPicture = false;
                            e.printStackTrace();
                        }
                    }
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
                    errorText.setText(new StringBuilder().append(getString(R.string.wrong_passcode)).toString());
                    errorText.setTextColor(Color.parseColor("#FFFFFF"));
                    dotsLayout.startAnimation(shake);
                    vibrator.vibrate(500L);
                    // Clearing resets both pinLength and the digit list, so the next key press
                    // starts a new four-digit attempt.
                    clearPin();

                    // The picture callback reads this flag to choose the wrong-PIN or unlock
                    // folder. takePicture returns before the JPEG arrives, so the photo taken
                    // above is filed as a wrong attempt.
                    wrongPinFlag = Boolean.TRUE;
                    failedAttempts++;
                }
            }
        }
    }

    /**
     * Binds the keypad and dots, applies the chosen background colour, hooks up the camera preview
     * surface and starts fingerprint authentication when it is enabled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_pincolor);

        rootLayout = findViewById(R.id.root);
        ImageView appIcon = findViewById(R.id.ivAppIcon);
        dotsLayout = findViewById(R.id.lytDots);
        errorText = findViewById(R.id.tvError);

        dot1View = findViewById(R.id.ivDot1);
        dot2View = findViewById(R.id.ivDot2);
        dot3View = findViewById(R.id.ivDot3);
        dot4View = findViewById(R.id.ivDot4);
        key1 = findViewById(R.id.num1);
        key2 = findViewById(R.id.num2);
        key3 = findViewById(R.id.num3);
        key4 = findViewById(R.id.num4);
        key5 = findViewById(R.id.num5);
        key6 = findViewById(R.id.num6);
        key7 = findViewById(R.id.num7);
        key8 = findViewById(R.id.num8);
        key9 = findViewById(R.id.num9);
        key0 = findViewById(R.id.num0);
        backKey = findViewById(R.id.numback);
        fingerprintInactiveLayout = findViewById(R.id.lytFingerInactive);
        fingerprintActiveLayout = findViewById(R.id.lytFingerActive);

        forgetText = findViewById(R.id.tvForget);
        SpannableString content = new SpannableString(new StringBuilder().append(getString(R.string.forget_Pwd)).toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgetText.setText(content);

        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        key0.setOnClickListener(this);
        settings = new AppSettings(this);
        new ActivityHelper(this);
        pinDigits = new ArrayList<>();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Background type 1 uses a stored colour string. An empty string leaves the default
        // background, and a null one throws from requireNonNull. parseColor accepts forms such as
        // "#RRGGBB".
        if (settings.getLockTheme() == 1) {
            if (!Objects.requireNonNull(settings.getBackgroundColor()).isEmpty()) {
                rootLayout.setBackgroundColor(Color.parseColor(settings.getBackgroundColor()));
                AppUtils.setStatusBarColor(this, settings.getBackgroundColor());
            }
        }

        // The camera is only opened from the surface callback. Without this view, camera stays
        // null and every takePicture call below throws into its catch.
        previewSurface = findViewById(R.id.preview_surface);
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

        fingerprintActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A tap restarts authentication only when fingerprint is enabled,
                    // CAPL_LockerService.serviceRunning is false and a CryptoObject was built.
                    if (settings.isFingerprintEnabled() && !CAPL_LockerService.serviceRunning) {
                        if (cryptoObject != null)
                            fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Keys are set up only with sensor hardware and at least one enrolled fingerprint. Any
        // exception is swallowed so the PIN keypad stays usable.
        if (settings.isFingerprintEnabled()) {
            try {
                fingerprintSupport = FingerprintManagerCompat.from(this);
                if (fingerprintSupport.isHardwareDetected() && fingerprintSupport.hasEnrolledFingerprints())
                    initFingerprint();
                if (cryptoObject != null)
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Which fingerprint layout shows depends only on the setting, not on whether the hardware
        // or keystore setup succeeded.
        if (settings.isFingerprintEnabled()) {
            fingerprintActiveLayout.setVisibility(View.VISIBLE);
            fingerprintInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerprintActiveLayout.setVisibility(View.GONE);
            fingerprintInactiveLayout.setVisibility(View.VISIBLE);
        }

        // Returning false leaves the event unconsumed, so the click listener may also run. With
        // the list already empty, it does nothing.
        backKey.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clearPin();
                return false;
            }
        });

        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Digits are removed from the end, one per press. Nothing happens when no digits
                // are held.
                if (pinDigits.size() > 0) {
                    if (pinLength >= 0) {
                        pinLength--;
                    }

                    switch (pinLength) {
                        case 1:
                            dot1View.setImageResource(R.drawable.capl_pin_dot_filled);
                            dot2View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            dot3View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            dot4View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            break;
                        case 2:
                            dot1View.setImageResource(R.drawable.capl_pin_dot_filled);
                            dot2View.setImageResource(R.drawable.capl_pin_dot_filled);
                            dot3View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            dot4View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            break;
                        case 3:
                            dot1View.setImageResource(R.drawable.capl_pin_dot_filled);
                            dot2View.setImageResource(R.drawable.capl_pin_dot_filled);
                            dot3View.setImageResource(R.drawable.capl_pin_dot_filled);
                            dot4View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            break;
                        case 4:
                            dot1View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            dot2View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            dot3View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            dot4View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            break;
                        case 0:
                            dot1View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            dot2View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            dot3View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
                            dot4View.setImageResource(R.drawable.capl_pin_dot_empty_circle);

                            break;
                    }
                    pinDigits.remove(pinDigits.size() - 1);
                }
            }
        });

        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets AppUtils.fromLockScreen before opening the recovery screen. This
                // activity is left running underneath.
                AppUtils.fromLockScreen = true;
                Intent intent = new Intent(CAPL_ColorPinActivity.this, CAPL_ForgetRecoveryCodeActvity.class);
                startActivity(intent);
            }
        });

        // Counting of wrong attempts restarts whenever the activity is created.
        failedAttempts = 1;
    }

    // Saves the captured photo, rotated by 270 degrees, into the unlock or wrong-pin folder
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                // Names have one-second resolution, so two captures within the same second write
                // to the same file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File fileDirectory = new File(String.valueOf(getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder)));

                File outputFile = null;

                if (wrongPinFlag)
                    outputFile = new File(fileDirectory + File.separator + StoragePaths.wrongFolder + File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");
                else
                    outputFile = new File(fileDirectory + File.separator + StoragePaths.unlockFolder + File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");

                // The raw JPEG is written first, then decoded back, rotated and re-encoded at
                // quality 85 over the same path.
                try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                    fileOutputStream.write(data);
                }
                Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(270.0f);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                    fileOutputStream.flush();
                }
                // The camera stops its preview after takePicture. It is started again here after a
                // two-second pause so that further photos can be taken.
                Thread.sleep(2000);
                restartPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            takingPicture = false;
            if (releaseWaiting) { releaseWaiting = false; releaseCamera(); }
            // This runs on the camera thread, which a closing screen no longer needs.
            if (isFinishing()) cameraHandler.getLooper().quitSafely();
        }
    };

    /**
     * Mirrors the PIN path. Results are ignored while fingerprint is switched off in settings. A
     * failed scan counts toward the same failedAttempts counter as a wrong PIN.
     */
    @Override
    public void onAuthenticationResult(boolean success) {
        if (settings.isFingerprintEnabled()) {
            if (success) {
                wrongPinFlag = Boolean.FALSE;
                if (settings.isThiefEnabled() && settings.isSuccessUnlockEnabled()) {
                    failedAttempts = 0;
                    try {
                        settings.isSuccessUnlockEnabled();
                        takingPicture = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        takingPicture = false;
                        e.printStackTrace();
                    }
                }

                if (settings.isRecoveryCodeSet().booleanValue()) {
                    Intent intent = new Intent(CAPL_ColorPinActivity.this, CAPL_MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CAPL_ColorPinActivity.this, CAPL_SetRecoveryCodeActvity.class);
                    startActivity(intent);
                }
                finishAffinity();
            } else {
                // Same rule as for a wrong PIN: a photo is taken only when failedAttempts equals
                // the configured count exactly, and then the counter restarts.
                if (settings.isThiefEnabled()) {
                    if (settings.isUnsuccessUnlockEnabled()) {
                        if (settings.getUnlockAttemptLimit() == failedAttempts) {
                            failedAttempts = 0;
                            try {
                                settings.isUnsuccessUnlockEnabled();
                                takingPicture = true;
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                takingPicture = false;
                                e.printStackTrace();
                            }
                        }
                    }
                }
                AppUtils.showToast(this, getString(R.string.finger_scan_faild));
                vibrator.vibrate(500L);
                wrongPinFlag = Boolean.TRUE;
                failedAttempts++;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void restartPreview() {
        try {
            // Nothing to show on yet; surfaceChanged will call this again once the surface exists.
            if (surfaceHolder.getSurface() == null) {

                return;
            }
            // The preview must be stopped before the display surface is changed, then started
            // again.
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
     * Asks AppUtils for a preview size, using the first supported size as the target. Parameters
     * are left unchanged if no size is returned.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters cameraParameters = this.camera.getParameters();
            List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
            Camera.Size bestPreviewSize = AppUtils.getOptimalPreviewSize(supportedPreviewSizes, supportedPreviewSizes.get(0).width, supportedPreviewSizes.get(0).height);
            if (bestPreviewSize != null) {
                cameraParameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                this.camera.setParameters(cameraParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            restartPreview();
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            int facing = cameraId;
            try {
                // One handler thread is created on first use and reused, keeping the camera open
                // off the UI thread.
                if (cameraHandler == null) {
                    HandlerThread ht = new HandlerThread("CameraHandlerThread");
                    ht.start();
                    cameraHandler = new Handler(ht.getLooper());
                }
                // Any camera still held by this activity is released before a new open is posted,
                // so the device is not held twice.
                releaseCamera();
                cameraHandler.post(new ColorPinCameraOpener(CAPL_ColorPinActivity.this, facing));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            releaseCamera();
        }
    };

    /**
     * Nulling the field makes repeated calls harmless. This runs from Back, pause, surface
     * destruction and destroy.
     */
    public final void releaseCamera() {
        // The picture callback releases the camera once the photo is saved.
        if (takingPicture) { releaseWaiting = true; return; }
        try {
            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
     * Resets dots, length and digits together so the three stay consistent.
     */
    public void clearPin() {
        dot1View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
        dot2View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
        dot3View.setImageResource(R.drawable.capl_pin_dot_empty_circle);
        dot4View.setImageResource(R.drawable.capl_pin_dot_empty_circle);

        pinLength = 0;
        pinDigits.clear();
    }
}
