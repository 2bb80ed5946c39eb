/*
 * Builds the praise line of a circle post as one spannable text, with a separate clickable span
 * per praiser that opens that member's circle home page.
 */
package com.lorvilor.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.manager.ActivityNavigator;

import java.util.List;

public class CommentSpanBuilder {

    /**
     * "♥ name1, name2": each name opens that member's circle home page.
     */
    public static SpannableStringBuilder buildPraiseSpan(Context context, List<PraiseBean> praises) {
        SpannableStringBuilder span = new SpannableStringBuilder("♥ ");
        // A null list yields the bare heart prefix, and an empty list gives the same result.
        if (praises == null) {
            return span;
        }
        for (int i = 0; i < praises.size(); i++) {
            PraiseBean bean = praises.get(i);
            if (i > 0) {
                span.append(", ");
            }
            // start is taken after the separator, so the span covers only the name; e.g. in "♥ A,
            // B" the span of B starts at index 5.
            int start = span.length();
            // A null name appends nothing and leaves a zero-length span.
            span.append(bean.getMemberName() == null ? "" : bean.getMemberName());
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ActivityNavigator.openCircleHome(context, bean.getMemberId());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Replaces the default link look with a fixed colour and no underline.
                    ds.setColor(Color.parseColor("#576B95"));
                    ds.setUnderlineText(false);
                }
            }, start, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
