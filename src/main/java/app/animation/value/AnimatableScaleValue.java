package app.animation.value;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;
import keyframe.ScaleFactor;

import java.util.List;

/**
 * ScaleFactor property; each createAnimation call returns a new ScaleKeyframeAnimation over these
 * keyframes.
 */
public class AnimatableScaleValue extends BaseAnimatableValue<ScaleFactor, ScaleFactor> {
  public AnimatableScaleValue(List<Keyframe<ScaleFactor>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<ScaleFactor, ScaleFactor> createAnimation() {
    return new animation.ScaleKeyframeAnimation(keyframes);
  }
}
