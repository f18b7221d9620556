/*
 * Blends floats linearly: start 2 and end 10 at t 0.25 give 2 + 8 * 0.25 = 4.
 */
package animation;

import java.util.List;

import app.animation.keyframe.Keyframe;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {
    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float t) {
        return keyframe.startValue + (endValue(keyframe) - keyframe.startValue) * t;
    }
}
