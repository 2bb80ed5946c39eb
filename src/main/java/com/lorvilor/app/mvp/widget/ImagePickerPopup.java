/*
 * Bottom sheet with a single album row above the cancel row. It only signals the choice and leaves
 * the picking of an image to the listener.
 */
package com.lorvilor.app.mvp.widget;

import android.app.Activity;

import com.lorvilor.app.mvp.popup.BasePopup;

/**
 * "Change cover" sheet with one "从相册选择" row.
 */
public class ImagePickerPopup extends BasePopup<ImagePickerPopup> {

    public interface OnPickListener {
        void onPick();
    }

    private OnPickListener listener;

    private ImagePickerPopup(Activity activity) {
        super(activity);
    }

    public static ImagePickerPopup create(Activity activity) {
        return new ImagePickerPopup(activity);
    }

    @Override
    protected void initViews() {
        // The row does not dismiss the popup, so the listener has to.
        sheet.addView(row("从相册选择", v -> {
            if (listener != null) {
                listener.onPick();
            }
        }));
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }
}
