/*
 * Builds one looping Lottie preview for each name in animationNames. A tap on a preview opens a
 * confirm dialog that hands the tile's position to BatteryAnimationSelectListener. onCreate also
 * shows an introductory confirm dialog at once, and its start and dismiss handlers get this
 * activity and that dialog.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.zennolix.password.lockprivate.R;

import java.util.Arrays;
import java.util.List;

import app.lock.listener.BatteryAnimationSelectListener;
import app.lock.listener.BatteryChargingDialogDismissListener;
import app.lock.listener.BatteryChargingDismissListener;
import app.lock.listener.BatteryChargingStartListener;
import utils.AppSettings;
import utils.StringUtils;

/**
 * The charging animations (raw Lottie files) the screen lock can play while charging; a tapped
 * one is applied once the dialog confirms it.
 */
public class CAPL_BatteryChargingActivity extends AppCompatActivity {
    public AppSettings preferences;
    /**
     * Order matters: a tile's index in this list is the position passed on when it is tapped.
     */
    public List<String> animationNames = Arrays.asList("capl_charging", "capl_charging_square");
    public Binding binding;

    public static class Binding {
        public View adLayout;
        public LinearLayout animationList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_batterycharging);
        preferences = new AppSettings(this);
        binding = new Binding();
        binding.adLayout = findViewById(R.id.adLayout);
        binding.animationList = findViewById(R.id.lytAnimations);
        // 160 dp tall tiles, which is 320 px at density 2.0.
        int height = (int) (160 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < animationNames.size(); i++) {
            LottieAnimationView tile = new LottieAnimationView(this);
            // Names are resolved to raw resource ids at run time, so each must exist as a raw
            // resource.
            tile.setAnimation(getResources().getIdentifier(animationNames.get(i), "raw", getPackageName()));
            // Repeats without end and starts at once, so every preview keeps playing while the
            // screen is open.
            tile.setRepeatCount(LottieDrawable.INFINITE);
            tile.playAnimation();
            // Copied into a final local for the lambda, since i keeps changing.
            int position = i;
            tile.setOnClickListener(v -> onAnimationClick(position));
            binding.animationList.addView(tile, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        StringUtils.showConfirm(dialog, R.string.charging_animation, R.string.charging_info, R.string.start,
                new BatteryChargingStartListener(this, dialog), new BatteryChargingDialogDismissListener(this, dialog));
    }

    public void onAnimationClick(int position) {
        // A new dialog on every tap; its apply and dismiss handlers receive that dialog.
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        StringUtils.showConfirm(dialog, R.string.charging_animation, R.string.apply_animation_info, R.string.apply,
                new BatteryAnimationSelectListener(this, position, dialog), new BatteryChargingDismissListener(this, dialog));
    }
}
