/*
 * Position property split into separate x and y float values. Its point animation combines the
 * animation that each axis builds for itself.
 */
package app.animation.value;

import android.graphics.PointF;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;

import java.util.List;

public class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
  public final AnimatableFloatValue xValue;
  public final AnimatableFloatValue yValue;

  public AnimatableSplitDimensionPathValue(AnimatableFloatValue xValue, AnimatableFloatValue yValue) {
    this.xValue = xValue;
    this.yValue = yValue;
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    // Calls createAnimation on both axes, so each call gets fresh x and y animations.
    return new animation.SplitDimensionPathKeyframeAnimation(xValue.createAnimation(), yValue.createAnimation());
  }

  @Override
  public List<Keyframe<PointF>> getKeyframes() {
    // There is no single point keyframe list, because the keyframes live in xValue and yValue, so
    // this always throws.
    throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    // Static only when both axes are static.
    return xValue.isStatic() && yValue.isStatic();
  }
}
