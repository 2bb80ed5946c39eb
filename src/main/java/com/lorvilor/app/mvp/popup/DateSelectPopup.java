/*
 * Bottom sheet holding a DatePicker capped at the current moment and preset to 1 January 1990,
 * with a confirm row above the sheet's cancel row.
 */
package com.lorvilor.app.mvp.popup;

import android.app.Activity;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom date picker; "确定" hands the date as yyyy-MM-dd to the listener.
 */
public class DateSelectPopup extends BasePopup<DateSelectPopup> {

    public interface OnDateSelectListener {
        void onDateSelected(String dateStr);
    }

    private OnDateSelectListener listener;

    private DateSelectPopup(Activity activity) {
        super(activity);
    }

    public static DateSelectPopup create(Activity activity) {
        return new DateSelectPopup(activity);
    }

    @Override
    protected void initViews() {
        DatePicker picker = new DatePicker(context);
        picker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        // Months are zero-based here, so 0 means January.
        picker.updateDate(1990, 0, 1);
        sheet.addView(picker);
        sheet.addView(row("确定", v -> {
            if (listener != null) {
                // The month is shifted back to 1-based and zero-padded, e.g. 1990, 0, 1 becomes
                // "1990-01-01"; Locale.US keeps the digits ASCII.
                listener.onDateSelected(String.format(Locale.US, "%04d-%02d-%02d",
                        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
            }
            dismiss();
        }));
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }
}
