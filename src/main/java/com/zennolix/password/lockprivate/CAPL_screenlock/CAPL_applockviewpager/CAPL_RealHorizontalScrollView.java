/*
 * Adds an optional image behind a horizontal scroll view's content, taken from the
 * scrollingBackground attribute. The constructor reads that attribute and, when it is set, inserts
 * a full-size ImageView that draws the drawable unscaled at its center.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_applockviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.zennolix.password.lockprivate.R;

public class CAPL_RealHorizontalScrollView extends HorizontalScrollView {

    public CAPL_RealHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.realHorizontalScrollView,
                0,
                0);

        // The TypedArray is recycled in the finally block so it is released even if reading the
        // drawable throws.
        try {
            // If a background drawable is set, add it as a centered image inside the scroll view
            Drawable backgroundDrawable = a.getDrawable(R.styleable.realHorizontalScrollView_scrollingBackground);
            if (backgroundDrawable != null) {
                ImageView scrollingBackground = new ImageView(context);
                scrollingBackground.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                scrollingBackground.setImageDrawable(backgroundDrawable);
                scrollingBackground.setScaleType(ImageView.ScaleType.CENTER);
                // HorizontalScrollView accepts only one direct child, and this image takes that
                // slot.
                addView(scrollingBackground);
            }
        } finally {
            a.recycle();
        }
    }

}
