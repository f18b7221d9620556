/*
 * Unlike PIN theme rows, a wallpaper tap has no preconditions and always reaches selectionListener
 * with the bind-time position.
 */
package app.lock.theme;

import android.view.View;

/**
 * Forwards a wallpaper row tap to WallpaperAdapter's listener, with the position captured at bind
 * time.
 */
public class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectionListener.onItemClick(this.position);
    }
}
