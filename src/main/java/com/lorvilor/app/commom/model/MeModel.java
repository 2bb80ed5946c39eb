/*
 * Loads profile-page data for the logged-in user: collected companies, talents and jobs, a
 * one-item preview of the user's circle posts and circle users, member example info, a paged list
 * of collected examples and the organisation record. Every method except loadExamplePage reads the
 * current uuid from UserInfoManager at call time, and the three collection queries also read the
 * phone number. Those three queries build a small JSON body with a fixed page size of 10 and
 * return a bare JSONObject rather than a BaseResponse.
 */
package com.lorvilor.app.commom.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.lorvilor.app.api.ApiService;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.CollectExamplePageBean;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.contract.CollectContract;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.SpUtils;

import io.reactivex.Observable;

import javax.inject.Inject;
import timber.log.Timber;

@com.jess.arms.di.scope.ActivityScope
public class MeModel extends BaseModel implements CollectContract.Model {

    @Inject
    public MeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<JSONObject> queryCollectedCompanies(int page) {
        JSONObject body = new JSONObject();
        // The uuid and phone go as separate arguments outside the body, which holds only state and
        // paging; for example, page 2 sends pageNum 2 and pageSize 10.
        body.put("state", 1);
        body.put("pageNum", page);
        body.put("pageSize", 10);
        return mRepositoryManager.obtainRetrofitService(ApiService.class).collectCompany(UserInfoManager.getInstance().getUserInfo().getUuid(),
                UserInfoManager.getInstance().getUserInfo().getTel(), body);
    }

    @Override
    public Observable<BaseResponse<FriendCirclePageBean>> loadFriendCircle() {
        // Argument order matches FriendCircleModel.loadFriendCirclePage: userId, uuid, topic,
        // page, size, last slot. This gives page 1 with size 1, so at most one entry comes back.
        // The stored token fills the last slot.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryFriendCircle(UserInfoManager.getInstance().getUserInfo().getUuid(), UserInfoManager.getInstance().getUserInfo().getUuid(),
                null, 1, 1, SpUtils.getInstance().getString("access_token", ""));
    }

    @Override
    public Observable<JSONObject> queryCollectedTalents(int page) {
        // Same body as queryCollectedCompanies: state 1, caller's page, size 10.
        JSONObject body = new JSONObject();
        body.put("state", 1);
        body.put("pageNum", page);
        body.put("pageSize", 10);

        return mRepositoryManager.obtainRetrofitService(ApiService.class).addTalentCollection(UserInfoManager.getInstance().getUserInfo().getUuid(),
                UserInfoManager.getInstance().getUserInfo().getTel(), body);
    }

    @Override
    public Observable<BaseResponse<FriendCircleUserBean>> loadFriendUser() {
        // Same endpoint as FriendCircleModel.loadUserCircle, with the current uuid in both id
        // slots and size 1 instead of 5.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryFriendCircleUsers(UserInfoManager.getInstance().getUserInfo().getUuid(), UserInfoManager.getInstance().getUserInfo().getUuid(), 1, 1);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> loadExampleMember() {
        // Keyed by the stored uuid; the payload comes back as a raw JSONObject inside the
        // BaseResponse.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getMemberInfo(
                UserInfoManager.getInstance().getUserInfo().getUuid());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }

    @Override
    public Observable<JSONObject> queryCollectedJobs(int page) {
        // Unlike the company and talent queries, this body has no state key.
        JSONObject body = new JSONObject();
        body.put("pageNum", page);
        body.put("pageSize", 10);
        return mRepositoryManager.obtainRetrofitService(ApiService.class).collectJob(UserInfoManager.getInstance().getUserInfo().getUuid(),
                UserInfoManager.getInstance().getUserInfo().getTel(), body);
    }

    @Override
    public Observable<BaseResponse<CollectExamplePageBean>> loadExamplePage(String nickname, int page) {
        // The only method here that takes nothing from UserInfoManager; nickname and page come
        // from the caller, and size is fixed at 10.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getCollectData(nickname, page, 10);
    }

    @Override
    public Observable<BaseResponse<CompanyInfo>> loadCompany() {
        // Same getCohortInfo call as IdentifyModel.loadCompanyInfo.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getCohortInfo(UserInfoManager.getInstance().getUserInfo().getUuid());
    }


}
