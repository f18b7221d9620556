/*
 * Only path is set on creation; selected starts false.
 */
package app.model;

/**
 * An image or video file in a grid, with whether it is selected.
 */
public class ImageItem {
    public String path;
    public boolean selected;

    public ImageItem(String path) {
        this.path = path;
    }
}
