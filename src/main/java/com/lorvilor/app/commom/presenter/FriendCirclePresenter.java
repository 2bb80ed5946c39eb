/*
 * Carries every friend-circle request from the views to the model and back. Each public method
 * builds its parameters, often adding the signed-in user's uuid, name and avatar from
 * UserInfoManager, and passes the model's observable to request, which runs it off the main thread
 * and delivers the data to a view method. Write actions show a loading view and toast failures;
 * plain loads stay quiet. Creating and deleting posts also post a CircleEvent so other lists
 * reload, and marking a push message read calls an optional refresh listener.
 */
package com.lorvilor.app.commom.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.bean.event.CircleEvent;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.manager.ResultSubscriber;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.ToastIos;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 友帖: feed, posts, likes, comments, topics, follows and push messages. The endpoint each call
 * needs is noted beside it.
 */
@ActivityScope
public class FriendCirclePresenter extends BasePresenter<SocialContract.Model, SocialContract.View> {
    /**
     * Handed to every ResultSubscriber; it is nulled in onDestroy, so requests must not be started
     * after that.
     */
    @Inject
    RxErrorHandler rxErrorHandler;

    /**
     * Optional second view told to reload after a push message is marked read; set through
     * setNotifyReadListener.
     */
    SocialContract.RefreshView notifyReadListener;

    @Inject
    public FriendCirclePresenter(SocialContract.Model model, SocialContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.notifyReadListener = null;
    }

    /**
     * An action shows the loading view and toasts a failed result; a plain load fails silently.
     */
    private <T> void request(Observable<BaseResponse<T>> observable, boolean action, Consumer<T> onSuccess) {
        // The lower subscribeOn(main) makes doOnSubscribe, and so showLoading, run on the main
        // thread, while the upper subscribeOn(io) moves the network work to io; observeOn brings
        // results back to main, and the lifecycle binding disposes the request when the view goes
        // away.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (action) {
                        mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<T>(rxErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        // The loading view shown for an action is closed on transport errors too,
                        // so it never stays up after a failed request.
                        super.onError(t);
                        if (action) {
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onResult(boolean success, T data, String msg) {
                        if (action) {
                            mRootView.hideLoading();
                        }
                        if (success) {
                            // An exception in the success handler is only printed, so a failing
                            // view update never reaches onError.
                            try {
                                onSuccess.accept(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (action) {
                            ToastIos.getInstance().show(msg);
                        }
                    }
                });
    }

    /**
     * circle/query, 10 a page; userId and topic narrow the feed (null for all).
     */
    public void loadFriendCirclePage(String userId, String topic, int page) {
        // With no stored access token an empty string is sent.
        request(mModel.loadFriendCirclePage(userId, topic, page, SpUtils.getInstance().getString("access_token", "")), false,
                mRootView::showFriendCirclePage);
    }

    /**
     * circle/countNoRead: totalCount and result[] (headUrl) of the unread likes and comments.
     */
    public void loadUnreadCount(String uuid) {
        request(mModel.countNoReadCircle(uuid), false, mRootView::showUnreadMessages);
    }

    /**
     * circle/findUser: the user's cover image; with no user nothing is asked.
     */
    public void loadBackgroundUrl(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        request(mModel.findCircleUser(uuid), false, data -> {
            if (data != null) {
                // A null answer leaves the current cover unchanged.
                mRootView.showBackgroundUrl(data.getString("backGroundUrl"));
            }
        });
    }

    /**
     * circle/updateBackGroundUrl: sets the uploaded file as the cover image.
     */
    public void updateBackgroundUrl(String url) {
        // Nothing is sent back to the view; success only closes the loading view.
        request(mModel.updateBackgroundUrl(url), true, data -> {
        });
    }

    /**
     * upload/file/singleFile; sort goes back with the result so the caller knows which file it was.
     */
    public void uploadFile(String path, int sort) {
        File file = new File(path);
        // The whole file is the body of the file part; an empty path part is sent alongside it.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("path", "")
                .addFormDataPart("file", file.getName(), requestFile)
                .build();
        request(mModel.uploadImage(body), true, data -> {
            // Uploads can finish out of order, so the sort index is written into the answer before
            // it reaches the view.
            data.setSort(sort);
            mRootView.showUploadImage(data);
        });
    }

    public void publishCircle(String cohortId, int fileType, String content, String topic, List<UploadFileBean> files,
                              String place, String address, double latitude, double longitude) {
        JSONObject params = new JSONObject();
        // The cohort id is sent as enterpriseId and the latitude as dimension.
        params.put("enterpriseId", cohortId);
        params.put("fileType", fileType);
        params.put("memberId", UserInfoManager.getInstance().getUserInfo().getUuid());
        params.put("text", content);
        params.put("topic", topic);
        params.put("fileList", files);
        params.put("place", place);
        params.put("address", address);
        params.put("dimension", latitude);
        params.put("longitude", longitude);
        // completeSubmit runs before the CircleEvent is posted.
        addCircle(params, () -> mRootView.completeSubmit());
    }

    public void shareCircle(JSONObject params) {
        addCircle(params, () -> mRootView.onCircleShared());
    }

    /**
     * circle/addCircle; the lists reload through CircleEvent type 0.
     */
    private void addCircle(JSONObject params, Runnable done) {
        request(mModel.addCircle(params), true, data -> {
            done.run();
            // The cast picks the String overload of the CircleEvent constructor; no id is needed
            // when everything reloads.
            EventBus.getDefault().post(new CircleEvent(0, (String) null));
        });
    }

    /**
     * circle/getCircle/{id}
     */
    public void loadCircleDetail(String circleId) {
        request(mModel.getCircle(circleId), false, mRootView::showDetail);
    }

    /**
     * circle/removeCircle/{id}; the lists drop the post through CircleEvent type 1.
     */
    public void deleteCircle(String id) {
        // onCircleDeleted runs first, then CircleEvent carries the removed post's id.
        request(mModel.removeCircle(id), true, data -> {
            mRootView.onCircleDeleted();
            EventBus.getDefault().post(new CircleEvent(1, id));
        });
    }

    /**
     * circle/addCircleLike; the answer is the new like.
     */
    public void praiseCircle(int position, String circleId) {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        JSONObject params = new JSONObject();
        params.put("circleId", circleId);
        params.put("memberId", user.getUuid());
        params.put("memberName", user.getUsername());
        params.put("headUrl", user.getHead());
        // position is passed back unchanged so the view can update the row it started from.
        request(mModel.addCircleLike(params), true, data -> mRootView.updatePraise(position, data.toJavaObject(PraiseBean.class)));
    }

    /**
     * circle/removeCircleLike/{id}
     */
    public void unpraiseCircle(int position, String praiseId) {
        // praiseId is the like record's id from the earlier praise answer, not the post id.
        request(mModel.removeCircleLike(praiseId), true, data -> mRootView.removePraise(position));
    }

    /**
     * circle/addCircleComment; the reply fields stay null for a comment on the post itself. The
     * answer is the new comment.
     */
    public void commentCircle(int position, String circleId, String content, String replyMemberId, String replyHeadUrl, String replyMemberName) {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        JSONObject params = new JSONObject();
        params.put("circleId", circleId);
        params.put("memberId", user.getUuid());
        params.put("memberName", user.getUsername());
        params.put("headUrl", user.getHead());
        params.put("content", content);
        params.put("replyMemberId", replyMemberId);
        params.put("replyHeadUrl", replyHeadUrl);
        // The reply fields are sent even when null, as the existing comment describes.
        params.put("replyMemberName", replyMemberName);
        request(mModel.addCircleComment(params), true, data -> mRootView.updateComment(position, data.toJavaObject(CommentBean.class)));
    }

    /**
     * circle/removeCircleComment/{id}
     */
    public void deleteComment(int position, String commentId) {
        // commentId goes back with position so the view can find the comment inside that row.
        request(mModel.removeCircleComment(commentId), true, data -> mRootView.removeComment(position, commentId));
    }

    /**
     * circle/queryFollow: the fans of userId, or the users toUserId follows.
     */
    public void loadFansPage(String userId, String toUserId, int page) {
        request(mModel.loadFansPage(userId, toUserId, page), false, mRootView::showFansPage);
    }

    /**
     * circle/removeFollow/{id}: unfollows a user by the follow record's id.
     */
    public void unfollowUser(String followId) {
        // Reports through completeSubmit, the same callback a finished post uses.
        request(mModel.removeFollow(followId), true, data -> mRootView.completeSubmit());
    }

    /**
     * circle/findTopicLike: the follow record of this topic, or null when it is not followed.
     */
    public void checkFollowTheme(String themeId) {
        request(mModel.findTopicLike(themeId, UserInfoManager.getInstance().getUserInfo().getUuid()), false,
                data -> mRootView.showTopicFollowId(data == null ? null : data.getString("id")));
    }

    /**
     * circle/addTopicLike; the answer is the new follow record.
     */
    public void followTheme(String themeId) {
        JSONObject params = new JSONObject();
        params.put("topicId", themeId);
        params.put("userId", UserInfoManager.getInstance().getUserInfo().getUuid());
        // The returned id is what unfollowTheme later needs.
        request(mModel.addTopicLike(params), true, data -> mRootView.showFollowResult(data.getString("id")));
    }

    /**
     * circle/removeTopicLike/{id}
     */
    public void unfollowTheme(String followId) {
        request(mModel.removeTopicLike(followId), true, data -> mRootView.onTopicUnfollowed());
    }

    /**
     * circle/queryMyTopic, 20 a page.
     */
    public void getTopicList(String userId, int page) {
        request(mModel.loadTopicPage(userId, page), false, mRootView::showTopicPage);
    }

    /**
     * circle/push/findReadMessageByRegistrationId: the push messages of this device.
     */
    public void loadPushMessages(String registrationId, int page, int size) {
        // Results go to showDetail, the same view method used for a post's detail and the feedback
        // page.
        request(mModel.findReadMessages(registrationId, page, size), false, mRootView::showDetail);
    }

    /**
     * circle/push/saveReadInfo
     */
    public void setNotifyRead(String registrationId, String msgId) {
        // A plain load, so a failed mark fails silently and the listener is not called.
        request(mModel.saveReadInfo(registrationId, msgId), false, data -> {
            if (notifyReadListener != null) {
                notifyReadListener.reload();
            }
        });
    }

    public void setNotifyReadListener(SocialContract.RefreshView listener) {
        this.notifyReadListener = listener;
    }

    /**
     * circle/queryUser: a member's counters, and whether the signed-in user follows them.
     */
    public void loadCircleUser(String userId) {
        // The signed-in user's uuid is sent first and the viewed member's id second.
        request(mModel.loadUserCircle(UserInfoManager.getInstance().getUserInfo().getUuid(), userId), false, mRootView::showUserCircle);
    }

    /**
     * circle/addFollow; the answer is the new follow record, whose id unfollows (unfollowUser).
     */
    public void followUser(String userId) {
        JSONObject params = new JSONObject();
        params.put("userId", UserInfoManager.getInstance().getUserInfo().getUuid());
        params.put("toUserId", userId);
        // Shares showFollowResult with followTheme; the view receives only the new record's id.
        request(mModel.addFollow(params), true, data -> mRootView.showFollowResult(data.getString("id")));
    }

    /**
     * circle/queryNoRead, 10 a page: the likes and comments the signed-in user received (read ones too).
     */
    public void loadFeedbackPage(int page, int noReadNum) {
        // The page size 10 is passed explicitly here, and noReadNum goes through unchanged.
        request(mModel.queryUnreadCircleMessages(UserInfoManager.getInstance().getUserInfo().getUuid(), page, 1, 10, noReadNum), false, mRootView::showDetail);
    }
}
