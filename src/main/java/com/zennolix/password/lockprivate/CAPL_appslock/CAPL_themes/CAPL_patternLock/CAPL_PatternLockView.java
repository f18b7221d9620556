/*
 * Keeps the drawn pattern as an ordered list of node ids, fed by addNode from every touch sample,
 * including the batched historical ones. onTouchEvent starts, extends and ends the pattern. On
 * lift it hands patternText to the callback, and an error answer keeps the nodes lit in red for
 * ERROR_DELAY before resetRunnable clears them. showPattern and reset both cancel a pending error
 * reset. onDraw uses the node images when set and plain circles otherwise, and hides the pattern
 * unless it is visible or in error.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The themed pattern view: a 3x3 grid of node images joined by a line. A touch that moves across
 * the grid joins the nodes it passes; on lifting the finger the callback gets the pattern and
 * answers whether it was correct (the view clears) or wrong (the view shows the error, then
 * resets). Node ids are row * 3 + column, as in the plain view, so both give the same digits for
 * one pattern.
 */
public class CAPL_PatternLockView extends View {
    /**
     * Any answer other than CODE_PASSWORD_ERROR counts as correct and resets the view at once.
     */
    public static final int CODE_PASSWORD_CORRECT = 1, CODE_PASSWORD_ERROR = 2;
    public static final int SIZE = 3;
    public static final long ERROR_DELAY = 1000;

    public interface OnPatternListener {
        int onPatternDetected(PatternCell cell);
    }

    public interface OnNodeTouchListener {
        void onNodeTouched(int id);
    }

    /**
     * The drawn pattern as text, such as "[0-1-2]".
     */
    public static class PatternCell {
        public String value;

        public PatternCell(String value) {
            this.value = value;
        }
    }

    public OnPatternListener callBack;
    public OnNodeTouchListener nodeTouchListener;
    /**
     * Node ids 0 to 8 in the order joined, never repeated. showPattern replaces the list and reset
     * clears it.
     */
    public ArrayList<Integer> selected = new ArrayList<>();
    public boolean patternVisible = true;
    public boolean touchEnabled = true;
    /**
     * True between a wrong answer and the delayed reset; while set, the pattern is drawn even if
     * hidden, in red.
     */
    public boolean error;
    public Drawable normalImage, highlightedImage;
    public float touchX, touchY;
    /**
     * True from ACTION_DOWN until ACTION_UP; during that time onDraw draws a trailing segment to
     * the finger.
     */
    public boolean drawing;
    public Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Held as one instance so removeCallbacks can cancel the posted reset; a fresh method
     * reference would not match it.
     */
    public final Runnable resetRunnable = this::reset;

    public CAPL_PatternLockView(Context context) {
        this(context, null);
    }

    public CAPL_PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 6 * getResources().getDisplayMetrics().density;
        nodePaint.setColor(Color.LTGRAY);
        selectedPaint.setColor(Color.WHITE);
        errorPaint.setColor(Color.RED);
        errorPaint.setStrokeWidth(width);
        errorPaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(width);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCallBack(OnPatternListener callBack) {
        this.callBack = callBack;
    }

    public void setOnNodeTouchListener(OnNodeTouchListener listener) {
        nodeTouchListener = listener;
    }

    public void setPatternVisible(boolean visible) {
        patternVisible = visible;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setCellImages(Drawable normal, Drawable highlighted) {
        normalImage = normal;
        highlightedImage = highlighted;
        invalidate();
    }

    public void setNodeStyle(Drawable normal, Drawable selected, int lineColor) {
        linePaint.setColor(lineColor);
        setCellImages(normal, selected);
    }

    /**
     * Highlights the given node ids, joined in that order, without calling back.
     */
    public void showPattern(ArrayList<Integer> ids) {
        // Without this, a pending error reset would wipe the shown pattern moments later.
        removeCallbacks(resetRunnable);
        error = false;
        // Copied, so later changes to the caller's list do not change the view.
        selected = new ArrayList<>(ids);
        invalidate();
    }

    public void reset() {
        removeCallbacks(resetRunnable);
        selected.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    public float cellWidth() {
        // Width of one of three columns inside the padding: a 300 px view with 30 px padding on
        // each side gives 80 px.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    public float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    public float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    public float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * The id of the node whose hit circle (a third of the cell) holds the point, or -1.
     */
    public int nodeAt(float x, float y) {
        // The hit radius is a third of the smaller cell side: 80 by 90 px cells give about 26.7
        // px, so a touch between nodes hits none.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int id = 0; id < SIZE * SIZE; id++) {
            if (Math.hypot(x - centerX(id % SIZE), y - centerY(id / SIZE)) <= radius) return id;
        }
        return -1;
    }

    public void addNode(int id) {
        // Drops -1 from nodeAt (a touch between nodes) and any node already joined.
        if (id < 0 || selected.contains(id)) return;
        // A node jumped over in a straight line (such as the middle of a row) joins first.
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            int dRow = id / SIZE - last / SIZE, dColumn = id % SIZE - last % SIZE;
            // Both steps even means a node lies midway. From 0 to 2, dRow 0 and dColumn 2 give
            // middle 0*3+0+1 = 1; from 8 to 0 the middle is 4. From 0 to 5, dRow is 1, so no
            // middle is added.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int middle = (last / SIZE + dRow / 2) * SIZE + last % SIZE + dColumn / 2;
                if (!selected.contains(middle)) selected.add(middle);
            }
        }
        selected.add(id);
        // Called only for the touched id, not for a middle node added on the way.
        if (nodeTouchListener != null) nodeTouchListener.onNodeTouched(id);
    }

    public String patternText() {
        StringBuilder builder = new StringBuilder("[");
        // Ids joined by dashes inside brackets: 0, 4, 8 gives "[0-4-8]".
        for (int i = 0; i < selected.size(); i++) builder.append(i == 0 ? "" : "-").append(selected.get(i));
        return builder.append("]").toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the later events of that gesture are not delivered
        // here.
        if (!touchEnabled || !isEnabled()) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // reset also cancels a pending error reset, so a new gesture starts clean even
                // during the error delay.
                reset();
                drawing = true;
                addNode(nodeAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                // Historical samples are the positions batched since the last event; checking each
                // one stops a fast swipe from skipping a node.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addNode(nodeAt(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addNode(nodeAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                addNode(nodeAt(touchX, touchY));
                drawing = false;
                // A gesture that joined no node makes no callback.
                if (!selected.isEmpty() && callBack != null) {
                    if (callBack.onPatternDetected(new PatternCell(patternText())) == CODE_PASSWORD_ERROR) {
                        error = true;
                        // The nodes stay red until resetRunnable runs after ERROR_DELAY ms, unless
                        // a new touch or showPattern cancels it first.
                        postDelayed(resetRunnable, ERROR_DELAY);
                    } else {
                        reset();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Images use a quarter of the smaller cell side as radius, so they sit inside the
        // one-third hit circle.
        float radius = Math.min(cellWidth(), cellHeight()) / 4f;
        boolean shown = patternVisible || error;
        for (int id = 0; id < SIZE * SIZE; id++) {
            boolean lit = shown && selected.contains(id);
            float x = centerX(id % SIZE), y = centerY(id / SIZE);
            Drawable image = lit ? highlightedImage : normalImage;
            if (image != null) {
                image.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
                image.draw(canvas);
                // Images are not tinted, so a small red dot over each lit image marks the error.
                if (lit && error) canvas.drawCircle(x, y, radius / 3f, errorPaint);
            } else {
                // Without images, lit nodes are circles at 0.6 of the radius in white (red on
                // error) and the rest are light grey at 0.4.
                canvas.drawCircle(x, y, lit ? radius * 0.6f : radius * 0.4f, lit ? (error ? errorPaint : selectedPaint) : nodePaint);
            }
        }
        if (!shown) return;
        Paint paint = error ? errorPaint : linePaint;
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1), b = selected.get(i);
            canvas.drawLine(centerX(a % SIZE), centerY(a / SIZE), centerX(b % SIZE), centerY(b / SIZE), paint);
        }
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last % SIZE), centerY(last / SIZE), touchX, touchY, paint);
        }
    }
}
