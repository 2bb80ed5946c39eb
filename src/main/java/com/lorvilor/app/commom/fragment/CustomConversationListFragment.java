/*
 * Customizes the imkit conversation list fragment. It supplies ConversationAdapter as the list
 * adapter and wraps item clicks so exceptions from the base handler are logged rather than
 * propagated. It also binds a notice header whose tap opens the system notice screen.
 */
package com.lorvilor.app.commom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvilor.app.utils.LogUtils;

import com.lorvilor.app.R;
import com.lorvilor.app.commom.adapter.ConversationAdapter;
import com.lorvilor.app.manager.ActivityNavigator;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class CustomConversationListFragment extends ConversationListFragment {

    /**
     * These three views are assigned in onViewCreated and stay null before it, so setMessage and
     * setTime work only after the view exists.
     */
    TextView messageText;
    TextView timeText;
    TextView unreadText;

    public void setMessage(String message){
        messageText.setText(message);
    }

    public void setTime(String time){
        timeText.setText(time);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Any exception from the base click handling is caught and logged, so a failing row click
        // does not escape this method.
        try {
            super.onItemClick(parent, view, position, id);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("RongItem-->", e.toString());
        }
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // The base fragment calls this to get its adapter, so ConversationAdapter renders every
        // row.
        return new ConversationAdapter(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the base fragment's setup finishes first; these IDs
        // must exist in the view it builds.
        RelativeLayout noticeLayout = view.findViewById(R.id.rl_notice);
        messageText = view.findViewById(R.id.tv_msg);
        timeText = view.findViewById(R.id.tv_time);
        unreadText = view.findViewById(R.id.tv_not_read);

        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openSystemNotice(getContext());
            }
        });
    }
}
