/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent by keeping the touch
 * while the text can still move.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line EditText that scrolls its own text inside a scroll view: while it can still scroll,
 * the parent does not take the touch.
 */
public class ScrollEditText extends AppCompatEditText {

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only when the text can scroll one way or the other; otherwise the parent handles the
        // drag as usual.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // Every event except UP and CANCEL blocks the parent; those two release it, so the
            // next gesture starts fresh.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
