/*
 * Each call blends into a fresh ShapeData with Lottie's interpolateBetween and converts it into a
 * new Path with MiscUtils.getPathFromData. The returned Path belongs to the caller.
 */
package animation;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

import app.animation.keyframe.Keyframe;

/** Morphs each keyframe's start shape into its end shape and hands out the outline as a Path. */
public class ShapeKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, Path> {
    public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe<ShapeData> keyframe, float t) {
        ShapeData shape = new ShapeData();
        // Through endValue, a last keyframe blends its start shape with itself.
        shape.interpolateBetween(keyframe.startValue, endValue(keyframe), t);
        Path path = new Path();
        MiscUtils.getPathFromData(shape, path);
        return path;
    }
}
