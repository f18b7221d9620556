/*
 * Stores the lock theme as an index (0, 1 or 2, one per row) through AppSettings, together with
 * the colour or image pair that goes with it. Every pick ends in pickTheme, which saves the index,
 * re-marks the rows through showTheme and shows a toast. Colour swatches and image previews are
 * built in code from the two static tables.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import helper.ActivityHelper;
import utils.AppSettings;
import utils.AppUtils;

/**
 * The app lock's themes: default, colour (with its background colour) or custom images (the PIN
 * dot and pattern node, plain and selected), as AppSettings' getters give them to the lock screens.
 */
public class CAPL_ThemesActivity extends AppCompatActivity {
    /**
     * Each entry must be a format Color.parseColor accepts, or onCreate throws while building the
     * swatches.
     */
    public static final String[] COLORS = {"#1D2433", "#B71C1C", "#1B5E20", "#4A148C", "#E65100"};
    /**
     * Drawable name pairs: plain, then entered or selected.
     */
    public static final String[][] IMAGES = {{"capl_pin_unseleted", "capl_pin_seleted"},
            {"capl_pin_dot_empty_circle", "capl_pin_dot_filled"},
            {"capl_empty_dot_screenlock_white", "capl_filled_dot_screenlock_white"}};

    public AppSettings prefs;
    public View[] themeRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_themes);
        prefs = new AppSettings(this);
        themeRows = new View[]{findViewById(R.id.tvDefault), findViewById(R.id.tvColor), findViewById(R.id.tvCustom)};
        for (int i = 0; i < themeRows.length; i++) {
            // Copied into a final local so each lambda keeps its own index: row 0 picks theme 0,
            // row 1 theme 1, row 2 theme 2.
            int theme = i;
            themeRows[i].setOnClickListener(v -> pickTheme(theme));
        }
        // 48 dp converted to pixels: at density 2.0 each swatch and image is 96 px square.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout colors = findViewById(R.id.lytColors);
        for (String color : COLORS) {
            View swatch = new View(this);
            swatch.setBackgroundColor(Color.parseColor(color));
            swatch.setOnClickListener(v -> {
                // The colour is saved before the theme switches to 1, so the stored theme and its
                // colour agree.
                prefs.setBackgroundColor(color);
                pickTheme(1);
            });
            colors.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        LinearLayout images = findViewById(R.id.lytImages);
        for (String[] pair : IMAGES) {
            ImageView image = new ImageView(this);
            // Shows the selected drawable of each pair as the preview; getIdentifier looks the
            // name up at run time and returns 0 if no drawable has it.
            image.setImageResource(getResources().getIdentifier(pair[1], "drawable", getPackageName()));
            image.setOnClickListener(v -> {
                // The same plain/selected pair fills all four custom images, so PIN and pattern
                // share one look.
                prefs.setCustomImages(pair[0], pair[1], pair[0], pair[1]);
                pickTheme(2);
            });
            images.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        showTheme();
    }

    public void pickTheme(int theme) {
        prefs.setLockTheme(theme);
        showTheme();
        AppUtils.showToast(this, getString(R.string.theme_applied));
    }

    /**
     * Marks the row of the stored theme.
     */
    public void showTheme() {
        for (int i = 0; i < themeRows.length; i++) {
            // Compares against the stored theme on every pass; a stored theme outside 0 to 2 marks
            // no row.
            themeRows[i].setBackgroundResource(i == prefs.getLockTheme() ? R.color.capl_accent : R.color.capl_card);
        }
    }
}
