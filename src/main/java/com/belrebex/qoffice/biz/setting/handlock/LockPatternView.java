/*
 * A 3×3 lock-pattern grid that records the cells a finger passes over, in order, and reports them
 * through OnPatternListener. Each gesture begins with ACTION_DOWN clearing the old pattern. It
 * then grows by hits on cells not yet in it and ends at ACTION_UP with either onPatternCleared or
 * onPatternDetected. setDisplayMode only recolours the drawn pattern, and disableInput makes
 * touches fall through. The static helpers turn a pattern into digits and back, one character per
 * cell.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手势密码的九宫格：手指划过的点按顺序连成一个图案，抬起时交给 OnPatternListener。
 * 图案存成字符串时每个点是一个字符 '0'..'8'（行 * 3 + 列）。
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    /** One of the nine points; the same row and column is the same cell. */
    public static final class Cell {
        public final int row;
        public final int column;
        /**
         * One shared instance for each cell. Cell has no equals, so contains and == on patterns
         * work only because of() always returns these same objects.
         */
        private static final Cell[] CELLS = new Cell[9];

        static {
            for (int i = 0; i < 9; i++) {
                CELLS[i] = new Cell(i / 3, i % 3);
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // row and column must each be 0..2. For example, (1, 2) is index 5.
            return CELLS[row * 3 + column];
        }
    }

    /**
     * Calls come in this order within a gesture: onPatternStart, then onPatternCellAdded once for
     * each new cell, then one of onPatternCleared or onPatternDetected.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * Checked together with the view's own enabled flag; when either is off, onTouchEvent returns
     * false.
     */
    private boolean inputEnabled = true;

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every character must be '0'..'8'. "048", for example, gives cells (0,0), (1,1), (2,2).
     */
    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<>();
        for (int i = 0; i < string.length(); i++) {
            int index = string.charAt(i) - '0';
            result.add(Cell.of(index / 3, index % 3));
        }
        return result;
    }

    public static String patternToString(List<Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (Cell cell : pattern) {
            // Inverse of stringToPattern: row 1, column 2 becomes '5'.
            sb.append((char) ('0' + cell.row * 3 + cell.column));
        }
        return sb.toString();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    /**
     * Also resets a Wrong display back to Correct, so each new gesture starts out drawn in the
     * normal colour.
     */
    public void reset() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    private Cell cellAt(float x, float y) {
        float w = getWidth() / 3f, h = getHeight() / 3f;
        // Casting truncates, so with a 300 px width (w = 100), x = 250 falls in column 2.
        int column = (int) (x / w), row = (int) (y / h);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // only the inner part of a cell's square counts as a hit
        float dx = x - (column + 0.5f) * w, dy = y - (row + 0.5f) * h;
        // A hit needs a distance of at most w/3 from the cell's centre; with w = 100 that is about
        // 33 px. This lets a finger cross a gap between cells without picking it.
        return dx * dx + dy * dy <= (w * w) / 9 ? Cell.of(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset runs before onPatternStart, so the listener always sees an empty pattern
                // at the start.
                reset();
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCell(cellAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                addCell(cellAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (pattern.isEmpty()) {
                        listener.onPatternCleared();
                    } else {
                        // The listener gets a read-only copy, so the next gesture's reset does not
                        // change a list it holds.
                        listener.onPatternDetected(Collections.unmodifiableList(new ArrayList<>(pattern)));
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void addCell(Cell cell) {
        // A cell is added only once per gesture. Cells a swipe skips over between two hits are not
        // filled in.
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
            invalidate();
            if (listener != null) {
                listener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<>(pattern)));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot radius is a sixth of the smaller cell side, and the line width a third of that.
        float w = getWidth() / 3f, h = getHeight() / 3f, radius = Math.min(w, h) / 6;
        int active = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x2f, 0x80, 0xed);
        paint.setStrokeWidth(radius / 3);
        // Lines are drawn first so the dots cover their ends.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            paint.setColor(active);
            canvas.drawLine((a.column + 0.5f) * w, (a.row + 0.5f) * h, (b.column + 0.5f) * w, (b.row + 0.5f) * h, paint);
        }
        for (int i = 0; i < 9; i++) {
            Cell cell = Cell.of(i / 3, i % 3);
            paint.setColor(pattern.contains(cell) ? active : Color.LTGRAY);
            canvas.drawCircle((cell.column + 0.5f) * w, (cell.row + 0.5f) * h, radius, paint);
        }
    }
}
