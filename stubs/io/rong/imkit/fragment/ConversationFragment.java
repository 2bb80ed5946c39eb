// Stand-in for RongCloud IMKit's ConversationFragment (not served): reads the conversation from the activity's rong:// intent and lists its stored messages, oldest first, as sender's name and text.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationFragment extends Fragment {

    /**
     * Builds only a read-only message list, with no input bar and no update when new messages
     * arrive, whereas IMKit's ConversationFragment also lets the user send messages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        Uri uri = getActivity().getIntent().getData();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (!type.getName().equals(uri.getLastPathSegment())) continue;
            RongIMClient.getInstance().getMessages(type, uri.getQueryParameter("targetId"), new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    List<Map<String, String>> rows = new ArrayList<>();
                    for (Message m : messages) {
                        Map<String, String> row = new HashMap<>();
                        row.put("name", m.getContent().getUserInfo() != null ? m.getContent().getUserInfo().getName() : m.getSenderUserId());
                        row.put("text", m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent() : "");
                        rows.add(row);
                    }
                    list.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                            new String[]{"name", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }
        return list;
    }
}
