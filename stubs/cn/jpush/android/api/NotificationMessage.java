// Stand-in for JPush's NotificationMessage (not served): a notification push, its message id and JSON extras.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationExtras;

    public NotificationMessage(String msgId, String notificationExtras) {
        this.msgId = msgId;
        this.notificationExtras = notificationExtras;
    }

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationExtras='" + notificationExtras + "'}";
    }
}
