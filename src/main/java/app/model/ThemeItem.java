/*
 * All three values are stored as plain strings set by the constructor; parsing colorCode and
 * handling "empty" is left to the code that draws the theme.
 */
package app.model;

/**
 * A screen-lock theme: the PIN key image, or the pattern node image (primary) and selected node
 * image (secondary) with the line colour "#RRGGBB". "empty" as the PIN image means no key image.
 */
public class ThemeItem {
    public String primaryDrawable;
    public String secondaryDrawable;
    public String colorCode;

    public ThemeItem(String primaryDrawable, String secondaryDrawable, String colorCode) {
        this.primaryDrawable = primaryDrawable;
        this.secondaryDrawable = secondaryDrawable;
        this.colorCode = colorCode;
    }
}
