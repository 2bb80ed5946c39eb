/*
 * Builder collects context, title, message and the positive label and listener, and build hands
 * itself to the private constructor, which lays out the dialog in code as a white rounded column
 * of title, message and two equal buttons.
 */
package com.lorvilor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvilor.app.utils.ScreenUtils;

/**
 * iOS-style alert: title, message, "取消" and a positive button.
 */
public class IAlterDialog extends Dialog {

    public interface OnClickListener {
        void onClick(IAlterDialog dialog);
    }

    public static Builder builder() {
        return new Builder();
    }

    private IAlterDialog(Builder b) {
        super(b.context);
        int pad = ScreenUtils.dp2px(16);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth(ScreenUtils.dp2px(270));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtils.dp2px(12));
        root.setBackground(bg);
        root.addView(text(b.title, 17, Color.BLACK, pad));
        root.addView(text(b.content, 14, Color.parseColor("#333333"), pad));
        LinearLayout buttons = new LinearLayout(b.context);
        TextView cancel = text("取消", 16, Color.parseColor("#999999"), pad);
        // Cancel only dismisses; no callback is offered for it.
        cancel.setOnClickListener(v -> dismiss());
        TextView positive = text(b.positiveText, 16, Color.parseColor("#1E6FD9"), pad);
        positive.setOnClickListener(v -> {
            // With a listener set, the dialog stays open unless the listener dismisses it; without
            // one the button just closes the dialog.
            if (b.positive != null) {
                b.positive.onClick(this);
            } else {
                dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            // An empty drawable replaces the window's default background, so only the rounded
            // white column shows.
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    /**
     * Uses getContext, which is ready because super has run before the constructor calls this.
     */
    private TextView text(String s, int sp, int color, int pad) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public static class Builder {
        private Context context;
        /**
         * positiveText starts as the preset label; setPositive replaces label and listener
         * together, so null text leaves the button blank.
         */
        private String title, content, positiveText = "确定";
        private OnClickListener positive;

        /**
         * Needed before build, since the constructor passes it to Dialog and to every view.
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositive(String text, OnClickListener listener) {
            positiveText = text;
            positive = listener;
            return this;
        }

        public IAlterDialog build() {
            return new IAlterDialog(this);
        }
    }
}
