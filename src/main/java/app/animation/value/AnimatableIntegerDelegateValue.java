package app.animation.value;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;

import java.util.List;

/**
 * Integer property (a transform's opacity), animated by an IntegerKeyframeAnimation like
 * AnimatableIntegerValue.
 */
public class AnimatableIntegerDelegateValue extends BaseAnimatableValue<Integer, Integer> {
  public AnimatableIntegerDelegateValue(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new animation.IntegerKeyframeAnimation(keyframes);
  }
}
