/*
 * Describes one animation segment: a start and end value, the frames they span, and optional
 * easing given as one interpolator or as separate x and y ones. The first request turns frame
 * positions into fractions of the owning composition's length and caches them. containsProgress
 * uses those fractions to test whether this segment covers a given overall progress. A keyframe
 * built without a composition spans the whole 0 to 1 range.
 */
package app.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;

import animation.AnimationComposition;
import utils.StringUtils;

public class Keyframe<T> {
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    /**
     * Nullable; a null end frame makes the segment run to progress 1.
     */
    public Float endFrame;
    public float startValueFloat = -3987645.8f;
    public float endValueFloat = -3987645.8f;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;
    /**
     * Float.MIN_VALUE marks these two caches as not yet computed. Once set they are never
     * recomputed, so changing endFrame after the first getEndProgress call does not change its
     * result.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF pathStartPoint = null;
    public PointF pathEndPoint = null;
    public final AnimationComposition composition;

    public Keyframe(AnimationComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(AnimationComposition composition, T startValue, T endValue,
                    Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(AnimationComposition composition, T startValue, T endValue,
                    Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a constant keyframe: start and end hold the same value and no interpolator is set.
     * With no composition, the progress range is fixed at 0 to 1.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * The range is half-open, so a progress equal to the end belongs to the next segment. With no
     * composition, every value from 0 up to but not including 1 matches.
     */
    public boolean containsProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: a composition starting at frame 0 with 100 frames and a startFrame of 25
            // gives 0.25. The division is done in float, so a zero duration yields an infinite or
            // NaN result rather than an exception.
            startProgress = (startFrame - composition.startFrame) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                // Continuing the example, an endFrame of 50 adds a span of 0.25, so endProgress is
                // 0.5 and containsProgress(0.5) is false.
                float progressSpan = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = startProgress + progressSpan;
            }
        }
        return endProgress;
    }

    public boolean isStaticInterpolator() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("Keyframe{startValue=").append(startValue).append(", endValue=").append(endValue).append(", startFrame=").append(startFrame).append(", endFrame=").append(endFrame).append(", interpolator=").append(interpolator).append('}').toString();
    }
}
