// Stand-in for RongCloud push's PushNotificationMessage (not served): the IM conversation a push notification is about.
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;

/**
 * Three fields only; the SDK's class is Parcelable and also carries push content.
 */
public class PushNotificationMessage implements Serializable {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String pushTitle;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String pushTitle) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.pushTitle = pushTitle;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushTitle() {
        return pushTitle;
    }
}
