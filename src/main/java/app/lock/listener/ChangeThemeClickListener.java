/*
 * Opens CAPL_ChangeThemeActivity when a view on the screen-lock themes screen is clicked. It
 * starts that activity from the themes activity, then passes that activity's parentActivity to
 * AppUtils.afterStartActivity.
 */
package app.lock.listener;

import android.content.Intent;
import android.view.View;

import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ChangeThemeActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockThemesActivity;

public class ChangeThemeClickListener implements View.OnClickListener {

    /**
     * Host activity that serves both as the Intent context and as the source of parentActivity.
     */
    public final CAPL_ScreenLockThemesActivity themesActivity;

    public ChangeThemeClickListener(CAPL_ScreenLockThemesActivity themesActivity) {
        this.themesActivity = themesActivity;
    }

    @Override
    public void onClick(View view) {
        themesActivity.startActivity(new Intent(themesActivity, CAPL_ChangeThemeActivity.class));
        AppUtils.afterStartActivity(themesActivity.parentActivity);
    }
}
