/*
 * setAdapter turns the adapter's items into child views, reusing existing children, and measure
 * and layout then place them as square cells whose column count and size depend only on how many
 * children there are; a click reports the cell's index.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilor.app.utils.ScreenUtils;

/**
 * Up to nine cells: three to a row (two for exactly four), one wide cell for a single item.
 * Cells are reused as the adapter's convertView.
 */
public class NineGridView extends ViewGroup {

    public interface NineGridAdapter<T> {
        int getCount();

        View getView(int position, View convertView);

        T getItem(int index);
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    private final int gap = ScreenUtils.dp2px(4);
    private NineGridAdapter<?> adapter;
    private OnImageClickListener listener;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(NineGridAdapter<?> adapter) {
        this.adapter = adapter;
        // Items past the ninth are ignored.
        int count = Math.min(adapter.getCount(), 9);
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // The child at the same index is offered for reuse; returning it unchanged keeps it in
            // place.
            View cell = adapter.getView(i, old);
            int position = i;
            // Set on every pass, so a reused cell reports its current index.
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageClick(position, v);
                }
            });
            // A new view replaces the old one at the same index, keeping the order.
            if (cell != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(cell, i, generateDefaultLayoutParams());
            }
        }
        if (getChildCount() > count) {
            // Children left from a longer earlier list are dropped, so an empty adapter clears the
            // grid.
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
    }

    private int columns() {
        int n = getChildCount();
        // One child gets 1 column, four get 2 for a 2x2 square, any other count gets 3.
        return n == 1 ? 1 : n == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            // One item takes two thirds of the width; otherwise a third of the width minus the two
            // gaps, e.g. (300 - 2 * 12) / 3 = 92 with a 12px gap, also for the 2x2 case.
            return width * 2 / 3;
        }
        return (width - 2 * gap) / 3;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int n = getChildCount();
        // No children or no adapter measures to zero height, so the grid takes no space.
        if (n == 0 || adapter == null) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        int size = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rounds up: 5 cells in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (n + columns() - 1) / columns();
        // Height is the rows plus the gaps between them plus vertical padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                rows * size + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            // Cell i goes to column i % cols and row i / cols, each step one cell plus one gap.
            int left = getPaddingLeft() + (i % cols) * (size + gap);
            int top = getPaddingTop() + (i / cols) * (size + gap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
