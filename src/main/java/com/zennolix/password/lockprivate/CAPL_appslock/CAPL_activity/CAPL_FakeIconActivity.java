/*
 * ALIASES and ICONS are parallel arrays: index i gives both the launcher alias and the picture
 * shown in grid cell i, and the capl_fakeicon_labels array supplies labels in the same order.
 * FakeIconAdapter receives the icons, labels and settings, with this activity as its
 * FakeIconCallback. setFakeIcon then switches the launcher entry, saves the index and closes the
 * screen.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_AlarmIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_CalculatorIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_CalendarIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_CallIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_ClockIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_DefaultIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_MusicIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_NotesIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_RingtoneIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_WeatherIcon;
import com.zennolix.password.lockprivate.R;

import app.adapter.FakeIconAdapter;
import app.listener.FakeIconCallback;
import helper.ActivityHelper;
import utils.AppSettings;
import utils.AppUtils;

/**
 * Disguises the app: the picked icon's launcher alias (the CAPL_fakeicon names in the manifest)
 * is enabled and the others disabled; "FAKE_ICON" keeps its position.
 */
public class CAPL_FakeIconActivity extends AppCompatActivity implements FakeIconCallback {
    /**
     * Index 0 is the normal launcher alias. This order must match ICONS and the labels array,
     * because one position indexes all three.
     */
    public static final Class<?>[] ALIASES = {CAPL_DefaultIcon.class, CAPL_AlarmIcon.class,
            CAPL_CalculatorIcon.class, CAPL_CalendarIcon.class, CAPL_CallIcon.class, CAPL_ClockIcon.class,
            CAPL_MusicIcon.class, CAPL_NotesIcon.class, CAPL_RingtoneIcon.class, CAPL_WeatherIcon.class};
    /**
     * Index 0 uses the regular launcher mipmap, so the default choice shows the app's usual icon.
     */
    public static final Integer[] ICONS = {R.mipmap.ic_launcher, R.drawable.capl_fakeicon_alarm,
            R.drawable.capl_fakeicon_calculator, R.drawable.capl_fakeicon_calendar, R.drawable.capl_fakeicon_call,
            R.drawable.capl_fakeicon_clock, R.drawable.capl_fakeicon_music, R.drawable.capl_fakeicon_notes,
            R.drawable.capl_fakeicon_ringtone, R.drawable.capl_fakeicon_weather};

    /**
     * overlayView is the hint above the icons, hidden once one is picked.
     */
    public static class Binding {
        public View overlayView;
    }

    public Binding binding = new Binding();
    public AppSettings prefs;
    public FakeIconAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built only for its effect on this activity; the object is not kept.
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_fakeicon);
        prefs = new AppSettings(this);
        binding.overlayView = findViewById(R.id.overlayView);
        RecyclerView list = findViewById(R.id.rvFakeIcon);
        // Three icons per row.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FakeIconAdapter(this, ICONS, getResources().getStringArray(R.array.capl_fakeicon_labels), prefs, this);
        list.setAdapter(adapter);
    }

    /**
     * Exactly one alias ends up enabled, the one at position, and all others are disabled. A
     * position outside 0 to 9 disables all ten.
     */
    public void setFakeIcon(int position) {
        PackageManager packageManager = getPackageManager();
        for (int i = 0; i < ALIASES.length; i++) {
            packageManager.setComponentEnabledSetting(new ComponentName(this, ALIASES[i]),
                    i == position ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
        // The key stores the grid index, for example 3 for CAPL_CalendarIcon, so the choice can be
        // found again later.
        prefs.editor.putInt("FAKE_ICON", position).commit();
        AppUtils.showToast(this, getString(R.string.fake_icon_changed));
        finish();
    }
}
