/*
 * Subclasses supply only how to blend one keyframe's values at an eased fraction. This base class
 * picks the keyframe, turns overall progress into that keyframe's local fraction, and applies its
 * interpolators before calling them.
 */
package animation;

import java.util.List;

import app.animation.keyframe.Keyframe;

/**
 * One animated property over its keyframes: getValue(progress) takes the keyframe that has begun
 * at that progress of the composition and eases between its start and end values.
 *
 * @param <K> the type of the keyframe values
 * @param <A> the type of the value the animation produces
 */
public abstract class BaseKeyframeAnimation<K, A> {
    public final List<Keyframe<K>> keyframes;

    public BaseKeyframeAnimation(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * The loop keeps the last keyframe in list order whose start is at or below progress, so the
     * list is expected in ascending start order; an empty list throws from get(0).
     */
    public A getValue(float progress) {
        // Before the first keyframe, the first one holds; after the last one ends, the last one.
        Keyframe<K> keyframe = keyframes.get(0);
        for (Keyframe<K> each : keyframes) {
            if (progress >= each.getStartProgress()) {
                keyframe = each;
            }
        }
        float start = keyframe.getStartProgress();
        float span = keyframe.getEndProgress() - start;
        // Local fraction, clamped to 0..1: a keyframe from 0.2 to 0.6 at progress 0.5 gives (0.5 -
        // 0.2) / 0.4 = 0.75. A zero-length keyframe gives 0 rather than dividing by zero.
        float t = span > 0 ? Math.max(0f, Math.min(1f, (progress - start) / span)) : 0f;
        if (keyframe.xInterpolator != null && keyframe.yInterpolator != null) {
            // A split keyframe eases each axis by its own interpolator.
            return getValue(keyframe, keyframe.xInterpolator.getInterpolation(t), keyframe.yInterpolator.getInterpolation(t));
        }
        // A null interpolator leaves t linear.
        if (keyframe.interpolator != null) {
            t = keyframe.interpolator.getInterpolation(t);
        }
        return getValue(keyframe, t);
    }

    /** The value at fraction t (already eased) of the way from the keyframe's start to its end value. */
    public abstract A getValue(Keyframe<K> keyframe, float t);

    /** The value with x and y eased apart; a value without axes follows x's fraction. */
    public A getValue(Keyframe<K> keyframe, float xT, float yT) {
        return getValue(keyframe, xT);
    }

    /** A keyframe without an end value (the last one) holds its start value. */
    public static <K> K endValue(Keyframe<K> keyframe) {
        return keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
    }
}
