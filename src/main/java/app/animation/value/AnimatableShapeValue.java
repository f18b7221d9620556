/*
 * Shape property whose keyframes hold ShapeData and whose animation produces an android Path.
 */
package app.animation.value;

import android.graphics.Path;

import app.animation.keyframe.Keyframe;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class AnimatableShapeValue extends BaseAnimatableValue<ShapeData, Path> {

  public AnimatableShapeValue(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  /**
   * The return type is narrowed to ShapeKeyframeAnimation, so callers get the concrete type
   * without a cast.
   */
  @Override
  public animation.ShapeKeyframeAnimation createAnimation() {
    return new animation.ShapeKeyframeAnimation(keyframes);
  }
}
