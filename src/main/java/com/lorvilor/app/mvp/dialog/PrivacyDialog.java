/*
 * Builds a rounded white card in code: a centered title, a scrolling body whose link spans respond
 * to taps, a filled confirm button and a grey cancel text below it. The caller fills every text
 * through the setters and wires both buttons. The dialog is built so that it cannot close itself,
 * so each click listener must close it.
 */
package com.lorvilor.app.mvp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvilor.app.utils.ScreenUtils;

/**
 * First-launch privacy consent: title, text with links, agree and decline buttons. It can only be
 * closed through a button.
 */
public class PrivacyDialog extends Dialog {
    private final TextView title, content, confirm, cancel;

    public PrivacyDialog(Activity activity) {
        super(activity);
        // All spacing derives from one 16dp step, and the buttons use half of it.
        int pad = ScreenUtils.dp2px(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtils.dp2px(12));
        root.setBackground(bg);
        title = new TextView(activity);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        content = new TextView(activity);
        // Without LinkMovementMethod, ClickableSpans in the content would be drawn but would never
        // receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setPadding(0, pad, 0, pad);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        // Height 0 with weight 1 lets the scroll view take whatever height the title and buttons
        // leave, so long text scrolls instead of pushing the buttons off the card.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        confirm = new TextView(activity);
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setPadding(0, pad / 2, 0, pad / 2);
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(Color.parseColor("#1E6FD9"));
        btn.setCornerRadius(ScreenUtils.dp2px(20));
        confirm.setBackground(btn);
        root.addView(confirm);
        cancel = new TextView(activity);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setPadding(0, pad / 2, 0, 0);
        root.addView(cancel);
        // The card is fixed at 300 by 400 dp whatever the length of the text.
        setContentView(root, new LinearLayout.LayoutParams(ScreenUtils.dp2px(300), ScreenUtils.dp2px(400)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // An empty GradientDrawable replaces the default window background, so only the
            // rounded card is drawn.
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setContentText(SpannableStringBuilder text) {
        content.setText(text);
    }

    public void setConfirmText(String text) {
        confirm.setText(text);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    /**
     * No dismiss is attached here, so the listener decides whether the dialog closes.
     */
    public void setConfirmClick(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void setCancelClick(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
