/*
 * Base for bottom sheets: subclasses add rows to the shared vertical white sheet inside initViews,
 * and apply() appends a closing row and installs the sheet as the content. apply() runs initViews,
 * so it must be called once, before the popup is shown. The self-typed generic lets apply() return
 * the concrete subclass, so calls can be chained.
 */
package com.lorvilor.app.mvp.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvilor.app.utils.ScreenUtils;

/**
 * Bottom sheet popup built as {@code create(activity).apply()}: apply() lays out the rows that
 * {@link #initViews} adds to {@link #sheet}, under a "取消" row.
 */
public abstract class BasePopup<T extends BasePopup<T>> extends PopupWindow {
    protected final Context context;
    protected final LinearLayout sheet;

    protected BasePopup(Context context) {
        super(context);
        this.context = context;
        sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with focusable and outside-touchable, lets outside taps
        // and the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    protected abstract void initViews();

    @SuppressWarnings("unchecked")
    public T apply() {
        initViews();
        // The cancel row is added after initViews, so it always comes last.
        sheet.addView(row("取消", v -> dismiss()));
        setContentView(sheet);
        return (T) this;
    }

    protected TextView row(CharSequence text, View.OnClickListener listener) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, ScreenUtils.dp2px(14), 0, ScreenUtils.dp2px(14));
        tv.setOnClickListener(listener);
        return tv;
    }
}
