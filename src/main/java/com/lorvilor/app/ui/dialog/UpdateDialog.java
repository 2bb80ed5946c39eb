/*
 * Builds a rounded card with a version line, remarks, a hidden horizontal progress bar, one main
 * button and a cancel text. The main button runs the install listener once one is set, and
 * otherwise the download listener. The caller therefore moves it through three states: download,
 * then showDownloading while setProgress feeds percents, then setOnInstallClickListener. setForce
 * hides the cancel text and blocks dismissal by the back key or outside taps.
 */
package com.lorvilor.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvilor.app.utils.ScreenUtils;

/**
 * App update dialog: version, remarks, a progress bar and one button that downloads, or installs
 * once an install listener is set. A forced update has no cancel button.
 */
public class UpdateDialog extends Dialog {

    public interface OnClickListener {
        void onClick();
    }

    private final TextView version, remarks, button, cancel;
    private final ProgressBar progress;
    /**
     * These are the three actions: showDownloading clears onDownload, and onInstall, once set,
     * wins over it.
     */
    private OnClickListener onDownload, onInstall, onCancel;

    public UpdateDialog(Activity activity) {
        super(activity);
        int pad = ScreenUtils.dp2px(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        // Keeps the card at least 280dp wide even when the texts are short.
        root.setMinimumWidth(ScreenUtils.dp2px(280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtils.dp2px(12));
        root.setBackground(bg);
        version = new TextView(activity);
        version.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        version.setTextColor(Color.BLACK);
        root.addView(version);
        remarks = new TextView(activity);
        remarks.setPadding(0, pad, 0, pad);
        root.addView(remarks);
        progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Max 100, so setProgress takes a percent directly.
        progress.setMax(100);
        // Hidden until showDownloading; GONE means it takes no space until then.
        progress.setVisibility(View.GONE);
        root.addView(progress);
        button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setPadding(0, pad / 2, 0, pad / 2);
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(Color.parseColor("#1E6FD9"));
        btn.setCornerRadius(ScreenUtils.dp2px(20));
        button.setBackground(btn);
        button.setOnClickListener(v -> {
            // Install takes priority, so after a download the same button installs. With neither
            // listener set, as during a download, a tap does nothing.
            OnClickListener listener = onInstall != null ? onInstall : onDownload;
            if (listener != null) {
                listener.onClick();
            }
        });
        root.addView(button);
        cancel = new TextView(activity);
        cancel.setText("以后再说");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setPadding(0, pad / 2, 0, 0);
        cancel.setOnClickListener(v -> {
            // Dismiss comes before the callback, so onCancel runs with the dialog already closing.
            dismiss();
            if (onCancel != null) {
                onCancel.onClick();
            }
        });
        root.addView(cancel);
        setContentView(root);
        if (getWindow() != null) {
            // An empty drawable replaces the default window background, so the rounded card stands
            // alone.
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    public void setVersion(String text) {
        version.setText("发现新版本 " + text);
    }

    public void setRemarks(String text) {
        remarks.setText(text);
    }

    /**
     * Expects 0 to 100; the bar stays hidden until showDownloading.
     */
    public void setProgress(int percent) {
        progress.setProgress(percent);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    /**
     * A forced update can be neither cancelled nor dismissed.
     */
    public void setForce(boolean force) {
        // Cancelable state follows the flag both ways, so setForce(false) restores dismissal.
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
    }

    /**
     * Download running: the progress bar shows and the button no longer starts another one.
     */
    public void showDownloading() {
        progress.setVisibility(View.VISIBLE);
        // Clearing the download listener makes further taps do nothing until an install listener
        // arrives.
        onDownload = null;
    }

    public void setOnDownloadClickListener(OnClickListener listener) {
        onDownload = listener;
    }

    public void setOnInstallClickListener(OnClickListener listener) {
        onInstall = listener;
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        onCancel = listener;
    }
}
