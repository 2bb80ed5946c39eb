// Stand-in for Xiaomi MiPush's MiPushMessage (not served): a pushed message, its id and content (payload).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String messageId;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
