/*
 * Counts down on a TextView: each tick disables it and writes the seconds left, and the end puts
 * back its original text and enables it.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * "Send code" countdown: the label shows the seconds left and is disabled until the end.
 */
public class TextViewCountTimer extends CountDownTimer {
    private final TextView textView;
    private final CharSequence label;

    public TextViewCountTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The text present at construction is kept so onFinish can restore it; the context
        // argument is not stored.
        this.label = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up to whole seconds: 4,001 ms left shows 5, and 1 ms left shows 1.
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重发");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(label);
    }
}
