/*
 * Keeps a RectF of where to draw, recomputed whenever the bounds change and inset by
 * CardViewMath's padding when compatPadding is set. draw only fills that rectangle with rounded
 * corners in the paint's colour.
 */
package app.cardview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card's background: a rounded rectangle of one colour with corners of the given radius. With
 * compatPadding it is drawn inside the room its shadow (shadowSize) takes.
 */
public class RoundRectDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF shape = new RectF();
    /**
     * Changing radius, shadowSize or the flags does not recompute the shape; updateBounds has to
     * be called afterwards.
     */
    public float radius;
    public float shadowSize;
    public boolean compatPadding;
    public boolean addPaddingForCorners;

    public RoundRectDrawable(int color, float shadowSize) {
        paint.setColor(color);
        this.shadowSize = shadowSize;
    }

    /** Null means the drawable's current bounds. */
    public void updateBounds(Rect bounds) {
        shape.set(bounds == null ? getBounds() : bounds);
        if (compatPadding) {
            // Padding is rounded up to whole pixels: shadow 4 and radius 10 with corner room inset
            // 7 horizontally (6.93) and 9 vertically (8.93) on each side.
            shape.inset((float) Math.ceil(CardViewMath.calculateHorizontalPadding(radius, shadowSize, addPaddingForCorners)),
                    (float) Math.ceil(CardViewMath.calculateVerticalPadding(radius, shadowSize, addPaddingForCorners)));
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(shape, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
