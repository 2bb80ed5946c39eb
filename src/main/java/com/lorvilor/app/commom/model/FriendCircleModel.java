/*
 * Backs the social screens: posting, liking, commenting on and removing circle posts, topic likes,
 * follows, unread counts and message lists, read receipts, and paged feeds of posts, topics and
 * fans. Every method is a single pass-through that asks the repository manager for the ApiService
 * proxy and returns its Observable unsubscribed. Some methods add values the caller does not pass:
 * the logged-in user's uuid, read from UserInfoManager when the method is called, and fixed page
 * sizes. The class holds no fields of its own, so calls can come in any order.
 */
package com.lorvilor.app.commom.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.lorvilor.app.api.ApiService;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.manager.UserInfoManager;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;
import timber.log.Timber;

@com.jess.arms.di.scope.ActivityScope
public class FriendCircleModel extends BaseModel implements SocialContract.Model {

    @Inject
    public FriendCircleModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<UploadFileBean>> uploadImage(RequestBody body) {
        // Shares uploadSingleFile with the other models' upload methods; the caller builds the
        // request body.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).uploadSingleFile(body);
    }

    @Override
    public Observable<BaseResponse<Object>> removeCircleLike(String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).removeCircleLike(id);
    }

    @Override
    public Observable<BaseResponse<Object>> removeTopicLike(String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).removeTopicLike(id);
    }

    /**
     * Adding a like posts a JSON body built by the caller, while removeCircleLike needs only an id
     * string, so the two sides take different inputs.
     */
    @Override
    public Observable<BaseResponse<JSONObject>> addCircleLike(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addCircleLike(body);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> addCircleComment(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addCircleComment(body);
    }

    /**
     * The uuid comes from the caller here; it is not read from UserInfoManager as it is in
     * updateBackgroundUrl.
     */
    @Override
    public Observable<BaseResponse<JSONObject>> findCircleUser(String userUuid) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).findCircleUser(userUuid);
    }

    @Override
    public Observable<BaseResponse<Object>> removeCircle(String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).removeCircle(id);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> getCircle(String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getCircle(id);
    }

    /**
     * The user id is passed in, so any user's unread count can be requested, not only the stored
     * user's.
     */
    @Override
    public Observable<BaseResponse<JSONObject>> countNoReadCircle(String userId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).countNoReadCircle(userId);
    }

    @Override
    public Observable<BaseResponse<Object>> removeCircleComment(String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).removeCircleComment(id);
    }

    /**
     * Runs when an observed lifecycle reaches ON_PAUSE; it only logs, since this class has no
     * fields to clear.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }

    @Override
    public Observable<BaseResponse<Object>> removeFollow(String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).removeFollow(id);
    }

    @Override
    public Observable<BaseResponse<Object>> updateBackgroundUrl(String url) {
        // The uuid goes ahead of url; this order must match updateBackgroundUrl's parameter order.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).updateBackgroundUrl(UserInfoManager.getInstance().getUserInfo().getUuid(), url);
    }

    @Override
    public Observable<BaseResponse<Object>> addCircle(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addCircle(body);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> addTopicLike(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addTopicLike(body);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> addFollow(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addFollow(body);
    }

    /**
     * Always requests page 1 with size 5; the two ids keep the order followUserId, then userId.
     */
    @Override
    public Observable<BaseResponse<FriendCircleUserBean>> loadUserCircle(String followUserId, String userId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryFriendCircleUsers(followUserId, userId, 1, 5);
    }

    @Override
    public Observable<BaseResponse<FriendCirclePageBean>> loadFriendCirclePage(String userId, String topic, int page, String token) {
        // Page size is fixed at 10; callers only step the page number. The current uuid is
        // inserted between userId and topic.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryFriendCircle(userId, UserInfoManager.getInstance().getUserInfo().getUuid(), topic, page, 10, token);
    }

    @Override
    public Observable<BaseResponse<TopicPageBean>> loadTopicPage(String userId, int page) {
        // The page size is fixed at 20.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryMyTopics(userId, page, 20);
    }

    /**
     * Both ids come from the caller; neither is filled from UserInfoManager.
     */
    @Override
    public Observable<BaseResponse<JSONObject>> findTopicLike(String topicId, String userId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).findTopicLike(topicId, userId);
    }

    /**
     * The registration id goes first and the push message id second, and the response payload is
     * typed as a plain String.
     */
    @Override
    public Observable<BaseResponse<String>> saveReadInfo(String registrationId, String pushMessageId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).saveReadInfo(registrationId, pushMessageId);
    }

    /**
     * Size is fixed at 10, as in the feed, so only the page number changes between calls; for
     * example, page 2 with size 10.
     */
    @Override
    public Observable<BaseResponse<FansPageBean>> loadFansPage(String userId, String toUserId, int page) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryFollows(userId, toUserId, page, 10);
    }

    /**
     * All five ints pass through unchanged and in the same order, so the caller sets the page size
     * and the isRead value itself.
     */
    @Override
    public Observable<BaseResponse<JSONObject>> queryUnreadCircleMessages(String userId, int pageNo, int isRead, int pageSize, int noReadNum) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryUnreadCircleMessages(userId, pageNo, isRead, pageSize, noReadNum);
    }

    /**
     * Uses an offset and limit rather than a page and size; IndexModel.findReadMessages calls the
     * same endpoint with 1 and 10.
     */
    @Override
    public Observable<BaseResponse<JSONObject>> findReadMessages(String registrationId, int offset, int limit) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).findReadMessages(registrationId, offset, limit);
    }


}
