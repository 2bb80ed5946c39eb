/*
 * Shows a paged list of topics for the user given by the "userId" extra, inside the fans-list
 * layout. Refresh sets pageIndex to 1 and load-more increments it before getTopicList is called.
 * showTopicPage then reads pageIndex to decide whether to clear and refill or to append, and
 * whether load-more stays enabled. completeSubmit removes a pending row when removePosition is
 * set. The other SocialContract callbacks do nothing.
 */
package com.lorvilor.app.commom.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.commom.adapter.CircleTopicListAdapter;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.contract.SocialContract;

public class CircleTopicListActivity extends BaseActivity<FriendCirclePresenter> implements SocialContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    CircleTopicListAdapter adapter;
    /**
     * -1 means no removal is pending. completeSubmit acts only when it holds a real index, and
     * then sets it back to -1.
     */
    int removePosition = -1;
    int pageIndex = 1;
    String userId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CircleComponentImpl.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        // Reuses the fans-list layout; it must contain the recyclerView and swipeRefresh ids that
        // the binding requires.
        return R.layout.act_circle_fans_list;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // If the extra is absent, userId is null and is passed to the presenter as is.
        userId = getIntent().getStringExtra("userId");
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CircleTopicListAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            loadData();
        });
        swipeRefresh.setEnableLoadMore(true);
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            loadData();
        });
        loadData();
    }

    private void loadData() {
        mPresenter.getTopicList(userId, pageIndex);
    }

    @Override
    public void showFansPage(FansPageBean bean) {

    }

    @Override
    public void showTopicPage(TopicPageBean bean) {
        try {
            // For example, pageIndex 2 with pageCount 2 turns off load-more, while pageIndex 1
            // with pageCount 2 keeps it on.
            if (pageIndex >= bean.getPageCount()) {
                swipeRefresh.setNoMoreData(true);
            } else {
                swipeRefresh.setNoMoreData(false);
            }
            if (pageIndex == 1) {
                swipeRefresh.finishRefresh();
                // On page 1 the adapter's backing list is cleared before the new results are
                // added, so a refresh does not keep stale rows.
                adapter.getData().clear();
                adapter.addAll(bean.getResult());
            } else {
                swipeRefresh.finishLoadMore();
                adapter.addAll(bean.getResult());
            }
        } catch (Exception e) {
            // On any exception the stack trace is printed, and finishRefresh or finishLoadMore is
            // not called.
            e.printStackTrace();
        }
    }

    @Override
    public void completeSubmit() {
        if (removePosition != -1) {
            // The row is removed and the adapter is notified with the same index before the marker
            // is reset.
            adapter.getData().remove(removePosition);
            adapter.notifyItemRemoved(removePosition);
            removePosition = -1;
        }
    }

    @Override
    public void onTopicUnfollowed() {

    }

    @Override
    public void showTopicFollowId(String followId) {

    }

    @Override
    public void showUserCircle(FriendCircleUserBean bean) {

    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean bean) {

    }

    @Override
    public void updatePraise(int position, PraiseBean result) {

    }

    @Override
    public void showBackgroundUrl(String backgroundUrl) {

    }

    @Override
    public void updateComment(int position, CommentBean result) {

    }

    @Override
    public void removeComment(int position, String commentId) {

    }

    @Override
    public void showEditResult(JSONObject result) {

    }

    @Override
    public void showUnreadMessages(JSONObject result) {

    }

    @Override
    public void onCircleShared() {

    }

    @Override
    public void showProfile(JSONObject result) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showFollowResult(String followId) {
    }
    @Override
    public void showDetail(JSONObject result) {
    }

    @Override
    public void removePraise(int position) {

    }

    @Override
    public void showTip(String msg) {
    }
    @Override
    public void onCircleDeleted() {

    }

    @Override
    public void clearInput() {

    }

    @Override
    public void showUploadImage(UploadFileBean bean) {

    }
}
