/*
 * Keeps the pattern as an ordered list of Cell objects, built by addCell from every touch sample.
 * Each registered PatternLockListener is told of it: onStarted on touch down, onProgress after
 * each added cell, onComplete on lift if any cell was joined, and onCleared from clearPattern.
 * Listeners get copies of the list, so the view can keep changing its own. Stealth mode hides the
 * joined cells and lines, but the pattern is still recorded and reported.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import listener.PatternLockListener;

/**
 * The plain pattern view: a 3x3 grid of cells. A touch that moves across the grid joins the cells
 * it passes, and the listeners get the pattern when the finger is lifted.
 */
public class CAPL_PatternLockView extends View {
    public static final int SIZE = 3;

    /**
     * One cell of the grid; its id (row * 3 + column) is the digit the pattern string uses.
     */
    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * SIZE + column;
        }
    }

    public List<PatternLockListener> patternListeners = new ArrayList<>();
    /**
     * Cells in the order joined; addCell's isSelected check keeps any row and column pair from
     * appearing twice.
     */
    public ArrayList<Cell> pattern = new ArrayList<>();
    public boolean inStealthMode;
    public float touchX, touchY;
    public Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CAPL_PatternLockView(Context context) {
        this(context, null);
    }

    public CAPL_PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        linePaint.setColor(Color.WHITE);
        // 8 dp converted to pixels.
        linePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
        for (PatternLockListener listener : patternListeners) listener.onCleared();
    }

    public float cellWidth() {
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
     * The cell whose hit circle (a third of the cell) holds the point, or null.
     */
    public Cell cellAt(float x, float y) {
        // A third of the smaller cell side around each centre; a point between the circles matches
        // no cell.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    // A new Cell on every call, so cells are always compared by row and column,
                    // never by identity.
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    public boolean isSelected(int row, int column) {
        for (Cell cell : pattern) if (cell.row == row && cell.column == column) return true;
        return false;
    }

    public void addCell(Cell cell) {
        // Drops null (no cell under the touch) and cells already joined.
        if (cell == null || isSelected(cell.row, cell.column)) return;
        // A cell jumped over in a straight line (such as the middle of a row) joins first.
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row, dColumn = cell.column - last.column;
            // Both steps even puts a cell midway: from (0,0) to (2,2) it adds (1,1); from (2,0) to
            // (0,0), dRow -2 gives row 1, so (1,0).
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int row = last.row + dRow / 2, column = last.column + dColumn / 2;
                if (!isSelected(row, column)) pattern.add(new Cell(row, column));
            }
        }
        pattern.add(cell);
        for (PatternLockListener listener : patternListeners) listener.onProgress(new ArrayList<>(pattern));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared directly rather than through clearPattern, so a new touch sends
                // onStarted and not onCleared.
                pattern.clear();
                for (PatternLockListener listener : patternListeners) listener.onStarted();
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(cellAt(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                addCell(cellAt(touchX, touchY));
                // A lift that joined no cell sends no onComplete.
                if (!pattern.isEmpty()) {
                    for (PatternLockListener listener : patternListeners) listener.onComplete(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture empties the pattern and sends onCleared instead of
                // onComplete.
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots use an eighth of the smaller cell side as radius, and joined cells 1.5 times that.
        float radius = Math.min(cellWidth(), cellHeight()) / 8f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean shown = !inStealthMode && isSelected(row, column);
                canvas.drawCircle(centerX(column), centerY(row), shown ? radius * 1.5f : radius, dotPaint);
            }
        }
        if (inStealthMode) return;
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
    }
}
