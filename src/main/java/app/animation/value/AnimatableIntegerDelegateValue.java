package app.animation.value;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;

import java.util.List;

/**
 * Integer property animated through IntegerDelegateKeyframeAnimation rather than
 * IntegerKeyframeAnimation.
 */
public class AnimatableIntegerDelegateValue extends BaseAnimatableValue<Integer, Integer> {
  public AnimatableIntegerDelegateValue(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new animation.IntegerDelegateKeyframeAnimation(keyframes);
  }
}
