/*
 * Plays a shake animation on the unlock-all button and does the actual unlocking only once the
 * animation ends.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;
import com.google.android.material.button.MaterialButton;

public class UnlockAllAnimationClickListener implements View.OnClickListener {
    public final CAPL_LockedAppsListActivity activity;
    public final MaterialButton button;

    public UnlockAllAnimationClickListener(CAPL_LockedAppsListActivity activity, MaterialButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(final View v) {
        // The shake animation belongs to the activity, so each click replaces the listener set on
        // it by the previous click.
        button.startAnimation(activity.shakeAnimation);

        activity.shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reports an empty name, zero and the current filtered count to the adapter's
                // listener before the unlock task starts.
                activity.adapter.listener.onAppChanged("", 0, activity.adapter.filteredApps.size());
                activity.adapter.new UnlockTask().execute();
                // lockDialog is the dialog that UnlockAllAppsClickListener stored on the activity.
                activity.lockDialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
