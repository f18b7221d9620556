/*
 * Lets the user pick the screen-lock wallpaper from three built-in drawables in a 3-column grid,
 * or hand off to CAPL_ScreenLockCropActivity for a gallery image. WallpaperAdapter reports taps to
 * onItemClick, which opens a confirm dialog. WallpaperConfirmClickListener gets the tapped
 * position and does the applying. refreshView runs on every resume, so the preview shows whatever
 * was chosen here or in the crop screen.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;

import java.util.Arrays;
import java.util.List;

import app.databinding.WallpaperBinding;
import app.listener.ImageSelectListener;
import app.lock.listener.WallpaperBackClickListener;
import app.lock.listener.WallpaperConfirmClickListener;
import app.lock.listener.WallpaperDialogCloseListener;
import app.lock.listener.WallpaperDialogDismissListener;
import app.lock.theme.WallpaperAdapter;
import utils.AppSettings;
import utils.AppUtils;
import utils.StringUtils;

/**
 * The screen lock's wallpaper: one of the app's own, or an image from the gallery, shown above
 * the list once chosen.
 */
public class CAPL_WallpaperActivity extends AppCompatActivity implements ImageSelectListener {
    public AppSettings settings;
    /**
     * Drawable names, not ids; positions in this list are what the adapter and the confirm
     * listener use.
     */
    public List<String> wallpapers = Arrays.asList("capl_wallpaper1", "capl_wallpaper2", "capl_wallpaper3");
    public ImageView currentView;
    public WallpaperBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WallpaperBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        settings = new AppSettings(this);
        currentView = findViewById(R.id.ivCurrent);
        binding.toolbar.titleText.setText(R.string.wallpaper);
        binding.toolbar.menuIcon.setVisibility(View.GONE);
        binding.toolbar.closeIcon.setOnClickListener(new WallpaperBackClickListener(this));
        // The crop screen saves and marks the wallpaper on its own; returning here triggers
        // onResume, which redraws the preview.
        findViewById(R.id.tvGallery).setOnClickListener(v -> {
            startActivity(new Intent(this, CAPL_ScreenLockCropActivity.class));
            AppUtils.afterStartActivity(this);
        });
        RecyclerView list = binding.recyclerView;
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new WallpaperAdapter(this, this, wallpapers, this, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * Shows the wallpaper in use.
     */
    public void refreshView() {
        String name = settings.getBackgroundName();
        if (name.equals("gallery")) {
            // The stored image is a Base64 string, decoded back to JPEG bytes and then to a
            // bitmap.
            byte[] image = Base64.decode(settings.getGalleryImage(), Base64.DEFAULT);
            currentView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        } else if (!name.isEmpty()) {
            // Built-in wallpapers are stored by drawable name and looked up by name. An empty name
            // leaves the preview as it is.
            currentView.setImageResource(getResources().getIdentifier(name, "drawable", getPackageName()));
        }
    }

    @Override
    public void onItemClick(int position) {
        // The dialog is built fresh for each tap, so each confirm listener only ever knows its own
        // tap's position.
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        StringUtils.showConfirm(dialog, R.string.wallpaper, R.string.apply_wallpaper_info, R.string.apply,
                new WallpaperConfirmClickListener(this, position, dialog), new WallpaperDialogCloseListener(this, dialog));
        dialog.findViewById(R.id.tvClose).setOnClickListener(new WallpaperDialogDismissListener(this, dialog));
    }

    @Override
    public void onSelectionChanged(int position) {
        // Wallpaper rows have no check mark.
    }
}
