/*
 * Records each drawn frame's alpha after the parent has computed it; for a fade from 0 to 1, a
 * frame at interpolated time 0.5 stores 0.5.
 */
package ripple;

import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

/**
 * The ripple's fade-in; keeps the alpha reached, so an early release fades out from there.
 */
public class TrackedAlphaAnimation extends AlphaAnimation {
    public float currentAlpha;

    public TrackedAlphaAnimation(float fromAlpha, float toAlpha) {
        super(fromAlpha, toAlpha);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        this.currentAlpha = t.getAlpha();
    }
}
