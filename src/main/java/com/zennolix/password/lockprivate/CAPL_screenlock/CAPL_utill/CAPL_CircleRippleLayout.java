package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_utill;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.zennolix.password.lockprivate.R;

import ripple.AnimationListenerAdapter;
import ripple.ExpandAnimationListener;
import ripple.FadeAnimationListener;
import ripple.TrackedScaleAnimation;
import ripple.RippleContainer;
import ripple.RippleLayoutListener;
import ripple.TrackedAlphaAnimation;

/**
 * FrameLayout that draws a touch ripple: a circle growing from the touch point and a full-size
 * circle fading in, both faded out and removed when the press ends.
 */
public class CAPL_CircleRippleLayout extends FrameLayout {
    public int primaryColor;
    public int secondaryColor;
    public int rippleMargin;
    public int circleSize;
    public TrackedScaleAnimation expandAnimation;
    public TrackedAlphaAnimation fadeAnimation;
    public View primaryCircle;
    public View secondCircle;
    public ViewGroup circleContainer;
    public boolean exiting;
    public Interpolator interpolator;
    public boolean useInnerRipple;
    public boolean useScaleExit;


    public CAPL_CircleRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.interpolator = new LinearInterpolator();
        // Default for both colors is white at alpha 64 of 255, about 25%.
        this.primaryColor = Color.argb(64, 255, 255, 255);
        this.secondaryColor = Color.argb(64, 255, 255, 255);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.circleRippleLayout);
            primaryColor = a.getColor(2, primaryColor);
            secondaryColor = a.getColor(1, secondaryColor);
            rippleMargin = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new RippleLayoutListener(this));
        // Scales from 0 to 3 times around its own center (type 1 is relative to self, pivot 0.5).
        // With the 300 ms start offset it ends 1000 ms after touch down.
        this.expandAnimation = new TrackedScaleAnimation(0.0f, 3.0f, 0.0f, 3.0f, 1, 0.5f, 1, 0.5f);
        this.expandAnimation.setInterpolator(this.interpolator);
        this.expandAnimation.setDuration(700);
        this.expandAnimation.setStartOffset(300);
        this.expandAnimation.setAnimationListener(new ExpandAnimationListener(this));
        // Fades the full-size second circle in over 250 ms, starting together with the expansion.
        this.fadeAnimation = new TrackedAlphaAnimation(0.0f, 1.0f);
        this.fadeAnimation.setInterpolator(this.interpolator);
        this.fadeAnimation.setDuration(250);
        this.fadeAnimation.setAnimationListener(new FadeAnimationListener(this));
    }

    // Fades out the ripple circles and removes them from the layout
    public final void exitRipple() {
        // Set first so later UP, CANCEL or MOVE events for this press do not start a second exit.
        this.exiting = true;
        // Copied to finals so the end listeners remove this press's views, even if a new touch
        // down replaces the fields first.
        final View primaryCircle = this.primaryCircle;
        final ViewGroup circleContainer = this.circleContainer;
        final View secondCircle = this.secondCircle;
        AlphaAnimation circleFadeAnim = new AlphaAnimation(1.0f, 0.0f);
        circleFadeAnim.setInterpolator(CAPL_CircleRippleLayout.this.interpolator);
        circleFadeAnim.setDuration(150);
        circleFadeAnim.setAnimationListener(new AnimationListenerAdapter() {
            public void onAnimationEnd(Animation animation) {
                CAPL_CircleRippleLayout.this.removeView(circleContainer);
            }
        });
        AlphaAnimation secondFadeAnim = new AlphaAnimation(1.0f, 0.0f);
        secondFadeAnim.setInterpolator(CAPL_CircleRippleLayout.this.interpolator);
        secondFadeAnim.setDuration(150);
        secondFadeAnim.setAnimationListener(new AnimationListenerAdapter() {
            public void onAnimationEnd(Animation animation) {
                CAPL_CircleRippleLayout.this.removeView(secondCircle);
            }
        });
        if (this.useScaleExit) {
            this.expandAnimation.cancel();
            this.expandAnimation.reset();
            // Picks the scale up from the size already reached: interpolatedTime 0.4 gives 1.2,
            // growing to 3 over 250 ms instead of jumping back to 0.
            float fromXY = this.expandAnimation.interpolatedTime * 3.0f;
            ScaleAnimation scaleAnim = new ScaleAnimation(fromXY, 3.0f, fromXY, 3.0f, 1, 0.5f, 1, 0.5f);
            scaleAnim.setInterpolator(CAPL_CircleRippleLayout.this.interpolator);
            scaleAnim.setDuration(250);
            scaleAnim.setAnimationListener(new AnimationListenerAdapter() {
                public void onAnimationEnd(Animation animation) {
                    // The cast holds because the circle was added to its container with
                    // FrameLayout.LayoutParams.
                    LayoutParams params = (LayoutParams) primaryCircle.getLayoutParams();
                    params.leftMargin = 0;
                    params.topMargin = 0;
                    primaryCircle.requestLayout();
                    primaryCircle.startAnimation(circleFadeAnim);
                }
            });
            primaryCircle.startAnimation(scaleAnim);
            // Lengthened to match the 250 ms scale exit.
            secondFadeAnim.setDuration(250);
            if (this.useInnerRipple) {
                this.fadeAnimation.cancel();
                this.fadeAnimation.reset();
                // Brings the circle from the alpha its fade-in had reached up to full, then fades
                // it out.
                float fromAlpha = this.fadeAnimation.currentAlpha;
                AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha, 1.0f);
                alphaAnim.setInterpolator(CAPL_CircleRippleLayout.this.interpolator);
                alphaAnim.setDuration(150);
                alphaAnim.setAnimationListener(new AnimationListenerAdapter() {
                    public void onAnimationEnd(Animation animation) {
                        secondCircle.startAnimation(secondFadeAnim);
                    }
                });
                secondCircle.startAnimation(alphaAnim);
                return;
            }
            secondCircle.startAnimation(secondFadeAnim);
            return;
        }
        primaryCircle.startAnimation(circleFadeAnim);
        secondCircle.startAnimation(secondFadeAnim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isEnabled() & isClickable()) {
            switch (event.getActionMasked()) {
                // Masked action codes: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 4 OUTSIDE.
                case 0:
                    this.exiting = false;
                    this.primaryCircle = createCircle(this.primaryColor);
                    this.secondCircle = createCircle(this.secondaryColor);
                    this.circleContainer = new RippleContainer(getContext());
                    this.circleContainer.addView(this.primaryCircle, new LayoutParams(-1, -1));
                    ViewGroup viewGroup = this.circleContainer;
                    LayoutParams layoutParams = new LayoutParams(-1, -1);
                    layoutParams.setMargins(this.rippleMargin, this.rippleMargin, this.rippleMargin, this.rippleMargin);
                    // Index 0 puts the ripple behind existing children; adding the second circle
                    // at 0 afterwards puts it beneath the container.
                    addView(viewGroup, 0, layoutParams);
                    layoutParams = new LayoutParams(-1, -1);
                    layoutParams.setMargins(this.rippleMargin, this.rippleMargin, this.rippleMargin, this.rippleMargin);
                    addView(this.secondCircle, 0, layoutParams);
                    LayoutParams params = (FrameLayout.LayoutParams) this.primaryCircle.getLayoutParams();
                    params.width = this.circleSize;
                    params.height = this.circleSize;
                    // Centers the circle on the touch: x 200 with circleSize 100 gives leftMargin
                    // 150. Halving the size uses integer division, so odd sizes lose half a pixel.
                    params.leftMargin = (int) (event.getX() - ((float) (params.width / 2)));
                    params.topMargin = (int) (event.getY() - ((float) (params.height / 2)));
                    this.primaryCircle.requestLayout();
                    this.primaryCircle.startAnimation(this.expandAnimation);
                    this.secondCircle.startAnimation(this.fadeAnimation);
                    break;
                case 1:
                case 3:
                case 4:
                    if (!this.exiting) {
                        exitRipple();
                        break;
                    }
                    break;
                case 2:
                    // Leaving the view bounds while pressed ends the ripple
                    if (!this.exiting && (event.getX() < 0.0f || event.getY() < 0.0f || event.getX() > ((float) getWidth()) || event.getY() > ((float) getHeight()))) {
                        exitRipple();
                    }
                    // Always hands on to super so normal click and press handling still happens.
                    return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    public final View createCircle(int color) {
        View circle = new View(getContext());
        circle.setBackgroundResource(R.drawable.capl_colorcircle);
        ((GradientDrawable) circle.getBackground()).setColor(color);
        // 4 is View.INVISIBLE; the circle still takes part in layout.
        circle.setVisibility(4);
        return circle;
    }
}
