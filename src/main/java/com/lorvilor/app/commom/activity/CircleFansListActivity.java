/*
 * Shows a paged list of a user's followers, or of the users they follow, chosen by the isFans
 * extra. initData reads the extras, sets the title, builds the adapter and wires pull-to-refresh
 * (back to page 1) and load-more (next page), then loads page 1. showFansPage either replaces or
 * appends rows depending on pageNum. Tapping a row's button remembers its position and asks the
 * presenter to unfollow; completeSubmit then removes that row.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.commom.adapter.CircleFansListAdapter;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.view.ToolBar;

/**
 * 圈子 - 粉丝、关注列表
 */
public class CircleFansListActivity extends BaseActivity<FriendCirclePresenter> implements SocialContract.View {

    /**
     * Read from the intent and must not be null, because initData calls equals on it.
     */
    String userId;
    boolean isFans;

    @BindView(R.id.titleBar)
    ToolBar titleBar;

    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    CircleFansListAdapter adapter;
    /**
     * Pages start at 1. Refresh sets it back to 1 and load-more increments it before each request.
     */
    int pageNum = 1;

    /**
     * -1 means no unfollow is waiting for completeSubmit.
     */
    int selectedPosition = -1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CircleComponentImpl.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_circle_fans_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        isFans = getIntent().getBooleanExtra("isFans", false);
        userId = getIntent().getStringExtra("userId");

        titleBar.setMidTxt(isFans ? "粉丝列表" : "关注列表");

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The second argument is true when the list belongs to the logged-in user.
        adapter = new CircleFansListAdapter(isFans, userId.equals(UserInfoManager.getInstance().getUserInfo().getUuid()));
        adapter.setOnFanClickListener(position -> {
            selectedPosition = position;
            // The position is remembered so that completeSubmit can remove the row. The unfollow
            // request uses the item's id.
            mPresenter.unfollowUser(adapter.getData().get(position).getId());
        });
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            pageNum = 1;
            loadData();
        });
        swipeRefresh.setEnableLoadMore(true);
        //上拉加载
        swipeRefresh.setOnLoadMoreListener((RefreshLayout refreshlayout) -> {
            pageNum++;
            loadData();
        });

        loadData();
    }

    private void loadData() {
        // Exactly one of the first two arguments carries userId: the first for followers, the
        // second for followed users. For example, isFans false and userId "u1" gives (null, "u1",
        // pageNum).
        mPresenter.loadFansPage(isFans ? userId : null, !isFans ? userId : null, pageNum);
    }

    @Override
    public void showFansPage(FansPageBean bean) {
        try {
            // Load-more is turned off once pageNum reaches the page count; for example, page 3 of
            // 3 sets no more data.
            if (pageNum >= bean.getPageCount()) {
                swipeRefresh.setNoMoreData(true);
            } else {
                swipeRefresh.setNoMoreData(false);
            }
            // Page 1 clears the rows before adding, and later pages append. Any exception is
            // caught and printed, so the list keeps its rows.
            if (pageNum == 1) {
                swipeRefresh.finishRefresh();
                adapter.getData().clear();
                adapter.addAll(bean.getResult());
            } else {
                swipeRefresh.finishLoadMore();
                adapter.addAll(bean.getResult());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showDetail(JSONObject detail) {

    }

    @Override
    public void showProfile(JSONObject feedback) {

    }

    @Override
    public void showEditResult(JSONObject eidtResult) {

    }

    @Override
    public void showUserCircle(FriendCircleUserBean bean) {

    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean bean) {

    }

    @Override
    public void showTopicPage(TopicPageBean topicPageBean) {

    }

    @Override
    public void showUploadImage(UploadFileBean response) {

    }

    @Override
    public void showUnreadMessages(JSONObject jsonObject) {

    }

    @Override
    public void showFollowResult(String result) {

    }

    @Override
    public void showBackgroundUrl(String backgroundUrl) {

    }

    @Override
    public void completeSubmit() {
        // Removes only the row recorded by the click listener, then resets the marker to -1 so a
        // later call does nothing.
        if (selectedPosition != -1) {
            adapter.getData().remove(selectedPosition);
            adapter.notifyItemRemoved(selectedPosition);
            selectedPosition = -1;
        }
    }

    @Override
    public void onCircleShared() {

    }

    @Override
    public void showTip(String tip) {

    }


    @Override
    public void clearInput() {

    }

    @Override
    public void onCircleDeleted() {

    }

    @Override
    public void updateComment(int position, CommentBean comment) {

    }

    @Override
    public void removeComment(int position, String commentId) {

    }


    @Override
    public void onTopicUnfollowed() {

    }

    @Override
    public void removePraise(int position) {

    }

    @Override
    public void updatePraise(int position, PraiseBean praise) {

    }

    @Override
    public void showTopicFollowId(String followId) {

    }


}
