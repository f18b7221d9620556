/*
 * Shared base for keyframe-backed properties. It stores the list, decides whether the value is
 * static and prints the keyframes, leaving only createAnimation to subclasses.
 */
package app.animation.value;

import java.util.Arrays;
import java.util.List;

import app.animation.keyframe.Keyframe;

public abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {

  public final List<Keyframe<V>> keyframes;

  public BaseAnimatableValue(List<Keyframe<V>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public List<Keyframe<V>> getKeyframes() {
    return keyframes;
  }

  @Override
  public boolean isStatic() {
    // An empty list, or a single keyframe on a static interpolator, counts as static. Two or more
    // keyframes never do.
    return keyframes.isEmpty() ||
        (keyframes.size() == 1 && keyframes.get(0).isStaticInterpolator());
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    // With no keyframes the result is empty; with two it reads values=[first, second], using each
    // keyframe's toString.
    if (!keyframes.isEmpty()) {
      sb.append("values=");
      sb.append(Arrays.toString(keyframes.toArray()));
    }
    return sb.toString();
  }
}
