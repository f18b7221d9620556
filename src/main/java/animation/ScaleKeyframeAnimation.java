/*
 * Blends ScaleXY linearly, both axes by the same fraction, into a new ScaleXY: (1,1) to (2,3) at t
 * 0.5 gives (1.5,2).
 */
package animation;

import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

import app.animation.keyframe.Keyframe;

public class ScaleKeyframeAnimation extends BaseKeyframeAnimation<ScaleXY, ScaleXY> {
    public ScaleKeyframeAnimation(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }

    @Override
    public ScaleXY getValue(Keyframe<ScaleXY> keyframe, float t) {
        ScaleXY a = keyframe.startValue;
        ScaleXY b = endValue(keyframe);
        return new ScaleXY(a.getScaleX() + (b.getScaleX() - a.getScaleX()) * t,
                a.getScaleY() + (b.getScaleY() - a.getScaleY()) * t);
    }
}
