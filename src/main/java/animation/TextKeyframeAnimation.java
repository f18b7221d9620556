/*
 * Switches rather than blends: a fraction below 1 keeps the start text, and only 1 after clamping
 * and easing gives the end text.
 */
package animation;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

import app.animation.keyframe.Keyframe;

/** Text does not blend: each keyframe shows its start text until its end is reached. */
public class TextKeyframeAnimation extends BaseKeyframeAnimation<DocumentData, DocumentData> {
    public TextKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public DocumentData getValue(Keyframe<DocumentData> keyframe, float t) {
        return t < 1f ? keyframe.startValue : endValue(keyframe);
    }
}
