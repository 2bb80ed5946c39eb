// Stand-in for RongCloud IMKit's RongContext (not served): the conversation providers by conversation type name; exists once RongIM.init ran.
package io.rong.imkit;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike IMKit, which registers a provider of its own for each type such as group or system, this
 * stub maps every type but chatroom to one PrivateConversationProvider.
 */
public class RongContext {
    private static RongContext instance;
    private final Map<String, IContainerItemProvider> templates = new HashMap<>();

    private RongContext() {
        // one provider draws every listed type; chatrooms are never listed
        IContainerItemProvider provider = new PrivateConversationProvider();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type != Conversation.ConversationType.CHATROOM) {
                templates.put(type.getName(), provider);
            }
        }
    }

    static void init() {
        if (instance == null) {
            instance = new RongContext();
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    public IContainerItemProvider getConversationTemplate(String type) {
        return templates.get(type);
    }

    public void registerConversationTemplate(IContainerItemProvider provider) {
        templates.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
    }

    public ConversationProviderTag getConversationProviderTag(String type) {
        IContainerItemProvider provider = templates.get(type);
        return provider == null ? null : provider.getClass().getAnnotation(ConversationProviderTag.class);
    }
}
