/*
 * Gives the circle screens a shared base. It wires the FriendCirclePresenter through BaseActivity
 * and shows messages through ToastIos. It also implements every SocialContract.View callback as a
 * no-op, so each subclass overrides only the ones its screen uses. Subclasses call prepare on each
 * page of posts before handing the page to an adapter, so every row already has its content, like
 * and comment spans.
 */
package com.lorvilor.app.commom.activity;

import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.base.BaseActivity;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.bean.FriendCircleBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.utils.CommentSpanBuilder;
import com.lorvilor.app.view.ToastIos;

import java.util.List;

/**
 * The circle screens of one user (home, posts, likes and comments): the SocialContract.View
 * callbacks they do not use, and the spans of a page of posts.
 */
abstract class CircleBaseActivity extends BaseActivity<FriendCirclePresenter> implements SocialContract.View {

    /**
     * Builds the spans the list rows show, as the feed does.
     */
    void prepare(List<FriendCircleBean> list) {
        // The list and each post's comment list are iterated directly, so both must be non-null.
        // This must run before the rows reach the adapter.
        for (FriendCircleBean bean : list) {
            bean.sortImages();
            bean.setContentSpan(new SpannableStringBuilder(bean.getText()));
            bean.setPraiseSpan(CommentSpanBuilder.buildPraiseSpan(this, bean.getLikeList()));
            // Each comment builds its own span, with this activity as the context.
            for (CommentBean commentBean : bean.getCommentList()) {
                commentBean.build(this);
            }
        }
    }

    /**
     * Presenter messages become a toast. The callbacks below do nothing until a subclass overrides
     * them.
     */
    @Override
    public void showMessage(@NonNull String message) {
        ToastIos.getInstance().show(message);
    }

    @Override
    public void updateComment(int position, CommentBean bean) {
    }

    @Override
    public void updatePraise(int position, PraiseBean bean) {
    }

    @Override
    public void removeComment(int position, String commentId) {
    }

    @Override
    public void showDetail(JSONObject json) {
    }

    @Override
    public void showFansPage(FansPageBean bean) {
    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean bean) {
    }

    @Override
    public void showUserCircle(FriendCircleUserBean bean) {
    }

    @Override
    public void showTopicPage(TopicPageBean bean) {
    }

    @Override
    public void showUploadImage(UploadFileBean bean) {
    }

    @Override
    public void showProfile(JSONObject json) {
    }

    @Override
    public void showTip(String msg) {
    }

    @Override
    public void showEditResult(JSONObject json) {
    }

    @Override
    public void removePraise(int position) {
    }

    @Override
    public void showUnreadMessages(JSONObject json) {
    }

    @Override
    public void showFollowResult(String followId) {
    }

    @Override
    public void showBackgroundUrl(String backgroundUrl) {
    }

    @Override
    public void onCircleShared() {
    }

    @Override
    public void showTopicFollowId(String followId) {
    }

    @Override
    public void onTopicUnfollowed() {
    }

    @Override
    public void completeSubmit() {
    }

    @Override
    public void clearInput() {
    }

    @Override
    public void onCircleDeleted() {
    }
}
