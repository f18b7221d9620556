/*
 * Both calls carry only the position, so the screen looks the item up itself.
 */
package app.listener;

/**
 * Tells a grid's screen that an item's selection changed, or that an item was tapped to open it.
 */
public interface ImageSelectListener {
    void onSelectionChanged(int position);

    void onItemClick(int position);
}
