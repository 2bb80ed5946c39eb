/*
 * Shows one member's circle page. The header is filled by showUserCircle from loadCircleUser, and
 * the paged post list is filled by showFriendCirclePage from loadFriendCirclePage. Both are
 * requested at start and on pull-to-refresh, while load-more fetches only the next page of posts.
 * The follow button acts on followId, which only showUserCircle sets, so after a follow or an
 * unfollow the screen reloads the member to learn the new state.
 */
package com.lorvilor.app.commom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.commom.adapter.CircleThemeAdapter;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.view.ToolBar;

/**
 * A member's circle: avatar, name and counters, follow or unfollow, their topics and their posts.
 * Extra: userId.
 */
public class CircleHomeActivity extends CircleBaseActivity {
    ToolBar titleBar;
    ImageView ivHead;
    TextView tvName;
    TextView tvCount;
    TextView tvFocus;
    SmartRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    CircleThemeAdapter adapter;
    String userId;
    /** Id of the signed-in user's follow record for this member, null when not following. */
    String followId;
    /**
     * Page of the last post request. showFriendCirclePage compares it with pageCount and treats 1
     * as replacing the list.
     */
    int pageIndex = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CircleComponentImpl.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_circle_home;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        titleBar = findViewById(R.id.titleBar);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvCount = findViewById(R.id.tv_count);
        tvFocus = findViewById(R.id.tv_focus);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        // mine is true only when the extra equals the signed-in uuid. A null userId never matches
        // a non-null uuid, so in that case follow and report stay visible.
        boolean mine = TextUtils.equals(userId, UserInfoManager.getInstance().getUserInfo().getUuid());
        // A member cannot follow or report themself.
        tvFocus.setVisibility(mine ? android.view.View.GONE : android.view.View.VISIBLE);
        titleBar.setRightVisiable(mine ? android.view.View.GONE : android.view.View.VISIBLE);
        titleBar.setRightClick(v -> ActivityNavigator.openReportUser(this));
        tvFocus.setOnClickListener(v -> {
            // Login is checked at tap time, so a guest is sent to sign in and the presenter is not
            // called.
            if (!UserInfoManager.getInstance().isLoggedIn()) {
                ActivityNavigator.openLogin(this);
            } else if (followId == null) {
                mPresenter.followUser(userId);
            } else {
                mPresenter.unfollowUser(followId);
            }
        });
        findViewById(R.id.tv_topic).setOnClickListener(v -> ActivityNavigator.openCircleTopicList(this, userId));
        // Starts with no items; the first page arrives through replaceItems.
        adapter = new CircleThemeAdapter(this, null);
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            // pageIndex is reset before both requests, so the reply to the post request replaces
            // the list.
            pageIndex = 1;
            mPresenter.loadCircleUser(userId);
            mPresenter.loadFriendCirclePage(userId, null, pageIndex);
        });
        // Pre-increment keeps pageIndex equal to the page being fetched when its reply arrives.
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> mPresenter.loadFriendCirclePage(userId, null, ++pageIndex));
        mPresenter.loadCircleUser(userId);
        mPresenter.loadFriendCirclePage(userId, null, pageIndex);
    }

    @Override
    public void showUserCircle(FriendCircleUserBean bean) {
        titleBar.setMidTxt(bean.getMemberName());
        tvName.setText(bean.getMemberName());
        tvCount.setText(getString(R.string.circle_user_count, bean.getCircleNumber(), bean.getFansNumber(), bean.getFollowNumber()));
        Glide.with(this).load(bean.getHeadUrl()).placeholder(R.mipmap.img_default_head).into(ivHead);
        // followId changes only here, so the button label and the tap action always follow the
        // latest member reload.
        followId = bean.getFollowId();
        tvFocus.setText(followId == null ? R.string.focus : R.string.focused);
    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean bean) {
        // Spans are built before the rows reach the adapter.
        prepare(bean.getResult());
        // For example, with pageCount 2, once page 2 arrives 2 >= 2 holds and load-more is
        // disabled.
        swipeRefresh.setNoMoreData(pageIndex >= bean.getPageCount());
        if (pageIndex == 1) {
            swipeRefresh.finishRefresh();
            adapter.replaceItems(bean.getResult());
        } else {
            swipeRefresh.finishLoadMore();
            adapter.appendItems(bean.getResult());
        }
    }

    /**
     * Followed: the counters are read again.
     */
    @Override
    public void showFollowResult(String id) {
        // The returned id is not stored; the reload brings the new followId and counters together.
        mPresenter.loadCircleUser(userId);
    }

    /**
     * Unfollowed.
     */
    @Override
    public void completeSubmit() {
        // On this screen completeSubmit is the reply to an unfollow. Reloading fetches the new
        // followId, which also sets the button label again.
        mPresenter.loadCircleUser(userId);
    }
}
