/*
 * Builds the point from two separate float animations evaluated at the same progress, bypassing
 * the base class's keyframe lookup; its own keyframe list is empty.
 */
package animation;

import android.graphics.PointF;

import java.util.Collections;

import app.animation.keyframe.Keyframe;

/** A point whose x and y are animated apart, each by its own float animation. */
public class SplitDimensionPathKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    public final BaseKeyframeAnimation<Float, Float> xAnimation;
    public final BaseKeyframeAnimation<Float, Float> yAnimation;

    public SplitDimensionPathKeyframeAnimation(BaseKeyframeAnimation<Float, Float> xAnimation,
                                               BaseKeyframeAnimation<Float, Float> yAnimation) {
        // The empty list is never read, because getValue(float) is overridden; the base version
        // would fail on get(0).
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }

    @Override
    public PointF getValue(float progress) {
        return new PointF(xAnimation.getValue(progress), yAnimation.getValue(progress));
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float t) {
        // Throws on any keyframe-level call, because there are no keyframes to blend.
        throw new UnsupportedOperationException("A split point has no keyframes of its own.");
    }
}
