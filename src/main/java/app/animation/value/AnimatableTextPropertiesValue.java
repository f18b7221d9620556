/*
 * Text document property that wraps DocumentData keyframes and animates them through a
 * TextKeyframeAnimation.
 */
package app.animation.value;

import animation.BaseKeyframeAnimation;
import animation.TextKeyframeAnimation;
import app.animation.keyframe.Keyframe;
import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class AnimatableTextPropertiesValue extends BaseAnimatableValue<DocumentData, DocumentData> {

  @Override
  public BaseKeyframeAnimation createAnimation() {
    // A new animation is made on each call over this same keyframe list.
    return new TextKeyframeAnimation(keyframes);
  }

  public AnimatableTextPropertiesValue(List<Keyframe<DocumentData>> keyframes) {
    super(keyframes);
  }
}
