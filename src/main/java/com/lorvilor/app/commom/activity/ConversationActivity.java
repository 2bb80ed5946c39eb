/*
 * Shows a conversation screen whose title bar text comes from the launching intent's data URI; it
 * has no presenter and injects nothing.
 */
package com.lorvilor.app.commom.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.R;
import com.lorvilor.app.view.ToolBar;

/**
 * A chat, opened by the IM SDK's rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. intent:
 * the title bar shows the title, the body is the SDK's conversation fragment.
 */
public class ConversationActivity extends BaseActivity {

    /**
     * Left empty because this screen builds no component.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_conversation;
    }

    /**
     * Reads the title from the data URI of the starting intent, so that intent must carry a URI; a
     * URI without a title parameter makes getQueryParameter return null, which is passed to
     * setMidTxt.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ((ToolBar) findViewById(R.id.titleBar)).setMidTxt(getIntent().getData().getQueryParameter("title"));
    }
}
