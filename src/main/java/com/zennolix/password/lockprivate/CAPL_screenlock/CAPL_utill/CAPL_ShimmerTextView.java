/*
 * Adds no behaviour to the library's shimmer text view; both constructors pass straight to the
 * parent, so the view can be built in code or inflated from layout XML.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_utill;

import android.content.Context;
import android.util.AttributeSet;

import com.romainpiel.shimmer.ShimmerTextView;

/**
 * The lock screen's shimmering hint text; Shimmer.start() animates it.
 */
public class CAPL_ShimmerTextView extends ShimmerTextView {

    public CAPL_ShimmerTextView(Context context) {
        super(context);
    }

    public CAPL_ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
