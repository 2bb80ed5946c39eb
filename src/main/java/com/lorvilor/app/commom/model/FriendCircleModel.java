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
        return mRepositoryManager.obtainRetrofitService(ApiService.class).uploadSingleFile(body);
    }

    @Override
    public Observable<BaseResponse<Object>> deletePost(String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).removeCircleLike(id);
    }

    @Override
    public Observable<BaseResponse<Object>> cancelPraise(String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).removeTopicLike(id);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> editPost(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addCircleLike(body);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> submitReport(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addCircleComment(body);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> followUser(String body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).findCircleUser(body);
    }

    @Override
    public Observable<BaseResponse<Object>> unfollowUser(String body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).removeCircle(body);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> loadProfile(String body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getCircle(body);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> loadFollowState(String body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).countNoReadCircle(body);
    }

    @Override
    public Observable<BaseResponse<Object>> likePost(String body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).removeCircleComment(body);
    }

    /**
     * Runs on ON_PAUSE through the annotation. No fields are held here, so there is nothing else
     * to clear.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }

    @Override
    public Observable<BaseResponse<Object>> unlikePost(String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).removeFollow(id);
    }

    @Override
    public Observable<BaseResponse<Object>> hidePost(String id) {
        // The uuid goes ahead of id; this order must match updateBackgroundUrl's parameter order.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).updateBackgroundUrl(UserInfoManager.getInstance().getUserInfo().getUuid(), id);
    }

    @Override
    public Observable<BaseResponse<Object>> publishPost(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addCircle(body);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> updateProfile(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addTopicLike(body);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> sendComment(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addFollow(body);
    }

    @Override
    public Observable<BaseResponse<FriendCircleUserBean>> loadUserCircle(String nickname, String sort) {
        // Paging arguments are fixed at 1 and 5, so callers cannot page past this first batch.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryFriendCircleUsers(nickname, sort, 1, 5);
    }

    @Override
    public Observable<BaseResponse<FriendCirclePageBean>> loadFriendCirclePage(String nickname, String sort, int page, String auditStatus) {
        // Page size is fixed at 10; callers only step the page number. The current uuid is
        // inserted between nickname and sort.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryFriendCircle(nickname, UserInfoManager.getInstance().getUserInfo().getUuid(), sort, page, 10, auditStatus);
    }

    @Override
    public Observable<BaseResponse<TopicPageBean>> loadTopicPage(String nickname, int type) {
        // No page number is sent; only the type and a fixed 20 reach the request.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryMyTopics(nickname, type, 20);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> loadDetail(String nickname, String sort) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).findTopicLike(nickname, sort);
    }

    @Override
    public Observable<BaseResponse<String>> checkState(String nickname, String sort) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).saveReadInfo(nickname, sort);
    }

    @Override
    public Observable<BaseResponse<FansPageBean>> loadFansPage(String nickname, String sort, int page) {
        // Uses the same fixed page size of 10 as loadFriendCirclePage.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryFollows(nickname, sort, page, 10);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> loadPraisePage(String nickname, int pageNum, int pageSize, int tip, int sort) {
        // Unlike the other pagers here, the page size comes from the caller.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryUnreadCircleMessages(nickname, pageNum, pageSize, tip, sort);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> loadCommentPage(String nickname, int pageNum, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).findReadMessages(nickname, pageNum, pageSize);
    }


}
