/*
 * Opens the fake-icon screen from the main activity. It then passes the main activity's activity
 * field to AppUtils.afterStartActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FakeIconActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

import utils.AppUtils;

public class FakeIconOpenListener implements View.OnClickListener {
    private final CAPL_MainActivity activity;

    public FakeIconOpenListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CAPL_FakeIconActivity.class));
        // Called after the launch request is made. It receives activity.activity, a field on the
        // main activity, not the listener's own reference.
        AppUtils.afterStartActivity(activity.activity);
    }
}
