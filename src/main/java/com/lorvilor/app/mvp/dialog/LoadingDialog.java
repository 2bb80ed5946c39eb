/*
 * Builds a spinner-only dialog that neither the back key nor outside taps can close, so whoever
 * shows it must also dismiss it.
 */
package com.lorvilor.app.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * Modal loading spinner.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Color 0 is fully transparent, so only the spinner shows and the default window frame
            // does not.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
