/*
 * Public mutable fields that the caller fills in before each query; nothing here checks them.
 */
package app.animation.keyframe;

/** The frame a KeyframeValueProvider is asked about: the keyframe's ends and the progress in it. */
public class KeyframeValueHolder<T> {
    public float startFrame;
    public float endFrame;
    public T startValue;
    public T endValue;
    public float progress;
    public float linearCurrentKeyFrameProgress;
    public float keyFrameProgress;
}
