/*
 * Feeds the home screen: banners, recommended stores, example plans, a lucky-draw activity, news
 * lists and pages, the user profile, a short job search, price data, hot services, update checks
 * and read messages. Most methods pass their arguments straight to the matching ApiService call
 * from the repository manager and return the Observable unsubscribed. The rest set paging or
 * filter values inside the model, and grantLuckActivity adds the current user's uuid. searchJobs
 * and loadCategoryAvgPrice return a bare JSONObject with no BaseResponse envelope.
 */
package com.lorvilor.app.commom.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.lorvilor.app.api.ApiService;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.FangAnPageBean;
import com.lorvilor.app.bean.LuckActivityBean;
import com.lorvilor.app.bean.NewsBean;
import com.lorvilor.app.bean.NewsPageBean;
import com.lorvilor.app.bean.UpdateInfo;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.contract.HomeContract;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.AppUtils;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

@com.jess.arms.di.scope.ActivityScope
public class IndexModel extends BaseModel implements HomeContract.Model {

    @Inject
    public IndexModel(IRepositoryManager repositoryManager) {//构造方法内会自动传入所需的实例
        super(repositoryManager);//这里可以拿到RepositoryManager
    }

    @Override
    public Observable<BaseResponse<List<BannerBean>>> loadBanners(String code) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getBanners(code);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> loadMallData(String token, String pageSize, String offset, String uuid) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).recommendStores(pageSize, offset);
    }

    @Override
    public Observable<BaseResponse<FangAnPageBean>> loadFangAnPage() {
        // Both arguments are fixed at 1, so nothing the caller does changes this request.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getIdeaExamples(1, 1);
    }

    @Override
    public Observable<BaseResponse<LuckActivityBean>> loadLuckStatus() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getLuckyActivity();
    }

    @Override
    public Observable<BaseResponse<List<NewsBean>>> loadNewsList(String type) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getInformationHome(type);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> getUserInfo(String uuid) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getMemberByUuid(uuid);
    }

    @Override
    public Observable<JSONObject> searchJobs() {
        // The method takes no parameters, so every call sends this same body; pageNum 1 with
        // pageSize 3 asks for the first three jobs.
        JSONObject body = new JSONObject();
        body.put("type", 3);
        body.put("jobSexEnum", 1);
        body.put("pageNum", 1);
        body.put("pageSize", 3);
        return mRepositoryManager.obtainRetrofitService(ApiService.class).searchJobs(body);
    }

    @Override
    public Observable<BaseResponse<FangAnPageBean>> loadFangAnList() {
        // All three arguments are fixed, so each call sends an identical request.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).querySolutions("", 1, 2);
    }

    @Override
    public Observable<BaseResponse<UpdateInfo>> loadUpdateInfo() {
        // Sends AppUtils.getVersionName() with the fixed second argument "2"; only the version
        // name changes from one build to the next.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).checkUpdate(AppUtils.getVersionName(), "2");
    }

    /**
     * Runs on ON_PAUSE of an observed lifecycle and only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }

    @Override
    public Observable<BaseResponse<JSONObject>> findReadMessages(String registrationId) {
        // Same findReadMessages request as FriendCircleModel.findReadMessages, pinned to page 1
        // with 10 entries.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).findReadMessages(registrationId, 1, 10);
    }

    @Override
    public Observable<BaseResponse<NewsPageBean>> loadNewsPage(String type, String keyword, int page, int size) {
        // Unlike the fixed-size calls in this class, both page and size come from the caller.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).queryInformation(type, keyword, page, size);
    }

    @Override
    public Observable<JSONObject> loadCategoryAvgPrice() {
        // Like searchJobs, the result is a bare JSONObject rather than a BaseResponse.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getAllCategoryAvgPrice();
    }

    @Override
    public Observable<BaseResponse<JSONObject>> loadHotServices(String accessToken, String limit, String offset) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getHotServiceList(accessToken, limit, offset);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> loadMaterialPrice(String dateType, String areaId, String endDate, String specId) {
        // The four filter strings pass through unchanged and in the same order.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getMaterialPrice(dateType, areaId, endDate, specId);
    }

    @Override
    public Observable<BaseResponse<LuckActivityBean>> grantLuckActivity(String activityUuid, double lat, double lng) {
        // The current uuid is inserted as the second argument. The lat and lng doubles are
        // forwarded unchanged.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).grantLuckActivity(activityUuid, UserInfoManager.getInstance().getUserInfo().getUuid(), lat, lng);
    }

}
