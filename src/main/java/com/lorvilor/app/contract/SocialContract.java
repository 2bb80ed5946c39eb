/*
 * Defines the MVP contract for the social circle. It covers posting, fetching and deleting
 * circles, likes and comments, following, paging fans, topics and circle feeds, and read-message
 * tracking. Every Model call returns an RxJava Observable of BaseResponse; each add call takes a
 * JSONObject body and each remove call takes a String id. Screens use either the large View or the
 * one-method RefreshView.
 */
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

public class SocialContract {

    /**
     * A minimal view for screens that only need to reload, kept apart from the large View.
     */
    public interface RefreshView extends IView {
        void reload();
    }

    public interface Model extends IModel {
        Observable<BaseResponse<Object>> addCircle(JSONObject json);
        /**
         * Pages by int offset and limit, unlike HomeContract's findReadMessages, which takes only
         * the registration id.
         */
        Observable<BaseResponse<JSONObject>> findReadMessages(String registrationId, int offset, int limit);
        /**
         * pageNo, isRead, pageSize and noReadNum are all ints; another order still compiles,
         * so keep this order.
         */
        Observable<BaseResponse<JSONObject>> queryUnreadCircleMessages(String userId, int pageNo, int isRead, int pageSize, int noReadNum);
        /**
         * Both arguments are Strings, so swapping topicId and userId compiles silently.
         */
        Observable<BaseResponse<JSONObject>> findTopicLike(String topicId, String userId);
        /**
         * The fans of userId, or the members toUserId follows; the page size is fixed, as in
         * loadFriendCirclePage.
         */
        Observable<BaseResponse<FansPageBean>> loadFansPage(String userId, String toUserId, int page);
        /**
         * token comes last, after page; loadTopicPage pages with just userId and page.
         */
        Observable<BaseResponse<FriendCirclePageBean>> loadFriendCirclePage(String userId, String topic, int page, String token);
        Observable<BaseResponse<UploadFileBean>> uploadImage(RequestBody body);
        Observable<BaseResponse<JSONObject>> addTopicLike(JSONObject json);
        Observable<BaseResponse<Object>> removeCircleLike(String id);
        Observable<BaseResponse<TopicPageBean>> loadTopicPage(String userId, int page);
        /**
         * Marks one push message as read for a registration id; both are Strings, so a swapped
         * order still compiles.
         */
        Observable<BaseResponse<String>> saveReadInfo(String registrationId, String pushMessageId);
        Observable<BaseResponse<JSONObject>> addFollow(JSONObject json);
        Observable<BaseResponse<Object>> removeTopicLike(String id);
        Observable<BaseResponse<JSONObject>> addCircleLike(JSONObject json);
        Observable<BaseResponse<JSONObject>> addCircleComment(JSONObject json);
        /**
         * followUserId comes before userId, and both are Strings, so a swap is not caught at
         * compile time.
         */
        Observable<BaseResponse<FriendCircleUserBean>> loadUserCircle(String followUserId, String userId);
        Observable<BaseResponse<JSONObject>> findCircleUser(String userUuid);
        Observable<BaseResponse<Object>> removeCircle(String id);
        Observable<BaseResponse<JSONObject>> getCircle(String id);
        Observable<BaseResponse<JSONObject>> countNoReadCircle(String userId);
        Observable<BaseResponse<Object>> removeCircleComment(String id);
        Observable<BaseResponse<Object>> removeFollow(String id);
        Observable<BaseResponse<Object>> updateBackgroundUrl(String url);
    }

    public interface View extends IView {
        /**
         * position is the list index of the row to change in place, so it must still point at the
         * same item when the result arrives.
         */
        void updateComment(int position, CommentBean bean);
        void updatePraise(int position, PraiseBean bean);
        void removeComment(int position, String commentId);
        void showDetail(JSONObject json);
        void showFansPage(FansPageBean bean);
        void showFriendCirclePage(FriendCirclePageBean bean);
        void showUserCircle(FriendCircleUserBean bean);
        void showTopicPage(TopicPageBean bean);
        void showUploadImage(UploadFileBean bean);
        void showProfile(JSONObject json);
        void showTip(String msg);
        void showEditResult(JSONObject json);
        /**
         * Only position is given, unlike removeComment, which also names the comment id.
         */
        void removePraise(int position);
        void showUnreadMessages(JSONObject json);
        void showFollowResult(String followId);
        void showBackgroundUrl(String backgroundUrl);
        void onCircleShared();
        void showTopicFollowId(String followId);
        void onTopicUnfollowed();
        void completeSubmit();
        void clearInput();
        void onCircleDeleted();
    }
}
