/*
 * Holds one optional listener, set through setOnVideoClickListener. Each tap that JzvdStd reports
 * through onClickUiToggle goes to that listener while one is set.
 */
package com.lorvilor.app.view.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd whose tap on the picture goes to a listener (when one is set) instead of toggling the
 * controls.
 */
public class MyJzvdStd extends JzvdStd {

    public interface OnVideoClickListener {
        void onVideoClick();
    }

    /**
     * Null until set; setting it back to null brings back the standard controls toggle.
     */
    private OnVideoClickListener onVideoClickListener;

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        onVideoClickListener = listener;
    }

    @Override
    public void onClickUiToggle() {
        if (onVideoClickListener != null) {
            onVideoClickListener.onVideoClick();
        } else {
            super.onClickUiToggle();
        }
    }
}
