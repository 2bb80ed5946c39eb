/*
 * Lists one member's posts with inline liking and commenting, paging through pageIndex and
 * showFriendCirclePage like the other circle screens. When the member is the signed-in user, a
 * locally built header bean is put in front of page 1, and adapter positions count that row too.
 * Like, comment and delete actions go to the presenter with the row position. Its replies then
 * patch that same position in place and redraw only that row. Any CircleEvent reloads the list
 * from page 1.
 */
package com.lorvilor.app.commom.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.FriendCircleBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.bean.event.CircleEvent;
import com.lorvilor.app.commom.adapter.FriendCircleAdapter;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.mvp.listener.CircleActionListener;
import com.lorvilor.app.mvp.widget.CommentInputDialog;
import com.lorvilor.app.utils.CommentSpanBuilder;
import com.lorvilor.app.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A member's posts ("动态"), each row opening its detail; on one's own list the first row leads to
 * a new post. Extras: userId, userName, headUrl.
 */
public class CircleListActivity extends CircleBaseActivity implements CircleActionListener, FriendCircleAdapter.CommentActionListener {
    SmartRefreshLayout swipeRefresh;
    FriendCircleAdapter adapter;
    String userId;
    /**
     * Null on other members' lists. When set, it is put back at the front on every page-1 load.
     */
    FriendCircleBean header;
    int pageIndex = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CircleComponentImpl.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_circle_fans_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        ((ToolBar) findViewById(R.id.titleBar)).setMidTxt(getString(R.string.circle_list_title));
        if (TextUtils.equals(userId, UserInfoManager.getInstance().getUserInfo().getUuid())) {
            header = new FriendCircleBean();
            // The adapter is given fileType 9 for this leading row. The empty lists let the row
            // bind like a post without meeting nulls, because prepare never sees this bean.
            header.fileType = 9;
            header.memberName = getIntent().getStringExtra("userName");
            header.headUrl = getIntent().getStringExtra("headUrl");
            header.images = new ArrayList<>();
            header.likeList = new ArrayList<>();
            header.commentList = new ArrayList<>();
        }
        swipeRefresh = findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendCircleAdapter(this, true);
        adapter.setPraiseOrCommentListener(this);
        adapter.setCommentListener(this);
        recyclerView.setAdapter(adapter);
        // The assignment inside the call resets pageIndex, so the reply is treated as page 1.
        swipeRefresh.setOnRefreshListener(refreshLayout -> mPresenter.loadFriendCirclePage(userId, null, pageIndex = 1));
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> mPresenter.loadFriendCirclePage(userId, null, ++pageIndex));
        mPresenter.loadFriendCirclePage(userId, null, pageIndex);
    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean bean) {
        prepare(bean.getResult());
        swipeRefresh.setNoMoreData(pageIndex >= bean.getPageCount());
        if (pageIndex == 1) {
            swipeRefresh.finishRefresh();
            // With the header present, every server post sits one position later, and the
            // positions the action callbacks receive are these adapter positions.
            List<FriendCircleBean> list = new ArrayList<>();
            if (header != null) {
                list.add(header);
            }
            list.addAll(bean.getResult());
            adapter.setData(list);
        } else {
            swipeRefresh.finishLoadMore();
            // Later pages are appended without the header.
            adapter.addData(bean.getResult());
        }
    }

    /**
     * A post was published, changed or deleted elsewhere: the list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(CircleEvent event) {
        // Every event type, including a single deletion or update, triggers a full reload from
        // page 1 instead of a patch to one row.
        mPresenter.loadFriendCirclePage(userId, null, pageIndex = 1);
    }

    @Override
    public void onPraiseClick(int position) {
        // The post is read at the clicked adapter position, and that position is passed on so the
        // reply can patch the same row.
        FriendCircleBean bean = adapter.getData().get(position);
        // isPraise picks the request: a liked post sends its praiseId to withdraw the like, and
        // any other post sends its own id to like it.
        if (bean.isPraise()) {
            mPresenter.unpraiseCircle(position, bean.getPraiseId());
        } else {
            mPresenter.praiseCircle(position, bean.getId());
        }
    }

    @Override
    public void onCommentClick(int position) {
        CommentInputDialog dialog = new CommentInputDialog(this, "评论");
        // The post is looked up again by position when the text is submitted. The three nulls make
        // a plain comment, where a reply would name its target.
        dialog.setOnSubmitListener(content -> mPresenter.commentCircle(position, adapter.getData().get(position).getId(), content, null, null, null));
        dialog.show();
    }

    @Override
    public void updatePraise(int position, PraiseBean praise) {
        FriendCircleBean bean = adapter.getData().get(position);
        // The like span is cached on the bean, so it is rebuilt after the like is appended, or the
        // row would not change.
        bean.getLikeList().add(praise);
        bean.setPraiseSpan(CommentSpanBuilder.buildPraiseSpan(this, bean.getLikeList()));
        adapter.notifyItemChanged(position);
    }

    /**
     * Like withdrawn: the signed-in user's like leaves the row.
     */
    @Override
    public void removePraise(int position) {
        FriendCircleBean bean = adapter.getData().get(position);
        // Every like whose memberId equals the signed-in uuid is removed, so duplicates of the
        // user's own like are removed as well.
        bean.getLikeList().removeIf(p -> TextUtils.equals(p.getMemberId(), UserInfoManager.getInstance().getUserInfo().getUuid()));
        bean.setPraiseSpan(CommentSpanBuilder.buildPraiseSpan(this, bean.getLikeList()));
        adapter.notifyItemChanged(position);
    }

    @Override
    public void updateComment(int position, CommentBean comment) {
        FriendCircleBean bean = adapter.getData().get(position);
        bean.getCommentList().add(comment);
        // setShowComment runs after the list changes, and then every comment rebuilds its span,
        // including ones already built.
        bean.setShowComment();
        for (CommentBean commentBean : bean.getCommentList()) {
            commentBean.build(this);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onCommentItemClick(int position, int whichView, CommentBean comment) {
        CommentInputDialog dialog = new CommentInputDialog(this, "回复" + comment.getMemberName());
        // The reply passes the target comment's member id, head and name, so the new comment can
        // name who it answers.
        dialog.setOnSubmitListener(content -> mPresenter.commentCircle(position, adapter.getData().get(position).getId(), content,
                comment.getMemberId(), comment.getHeadUrl(), comment.getMemberName()));
        dialog.show();
    }

    @Override
    public void onCommentDelete(int position, String id) {
        // Only the request is sent here; the row changes when removeComment is called back.
        mPresenter.deleteComment(position, id);
    }

    @Override
    public void removeComment(int position, String commentId) {
        FriendCircleBean bean = adapter.getData().get(position);
        // Removes by comment id. An id that is not in the list changes nothing but the redraw.
        bean.getCommentList().removeIf(c -> TextUtils.equals(c.getId(), commentId));
        bean.setShowComment();
        adapter.notifyItemChanged(position);
    }
}
