/*
 * Opens the system picker in onCreate, then crops the returned image to the screen's aspect ratio
 * in onActivityResult and shows it. save turns the crop into a JPEG, stores it as a Base64 string
 * and marks "gallery" as the current wallpaper. cropImage is the state passed from the pick to the
 * save; it stays null until a pick succeeds, and while it is null Save does nothing.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.lock.listener.ScreenLockCropCancelListener;
import app.lock.listener.ScreenLockCropConfirmListener;
import utils.AppSettings;
import utils.AppUtils;
import utils.StringUtils;

/**
 * A gallery image as the screen lock's wallpaper: picked, cut to the screen's shape and size, and
 * on Save stored (Base64) as the "gallery" wallpaper.
 */
public class CAPL_ScreenLockCropActivity extends AppCompatActivity {
    /**
     * Request code sent with the picker intent and checked in onActivityResult, so results for
     * other requests are ignored.
     */
    public static final int PICK_IMAGE = 1006;
    public AppSettings settings;
    public ImageView cropView;
    public Bitmap cropImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_screenlockcrop);
        settings = new AppSettings(this);
        cropView = findViewById(R.id.ivCrop);
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        // A null data or an unreadable stream throws here and falls into the catch, which closes
        // the screen instead of showing a blank crop.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            cropImage = cropToScreen(BitmapFactory.decodeStream(in));
            cropView.setImageBitmap(cropImage);
        } catch (Exception e) {
            // Nothing picked, or not an image.
            finish();
        }
    }

    /**
     * The largest centred part of the image with the screen's shape, scaled to the screen.
     */
    public Bitmap cropToScreen(Bitmap image) {
        DisplayMetrics screen = getResources().getDisplayMetrics();
        int width = image.getWidth(), height = image.getHeight();
        // The screen's width-to-height ratio is applied to whichever side is relatively too long.
        // Example: a 4000x3000 image on a 1080x1920 screen gives cropWidth = min(4000,
        // 3000*1080/1920) = 1687 and cropHeight = min(3000, 4000*1920/1080) = 3000. Only the width
        // is cut, keeping the full height.
        int cropWidth = Math.min(width, height * screen.widthPixels / screen.heightPixels);
        int cropHeight = Math.min(height, width * screen.heightPixels / screen.widthPixels);
        // Centring halves the leftover: in the example, x = (4000-1687)/2 = 1156 and y = 0.
        Bitmap cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        // The crop already has the screen's ratio, so scaling to the exact pixel size hardly
        // distorts it; in the example 1687x3000 becomes 1080x1920.
        return Bitmap.createScaledBitmap(cropped, screen.widthPixels, screen.heightPixels, true);
    }

    public void save() {
        // Save tapped before a picture was loaded is ignored.
        if (cropImage == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 keeps the Base64 string stored in preferences far smaller than a
        // lossless bitmap would be.
        cropImage.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // Both keys are written in one commit, so the "gallery" choice is never stored without its
        // image.
        settings.editor.putString("GALLERY_WALLPAPER", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT))
                .putString("CURRENTWALLPAPER", "gallery").commit();
        // AppUtils.wallpaperChanged is a static flag that other code can read to tell that the
        // wallpaper was replaced.
        AppUtils.wallpaperChanged = true;
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        StringUtils.showConfirm(dialog, R.string.wallpaper_set, R.string.wallpaper_set_info, R.string.ok,
                new ScreenLockCropConfirmListener(this, dialog), new ScreenLockCropCancelListener(this, dialog));
    }
}
