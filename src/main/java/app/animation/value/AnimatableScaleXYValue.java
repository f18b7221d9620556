package app.animation.value;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

/**
 * ScaleXY property; createAnimation hands this keyframe list to a new ScaleKeyframeAnimation.
 */
public class AnimatableScaleXYValue extends BaseAnimatableValue<ScaleXY, ScaleXY> {

  public AnimatableScaleXYValue(List<Keyframe<ScaleXY>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
    return new animation.ScaleKeyframeAnimation(keyframes);
  }
}
