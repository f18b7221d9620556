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
import app.lock.listener.MorePatternThemesCancelListener;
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
    public List<ThemeItem> themes = new ArrayList<>();
    public RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_morethemes);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.pattern_themes);
        preferences = new AppSettings(this);
        themes.add(new ThemeItem("capl_patternnode_theme1", "capl_patternnode_theme1_active", "#1E88E5"));
        themes.add(new ThemeItem("capl_patternnode_theme2", "capl_patternnode_theme2_active", "#43A047"));
        adapter = new PatternThemeAdapter(this, this, themes, this, 0);
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        StringUtils.showConfirm(dialog, R.string.pattern_themes, R.string.apply_theme_info, R.string.apply,
                new PatternThemeSelectListener(this, position, dialog), new MorePatternThemesCancelListener(this, dialog));
    }

    @Override
    public void onSelectionChanged(int position) {
        // Theme rows have no check mark.
    }
}
