/*
 * Glide Transformation singleton that returns the input resource unchanged for any target size and
 * writes nothing into the disk cache key.
 */
package app.transform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/** Transformation that hands back the resource unchanged. */
public final class PassThroughTransformation<T> implements Transformation<T> {
    /**
     * Declared with a wildcard type so one shared instance can serve any resource type.
     */
    public static final Transformation<?> instance = new PassThroughTransformation();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final Resource<T> transform(Context context, Resource<T> resource, int width, int height) {
        return resource;
    }
}
