// Stand-in for RongCloud IMKit's UIConversation (not served): one row of the conversation list, with its title and portrait from the user info cache.
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri iconUrl;
    private boolean gathered;
    private int unReadMessageCount;
    private MessageContent messageContent;
    private int latestMessageId;
    private long sentTime;

    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    public static UIConversation obtain(Conversation conversation, boolean gatherState) {
        UIConversation u = new UIConversation();
        u.conversationType = conversation.getConversationType();
        u.targetId = conversation.getTargetId();
        u.gathered = gatherState;
        u.unReadMessageCount = conversation.getUnreadMessageCount();
        u.messageContent = conversation.getLatestMessage();
        u.latestMessageId = conversation.getLatestMessageId();
        u.sentTime = conversation.getSentTime();
        // Group and other non-private, non-system rows take the target id as title and get no
        // portrait, where IMKit looks up group or service info.
        UserInfo info = gatherState || u.conversationType != Conversation.ConversationType.PRIVATE
                && u.conversationType != Conversation.ConversationType.SYSTEM ? null : RongUserInfoManager.getInstance().getUserInfo(u.targetId);
        u.title = info != null ? info.getName() : u.targetId;
        u.iconUrl = info != null ? info.getPortraitUri() : null;
        return u;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    /** The stand-in keeps no pinned conversations. */
    public boolean isTop() {
        return false;
    }

    public boolean getConversationGatherState() {
        return gathered;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        unReadMessageCount = count;
    }

    public UnreadRemindType getUnReadType() {
        // Always counting in this stub, whereas IMKit gives REMIND_ONLY for a conversation whose
        // notifications are muted.
        return UnreadRemindType.REMIND_WITH_COUNTING;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public long getUIConversationTime() {
        return sentTime;
    }
}
