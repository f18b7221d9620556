/*
 * Supplies a value for a point inside a keyframe. getValueAt packs its arguments into one reused
 * holder and hands it to getValue, which by default ignores the holder and returns the fixed
 * value.
 */
package app.animation.keyframe;

public class KeyframeValueProvider<T> {
    /**
     * Shared across calls and overwritten on each one, so getValue must not keep a reference to it
     * beyond the call.
     */
    public final KeyframeValueHolder<T> reusableFrame = new KeyframeValueHolder<>();
    public T value = null;

    public KeyframeValueProvider() {
    }

    public KeyframeValueProvider(T value) {
        this.value = value;
    }

    public T getValue(KeyframeValueHolder<T> frame) {
        return value;
    }

    public final T getValueAt(float startFrame, float endFrame, T startValue, T endValue, float progress, float linearCurrentKeyFrameProgress, float keyFrameProgress) {
        reusableFrame.startFrame = startFrame;
        reusableFrame.endFrame = endFrame;
        reusableFrame.startValue = startValue;
        reusableFrame.endValue = endValue;
        reusableFrame.progress = progress;
        reusableFrame.linearCurrentKeyFrameProgress = linearCurrentKeyFrameProgress;
        reusableFrame.keyFrameProgress = keyFrameProgress;
        return getValue(reusableFrame);
    }
}
