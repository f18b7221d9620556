/*
 * Recomputes circleSize on every global layout pass, so it follows size changes; a 1080 by 1920
 * layout gives 1920, and the shorter side is ignored.
 */
package ripple;

import android.view.ViewTreeObserver;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_utill.CAPL_CircleRippleLayout;

/**
 * Sizes the ripple circle to the layout's longer side: grown three times around any touch point,
 * it then covers the whole layout.
 */
public class RippleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CAPL_CircleRippleLayout layout;

    public RippleLayoutListener(CAPL_CircleRippleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.circleSize = Math.max(layout.getWidth(), layout.getHeight());
    }
}
