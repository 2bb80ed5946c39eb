package com.lorvilor.app.contract;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.bean.UploadFileBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Model and view interfaces for posts, comments, praise, follows, topics and profile edits.
 */
public class SocialContract {

    /**
     * A minimal view for screens that only need to reload, kept apart from the large View2.
     */
    public interface RefreshView extends IView {
        void reload();
    }

    public interface Model extends IModel {
        Observable<BaseResponse<Object>> publishPost(JSONObject json);
        Observable<BaseResponse<JSONObject>> loadCommentPage(String id, int page, int size);
        /**
         * type, status, page and size are all ints; passing them in another order still compiles,
         * so keep this order.
         */
        Observable<BaseResponse<JSONObject>> loadPraisePage(String id, int type, int status, int page, int size);
        /**
         * Both arguments are Strings, so swapping id and info compiles silently.
         */
        Observable<BaseResponse<JSONObject>> loadDetail(String id, String info);
        /**
         * Takes a size but no page number, unlike loadFriendCirclePage, which takes a page but no
         * size.
         */
        Observable<BaseResponse<FansPageBean>> loadFansPage(String id, String name, int size);
        Observable<BaseResponse<FriendCirclePageBean>> loadFriendCirclePage(String id, String userId, int page, String keyword);
        Observable<BaseResponse<UploadFileBean>> uploadImage(RequestBody body);
        Observable<BaseResponse<JSONObject>> updateProfile(JSONObject json);
        Observable<BaseResponse<Object>> deletePost(String id);
        Observable<BaseResponse<TopicPageBean>> loadTopicPage(String id, int page);
        /**
         * The state comes back as a bare String, not a bean.
         */
        Observable<BaseResponse<String>> checkState(String id, String type);
        Observable<BaseResponse<JSONObject>> sendComment(JSONObject json);
        Observable<BaseResponse<Object>> cancelPraise(String id);
        Observable<BaseResponse<JSONObject>> editPost(JSONObject json);
        Observable<BaseResponse<JSONObject>> submitReport(JSONObject json);
        Observable<BaseResponse<FriendCircleUserBean>> loadUserCircle(String id, String info);
        Observable<BaseResponse<JSONObject>> followUser(String id);
        Observable<BaseResponse<Object>> unfollowUser(String id);
        Observable<BaseResponse<JSONObject>> loadProfile(String id);
        Observable<BaseResponse<JSONObject>> loadFollowState(String id);
        Observable<BaseResponse<Object>> likePost(String id);
        Observable<BaseResponse<Object>> unlikePost(String id);
        Observable<BaseResponse<Object>> hidePost(String id);
    }

    public interface View2 extends IView {
        /**
         * position indexes the item the caller shows, so the view can update that one entry in
         * place.
         */
        void updateComment(int position, CommentBean bean);
        void updatePraise(int position, PraiseBean bean);
        void updateReply(int position, String reply);
        void showDetail(JSONObject json);
        void showFansPage(FansPageBean bean);
        void showFriendCirclePage(FriendCirclePageBean bean);
        void showUserCircle(FriendCircleUserBean bean);
        void showTopicPage(TopicPageBean bean);
        void showUploadImage(UploadFileBean bean);
        void showProfile(JSONObject json);
        void showTip(String msg);
        void showEditResult(JSONObject json);
        void showCount(int count);
        void showReport(JSONObject json);
        void showFollowResult(String msg);
        void showLikeResult(String msg);
        void finishAction();
        void showState(String msg);
        void refreshList();
        void completeSubmit();
        void clearInput();
        void resetPage();
    }
}
