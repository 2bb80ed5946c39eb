/*
 * Callers set the listener, the row position and the praise state, then call showPopupWindow; each
 * tap closes the popup and reports the stored position.
 */
package com.lorvilor.app.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvilor.app.mvp.listener.CircleActionListener;
import com.lorvilor.app.utils.ScreenUtils;

/**
 * Small dark popup left of a row's button with "赞" (or "取消") and "评论"; it reports the row's
 * position to the listener.
 */
public class CommentOrPraisePopupWindow extends PopupWindow {
    private final TextView praise;
    private CircleActionListener listener;
    /**
     * The row the next tap reports; it is not reset on dismiss, so it is set with
     * setCurrentPosition before each show.
     */
    private int currentPosition;

    public CommentOrPraisePopupWindow(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#4C5154"));
        bg.setCornerRadius(ScreenUtils.dp2px(4));
        root.setBackground(bg);
        praise = item(activity, root);
        praise.setOnClickListener(v -> {
            // Dismissed first, so the popup is closed whatever the listener does next.
            dismiss();
            if (listener != null) {
                listener.onPraiseClick(currentPosition);
            }
        });
        TextView comment = item(activity, root);
        comment.setText("评论");
        comment.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCommentClick(currentPosition);
            }
        });
        setContentView(root);
        setWidth(ScreenUtils.dp2px(160));
        setHeight(ScreenUtils.dp2px(40));
        // A non-null background, even an empty one, lets outside touches dismiss the popup
        // together with setOutsideTouchable.
        setBackgroundDrawable(new GradientDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static TextView item(Activity activity, LinearLayout root) {
        TextView tv = new TextView(activity);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // Zero width with weight 1 splits the 160dp equally between the two items.
        root.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return tv;
    }

    /**
     * The praise item shows no text until this is called.
     */
    public void setIsPraise(boolean isPraise) {
        praise.setText(isPraise ? "取消" : "赞");
    }

    public CommentOrPraisePopupWindow setOnPraiseOrCommentClickListener(CircleActionListener listener) {
        this.listener = listener;
        return this;
    }

    public CommentOrPraisePopupWindow setCurrentPosition(int position) {
        currentPosition = position;
        return this;
    }

    public void showPopupWindow(View anchor) {
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        // Places the popup 8dp left of the anchor and centres it vertically on it: anchor at (600,
        // 400), 40px high, popup 480 by 120, 8dp = 24px gives x = 600 - 480 - 24 = 96, y = 400 +
        // (40 - 120) / 2 = 360.
        showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] - getWidth() - ScreenUtils.dp2px(8),
                loc[1] + (anchor.getHeight() - getHeight()) / 2);
    }
}
