/*
 * Point-valued property whose animation type depends on its first keyframe. A static interpolator
 * gives a PointKeyframeAnimation; any other gives a PathKeyframeAnimation.
 */
package app.animation.value;

import android.graphics.PointF;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;

import java.util.List;

public class AnimatablePathValue implements AnimatableValue<PointF, PointF> {
  public final List<Keyframe<PointF>> keyframes;

  public AnimatablePathValue(List<Keyframe<PointF>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    // Reads keyframe 0, so the list must hold at least one keyframe or get(0) throws.
    if (keyframes.get(0).isStaticInterpolator()) {
      return new animation.PointKeyframeAnimation(keyframes);
    }

    return new animation.PathKeyframeAnimation(keyframes);
  }

  @Override
  public List<Keyframe<PointF>> getKeyframes() {
    return keyframes;
  }

  @Override
  public boolean isStatic() {
    // Counts as static only with exactly one keyframe on a static interpolator, so an empty list
    // is not static here.
    return keyframes.size() == 1 && keyframes.get(0).isStaticInterpolator();
  }
}
