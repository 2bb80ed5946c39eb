/*
 * Builds, entirely in code, a vertical layout with a percent label above a horizontal bar whose
 * max is 100, so setProgress takes values from 0 to 100 directly. The constructor starts the
 * dialog at 0%.
 */
package com.lorvilor.app.mvp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvilor.app.utils.ScreenUtils;

/**
 * Progress of a module package download.
 */
public class DownloadProgressDialog extends Dialog {
    private final ProgressBar bar;
    private final TextView text;

    public DownloadProgressDialog(Activity activity) {
        super(activity);
        int pad = ScreenUtils.dp2px(20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(ScreenUtils.dp2px(260));
        text = new TextView(activity);
        root.addView(text);
        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // With cancel disabled, the back key cannot dismiss the dialog, so the caller must dismiss
        // it when the download ends.
        setCancelable(false);
        // Called last because it updates both bar and text, which must already exist.
        setProgress(0);
    }

    /**
     * Shows the download progress in percent.
     */
    public void setProgress(int percent) {
        bar.setProgress(percent);
        text.setText("正在加载资源 " + percent + "%");
    }
}
