/*
 * Lays out a RecyclerView horizontally, left to right, and uses a slower, fixed-speed smooth
 * scroller for smoothScrollToPosition.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal LinearLayoutManager whose smooth scroll is slow enough to be seen as a slide.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, the same on every screen density: a 300 px distance
                // takes about 90 ms of linear scrolling.
                return 0.3f;
            }
        };
        // The scroller stops once the target item is in view; startSmoothScroll hands it to the
        // RecyclerView.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
