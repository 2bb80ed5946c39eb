/*
 * Searches the user's conversations as they type and lists the matches. Each edit to the search
 * field trims the text, and if anything remains, asks RongIMClient to search private, chat room
 * and system conversations. The results reach SearchConversationAdapter together with the keyword.
 * Clearing the field empties the list, and cancel and the back key both close the screen with the
 * same fade transition.
 */
package com.lorvilor.app.commom.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.adapter.SearchConversationAdapter;
import com.lorvilor.app.view.LastItemDecoration;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;

import java.util.List;

public class SearchConversationActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    SearchConversationAdapter adapter;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Sets the status bar to the divider colour with a status bar alpha of 0, so the colour is
        // applied without an extra dark tint.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.divider), 0);
        return R.layout.act_search_conversation;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard on entry, so typing can
        // start at once.
        etSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The list gets a vertical item decoration that draws the divider drawable.
        LastItemDecoration itemDecoration = new LastItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new SearchConversationAdapter();
        recyclerView.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is the keyword, so a field holding only spaces counts as empty
                // and clears the list.
                String key = etSearch.getText().toString().trim();

                if (key.length() > 0) {
                    // Only messages of type RC:TxtMsg are searched. Each edit starts a new
                    // request, so several requests can be in flight while the user types.
                    RongIMClient.getInstance().searchConversations(key,
                            new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.CHATROOM, Conversation.ConversationType.SYSTEM},
                            new String[]{"RC:TxtMsg"}, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {

                                @Override
                                public void onSuccess(List<SearchConversationResult> conversationList) {
                                    // An answer for a keyword the field no longer holds is dropped.
                                    if (key.equals(etSearch.getText().toString().trim())) {
                                        adapter.updateResults(conversationList, key);
                                    }
                                }


                                // On error the callback does nothing, so the list keeps its
                                // previous results.
                                @Override
                                public void onError(RongIMClient.ErrorCode e) {

                                }
                            });
                } else {
                    // Passes null results and an empty keyword when the field is cleared, for
                    // example after the last character is deleted.
                    adapter.updateResults(null, "");
                }
            }
        });
    }

    /**
     * No component is built, so nothing is injected; this screen calls RongIMClient directly.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
        // finish comes first, and then the fade replaces the default exit animation.
        overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like cancel and fades out instead of using the default transition.
        finish();
        overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
    }
}
