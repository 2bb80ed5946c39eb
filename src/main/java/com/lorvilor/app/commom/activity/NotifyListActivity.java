/*
 * Shows a paged list of push notifications for this device's JPush registration id and marks them
 * read. initData wires the adapter, requests page 1 through the presenter and registers a read
 * callback. The presenter delivers pages to showDetail, which appends rows and advances pageNum. A
 * tap expands the row or opens its URL and reports an unread row as read; the read callback then
 * flags the tapped row, or the row for the msgId extra, using clickedPosition. notifyList is
 * shared with the adapter and is only ever appended to.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.NotifyListBean;
import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.commom.adapter.NotifyListAdapter;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.push.JPushReceiver;
import com.lorvilor.app.view.EmptyView;

import com.lorvilor.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表
 */
public class NotifyListActivity extends BaseActivity<FriendCirclePresenter> implements SocialContract.View {
    /**
     * Device id sent with every load and read request. It is set in initData before the first
     * load, and the load-more listener reads it when it runs.
     */
    String registrationId;
    List<NotifyListBean> notifyList = new ArrayList<>();
    NotifyListAdapter notifyAdapter;
    /**
     * Next page to request. It starts at 1 and advances only after a non-empty page, so an empty
     * page leaves it unchanged and ends load-more.
     */
    int pageNum = 1;
    final String logTag = "getNotifyList--->";
    /**
     * Used by the read callback once a row was tapped; -1 until then.
     */
    int clickedPosition = -1;//被点击条目

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_notify_list; //设置布局 id
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CircleComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        notifyAdapter = new NotifyListAdapter(notifyList);
        notifyAdapter.bindToRecyclerView(recyclerView);
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmpty(null);
        notifyAdapter.setEmptyView(emptyView);// 指定空布局
        notifyAdapter.setEnableLoadMore(true);
        // Load-more asks for page pageNum with a page size of 10, the same size as the first load.
        notifyAdapter.setOnLoadMoreListener(() -> {
            mPresenter.loadPushMessages(registrationId, pageNum, 10);//调用上拉更多方法
        }, recyclerView);
        notifyAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            clickedPosition = position;
            NotifyListBean item = notifyList.get(position);
            String msgId = item.getId();
            String url = item.getUrl();
            LogUtils.d(logTag, "url:" + url);
            if (item.getUrl() == null || item.getUrl().length() == 0) {
                // 无链接时展开/收起详情
                boolean toShow = adapter.getViewByPosition(position, R.id.item_notify_detailTitle).getVisibility() == View.GONE;
                adapter.getViewByPosition(position, R.id.item_notify_detailTitle).setVisibility(toShow ? View.VISIBLE : View.GONE);
                adapter.getViewByPosition(position, R.id.item_notify_detailContent).setVisibility(toShow ? View.VISIBLE : View.GONE);
                adapter.getViewByPosition(position, R.id.item_notify_divider).setVisibility(toShow ? View.VISIBLE : View.GONE);
                adapter.getViewByPosition(position, R.id.item_notify_arrow).animate().setDuration(150).rotation(toShow ? 90f : 0f);
                // The expanded state is also recorded on the bean, not only in the views.
                notifyList.get(position).setShowMore(toShow);
            } else {
                ActivityNavigator.openWebUrl(NotifyListActivity.this, item.getUrl(), "");
            }
            if (item.getIsRead() == 0) //未读则标记为已读
                mPresenter.setNotifyRead(registrationId, msgId);
        });
        recyclerView.setAdapter(notifyAdapter);
        registrationId = JPushInterface.getRegistrationID(this);
        LogUtils.d(logTag, "registrationID:" + registrationId);

        // A msgId extra is reported as read before the first page is requested.
        String msgId = getIntent().getStringExtra("msgId");
        LogUtils.d("setNotifyRead--->", "msgId:" + msgId);
        if (!TextUtils.isEmpty(msgId))
            mPresenter.setNotifyRead(registrationId, msgId);

        mPresenter.loadPushMessages(registrationId, pageNum, 10);

        // reload marks a row read locally and redraws only that row; the list is not fetched
        // again.
        mPresenter.setNotifyReadListener(new SocialContract.RefreshView() {
            @Override
            public void reload() {
                LogUtils.d("setNotifyRead--->", "callback");
                // Until a row is tapped, the callback answers the report for msgId, the value
                // captured at setup, and looks up that id. If the list does not yet contain it,
                // nothing changes.
                if (clickedPosition < 0 && !TextUtils.isEmpty(msgId)) {
                    for (int i = 0; i < notifyList.size(); i++) {
                        if (notifyList.get(i).getId().equals(msgId)) {
                            notifyList.get(i).setIsRead(1);
                            notifyAdapter.notifyItemChanged(i);
                            LogUtils.d("setNotifyRead--->", "position:" + i);
                            break;
                        }
                    }
                } else {
                    // After a tap, the last tapped position is the row that gets flagged.
                    notifyList.get(clickedPosition).setIsRead(1);
                    notifyAdapter.notifyItemChanged(clickedPosition);
                }
            }

            @Override
            public void showMessage(@NonNull String message) {

            }

            @Override
            public void killMyself() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void launchActivity(@NonNull Intent intent) {
                startActivity(intent);
            }

            @Override
            public void showLoading() {
            }
        });
    }

    @Override
    public void showDetail(JSONObject page) {
        LogUtils.d(logTag, "setFeedback:"+page.toString());
        JSONArray result = ((JSONObject) page.getJSONArray("result").get(0)).getJSONArray("pushMessageDtoList");
        // A null or empty list ends load-more, so the adapter stops asking for pages.
        if (result != null && result.size() != 0) {
            pageNum++;
            Gson gson = new Gson();
            for (int i = 0; i < result.size(); i++) {
                NotifyListBean item = gson.fromJson(result.getJSONObject(i).toJSONString(), NotifyListBean.class);
                notifyList.add(item);
            }
            // Ids in JPushReceiver.receivedMessageIds are flagged read across the whole list after
            // each page, not just on the new rows; so is the message the screen was opened for, whose
            // read report may answer before the list.
            List<String> messageIds = new ArrayList<>(JPushReceiver.receivedMessageIds);
            messageIds.add(getIntent().getStringExtra("msgId"));
            if (!messageIds.isEmpty()) {
                for (int i = 0; i < notifyList.size(); i++) {
                    for (String id : messageIds) {
                        if (notifyList.get(i).getId().equals(id)) { //通过msgId找到对应条目，再标记为已读
                            notifyList.get(i).setIsRead(1);
                        }
                    }
                }
            }
            LogUtils.d(logTag, "dataSize:" + notifyList.size());
            // The whole list is redrawn because read flags on earlier rows may have changed, then
            // load-more is released for the next page.
            notifyAdapter.notifyDataSetChanged();
            notifyAdapter.loadMoreComplete();
        } else {
            notifyAdapter.loadMoreEnd();
        }
    }

    /**
     * These SocialContract.View callbacks have empty bodies here; of the view methods, only
     * showDetail and launchActivity do anything.
     */
    @Override
    public void showTopicFollowId(String followId) {

    }

    @Override
    public void onTopicUnfollowed() {

    }

    @Override
    public void onCircleDeleted() {

    }

    @Override
    public void completeSubmit() {

    }

    @Override
    public void clearInput() {

    }

    @Override
    public void showFansPage(FansPageBean pageBean) {

    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean pageBean) {

    }

    @Override
    public void showTopicPage(TopicPageBean pageBean) {

    }

    @Override
    public void showProfile(JSONObject bean) {

    }

    @Override
    public void showTip(String object) {

    }

    @Override
    public void updatePraise(int position, PraiseBean response) {

    }

    @Override
    public void removeComment(int position, String commentId) {

    }

    @Override
    public void updateComment(int position, CommentBean response) {

    }

    @Override
    public void showUserCircle(FriendCircleUserBean pageBean) {

    }

    @Override
    public void onCircleShared() {

    }

    @Override
    public void removePraise(int position) {

    }

    @Override
    public void showUnreadMessages(JSONObject object) {

    }

    @Override
    public void showEditResult(JSONObject object) {

    }

    @Override
    public void showFollowResult(String result) {

    }

    @Override
    public void showUploadImage(UploadFileBean data) {

    }

    @Override
    public void showBackgroundUrl(String backgroundUrl) {

    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Starts the given intent as is, like the copy in the read callback.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoading() {
    }
}
