/*
 * Makes secondCircle visible in onAnimationStart rather than when the animation is scheduled, so
 * the circle appears just as its fade-in begins.
 */
package ripple;

import android.view.View;
import android.view.animation.Animation;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_utill.CAPL_CircleRippleLayout;

/**
 * Shows the full-size circle, created invisible, when its fade-in starts.
 */
public class FadeAnimationListener extends AnimationListenerAdapter {
    public final CAPL_CircleRippleLayout layout;

    public FadeAnimationListener(CAPL_CircleRippleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        layout.secondCircle.setVisibility(View.VISIBLE);
    }
}
