package app.animation.value;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

/**
 * ScaleXY property; each createAnimation call returns a new ScaleKeyframeAnimation over these
 * keyframes.
 */
public class AnimatableScaleValue extends BaseAnimatableValue<ScaleXY, ScaleXY> {
  public AnimatableScaleValue(List<Keyframe<ScaleXY>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
    return new animation.ScaleKeyframeAnimation(keyframes);
  }
}
