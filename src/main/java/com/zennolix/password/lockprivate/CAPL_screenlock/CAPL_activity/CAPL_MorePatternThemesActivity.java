/*
 * Shows the pattern themes in a horizontal list and asks for confirmation in a dialog before
 * applying one. PatternThemeAdapter gets this activity as its listener and reports taps to
 * onItemClick. The confirm listener receives the tapped position and the dialog, so applying the
 * theme happens there. The cancel and close listeners receive only the activity and the dialog.
 * Each ThemeItem pairs a node image name with its active image name and a hex line colour.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.MorePatternThemeBinding;
import app.listener.ImageSelectListener;
import app.lock.listener.MorePatternThemesCancelListener;
import app.lock.listener.MorePatternThemesDismissListener;
import app.lock.listener.PatternThemeSelectListener;
import app.lock.theme.PatternThemeAdapter;
import app.model.ThemeItem;
import utils.AppSettings;
import utils.StringUtils;

/**
 * The screen lock's pattern node images and line colours: a tapped theme is applied once the dialog confirms it.
 */
public class CAPL_MorePatternThemesActivity extends AppCompatActivity implements ImageSelectListener {
    public AppSettings preferences;
    /**
     * A list position means the same theme to the adapter and to PatternThemeSelectListener, so
     * the order of the adds in onCreate decides which theme each position stands for.
     */
    public List<ThemeItem> themes = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public MorePatternThemeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MorePatternThemeBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.toolbar.titleText.setText(R.string.pattern_themes);
        binding.toolbar.menuIcon.setVisibility(View.GONE);
        binding.toolbar.closeIcon.setOnClickListener(v -> onBackPressed());
        preferences = new AppSettings(this);
        // Both strings are drawable names rather than resource ids; the second is the node image
        // while it is being touched, and the third is the line colour.
        themes.add(new ThemeItem("capl_patternnode_theme1", "capl_patternnode_theme1_active", "#1E88E5"));
        themes.add(new ThemeItem("capl_patternnode_theme2", "capl_patternnode_theme2_active", "#43A047"));
        adapter = new PatternThemeAdapter(this, this, themes, this, 0);
        RecyclerView list = binding.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // A new dialog is built on every tap, so a position is never carried over from an earlier
        // tap.
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        StringUtils.showConfirm(dialog, R.string.pattern_themes, R.string.apply_theme_info, R.string.apply,
                new PatternThemeSelectListener(this, position, dialog), new MorePatternThemesCancelListener(this, dialog));
        // The close icon gets its own dismiss listener, separate from the cancel action passed to
        // showConfirm.
        dialog.findViewById(R.id.tvClose).setOnClickListener(new MorePatternThemesDismissListener(this, dialog));
    }

    @Override
    public void onSelectionChanged(int position) {
        // Theme rows have no check mark.
    }
}
