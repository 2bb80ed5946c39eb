// Stand-in for RongCloud IMLib's Conversation (not served): a conversation as the message store sums it up from its latest message.
package io.rong.imlib.model;

public class Conversation {
    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;
    private int latestMessageId;
    private long sentTime;
    private int unreadMessageCount;

    public enum ConversationType {
        /**
         * Only five conversation types exist in this stub, unlike IMLib's ConversationType, which
         * also has others such as NONE and CUSTOMER_SERVICE.
         */
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), CHATROOM("chatroom"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static Conversation obtain(Message latest, int unreadMessageCount) {
        Conversation c = new Conversation();
        c.conversationType = latest.getConversationType();
        c.targetId = latest.getTargetId();
        c.latestMessage = latest.getContent();
        c.latestMessageId = latest.getMessageId();
        c.sentTime = latest.getSentTime();
        c.unreadMessageCount = unreadMessageCount;
        return c;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}
