// Stand-in for RongCloud IMLib's client (not served): connects with any non-empty token and keeps the messages in memory, answering conversation lists, look-ups and searches from them.
package io.rong.imlib;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RongIMClient {
    /**
     * Messages, unread counts and the current user live only in this object's memory and are gone
     * when the process ends, whereas the SDK keeps messages in a local database.
     */
    private static final RongIMClient INSTANCE = new RongIMClient();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private int lastMessageId;
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The stand-in has no IM server: the token itself names the user. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        // Unlike the SDK, which reports the outcome through the callback later, after talking to
        // its server, the callback here runs before connect returns; a null or empty token goes to
        // onTokenIncorrect.
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
        } else {
            INSTANCE.currentUserId = token;
            INSTANCE.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
            callback.onSuccess(token);
        }
        return INSTANCE;
    }

    public void disconnect() {
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public void logout() {
        disconnect();
        currentUserId = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Stores a message; one from anybody but the current user counts as unread. */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content,
                              long sentTime, ResultCallback<Message> callback) {
        if (targetId == null || content == null) {
            if (callback != null) callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        if (content.getUserInfo() == null && senderUserId != null) {
            content.setUserInfo(RongUserInfoManager.getInstance().getUserInfo(senderUserId));
        }
        Message m = Message.obtain(targetId, type, content);
        m.setMessageId(++lastMessageId);
        m.setSenderUserId(senderUserId);
        m.setSentTime(sentTime);
        messages.add(m);
        if (senderUserId == null || !senderUserId.equals(currentUserId)) {
            unread.merge(key(type, targetId), 1, Integer::sum);
        }
        if (callback != null) callback.onSuccess(m);
        EventBus.getDefault().post(m);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        for (int id : messageIds) {
            messages.removeIf(m -> m.getMessageId() == id);
        }
        if (callback != null) callback.onSuccess(true);
        EventBus.getDefault().post(new Event.MessageDeleteEvent(messageIds));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        unread.remove(key(type, targetId));
        if (callback != null) callback.onSuccess(true);
        EventBus.getDefault().post(new Event.ConversationUnreadEvent(type, targetId));
    }

    /** Answers null when the message does not exist (any more). */
    public void getMessage(int messageId, ResultCallback<Message> callback) {
        for (Message m : messages) {
            if (m.getMessageId() == messageId) {
                callback.onSuccess(m);
                return;
            }
        }
        callback.onSuccess(null);
    }

    /** The messages of one conversation, oldest first. */
    public void getMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) list.add(m);
        }
        list.sort((a, b) -> Long.compare(a.getSentTime(), b.getSentTime()));
        callback.onSuccess(list);
    }

    /** The unread messages of the given types (all when none are given). */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation.ConversationType type : types.length > 0 ? types : Conversation.ConversationType.values()) {
            for (Map.Entry<String, Integer> e : unread.entrySet()) {
                if (e.getKey().startsWith(type.getName() + "/")) n += e.getValue();
            }
        }
        callback.onSuccess(n);
    }

    /** The conversations of the given types (all when none are given), latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Message m : latest(types, null, null, null)) {
            list.add(Conversation.obtain(m, unread.getOrDefault(key(m.getConversationType(), m.getTargetId()), 0)));
        }
        callback.onSuccess(list);
    }

    /**
     * The conversations of the given types holding messages of the given object names whose searchable words contain the
     * keyword (ignoring case); each result shows the latest matching message.
     */
    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        if (keyword == null || keyword.isEmpty()) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        Map<String, Integer> counts = new HashMap<>();
        List<SearchConversationResult> results = new ArrayList<>();
        for (Message m : latest(types, objectNames, keyword.toLowerCase(Locale.ROOT), counts)) {
            String k = key(m.getConversationType(), m.getTargetId());
            results.add(new SearchConversationResult(Conversation.obtain(m, unread.getOrDefault(k, 0)), counts.get(k)));
        }
        callback.onSuccess(results);
    }

    private List<Message> latest(Conversation.ConversationType[] types, String[] objectNames, String keyword, Map<String, Integer> counts) {
        Map<String, Message> latest = new LinkedHashMap<>();
        for (Message m : messages) {
            if (types.length > 0 && !Arrays.asList(types).contains(m.getConversationType())
                    || objectNames != null && !Arrays.asList(objectNames).contains(m.getObjectName())
                    || keyword != null && !matches(m.getContent(), keyword)) {
                continue;
            }
            String k = key(m.getConversationType(), m.getTargetId());
            if (counts != null) counts.merge(k, 1, Integer::sum);
            if (!latest.containsKey(k) || m.getSentTime() >= latest.get(k).getSentTime()) latest.put(k, m);
        }
        List<Message> list = new ArrayList<>(latest.values());
        list.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    private static boolean matches(MessageContent content, String keyword) {
        List<String> words = content.getSearchableWord();
        if (words != null) {
            for (String w : words) {
                if (w != null && w.toLowerCase(Locale.ROOT).contains(keyword)) return true;
            }
        }
        return false;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    public enum ErrorCode {
        PARAMETER_ERROR
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }
    }

    /**
     * Each method here calls its callback on the caller's thread before returning; the SDK
     * delivers results later.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
