/*
 * Applies a corner radius to a card whose background is a RoundRectDrawable, then sets the card's
 * shadow padding. The drawable is updated and redrawn only when the radius, the compat-padding
 * flag or the corner-overlap flag differs from what it already holds. With compat padding off the
 * padding is zero. With it on, horizontal and vertical padding come from CardViewMath using the
 * drawable's radius and shadow size.
 */
package app.cardview;

import androidx.annotation.NonNull;

public class CardViewBaseImpl implements CardViewImpl {
    @Override
    public void setRadius(@NonNull CardViewDelegate cardView, float radius) {
        RoundRectDrawable background = getCardBackground(cardView);
        boolean useCompatPadding = cardView.useCompatPadding;
        boolean preventCornerOverlap = cardView.preventCornerOverlap;
        if (radius != background.radius
                || background.compatPadding != useCompatPadding
                || background.addPaddingForCorners != preventCornerOverlap) {
            background.radius = radius;
            background.compatPadding = useCompatPadding;
            background.addPaddingForCorners = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        if (!cardView.useCompatPadding) {
            cardView.setShadowPadding(0, 0, 0, 0);
        } else {
            final float maxRadius = getCardBackground(cardView).radius;
            final float elevation = getCardBackground(cardView).shadowSize;
            // Math.ceil rounds up, so 3.2 becomes 4 and the padding is never smaller than the
            // computed shadow extent.
            final int hPadding = (int) Math.ceil(CardViewMath.calculateHorizontalPadding(maxRadius,
                    elevation, cardView.preventCornerOverlap));
            final int vPadding = (int) Math.ceil(CardViewMath.calculateVerticalPadding(maxRadius,
                    elevation, cardView.preventCornerOverlap));
            cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
        }
    }

    /**
     * The card's background must be a RoundRectDrawable. Anything else throws
     * ClassCastException.
     */
    public final RoundRectDrawable getCardBackground(CardViewDelegate cardView) {
        return (RoundRectDrawable) cardView.getCardBackground();
    }
}
