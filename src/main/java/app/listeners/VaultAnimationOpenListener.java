/*
 * Starts the add-media flow from the vault screen. A click resets the vault's views, plays the
 * shared clickAnimation on the add button and installs a listener on that animation. When the
 * animation ends, the listener logs an analytics event, sets AppUtils.mediaType and opens the
 * image or video bucket screen, according to the vault's current tab.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AImageBucketActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AVideoBucketActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

import utils.AdTracker;
import utils.StringUtils;
import utils.AppUtils;

public class VaultAnimationOpenListener implements View.OnClickListener {
    private final CAPL_VaultActivity activity;

    public VaultAnimationOpenListener(CAPL_VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetViews();
        // The listener is set just after startAnimation and still receives onAnimationEnd, because
        // the animation ends on a later frame. clickAnimation is shared, so each click replaces
        // the previous listener.
        activity.binding.addButton.startAnimation(activity.clickAnimation);
        activity.clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent;
                // currentTab is static and read when the animation ends, not at click time. The
                // value 1 opens the image bucket; any other value opens videos.
                if (CAPL_VaultActivity.currentTab == 1) {
                    Bundle bundle = StringUtils.bundleOf("SecureVault_Images_added", "");
                    AdTracker.logEvent(activity, "SecureVault_Images_added", bundle);
                    // mediaType is set to 1 here and to 2 in the video branch, matching the screen
                    // about to be opened.
                    AppUtils.mediaType = 1;
                    intent = new Intent(activity, CAPL_AImageBucketActivity.class);
                } else {
                    Bundle bundle = StringUtils.bundleOf("SecureVault_Videos_added", "");
                    AdTracker.logEvent(activity, "SecureVault_Videos_added", bundle);
                    AppUtils.mediaType = 2;
                    intent = new Intent(activity, CAPL_AVideoBucketActivity.class);
                }
                activity.startActivity(intent);
            }
        });
    }
}
