/*
 * Forwards a click to the screen-lock section's primaryButton on the main screen. performClick
 * makes that button's own click handler run as if the button were tapped.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

public class ProxyClickListener implements View.OnClickListener {



        public final CAPL_MainActivity activity;

        public ProxyClickListener(CAPL_MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public void onClick(View view) {
            activity.binding.screenLockSection.primaryButton.performClick();
        }
}
