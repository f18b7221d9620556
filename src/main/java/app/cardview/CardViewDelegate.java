/*
 * Wraps a card view for CardViewImpl. The constructor installs the background on the view, and
 * later background reads and padding writes go straight to that view.
 */
package app.cardview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A card as CardViewImpl sees it: the view, its background and its two padding flags. With
 * compat padding the view is padded by the room its shadow takes; preventCornerOverlap adds the
 * room its rounded corners cut off, so content stays clear of them.
 */
public class CardViewDelegate {
    public final View card;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap = true;

    public CardViewDelegate(View card, Drawable background) {
        this.card = card;
        card.setBackground(background);
    }

    public Drawable getCardBackground() {
        return card.getBackground();
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        // Replaces all four paddings of the view, so any padding set on it before is lost.
        card.setPadding(left, top, right, bottom);
    }
}
