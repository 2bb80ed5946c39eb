/*
 * Bottom sheet whose rows come from a list of KeyValueBean values. initViews only attaches an
 * inner container, so setItems can fill or refill it before or after apply().
 */
package com.lorvilor.app.mvp.popup;

import android.app.Activity;
import android.widget.LinearLayout;

import com.lorvilor.app.bean.KeyValueBean;

import java.util.List;

/**
 * Bottom list of types; a tap hands the chosen item to the listener.
 */
public class TypeSelectPopup extends BasePopup<TypeSelectPopup> {

    public interface OnItemSelectListener {
        void onItemSelect(KeyValueBean bean);
    }

    /**
     * A separate container lets setItems replace the rows without touching the cancel row that
     * apply() appends.
     */
    private final LinearLayout items;
    private OnItemSelectListener listener;

    private TypeSelectPopup(Activity activity) {
        super(activity);
        items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.VERTICAL);
    }

    public static TypeSelectPopup create(Activity activity) {
        return new TypeSelectPopup(activity);
    }

    @Override
    protected void initViews() {
        sheet.addView(items);
    }

    public void setItems(List<KeyValueBean> beans) {
        items.removeAllViews();
        for (KeyValueBean bean : beans) {
            // Each row shows the bean's value and passes on the whole bean. The popup stays open
            // after a tap, so the listener must dismiss it.
            items.addView(row(bean.getValue(), v -> {
                if (listener != null) {
                    listener.onItemSelect(bean);
                }
            }));
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
