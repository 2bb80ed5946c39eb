/*
 * Fulfils the system-notice model contract by turning each request into a call on the Retrofit
 * ApiService obtained from the repository manager. Each method returns the Retrofit Observable
 * without subscribing, so no network work starts until a caller subscribes, and the caller chooses
 * the threads. Several methods read the signed-in user's uuid, phone or email from UserInfoManager
 * at the moment they are called. That user info must therefore already be set before they run. The
 * instance is activity-scoped and only logs when the lifecycle pauses.
 */
package com.lorvilor.app.commom.model;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.lorvilor.app.api.ApiService;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.SystemNoticePageBean;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.contract.SystemNoticeContract;
import com.lorvilor.app.manager.UserInfoManager;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import com.lorvilor.app.utils.LogUtils;
import timber.log.Timber;

@ActivityScope
public class TokenModel extends BaseModel implements SystemNoticeContract.Model {

    @Inject
    public TokenModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<SystemNoticePageBean>> loadNoticeList() {
        // The uuid is read afresh on each call, and the arguments 1, 1 and null are passed through
        // to querySystemMessages unchanged.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).querySystemMessages(UserInfoManager.getInstance().getUserInfo().getUuid(), 1, 1, null);
    }

    @Override
    public Observable<BaseResponse<Object>> scanLogin(String token) {
        String tel = UserInfoManager.getInstance().getUserInfo().getTel();
        String email = UserInfoManager.getInstance().getUserInfo().getEmail();
        // 优先使用手机号，没有则用邮箱
        String operation = "";
        // TextUtils.isEmpty treats both null and "" as empty, so a null phone falls through to the
        // email. If both are empty, the email value, null or blank, is sent as the operation.
        if(!TextUtils.isEmpty(tel)) {
            operation = tel;
        } else {
            operation = email;
        }
        LogUtils.d("scan-->", "user:" + operation + ",tel:" + tel + ",email:" + email);
        return mRepositoryManager.obtainRetrofitService(ApiService.class).scanMember(token, operation);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> refreshMember() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).refreshMember(UserInfoManager.getInstance().getUserInfo().getUuid());
    }

    @Override
    public Observable<BaseResponse<Integer>> loadUnreadCount() {
        // Queries by the current user's uuid, like loadNoticeList. The trailing null is passed to
        // countSystemMessages unchanged.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).countSystemMessages(UserInfoManager.getInstance().getUserInfo().getUuid(), null);
    }

    @Override
    public Observable<BaseResponse<String>> saveRegistrationId(String registrationId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).saveRegistrationInfo(registrationId);
    }

    @Override
    public Observable<JSONObject> getToken() {
        String appId = "YOUR_CLIENT_ID";
        String appSecret = "YOUR_CLIENT_SECRET";
        String grantType = "client_credentials";
        String scope = "read write";
        // Uses the client_credentials grant with scope "read write". The response is a raw
        // JSONObject rather than a BaseResponse, so callers parse it themselves.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).requestOauthToken(appId, appSecret, grantType, scope);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> getUserInfo(String id) {
        // Unlike the other lookups, the uuid comes from the caller, so this can fetch a member
        // other than the signed-in user.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getMemberByUuid(id);
    }


    /**
     * 获取banner
     */
    @Override
    public Observable<BaseResponse<List<BannerBean>>> loadBanners(String position) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getBanners(position);
    }

    /**
     * Runs on the observed lifecycle's ON_PAUSE. It releases nothing and only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }

}
