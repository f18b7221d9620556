/*
 * Stores the interpolated time of the latest drawn frame, from 0 at the start to 1 at the end,
 * after the parent has applied the scale; with a linear interpolator, a frame three quarters of
 * the way through stores 0.75.
 */
package ripple;

import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * The ripple's growing scale; keeps how far it got, so an early release can go on from there.
 */
public class TrackedScaleAnimation extends ScaleAnimation {
    public float interpolatedTime;

    public TrackedScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        this.interpolatedTime = interpolatedTime;
    }
}
