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
    public PointF getValue(Keyframe<PointF> keyframe, float t) {
        if (keyframe.pathStartPoint == null || keyframe.pathEndPoint == null) {
            return super.getValue(keyframe, t);
        }
        PointF a = keyframe.startValue;
        PointF b = endValue(keyframe);
        float c1x = a.x + keyframe.pathStartPoint.x, c1y = a.y + keyframe.pathStartPoint.y;
        float c2x = b.x + keyframe.pathEndPoint.x, c2y = b.y + keyframe.pathEndPoint.y;
        // cubic Bezier from a to b through the two control points
        float u = 1 - t;
        float wa = u * u * u, w1 = 3 * u * u * t, w2 = 3 * u * t * t, wb = t * t * t;
        return new PointF(wa * a.x + w1 * c1x + w2 * c2x + wb * b.x, wa * a.y + w1 * c1y + w2 * c2y + wb * b.y);
    }
}
