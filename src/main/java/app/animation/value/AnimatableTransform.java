/*
 * Holds the optional animatable parts of a transform: anchor point, position, scale, rotation and
 * opacity, plus inner and outer roundness and radius floats. It works as a content model that
 * yields no drawable content of its own.
 */
package app.animation.value;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class AnimatableTransform implements ContentModel {

  @Nullable public final AnimatablePathValue anchorPoint;
  /**
   * Typed by the interface, so either a path value or a split x/y value can be held here.
   */
  @Nullable public final AnimatableValue<PointF, PointF> position;
  @Nullable public final AnimatableScaleValue scale;
  @Nullable public final AnimatableFloatValue rotation;
  /**
   * Opacity uses the integer delegate type, which animates through IntegerKeyframeAnimation.
   */
  @Nullable public final AnimatableIntegerDelegateValue opacity;


  @Nullable public final AnimatableFloatValue innerRoundness;
  @Nullable public final AnimatableFloatValue outerRoundness;
  @Nullable public final AnimatableFloatValue innerRadius;
  @Nullable public final AnimatableFloatValue outerRadius;

  public AnimatableTransform() {
    // Every part is set to null, so readers must null-check each field before use.
    this(null, null, null, null, null,null, null, null, null);
  }

  public AnimatableTransform(
      @Nullable AnimatablePathValue anchorPoint,
      @Nullable AnimatableValue<PointF, PointF> position,
      @Nullable AnimatableScaleValue scale,
      @Nullable AnimatableFloatValue rotation,
      @Nullable AnimatableIntegerDelegateValue opacity,

      @Nullable AnimatableFloatValue innerRoundness,
      @Nullable AnimatableFloatValue outerRoundness,
      @Nullable AnimatableFloatValue innerRadius,
      @Nullable AnimatableFloatValue outerRadius) {
    // Stores the references as given, and any argument may be null.
    this.anchorPoint = anchorPoint;
    this.position = position;
    this.scale = scale;
    this.rotation = rotation;
    this.opacity = opacity;

    this.innerRoundness = innerRoundness;
    this.outerRoundness = outerRoundness;
    this.innerRadius = innerRadius;
    this.outerRadius = outerRadius;
  }

  @Nullable
  @Override
  public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
    // Returns null, so no Content is created from this model for the given layer.
    return null;
  }
}
