/*
 * Cycles through its child views every 3 seconds. The next view slides up from below while the
 * current one leaves through the top, and a tap reports the item's index to the listener.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical ticker: shows its views one at a time, each rolling up every 3 s.
 */
public class UpRollView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnItemClickListener listener;

    public UpRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3000 ms between flips; each roll itself lasts 500 ms.
        setFlipInterval(3000);
        // The incoming view moves from one height below into place, and the outgoing one from its
        // place to one height above, so both rise together.
        setInAnimation(roll(1f, 0f));
        setOutAnimation(roll(0f, -1f));
    }

    private static Animation roll(float from, float to) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(500);
        return a;
    }

    /**
     * Replaces the items; rolling starts when there is more than one.
     */
    public void setViews(List<View> views) {
        // Stopping first keeps the flipper from advancing while its children are being replaced.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // Each click lambda captures its own index; the listener is read at tap time, so it
            // can be set before or after this call.
            int position = i;
            View view = views.get(i);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, v);
                }
            });
            addView(view);
        }
        // A single view stays still, and an empty list leaves the flipper empty and stopped.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
