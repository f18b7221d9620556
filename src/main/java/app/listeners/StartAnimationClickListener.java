/*
 * Plays the activity's shared click animation on a button, and acts only when that animation ends.
 * The end callback resets the progress callback, runs the adapter's LockAllTask, closes the
 * lock-all dialog and sets AppState.appsChanged.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;
import com.google.android.material.button.MaterialButton;

import app.adapter.AppListAdapter;
import utils.AppState;

public class StartAnimationClickListener implements View.OnClickListener {
    public final CAPL_AppsListActivity activity;
    public final MaterialButton button;

    public StartAnimationClickListener(CAPL_AppsListActivity appsListActivity, MaterialButton button) {
        this.activity = appsListActivity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        this.button.startAnimation(this.activity.clickAnimation);
        // clickAnimation belongs to the activity, so setting its listener replaces any listener a
        // previous click attached.
        this.activity.clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AppListAdapter adapter = StartAnimationClickListener.this.activity.adapter;
                // Resets progress to 0 out of the filtered app count before LockAllTask starts.
                adapter.callback.onAppChanged("", 0, adapter.filteredApps.size());
                // The task is started and the dialog closed without waiting for the task to
                // finish.
                adapter.new LockAllTask().execute();
                StartAnimationClickListener.this.activity.lockAllDialog.dismiss();
                AppState.appsChanged = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
