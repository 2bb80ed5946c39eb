// Stand-in for RongCloud IMKit's ConversationListAdapter (not served): the conversation list adapter; the app's subclass draws the rows.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public abstract class ConversationListAdapter extends BaseAdapter<UIConversation> {

    public ConversationListAdapter(Context context) {
        super(context);
    }

    /** The position of the gathered row of this type, or -1. */
    public abstract int findGatheredItem(Conversation.ConversationType type);

    public abstract int findPosition(Conversation.ConversationType type, String targetId);

    protected abstract void setUnReadViewLayoutParams(View view, UIConversation.UnreadRemindType type);
}
