// Stand-in for JPush's CustomMessage (not served): a pass-through (custom) message, its id and extras.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String extra;

    public CustomMessage(String messageId, String extra) {
        this.messageId = messageId;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', extra='" + extra + "'}";
    }
}
