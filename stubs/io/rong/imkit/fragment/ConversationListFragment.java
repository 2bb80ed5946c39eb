// Stand-in for RongCloud IMKit's ConversationListFragment (not served): lists the stored conversations through the subclass's adapter in rc_fr_conversationlist and opens one on a tap.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lorvilor.app.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike IMKit, where onResolveAdapter is an overridable method returning a default adapter, this
 * stub makes it abstract, so each subclass must supply the adapter.
 */
public abstract class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ConversationListAdapter adapter;
    private Uri uri;

    /**
     * rong://&lt;package&gt;/conversationlist?&lt;type name&gt;=false|true: the types to list, "true" gathering a type
     * into one row. Without a uri every type is listed, none gathered.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public abstract ConversationListAdapter onResolveAdapter(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        ListView list = view.findViewById(R.id.rc_list);
        adapter = onResolveAdapter(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation c = adapter.getItem(position);
        RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getConversationTargetId(), c.getUIConversationTitle(), null);
    }

    public void onEventMainThread(Message message) {
        refresh();
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        refresh();
    }

    public void onEventMainThread(Event.ConversationUnreadEvent event) {
        refresh();
    }

    public void onEventMainThread(UserInfo userInfo) {
        refresh();
    }

    /**
     * Any message, deletion, unread or user info event reloads the whole list here, where IMKit
     * updates only the affected rows.
     */
    private void refresh() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        Set<Conversation.ConversationType> gathered = new HashSet<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            String value = uri == null ? "false" : uri.getQueryParameter(type.getName());
            if (value != null) {
                types.add(type);
                if (value.equals("true")) gathered.add(type);
            }
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                adapter.clear();
                for (Conversation c : conversations) {
                    boolean gather = gathered.contains(c.getConversationType());
                    int position = gather ? adapter.findGatheredItem(c.getConversationType()) : -1;
                    if (position < 0) {
                        adapter.add(UIConversation.obtain(c, gather));
                    } else {
                        UIConversation row = adapter.getItem(position);
                        row.setUnReadMessageCount(row.getUnReadMessageCount() + c.getUnreadMessageCount());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }
}
