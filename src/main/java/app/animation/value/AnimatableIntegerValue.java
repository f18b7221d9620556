/*
 * Integer-valued animatable property: the base class keeps the keyframes and this class turns them
 * into an IntegerKeyframeAnimation.
 */
package app.animation.value;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;

import java.util.List;

public class AnimatableIntegerValue extends BaseAnimatableValue<Integer, Integer> {

  public AnimatableIntegerValue(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    // Each call builds a separate animation over the same keyframe list.
    return new animation.IntegerKeyframeAnimation(keyframes);
  }
}
