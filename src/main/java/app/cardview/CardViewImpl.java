/*
 * Implementations receive the card through CardViewDelegate, never the view itself.
 */
package app.cardview;

/** How a card keeps its background and padding in step with its corner radius. */
public interface CardViewImpl {
    void setRadius(CardViewDelegate cardView, float radius);
}
