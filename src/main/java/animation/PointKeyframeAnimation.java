/*
 * Routes the single-fraction blend into the two-fraction one with the same fraction, so subclasses
 * override only the latter; x and y blend linearly and apart.
 */
package animation;

import android.graphics.PointF;

import java.util.List;

import app.animation.keyframe.Keyframe;

/** Moves a point in a straight line from each keyframe's start point to its end point. */
public class PointKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float t) {
        return getValue(keyframe, t, t);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float xT, float yT) {
        PointF a = keyframe.startValue;
        PointF b = endValue(keyframe);
        // A new PointF is made on each call, so the keyframe's own points are only read.
        return new PointF(a.x + (b.x - a.x) * xT, a.y + (b.y - a.y) * yT);
    }
}
