/*
 * Point-valued animatable property that always animates through a PointKeyframeAnimation built
 * over its stored keyframes.
 */
package app.animation.value;

import android.graphics.PointF;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;

import java.util.List;

public class AnimatablePointValue extends BaseAnimatableValue<PointF, PointF> {
  public AnimatablePointValue(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    // Each call builds a separate animation over the same keyframe list.
    return new animation.PointKeyframeAnimation(keyframes);
  }
}
