/*
 * Stores a fixed start and end frame; getDurationFrames gives their difference, so frames 10 to 70
 * give 60.
 */
package animation;

/**
 * The frame range an animation plays. A keyframe's progress is its frame's place in this range,
 * from 0 at startFrame to 1 at endFrame.
 */
public class AnimationComposition {
    public final float startFrame;
    public final float endFrame;

    public AnimationComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
