/*
 * Pure static padding formulas with no state, used by RoundRectDrawable to inset its shape.
 */
package app.cardview;

/**
 * The padding around a card: its shadow, plus, when addPaddingForCorners is set, the part of the
 * content that a corner of this radius would cut off (1 - cos 45 of the radius).
 */
public final class CardViewMath {
    /**
     * About 0.293, so a radius of 10 adds about 2.93 to each side.
     */
    public static final double CORNER_CUT = 1 - Math.cos(Math.toRadians(45));

    private CardViewMath() {
    }

    public static float calculateHorizontalPadding(float radius, float shadowSize, boolean addPaddingForCorners) {
        return addPaddingForCorners ? (float) (shadowSize + CORNER_CUT * radius) : shadowSize;
    }

    /** The shadow is cast downwards, so above and below it takes half as much room again. */
    public static float calculateVerticalPadding(float radius, float shadowSize, boolean addPaddingForCorners) {
        // Shadow 4 and radius 10 give 6 without corner room, or about 8.93 with it.
        float shadow = shadowSize * 1.5f;
        return addPaddingForCorners ? (float) (shadow + CORNER_CUT * radius) : shadow;
    }
}
