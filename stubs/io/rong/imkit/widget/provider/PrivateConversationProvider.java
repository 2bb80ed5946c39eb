// Stand-in for RongCloud IMKit's conversation provider (not served): the row content (title, time, latest message text), portrait on the left.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;

import java.util.List;

@ConversationProviderTag(portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout top = new LinearLayout(context);
        top.addView(text(context, 16, Color.BLACK), new LinearLayout.LayoutParams(0, -2, 1));
        top.addView(text(context, 12, Color.GRAY));
        row.addView(top);
        row.addView(text(context, 14, Color.GRAY));
        return row;
    }

    private static TextView text(Context context, int sp, int color) {
        TextView t = new TextView(context);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setSingleLine();
        return t;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        ViewGroup top = (ViewGroup) ((ViewGroup) v).getChildAt(0);
        ((TextView) top.getChildAt(0)).setText(data.getUIConversationTitle());
        ((TextView) top.getChildAt(1)).setText(data.getUIConversationTime() == 0 ? ""
                : DateUtils.getRelativeTimeSpanString(v.getContext(), data.getUIConversationTime()));
        List<String> words = data.getMessageContent() == null ? null : data.getMessageContent().getSearchableWord();
        ((TextView) ((ViewGroup) v).getChildAt(1)).setText(words == null || words.isEmpty() ? "" : words.get(0));
    }
}
