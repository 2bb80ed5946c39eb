/*
 * Builds an AlertDialog with a fixed title and one positive button that does nothing but dismiss,
 * so callers only supply the message.
 */
package com.lorvilor.app.mvp.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Notice dialog with one "知道了" button.
 */
public class TipDialog extends AlertDialog {

    public TipDialog(Context context) {
        super(context);
        setTitle("提示");
        setButton(BUTTON_POSITIVE, "知道了", (d, w) -> d.dismiss());
    }

    /**
     * Sets the notice text.
     */
    public void setNotice(String message) {
        setMessage(message);
    }
}
