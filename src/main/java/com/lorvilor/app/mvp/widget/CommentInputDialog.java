/*
 * Builds a full-width input bar pinned to the bottom of the window, made of a growing text field
 * and a send label. Sending trims the text, ignores it when it is blank, passes it to the listener
 * and closes the dialog. The hint is the only thing the caller sets up front.
 */
package com.lorvilor.app.mvp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvilor.app.utils.ScreenUtils;

/**
 * Bottom input bar for a comment or a reply; "发送" hands the trimmed text to the listener.
 */
public class CommentInputDialog extends Dialog {

    public interface OnSubmitListener {
        void onSubmit(String content);
    }

    private OnSubmitListener listener;

    public CommentInputDialog(Context context, String hint) {
        super(context);
        int pad = ScreenUtils.dp2px(10);
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        EditText input = new EditText(context);
        input.setHint(hint);
        // The field grows up to four lines before it scrolls.
        input.setMaxLines(4);
        // Width 0 with weight 1 gives the field all the width the send label leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("发送");
        send.setTextColor(Color.parseColor("#1E6FD9"));
        send.setPadding(pad, pad, pad, pad);
        send.setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            // Blank or whitespace-only input leaves the dialog open and calls nothing.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (listener != null) {
                listener.onSubmit(content);
            }
            dismiss();
        });
        root.addView(send);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the keyboard when the window shows; with the requestFocus below, the field
            // is ready for typing at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        input.requestFocus();
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }
}
