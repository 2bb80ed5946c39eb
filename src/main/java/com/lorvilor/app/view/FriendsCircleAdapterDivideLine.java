/*
 * Reserves one pixel under each row in getItemOffsets and paints it in onDraw, so the line sits in
 * that gap instead of over the row.
 */
package com.lorvilor.app.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin grey line under every row of the circle feed.
 */
public class FriendsCircleAdapterDivideLine extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public FriendsCircleAdapterDivideLine() {
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every row gets the pixel, the last one included.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Spans the list's width inside its left and right padding, at the row's current
            // bottom.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
