/*
 * Makes primaryCircle visible in onAnimationStart, which fires only after any start offset, so the
 * circle stays hidden until it begins to grow.
 */
package ripple;

import android.view.View;
import android.view.animation.Animation;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_utill.CAPL_CircleRippleLayout;

/**
 * Shows the growing circle, created invisible, when its animation starts after the start offset.
 */
public class ExpandAnimationListener extends AnimationListenerAdapter {
    public final CAPL_CircleRippleLayout layout;

    public ExpandAnimationListener(CAPL_CircleRippleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        layout.primaryCircle.setVisibility(View.VISIBLE);
    }
}
