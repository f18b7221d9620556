package app.animation.value;

import animation.BaseKeyframeAnimation;
import app.animation.keyframe.Keyframe;

import java.util.List;

/**
 * Defines the interface for an animatable property.
 *
 * @param <K> The type of the keyframe values.
 * @param <A> The type of the value the animation produces.
 */
public interface AnimatableValue<K, A> {
  /**
   * Creates the keyframe animation for this value.
   */
  BaseKeyframeAnimation<K, A> createAnimation();

  /**
   * Some implementations throw UnsupportedOperationException instead of returning a list.
   */
  List<Keyframe<K>> getKeyframes();

  /**
   * True when the value cannot change over time.
   */
  boolean isStatic();
}
