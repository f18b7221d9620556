/*
 * Shows the PIN key themes in a horizontal list and asks for confirmation in a dialog before
 * applying one. PinThemeAdapter reports taps to onItemClick. PinThemeSelectListener gets the
 * tapped position and the dialog and does the applying, while the cancel and close listeners get
 * only the dialog. Only the first string of each ThemeItem is filled here.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;

import java.util.ArrayList;
import java.util.List;

import app.listener.ImageSelectListener;
import app.lock.listener.MorePinThemesCancelListener;
import app.lock.listener.MorePinThemesDismissListener;
import app.lock.listener.PinThemeSelectListener;
import app.lock.theme.PinThemeAdapter;
import app.model.ThemeItem;
import utils.AppSettings;
import utils.StringUtils;

/**
 * The screen lock's PIN key images ("empty" for none): a tapped theme is applied once the dialog confirms it.
 */
public class CAPL_MorePinThemesActivity extends AppCompatActivity implements ImageSelectListener {
    public AppSettings preferences;
    public List<ThemeItem> themes = new ArrayList<>();
    public RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_morethemes);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.pin_themes);
        preferences = new AppSettings(this);
        // Position 0 is the "empty" entry and positions 1 and 2 are the image themes. Reordering
        // these adds changes what each position applies.
        themes.add(new ThemeItem("empty", "", ""));
        themes.add(new ThemeItem("capl_pinkey_theme1", "", ""));
        themes.add(new ThemeItem("capl_pinkey_theme2", "", ""));
        adapter = new PinThemeAdapter(this, this, themes, this, 0);
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        StringUtils.showConfirm(dialog, R.string.pin_themes, R.string.apply_theme_info, R.string.apply,
                new PinThemeSelectListener(this, position, dialog), new MorePinThemesCancelListener(this, dialog));
        dialog.findViewById(R.id.tvClose).setOnClickListener(new MorePinThemesDismissListener(this, dialog));
    }

    @Override
    public void onSelectionChanged(int position) {
        // Theme rows have no check mark.
    }
}
