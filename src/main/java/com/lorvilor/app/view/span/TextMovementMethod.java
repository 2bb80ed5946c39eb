/*
 * Routes touches on a TextView's text. On press or release it maps the touch to a character
 * offset. If a ClickableSpan covers that offset, the event is consumed and the first span found
 * gets onClick on release. Every other action goes to LinkMovementMethod unchanged.
 */
package com.lorvilor.app.view.span;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the ClickableSpans of a text work; a touch outside every span falls through to the
 * TextView's own click and long-click handling.
 */
public class TextMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll: x=50 with 10 left padding and 5 scrolled gives 45.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            android.text.Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
            // Clearing the selection drops any link highlight left from an earlier press before
            // the touch is passed on.
            if (spans.length == 0) {
                Selection.removeSelection(buffer);
                return false;
            }
            // Down only claims the event, so the span's click fires once, on the up.
            if (action == MotionEvent.ACTION_UP) {
                spans[0].onClick(widget);
            }
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
