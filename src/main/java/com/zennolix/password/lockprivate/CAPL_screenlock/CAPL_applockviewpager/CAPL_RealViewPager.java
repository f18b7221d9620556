/*
 * A ViewPager whose swiping can be turned off at runtime. When pagingEnabled is false, both touch
 * hooks return false without calling the superclass, so drags never change the page and the events
 * go to other views instead.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_applockviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.zennolix.password.lockprivate.R;

public class CAPL_RealViewPager extends ViewPager{
    /**
     * True by default and set to true again in the constructor; only setPagingEnabled switches it
     * off.
     */
    public boolean pagingEnabled = true;

    public CAPL_RealViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.realViewPager,
                0,
                0);

        try {
            a.getFloat(R.styleable.realViewPager_swipeSensitivity, 0.3f);
            pagingEnabled = true;
        } finally {
            a.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        // Declining to intercept lets child views keep receiving the gesture while paging is off.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.pagingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
