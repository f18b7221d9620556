/*
 * A plain FrameLayout with only the context constructor, so it can be built in code but not
 * inflated from XML.
 */
package ripple;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the growing circle, so it is placed and removed apart from the layout's own children.
 */
public class RippleContainer extends FrameLayout {
    public RippleContainer(Context context) {
        super(context);
    }
}
