/*
 * Stand-in for the TableFixHeaders library (com.inqbarna.tablefixheaders), written for this
 * project: only the members the app calls.
 */
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.TableAdapter;

/**
 * A table whose header row (row -1) and first column (column -1) stay in place while the body is
 * dragged. Every cell is made once from the adapter when it is set; sizes come from the adapter's
 * getWidth and getHeight.
 */
public class TableFixHeaders extends ViewGroup {

    private TableAdapter adapter;
    /** Cells by [row + 1][column + 1]. */
    private View[][] cells = new View[0][0];
    private int scrollXPos;
    private int scrollYPos;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Makes every cell from the adapter. Body cells are added first, then the first column, the
     * header row and the corner, so the fixed cells are drawn over the body when it is dragged.
     */
    public void setAdapter(TableAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        scrollXPos = 0;
        scrollYPos = 0;
        int rows = adapter.getRowCount();
        int columns = adapter.getColumnCount();
        cells = new View[rows + 1][columns + 1];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                addCell(row, column);
            }
        }
        for (int row = 0; row < rows; row++) {
            addCell(row, -1);
        }
        for (int column = 0; column < columns; column++) {
            addCell(-1, column);
        }
        addCell(-1, -1);
        requestLayout();
    }

    private void addCell(int row, int column) {
        // This stub always passes null as convertView and makes every cell once, up front, so
        // getItemViewType and getViewTypeCount are never called; the library's TableFixHeaders
        // instead makes only the cells in view and hands views it recycles by type back to getView
        // as convertView.
        View view = adapter.getView(row, column, null, this);
        cells[row + 1][column + 1] = view;
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = 0;
        int totalHeight = 0;
        for (int row = -1; row < cells.length - 1; row++) {
            int height = adapter.getHeight(row);
            totalHeight += height;
            for (int column = -1; column < cells[row + 1].length - 1; column++) {
                cells[row + 1][column + 1].measure(
                        MeasureSpec.makeMeasureSpec(adapter.getWidth(column), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        if (cells.length > 0) {
            for (int column = -1; column < cells[0].length - 1; column++) {
                totalWidth += adapter.getWidth(column);
            }
        }
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
                resolveSize(totalHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        clampScroll();
        int top = 0;
        for (int row = -1; row < cells.length - 1; row++) {
            int height = adapter.getHeight(row);
            int y = row == -1 ? 0 : top - scrollYPos;
            int left = 0;
            for (int column = -1; column < cells[row + 1].length - 1; column++) {
                int width = adapter.getWidth(column);
                int x = column == -1 ? 0 : left - scrollXPos;
                cells[row + 1][column + 1].layout(x, y, x + width, y + height);
                left += width;
            }
            top += height;
        }
    }

    /** Keeps the drag inside the table: never before the start, never past the end. */
    private void clampScroll() {
        int totalWidth = 0;
        int totalHeight = 0;
        for (int row = -1; row < cells.length - 1; row++) {
            totalHeight += adapter.getHeight(row);
        }
        if (cells.length > 0) {
            for (int column = -1; column < cells[0].length - 1; column++) {
                totalWidth += adapter.getWidth(column);
            }
        }
        scrollXPos = Math.max(0, Math.min(scrollXPos, totalWidth - getWidth()));
        scrollYPos = Math.max(0, Math.min(scrollYPos, totalHeight - getHeight()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(event.getX() - lastX) > touchSlop
                        || Math.abs(event.getY() - lastY) > touchSlop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Here the table moves only while the finger moves and stops as soon as it lifts,
                // since this stub adds no fling; the library's TableFixHeaders keeps scrolling
                // after a fast release.
                scrollXPos += Math.round(lastX - event.getX());
                scrollYPos += Math.round(lastY - event.getY());
                lastX = event.getX();
                lastY = event.getY();
                requestLayout();
                return true;
            default:
                return true;
        }
    }
}
