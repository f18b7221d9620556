/*
 * Groups four animatable values, an integer start and end plus a float start and end, fixed at
 * construction.
 */
package app.animation.value;

public class AnimatableTransformData {
  public final AnimatableIntegerValue startInteger;
  public final AnimatableIntegerValue endInteger;
  public final AnimatableFloatValue startFloatValue;
  public final AnimatableFloatValue endFloatValue;

  /**
   * The argument order is start integer, end integer, start float, end float. Swapping a pair of
   * the same type still compiles.
   */
  public AnimatableTransformData(AnimatableIntegerValue startInteger, AnimatableIntegerValue endInteger,
                                 AnimatableFloatValue startFloatValue,
                                 AnimatableFloatValue endFloatValue) {
    this.startInteger = startInteger;
    this.endInteger = endInteger;
    this.endFloatValue = endFloatValue;
    this.startFloatValue = startFloatValue;
  }
}
