/*
 * Applies window insets to a ViewPager so that every child page is offered the full insets, rather
 * than having earlier children consume them. The pager's own inset handling runs first. Unless
 * that consumes the insets, the same insets are dispatched to each child, and the smallest
 * system-window inset seen on each side is reported back.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class PagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager pager;
    /**
     * Scratch rectangle reused on every call, so no Rect is allocated per inset pass.
     */
    public final Rect insets;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.insets = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, windowInsets);
        // Consumed insets are returned untouched and are not sent to the children.
        if (applied.isConsumed()) {
            return applied;
        }

        Rect rect = this.insets;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();

        // Dispatch the insets to every child and keep the smallest value on each side
        int childCount = this.pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each child receives the same applied insets, not what a previous child left. For
            // example, with a top inset of 24 and children returning 24 and 0, the reported top
            // becomes 0.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(this.pager.getChildAt(i), applied);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        // The result keeps the other parts of applied and replaces only the system-window insets
        // with the per-side minimum; with no children it equals the pager's own values.
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
