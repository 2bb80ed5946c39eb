/*
 * Defines an MVP contract for notices, banners, unread counts, token fetch, member refresh, push
 * registration and scan login. Each Model call returns an RxJava Observable. getToken alone emits
 * a bare JSONObject, and every other call wraps its result in BaseResponse.
 */
package com.lorvilor.app.contract;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.SystemNoticeBean;
import com.lorvilor.app.bean.SystemNoticePageBean;
import com.lorvilor.app.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;

public class SystemNoticeContract {

    public interface Model extends IModel {
        Observable<BaseResponse<List<BannerBean>>> loadBanners(String pageKey);

        /**
         * The BaseResponse carries an Integer while showUnreadCount takes an int, so a null count
         * must be replaced before unboxing.
         */
        Observable<BaseResponse<Integer>> loadUnreadCount();

        Observable<JSONObject> getToken();

        /**
         * Takes an id, unlike refreshMember, which takes none.
         */
        Observable<BaseResponse<UserInfo>> getUserInfo(String id);

        Observable<BaseResponse<SystemNoticePageBean>> loadNoticeList();

        Observable<BaseResponse<String>> saveRegistrationId(String registrationId);

        Observable<BaseResponse<UserInfo>> refreshMember();

        Observable<BaseResponse<Object>> scanLogin(String token);
    }

    public interface View extends IView {
        void showNotice(SystemNoticeBean notice);

        void showBanners(List<BannerBean> list);

        void showUnreadCount(int unreadCount);

        void onTokenReady();

        void onScanLoginSuccess();
    }
}
