/*
 * Gives all three callbacks empty bodies, so the ripple listeners can override onAnimationStart
 * alone and inherit the rest.
 */
package ripple;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener that does nothing, for overriding one callback.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
