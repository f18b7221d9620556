/*
 * Overrides only the two-fraction blend, so BaseKeyframeAnimation's keyframe choice and easing
 * still apply. The single-fraction call from PointKeyframeAnimation reaches here with equal
 * fractions.
 */
package animation;

import android.graphics.PointF;

import java.util.List;

import app.animation.keyframe.Keyframe;

/**
 * Moves a point along a curve: a keyframe's pathStartPoint and pathEndPoint are the curve's
 * control points, given relative to its start and end points. Without them the path is straight.
 */
public class PathKeyframeAnimation extends PointKeyframeAnimation {
    public PathKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float xT, float yT) {
        if (keyframe.pathStartPoint == null || keyframe.pathEndPoint == null) {
            return super.getValue(keyframe, xT, yT);
        }
        PointF a = keyframe.startValue;
        PointF b = endValue(keyframe);
        // Control points are offsets, so a start of (0,0) with pathStartPoint (10,0) puts the
        // first control point at (10,0).
        float c1x = a.x + keyframe.pathStartPoint.x, c1y = a.y + keyframe.pathStartPoint.y;
        float c2x = b.x + keyframe.pathEndPoint.x, c2y = b.y + keyframe.pathEndPoint.y;
        // cubic Bezier from a to b through the two control points, x at xT and y at yT
        return new PointF(bezier(a.x, c1x, c2x, b.x, xT), bezier(a.y, c1y, c2y, b.y, yT));
    }

    /**
     * Bernstein form of a cubic Bezier: t 0 gives a, t 1 gives b, and t 0.5 gives (a + 3c1 + 3c2 +
     * b) / 8.
     */
    public static float bezier(float a, float c1, float c2, float b, float t) {
        float u = 1 - t;
        return u * u * u * a + 3 * u * u * t * c1 + 3 * u * t * t * c2 + t * t * t * b;
    }
}
