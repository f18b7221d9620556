/*
 * Blends integers in float and rounds with Math.round, so 0 to 5 at t 0.5 gives 2.5, which rounds
 * up to 3.
 */
package animation;

import java.util.List;

import app.animation.keyframe.Keyframe;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float t) {
        return Math.round(keyframe.startValue + (endValue(keyframe) - keyframe.startValue) * t);
    }
}
