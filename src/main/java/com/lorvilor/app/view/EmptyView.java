/*
 * Centred grey text, full width, with 80dp of padding above and below.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvilor.app.utils.ScreenUtils;

/**
 * Placeholder shown by an empty list.
 */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        setPadding(0, ScreenUtils.dp2px(80), 0, ScreenUtils.dp2px(80));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shows the default message from creation, so a new view is never blank.
        setEmpty(null);
    }

    /**
     * @param text the message; null shows the default one
     */
    public void setEmpty(String text) {
        setText(text == null ? "暂无数据" : text);
    }
}
