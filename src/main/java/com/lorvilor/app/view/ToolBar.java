/*
 * Builds a title bar in code from XML attributes: a back icon at the start, a centered title, and
 * at the end either an icon or a text. The end view is chosen once in the constructor, so later
 * calls can only change the title text, the end view's click listener and its visibility.
 */
package com.lorvilor.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvilor.app.R;
import com.lorvilor.app.utils.ScreenUtils;

/**
 * Title bar: back button (finishes the activity), middle title, right text or icon.
 */
public class ToolBar extends FrameLayout {
    private final TextView midText;
    private final View rightView;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads tb_midTxt, tb_rightTxt and tb_rightImg; the array is recycled as soon as the three
        // values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
        String mid = a.getString(R.styleable.ToolBar_tb_midTxt);
        String right = a.getString(R.styleable.ToolBar_tb_rightTxt);
        // 0 means that no end icon was given.
        int rightImg = a.getResourceId(R.styleable.ToolBar_tb_rightImg, 0);
        a.recycle();
        // The back icon and the end view share 15 dp of side padding, which widens their touch
        // areas.
        int pad = ScreenUtils.dp2px(15);

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.abc_ic_ab_back_material);
        back.setColorFilter(Color.parseColor("#333333"));
        back.setPadding(pad, 0, pad, 0);
        // Finishes only when the bar's context is an Activity; otherwise a tap does nothing.
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        midText = new TextView(context);
        midText.setTextColor(Color.parseColor("#333333"));
        midText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        midText.setText(mid);
        // The title is centered on the whole bar, not in the space between the side views, so a
        // long title can run under them.
        addView(midText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // When both are given, the icon wins and the right text is never shown.
        if (rightImg != 0) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(rightImg);
            rightView = iv;
        } else {
            TextView tv = new TextView(context);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setText(right);
            rightView = tv;
        }
        rightView.setPadding(pad, 0, pad, 0);
        // Starts hidden when neither text nor icon was given, but the view still exists, so
        // setRightClick and setRightVisiable always have a target.
        rightView.setVisibility(right == null && rightImg == 0 ? GONE : VISIBLE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setMidTxt(String text) {
        midText.setText(text);
    }

    /**
     * Applies to whichever end view was built, icon or text.
     */
    public void setRightClick(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightVisiable(int visibility) {
        rightView.setVisibility(visibility);
    }
}
