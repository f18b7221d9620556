/*
 * Float-valued animatable property: the base class keeps the keyframes and this class turns them
 * into a FloatKeyframeAnimation.
 */
package app.animation.value;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;

import java.util.List;

public class AnimatableFloatValue extends BaseAnimatableValue<Float, Float> {

  public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<Float, Float> createAnimation() {
    // Each call builds a separate animation over the same keyframe list.
    return new animation.FloatKeyframeAnimation(keyframes);
  }
}
