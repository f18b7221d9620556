/*
 * Builds the language rows from CODES, FLAGS and the capl_language_names string array, all read at
 * the same index. The row for the saved language starts selected. A tap stores that row's code in
 * AppSettings and applies it at once through AppUtils.applyLocale.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.LanguageAdapter;
import app.listener.ImageSelectListener;
import app.model.LanguageItem;
import helper.ActivityHelper;
import utils.AppSettings;
import utils.AppUtils;

/**
 * The language list: the saved language is highlighted; a tap saves another, which the screens
 * apply as they start (helper.ActivityHelper).
 */
public class CAPL_LanguageActivity extends AppCompatActivity implements ImageSelectListener {
    // Only the languages the app has strings for (values/, values-fr/).
    public static final String[] CODES = {"en", "fr"};
    /**
     * Parallel to CODES: FLAGS[i] is the flag for CODES[i], so both arrays must keep the same
     * order and length.
     */
    public static final int[] FLAGS = {R.drawable.capl_flag_en, R.drawable.capl_flag_fr};

    public AppSettings prefs;
    public List<LanguageItem> languages = new ArrayList<>();
    public LanguageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_language);
        prefs = new AppSettings(this);
        String[] names = getResources().getStringArray(R.array.capl_language_names);
        // Row i takes names[i], so the string array must have at least as many entries as CODES,
        // in the same order.
        for (int i = 0; i < CODES.length; i++) languages.add(new LanguageItem(names[i], FLAGS[i], CODES[i]));
        adapter = new LanguageAdapter(this, languages, this);
        // No saved language keeps the device's, shown as the first row.
        adapter.selectedIndex = Math.max(0, Arrays.asList(CODES).indexOf(prefs.getLanguage()));
        RecyclerView list = findViewById(R.id.rvLanguage);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // Stored first, then applied, so screens started later read the new code.
        prefs.setLanguage(languages.get(position).code);
        AppUtils.applyLocale(this, languages.get(position).code);
    }

    @Override
    public void onSelectionChanged(int position) {
        // The list has no multiple selection.
    }
}
