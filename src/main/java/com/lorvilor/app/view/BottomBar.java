/*
 * A tab built in code: the BottomBar styleable gives two icons, two text colors and the title, a
 * vertical box holds the icon above the title, and a red rounded badge sits on top.
 * BottomBarLayout switches the look with setChecked, and screens set the badge through setNews.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvilor.app.R;
import com.lorvilor.app.utils.ScreenUtils;

/**
 * One tab of {@link BottomBarLayout}: icon, title and an unread badge.
 */
public class BottomBar extends FrameLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView badge;
    private final int iconRes, iconSelectedRes, textColor, textColorSelected;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        iconRes = a.getResourceId(R.styleable.BottomBar_bb_icon, 0);
        // iconRes of 0 means no icon attribute; the selected icon falls back to iconRes, so a tab
        // with one icon keeps it when selected.
        iconSelectedRes = a.getResourceId(R.styleable.BottomBar_bb_iconSelected, iconRes);
        textColor = a.getColor(R.styleable.BottomBar_bb_textColor, Color.parseColor("#999999"));
        textColorSelected = a.getColor(R.styleable.BottomBar_bb_textColorSelected, Color.parseColor("#1E6FD9"));
        String text = a.getString(R.styleable.BottomBar_bb_text);
        // Recycled once every value is read; nothing below uses the TypedArray.
        a.recycle();

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        box.addView(icon, new LinearLayout.LayoutParams(ScreenUtils.dp2px(24), ScreenUtils.dp2px(24)));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        title.setText(text);
        box.addView(title);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        // The minimum width equals the 16dp height, so with the 8dp corner radius one digit gives
        // a circle and longer text a pill.
        badge.setMinWidth(ScreenUtils.dp2px(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(ScreenUtils.dp2px(8));
        badge.setBackground(bg);
        badge.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The badge is centred at the top; the 22dp left margin shifts it that far right of the
        // centre.
        lp.leftMargin = ScreenUtils.dp2px(22);
        addView(badge, lp);
        // Applies the unselected icon and color at creation; without it the icon stays empty until
        // a tab is selected.
        setChecked(false);
    }

    void setChecked(boolean checked) {
        int res = checked ? iconSelectedRes : iconRes;
        // A resource of 0 leaves the current image in place instead of clearing it.
        if (res != 0) {
            icon.setImageResource(res);
        }
        title.setTextColor(checked ? textColorSelected : textColor);
    }

    /**
     * Unread badge: hidden at 0, "99+" above 99.
     */
    public void setNews(int count) {
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
        // The text is set even when the badge is hidden for 0 or a negative count; 150 shows
        // "99+", 7 shows "7".
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
